/*
 * Shows the product category picker. loadData builds groupData and childData from a
 * CategoryRepository, hands those lists and the top-level categories to a TypeListController and
 * starts it. The static helpers open MiMiGoProductListActivity either for a chosen category,
 * passing click_type, click_id and title, or for a search key, passed as both title and
 * search_key.
 */
package com.norlanix.fb.mimigo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.fb.city.CategoryRepository;
import com.norlanix.mimigoModule.adapter.ProductTypeKeys;
import com.norlanix.mimigoModule.controller.TypeListController;
import com.norlanix.mimigoModule.po.GoodsCatePo;
import com.norlanix.util.ActivityUtil;
import com.norlanix.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MiMiGoProductTypeActivity extends BaseActivity {
	ImageButton backButton;
	TextView titleText;
	CategoryRepository categoryRepository;
	ArrayList groupData;
	ArrayList childData;
	ArrayList categories;
	TypeListController typeController;
	
	static void showToast(MiMiGoProductTypeActivity activity, String message) {
		ToastUtil.showToast(activity, message);
	}
	
	// opens the product list of a chosen category; used by the list's listener
	static void openProductList(MiMiGoProductTypeActivity activity, String clickType, String clickId, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("click_type", clickType);
		bundle.putString("click_id", clickId);
		bundle.putString("title", title);
		// Unlike the main page's helper, this starts the list without a request code.
		ActivityUtil.startActivity(activity, MiMiGoProductListActivity.class, bundle);
	}
	
	// opens the product list for a search key; used by the list's listener
	static void searchProducts(MiMiGoProductTypeActivity activity, String key) {
		Bundle bundle = new Bundle();
		// The key doubles as the title, so the list screen's title shows it.
		bundle.putString("title", key);
		bundle.putString("search_key", key);
		ActivityUtil.startActivity(activity, MiMiGoProductListActivity.class, bundle);
	}
	
	@Override
	public final void initViews() {
		
	}

	@Override
	public final void loadData() {
		this.setContentView(R.layout.activity_mimigo_type);
		this.backButton = (ImageButton)this.findViewById(R.id.btn_back_titlebar);
		this.titleText = (TextView)this.findViewById(R.id.text_titlebar);
		this.categoryRepository = new CategoryRepository();
		this.groupData = new ArrayList();
		this.childData = new ArrayList();
		// Categories must be built before the controller is created below, which receives these
		// same list objects.
		loadCategories();
		
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(new BackButtonClickListener(this));
		this.titleText.setText("分类选择");
		
		this.typeController = new TypeListController(this, new TypeListListener(this));
		// Fields are assigned, not copied, so the controller and this activity share the lists.
		// categories stays null if the repository returns null.
		this.typeController.childData = this.childData;
		this.typeController.groupData = this.groupData;
		this.typeController.categories = this.categories;
		this.typeController.setNetworkAvailable(this.networkAvailable);
		this.typeController.load();
	}
	
	@Override
	public final void onBackKey() {
		finish();
	}

	@Override
	public final void onRelease() {
		
	}
	
	/**
	 * Builds two parallel lists: one group map for each top-level category that has subcategories,
	 * and at the same index a list of child maps. Categories without children are skipped in both
	 * lists, so indexes differ from categories. For example, [A with 2 children, B with 0, C with
	 * 1] gives groupData [A, C] and childData [[all A, a1, a2], [all C, c1]].
	 */
	private void loadCategories(){
		this.categories = categoryRepository.getCategories();
		if(this.categories != null && this.categories.size() > 0){
			for(int i=0;i<this.categories.size();i++){
				GoodsCatePo groupPo = (GoodsCatePo)this.categories.get(i);
				ArrayList children = this.categoryRepository.getChildCategories(groupPo.getId());
				if(children != null && children.size() > 0){
					
					//set group
					Map<String,String> group = new HashMap<String,String>();
					group.put(ProductTypeKeys.GROUP_KEYS[0], groupPo.getId()+"");
					// Group entry 1 starts as "0" and entry 2 as empty.
					group.put(ProductTypeKeys.GROUP_KEYS[1], "0");
					group.put(ProductTypeKeys.GROUP_KEYS[2], "");
					group.put(ProductTypeKeys.GROUP_KEYS[3], groupPo.getName());
					group.put(ProductTypeKeys.GROUP_KEYS[4],groupPo.getInfo());
					// Entry 5 joins the id with the category suffix, e.g. id 12 and suffix s give
					// "12s".
					group.put(ProductTypeKeys.GROUP_KEYS[5],String.valueOf(groupPo.getId())+groupPo.getSuffix());
					this.groupData.add(group);
					//set children
					ArrayList subChildData = new ArrayList();
					// Each child list opens with an entry for the whole category: the parent's id,
					// and 全部 (all) followed by the category name.
					Map<String,String> child = new HashMap<String,String>();
					child.put(ProductTypeKeys.CHILD_KEYS[0], groupPo.getId()+"");
					child.put(ProductTypeKeys.CHILD_KEYS[1], "全部"+groupPo.getName());
					subChildData.add(child);
					for(int j=0;j<children.size();j++){
						GoodsCatePo childPo = (GoodsCatePo)children.get(j);
						Map<String,String> childMap = new HashMap<String,String>();
						childMap.put(ProductTypeKeys.CHILD_KEYS[0],childPo.getId()+"");
						childMap.put(ProductTypeKeys.CHILD_KEYS[1],childPo.getName());
						subChildData.add(childMap);
					}
					this.childData.add(subChildData);
				}
			}
		}
	}
}

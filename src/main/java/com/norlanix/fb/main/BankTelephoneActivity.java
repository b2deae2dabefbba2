/*
 * Shows a two-page bank phone directory in a ViewPager, with a sliding tab indicator and an
 * optional strip of recommended apps on the first page. initTabs rebuilds both pages, resets the
 * load flags and page cache, and loads page 0. loadPage fills a page only while its flag is "0":
 * followed banks become a flat list and all banks become lettered sections, and rendering the
 * followed banks also loads the all-banks page. Bank logos and recommend icons download on
 * separate threads that report back to handlers by per-item tag. The static helpers let those
 * handlers and the listeners update this activity's views and state.
 */
package com.norlanix.fb.main;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norlanix.activity.BaseActivity;
import com.norlanix.adapter.ViewPagerAdapter;
import com.norlanix.fb.R;
import com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver;
import com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.main.adapter.AppGridAdapter;
import com.norlanix.fb.main.adapter.SectionedImageAdapter;
import com.norlanix.fb.main.adapter.UsefulBankAdapter;
import com.norlanix.fb.po.BankPo;
import com.norlanix.fb.po.RecommendPo;
import com.norlanix.util.ActivityUtil;
import com.norlanix.util.AsyncRequest;
import com.norlanix.util.FileUtil;
import com.norlanix.util.FlingDetector;
import com.norlanix.util.ImageDownloadThread;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.ScreenUtil;
import com.norlanix.view.LettersSelectionBar;
import com.norlanix.view.MyListView;
import com.norlanix.view.TitleListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own gesture listener, but only onFling does any work; the other callbacks return
 * false or do nothing.
 */
public class BankTelephoneActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener {
	
	/**
	 * Static, so every instance of this activity shares it. It is 1 while the followed-banks tab
	 * is shown and 2 for the all-banks tab, whereas the pages themselves are indexed 0 and 1.
	 */
	public static int tabIndex = 1;
	
	//自定义广播接收器，接收银行数据更新消息
	BankDataChangeReceiver dataChangeReceiver;
	//自定义广播接收器，接收关注银行变动消息
	BankAttetionChangeReceiver attentionChangeReceiver;
	
	//推荐应用
	List recommendList;
	/**
	 * One map per recommended app, in recommendList order; createGridPage writes each item's
	 * global index under keys[3], which the icon download callbacks match against.
	 */
	ArrayList recommendItems;
	/**
	 * One adapter per recommend page, in page order; onImageDownloaded and onImageDownloadFailed
	 * search all of them for the item whose tag matches.
	 */
	ArrayList gridAdapters;
	LinearLayout recommendLayout;
	//应用总数
	int recommendCount;
	//推荐页面总页数
	int pageCount;
	//推荐页面导航icon
	LinearLayout iconContainer;
	//推荐图标显示控件
	ViewFlipper recommendFlipper;
	//当前页面中所有应用项
	ArrayList pageItems;
	//手势监听器
	GestureDetector gestureDetector;

	// 标题栏
	TextView titleView;
	ImageButton backButton;
	
	Button myTab;
	Button allTab;
	ImageView tabSlider;
	/**
	 * Left x of the tab the slider last moved to; moveSlider starts its next animation from this
	 * value.
	 */
	private int sliderX = 0;
	
	ViewPager viewPager;
	ViewPagerAdapter pagerAdapter;
	//存储ViewPager页面控件
	LinkedList pageViews;
	//查询到的银行列表定义
	//已关注银行
	UsefulBankAdapter bankAdapter;
	LinkedList bankItems;
	//按选择字符
	SectionedImageAdapter titleAdapter;
	/**
	 * Pairs of an initial letter and the list of item maps under it, in display order.
	 */
	ArrayList sectionPairs;
	
	//LayoutInflater实例
	LayoutInflater inflater;
	//获取程序资源
	Resources resources;
	//获取图片服务器路径
	String imagePrefix;
	
	//查询银行数据
	BankDao bankModel;
	
	//定义每页是否首次加载标记
	HashMap loadedFlags = new HashMap();
	//定义每页的数据缓存
	HashMap pageCache = new HashMap();
	//推荐应用链接前缀
	public String linkPrefix = "";
	
	//缓存每页的GridView
    SparseArray gridViews;
    
    {
    	// Keyed by 0-based page index; createGridPage stores every grid it builds here, including
    	// empty ones.
    	gridViews = new SparseArray();
    }
    
    //--------------------------处理异步任务的变量-------------------------------
    //图片下载任务Handler
	Handler imageHandler = new ImageLoadHandler(this);
	//图标下载任务Handler
	Handler iconHandler = new BankTelephoneHandler(this);

	@Override
	public final void initViews() {
	}
	
	/**
	 * 依据页面索引加载数据
	 * 
	 * @param index			当前显示的页面索引
	 */
	private void loadPage(final int index){
		// The flag is set to "1" before the query runs, so later calls for the same page do
		// nothing until initTabs resets the flags. This includes the page-1 call that
		// renderBankList makes. An index with no flag gets null here and loads nothing.
		if("0".equals(loadedFlags.get(index))){
			//标记页面已加载过数据
			loadedFlags.put(index, "1");
			//init List data
			ArrayList data = new ArrayList();
			if(index == 0){
				//已关注银行
				data = bankModel.findAttendedBanks();
			}else if(1 == index){
				data = bankModel.findAllByInitLetter();
			}
			
			// A null or empty result hides the list and shows the no-bank text in its place.
			if(data!=null && data.size()>0){
				if(index == 0){
					renderBankList(index, data);
				}else if (1 == index){
					renderTitleList(index, data);
				}
			}else {
				//页面显示无内容提示
				View currentPage = (View)pageViews.get(index);
				ListView listView = (ListView)currentPage.findViewById(R.id.listview_viewpager_item);
				TextView tv = (TextView)currentPage.findViewById(R.id.text_loading);
				listView.setVisibility(View.GONE);
				//加载无银行数据提示
				tv.setText(getString(R.string.text_nocontent_bank));
				tv.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Builds one map per followed bank, with an empty image field that the logo download fills in
	 * later. Each map also gets a tag such as list0tag7 for bank id 7, which ties the row to its
	 * download.
	 */
	private void renderBankList(final int index, ArrayList dataList){
		if(dataList != null && dataList.size()>0){
			cachePageData(index, dataList);
			//图片下载器Tag前缀
			String tagPrefix = "list" + index;
			
			bankItems = new LinkedList();
			for(int i=0; i<dataList.size(); i++){
				HashMap imageItem = new HashMap();
				BankPo po = (BankPo)dataList.get(i);
				imageItem.put(UsefulBankAdapter.keys[0], po.getId() + "");
				imageItem.put(UsefulBankAdapter.keys[1], "");
				imageItem.put(UsefulBankAdapter.keys[2], po.getName());
				imageItem.put(UsefulBankAdapter.keys[3], po.getCallCenter());
				imageItem.put(UsefulBankAdapter.keys[4], tagPrefix+"tag" + po.getId());
				bankItems.add(imageItem);
			}
			
			bankAdapter = new UsefulBankAdapter(this, bankItems);
			
			//加载图片
			downloadBankImages(dataList, tagPrefix);
			
			//数据加载成功后更新内容
			View currentPage = (View)pageViews.get(index);
			MyListView listView = (MyListView)currentPage.findViewById(R.id.listview_viewpager_item);
			TextView tv = (TextView)currentPage.findViewById(R.id.text_loading);
			listView.setAdapter(bankAdapter);
			listView.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
    		
    		// The all-banks page is loaded right after this, so both pages are filled once
    		// followed banks exist; otherwise page 1 waits for showAllBanksTab.
    		listView.setOnItemClickListener(new BankTelephoneCityItemClickListener(this, index));
    		
    		//load all bank
    		loadPage(1);
		}
	}
	
	/**
	 * Animates from the recorded x to the clicked tab's left edge, and setFillAfter keeps the
	 * slider drawn at the end. Because sliderX is then updated, moving from a tab at 0 to one at
	 * 360 animates 0 to 360, and moving back animates 360 to 0.
	 */
	private void moveSlider(View v){
		int offset = v.getLeft();
		//执行动画
		Animation animation = new TranslateAnimation(sliderX, offset, 0, 0);
		animation.setDuration(400);
		animation.setFillAfter(true);
		tabSlider.startAnimation(animation);
		//记录偏移量
		sliderX = offset;
		
		// Only the clicked tab is left selected; v is cast to Button, so it must be one of the tab
		// buttons.
		myTab.setSelected(false);
		allTab.setSelected(false);
		((Button)v).setSelected(true);
	}

	//根据推荐应用列表生成图标数据
	static void buildRecommendItems(BankTelephoneActivity activity){
		// Each item starts with empty image fields and the app's title. A null or empty list gives
		// a count of 0, which hides the recommend area instead of building pages.
		List list = activity.recommendList;
		activity.recommendItems = new ArrayList();
		if(list != null && list.size() > 0){
			for(int i=0; i<list.size(); i++){
				HashMap item = new HashMap();
				item.put(AppGridAdapter.keys[0], "");
				item.put(AppGridAdapter.keys[1], "");
				item.put(AppGridAdapter.keys[2], ((RecommendPo)list.get(i)).getTitle());
				activity.recommendItems.add(item);
			}
		}
		activity.recommendCount = activity.recommendItems.size();
		if(activity.recommendCount > 0){
			activity.setupIcons();
		}else {
			activity.recommendLayout.setVisibility(View.GONE);
		}
	}
	
	//打开银行详情页面
	static void openBankDetail(BankTelephoneActivity activity, int id){
		// The id goes in under "id", the key the detail activity reads, and request code 1 is
		// used.
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		ActivityUtil.startActivityForResult(activity, BankTelephoneDetaileActivity.class, 1, bundle);
	}
	
	//推荐图标下载完成后更新对应项的图片路径
	static void onImageDownloaded(BankTelephoneActivity activity, Bundle data, String path){
		// Data without a DOWNIMG_TAG entry is ignored. In each adapter, the first item whose
		// keys[3] equals the tag gets the local path and that adapter refreshes; the break only
		// leaves the inner loop, so every page is searched.
		if(data.containsKey("DOWNIMG_TAG")){
			String tag = data.getString("DOWNIMG_TAG");
			if(activity.gridAdapters != null && activity.gridAdapters.size() > 0){
				for(int i=0; i<activity.gridAdapters.size(); i++){
					AppGridAdapter adapter = (AppGridAdapter)activity.gridAdapters.get(i);
					if(adapter != null && adapter.getCount() > 0){
						for(int j=0; j<adapter.getCount(); j++){
							HashMap item = (HashMap)adapter.getItem(j);
							if(tag.equals(item.get(AppGridAdapter.keys[3]))){
								item.put(AppGridAdapter.keys[1], path);
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
		}
	}
	
	//推荐图标下载失败时标记为无图片
	static void onImageDownloadFailed(BankTelephoneActivity activity, String tag){
		// Uses the same search as onImageDownloaded, but stores the marker "no_Image" in the image
		// field instead of a path.
		if(activity.gridAdapters != null && activity.gridAdapters.size() > 0){
			for(int i=0; i<activity.gridAdapters.size(); i++){
				AppGridAdapter adapter = (AppGridAdapter)activity.gridAdapters.get(i);
				if(adapter != null && adapter.getCount() > 0){
					for(int j=0; j<adapter.getCount(); j++){
						HashMap item = (HashMap)adapter.getItem(j);
						if(tag.equals(item.get(AppGridAdapter.keys[3]))){
							item.put(AppGridAdapter.keys[1], "no_Image");
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Nothing starts when the sd card path is null. Each bank with a logo url starts its own
	 * download thread, and a bank without one sends a message straight to imageHandler under the
	 * same tag.
	 */
	private void downloadBankImages(ArrayList dataList, String tagPrefix){
		String sdcardPath = FileUtil.getSdcardPath(this, null);
		if(sdcardPath != null && dataList != null && dataList.size() > 0){
			for(int i=0; i<dataList.size(); i++){
				BankPo po = (BankPo)dataList.get(i);
				String url = po.getLogo();
				if(url != null && url.length() > 0){
					// For example, "a/b/c.png" gives dir "a/b/", fileName "c.png" and name "c".
					// The file is stored under the card path, then imageDir, then dir. A url
					// with no "/" gives an empty dir.
					String dir = url.substring(0, url.lastIndexOf("/") + 1);
					String fileName = url.substring(url.lastIndexOf("/") + 1);
					String name = fileName.substring(0, fileName.lastIndexOf("."));
					
					String filePath = sdcardPath.concat(imageDir).concat(dir);
					// The relative url is prefixed with imagePrefix, and networkAvailable is
					// handed on to the thread.
					new ImageDownloadThread(imagePrefix.concat(url), filePath, name, 
							imageHandler, tagPrefix+"tag" + po.getId(), networkAvailable).start();
				}else {
					//无图片地址时直接发送下载失败消息
					MessageUtil.sendMessage(imageHandler, 10, tagPrefix+"tag" + po.getId());
				}
			}
		}
	}
	
	/**
	 * pageIndex is 1-based, and each page holds up to 4 apps. A page that starts past the last app
	 * stays an empty grid, but it is still cached.
	 */
	private GridView createGridPage(int pageIndex){
		GridView gridView = (GridView)inflater.inflate(R.layout.view_item_pageapp, null);
		//如果该页面存在数据则进行填充，否则直接显示空grid
		if (recommendCount > 0) {
			// Example with 10 apps and page 3: firstIndex = 8, lastIndex = 11, which is clamped to 9, so
			// the page shows apps 8 and 9.
			int firstIndex = (pageIndex - 1) * 4;
			if (firstIndex < recommendCount) {
				//填充数据
				pageItems = new ArrayList();
				int lastIndex = pageIndex * 4 - 1;
				if (lastIndex >=recommendCount) {
					lastIndex = recommendCount - 1;
				}

				for (int i = firstIndex; i <= lastIndex; i++) {
					HashMap item =(HashMap)recommendItems.get(i);
					// Writing the global index into the shared item map is what lets the download
					// callbacks find the item by its tag.
					item.put(AppGridAdapter.keys[3], i + "");
					pageItems.add(item);
				}

				AppGridAdapter gridAdapter = new AppGridAdapter(pageItems, this);
				// Adapters are appended in page order as setupIcons builds pages 1 to pageCount.
				gridAdapters.add(gridAdapter);
				gridView.setAdapter(gridAdapter);
				// firstIndex is the global index of this page's first app.
				gridView.setOnItemClickListener(new RecommendDialog(this, firstIndex));
				gridView.setOnTouchListener(new BankTelephoneTouchListener(this));
			}
		}
		//缓存GridView
		gridViews.append(pageIndex - 1, gridView);
		return gridView;
	}
	
	//解析推荐应用列表
	static List parseRecommendList(String json) throws JSONException {
		// A null or empty string gives an empty list. Otherwise every array element must be an
		// object holding all nine fields, or getInt/getString throws JSONException. name,
		// description and seq are stored as title, summary and sortOrder, and the list keeps array
		// order rather than seq order.
		List list = new ArrayList();
		if(json != null && json.length() > 0){
			JSONArray array = new JSONArray(json);
			if(array.length() > 0){
				for(int i=0; i<array.length(); i++){
					JSONObject obj = array.getJSONObject(i);
					RecommendPo po = new RecommendPo();
					po.setId(obj.getInt("id"));
					po.setTitle(obj.getString("name"));
					po.setImage(obj.getString("pic"));
					po.setVersion(obj.getString("version"));
					po.setSize(obj.getString("size"));
					po.setAuthor(obj.getString("author"));
					po.setSummary(obj.getString("description"));
					po.setUrl(obj.getString("url"));
					po.setSortOrder(obj.getInt("seq"));
					list.add(po);
				}
				return list;
			}
		}
		return list;
	}

	/**
	 * TitleListView城市列表形式显示数据
	 */
	private void renderTitleList(final int index, ArrayList dataList){
		// Sections are built from consecutive runs of the same initial letter, so the data must be sorted
		// by initial letter. Letters A, A, B, A give three sections: A(2), B(1), A(1).
		if(dataList != null && dataList.size()>0){
			cachePageData(index, dataList);
			//图片下载器Tag前缀
			String tagPrefix = "list" + index;
			
			sectionPairs = new ArrayList();
			ArrayList items = null;
			String currentSection = "";
			for(int i=0; i<dataList.size(); i++){
				BankPo po = (BankPo)dataList.get(i);
				HashMap imageItem = new HashMap();
				imageItem.put(SectionedImageAdapter.keys[0], po.getId() + "");
				imageItem.put(SectionedImageAdapter.keys[1], "");
				imageItem.put(SectionedImageAdapter.keys[2], po.getName());
				imageItem.put(SectionedImageAdapter.keys[3], po.getCallCenter());
				imageItem.put(SectionedImageAdapter.keys[4], tagPrefix+"tag" + po.getId());
				// A change of initial letter closes the running section and opens a new one.
				if(!currentSection.equals(po.getInitLetter())){
					if(items != null && items.size() > 0){
						sectionPairs.add(new Pair(currentSection, items));
					}
					currentSection = po.getInitLetter();
					items = new ArrayList();
					items.add(imageItem);
				}else {
					items.add(imageItem);
				}
			}
			// The last run has no letter change after it, so it is added once the loop ends.
			if(items != null && items.size() > 0){
				sectionPairs.add(new Pair(currentSection, items));
			}
			
			//数据加载成功后更新内容
			View currentPage = (View)pageViews.get(index);
    		TitleListView listView = (TitleListView)currentPage.findViewById(R.id.listview_viewpager_item);
    		TextView tv = (TextView)currentPage.findViewById(R.id.text_loading);
    		
    		// The pinned header is inflated against the list to get layout params, but it is not
    		// attached to it.
    		listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
 				   R.layout.item_header_titlelistview, listView, false));
    		
    		titleAdapter = new SectionedImageAdapter(this, sectionPairs);
    		//加载图片
    		downloadBankImages(dataList, tagPrefix);
    		listView.setAdapter(titleAdapter);
    		listView.setVisibility(View.VISIBLE);
    		tv.setVisibility(View.GONE);
    		
    		listView.setOnItemClickListener(new BankTelephoneItemClickListener(this));
    		
    		//添加字母检索条事件监听
    		LettersSelectionBar bar = (LettersSelectionBar)currentPage.findViewById(R.id.letterBar_viewpager_item);
    		bar.setOnLetterSelectedListener(new BankTelephoneLetterSelectedListener(this, listView));
		}
	}
	
	//切换到已关注银行页
	static void showMyBanksTab(BankTelephoneActivity activity){
		// Moves the slider, sets tabIndex to 1 and loads page 0, which only does work the first
		// time after initTabs.
		activity.moveSlider(activity.myTab);
		tabIndex = 1;
		activity.loadPage(0);
	}
	
	//将区间已加载的数据加入缓存
	private void cachePageData(final int index, ArrayList dataList){
		if(dataList != null && dataList.size()>0){
			// A later batch for the same page is appended to the cached list in place; the put
			// after addAll stores the same list object again.
			ArrayList existData = (ArrayList)pageCache.get(index);
			//不存在或不存在数据则直接加入缓存
			if(existData == null || existData.size() == 0){
				pageCache.put(index, dataList);
			}else {
				//如果已存在缓存则追加到末尾
				existData.addAll(dataList);
				pageCache.put(index, existData);
			}
		}
	}
	
	//切换到全部银行页
	static void showAllBanksTab(BankTelephoneActivity activity){
		// The all-banks counterpart of showMyBanksTab: tabIndex becomes 2 and page 1 is loaded if
		// its flag is still "0".
		activity.moveSlider(activity.allTab);
		tabIndex = 2;
		activity.loadPage(1);
	}
	
	//隐藏推荐应用区域
	static void hideRecommendLayout(BankTelephoneActivity activity){
		((View)activity.pageViews.get(0)).findViewById(R.id.layout_rapp).setVisibility(View.GONE);
	}
	
	@Override
	public final void loadData() {
		// The views, inflater and bankModel must be set before initTabs, which uses all of them.
		// The receivers are registered last and unregistered in onDestroy.
		setContentView(R.layout.activity_banktelephone);
		
		titleView = (TextView)findViewById(R.id.text_titlebar);
		backButton = (ImageButton)findViewById(R.id.btn_back_titlebar);
		
		myTab = (Button)findViewById(R.id.tab1);
		allTab = (Button)findViewById(R.id.tab2);
		tabSlider = (ImageView)findViewById(R.id.tab_slider);
		viewPager = (ViewPager)findViewById(R.id.viewPager_banktelephone);
		
		MobclickAgent.onEvent(BankTelephoneActivity.this, "BANK_TEL");
		//实例化手势监听器
		gestureDetector = new GestureDetector(this);
		//获取推荐页面前缀路径
		linkPrefix = PrefsUtil.getString(this, "pref.host_url_link_prefix");
		
		// The title bar's back button is reused as the bank search button and handled in onClick.
		backButton.setBackgroundResource(R.drawable.btn_find_bank);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		inflater = getLayoutInflater();
		//获取程序资源
		resources = getResources();
		//获取图片服务器路径前缀
		imagePrefix = PrefsUtil.getString(this, "pref.host_url_image_prefix");
		//查询银行数据
		bankModel = new BankDao();
		
		titleView.setText(getString(R.string.text_banktelephone));
		
		//init tab and viewpager
		initTabs();
		
		//注册广播接收器
		IntentFilter dataFilter = new IntentFilter("com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver");
		dataChangeReceiver = new BankTelephoneDataChangeReceiver(this);
		this.registerReceiver(dataChangeReceiver, dataFilter);
		
		IntentFilter attentionFilter = new IntentFilter("com.norlanix.fb.broadcastreceiver.BankAttetionChangeReceiver");
		attentionChangeReceiver = new BankTelephoneAttentionChangeReceiver(this);
		this.registerReceiver(attentionChangeReceiver, attentionFilter);
	}

	final void initTabs(){
		//tab text init
		myTab.setText(getString(R.string.text_usefulbank_my));
		// The label ends with the bank count, so 42 banks gives the all-banks text followed by
		// (42家).
		allTab.setText(getString(R.string.text_allbank) + "(" + bankModel.countBanks() + "家)");
		//tab slider
		sliderX = myTab.getLeft();
		// Any running slide is cleared first, then scrollTo places the slider at the first tab
		// without animation.
		tabSlider.clearAnimation();
		tabSlider.scrollTo(sliderX, 0);
		myTab.setSelected(true);
		// 重建后显示第0页, 标签号、选中状态随之复位
		allTab.setSelected(false);
		tabIndex = 1;
		//将Slider动态设置为屏宽的一半
		ViewGroup.LayoutParams params = tabSlider.getLayoutParams(); 
		// Half the screen width minus 10 px; on a 720 px wide screen that is 350.
		params.width = ScreenUtil.getDisplayMetrics(this).widthPixels / 2 - 10;
		tabSlider.setLayoutParams(params);
		//tab click listener
		myTab.setOnClickListener(new BankTelephoneLocalTabClickListener(this));
		allTab.setOnClickListener(new BankTelephoneRemoteTabClickListener(this));
		//page view
		pageViews = new LinkedList();
		//清理所有已注册的View
		viewPager.removeAllViews();
		if(bankItems != null){
			bankItems.clear();
		}
		if(sectionPairs != null){
			sectionPairs.clear();
		}
		//清理page缓存
		pageCache.clear();
		//清理页面加载标记缓存
		loadedFlags.clear();
		//create views
		View myBanksPage = inflater.inflate(R.layout.view_viewpager_item, null);
		pageViews.add(myBanksPage);
		loadedFlags.put(0, "0");
		View allBanksPage = inflater.inflate(R.layout.view_viewpager_item_allbank, null);
		pageViews.add(allBanksPage);
		loadedFlags.put(1, "0");
		//initialize viewpager
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new BankTelephonePageChangeListener(this));
		pagerAdapter.notifyDataSetChanged();
		//设置初始页面为0
		viewPager.setCurrentItem(0);
		// Only page 0 loads here; page 1 is loaded either by renderBankList or from the all-banks
		// tab.
		loadPage(0);
		
		//加载推荐应用
		View firstView = (View)pageViews.get(0);
		//推荐应用区域
		recommendLayout = (LinearLayout)firstView.findViewById(R.id.layout_rapp);
		//判断是否需要显示
		if(PrefsUtil.getInt(this, "pref.recommend_display") == 0){
			recommendLayout.setVisibility(View.GONE);
		}else {
			//获取各控件实例
			iconContainer = (LinearLayout)firstView.findViewById(R.id.viewflipper_icon_more);
			recommendFlipper = (ViewFlipper)firstView.findViewById(R.id.viewpage_rapp);
			recommendLayout.setVisibility(View.VISIBLE);
			
			new AsyncRequest(this, "http://apps.example:8080/api/link.php?pro_id=5", new BankTelephoneLoadCallback(this));
		}
	}
	
	final void setupIcons(){
		//看一共有多少页，因为每页只能显示4个应用
		pageCount = recommendCount % 4 == 0 ? (recommendCount / 4) :(recommendCount / 4 + 1);
		
		//remove previous icons
		iconContainer.removeAllViews();
		
		//initialize recommend views
		gridAdapters = new ArrayList();
		
		// Each pass adds one indicator icon and one grid built for page i+1.
		for(int i=0; i<pageCount; i++) {
			ImageButton iconView = (ImageButton)inflater.inflate(R.layout.view_icon_item, null);
			iconContainer.addView(iconView);
			//创建GridView
			GridView gridView = createGridPage(i+1);
			recommendFlipper.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		//reset icons
		selectIcon(0);
		//download icons' images async
		downloadRecommendIcons();
		
		//viewpager添加触摸监听
		viewPager.setOnTouchListener(new BankTelephoneGridTouchListener(this));
	}
	
	/**
	 * 更换所有选中的icon
	 * @param newIndex 传入新选中索引号
	 */
	private void selectIcon(final int newIndex){
		// Clears every icon's selected state, then selects the icon at newIndex, which must be a
		// valid child position.
		if(iconContainer != null && iconContainer.getChildCount() > 0){
			for(int i = 0; i < iconContainer.getChildCount(); i++){
				ImageButton icon = (ImageButton)iconContainer.getChildAt(i);
				icon.setSelected(false);
			}
		}
		//更新选中状态
		ImageButton target = (ImageButton)iconContainer.getChildAt(newIndex);
		target.setSelected(true);
	}
	
	/**
	 * The tag is the list index i, which equals the global index createGridPage stores. Icons use
	 * linkPrefix and are saved directly in imageDir, without the url's folders.
	 */
	private void downloadRecommendIcons(){
		// With a null sd card path nothing downloads, and the icons keep their empty image fields.
		String sdcardPath = FileUtil.getSdcardPath(this, null);
		if(sdcardPath != null){
			if(recommendList != null && recommendList.size() > 0){
				for(int i=0; i<recommendList.size(); i++){
					RecommendPo po = (RecommendPo)recommendList.get(i);
					String url = po.getImage();
					if(url != null && url.length() > 0){
						String fileName = url.substring(url.lastIndexOf("/") + 1);
						String name = fileName.substring(0, fileName.lastIndexOf("."));
						
						String filePath = sdcardPath.concat(imageDir);
						new ImageDownloadThread(linkPrefix.concat(url), filePath, name, 
								iconHandler, i+"", networkAvailable).start();
					}else {
						//无图片地址时直接发送下载失败消息
						MessageUtil.sendMessage(iconHandler, 10, i+"");
					}
				}
			}
		}
	}

	@Override
	public final void onBackKey() {
		super.handleBackPress(this);
	}
	
	@Override
	public final void onRelease() {
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar button is handled here; it opens the search screen with request code
		// 1.
		switch (v.getId()) {
			//打开银行搜索页面
			case R.id.btn_back_titlebar:
				ActivityUtil.startActivityForResult(this,
						SearchBankActivity.class, 1);
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销广播接收器
		if (dataChangeReceiver != null) {
			this.unregisterReceiver(dataChangeReceiver);
		}
		if (attentionChangeReceiver != null) {
			this.unregisterReceiver(attentionChangeReceiver);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	//--------------------------处理手势滑动翻页-------------------------------
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Either event can be null, in which case the fling is not consumed.
		if (e1 == null || e2 == null) {
			return false;
		}
		boolean flag = false;
		int direction = FlingDetector.getFlingDirection(e1.getX(), e1.getY(), e2.getX(),
				e2.getY(), velocityX, velocityY, BankTelephoneActivity.this);
		// Direction 1 shows the previous recommend page and direction 2 the next, each with its
		// own slide animations; the indicator then follows the flipper's displayed child.
		if (1 == direction) {
			if(recommendCount > 1){
				recommendFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
				recommendFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
				recommendFlipper.showPrevious();
				//更新图标显示
				selectIcon(recommendFlipper.getDisplayedChild());
			}
			// The fling counts as handled for either direction, even when only one app exists and
			// nothing flips.
			flag = true;
		} else if (2 == direction) {
			if(recommendCount > 1){
				recommendFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
				recommendFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				recommendFlipper.showNext();
				//更新图标显示
				selectIcon(recommendFlipper.getDisplayedChild());
			}
			flag = true;
		}
		return flag;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}

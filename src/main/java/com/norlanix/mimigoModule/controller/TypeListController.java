/*
 * Sets up the category picker. The caller fills groupData, childData and categories first. load()
 * then binds them to the expandable list, wires the search button and downloads each category's
 * thumbnail. Each finished download reaches handleMessage tagged with the category id, and its
 * local path is written into the matching group map under image_path so the adapter can show it. A
 * child tap passes the child's id and name to the Listener, and the search button passes the
 * trimmed search text.
 */
package com.norlanix.mimigoModule.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.norlanix.fb.R;
import com.norlanix.fb.mimigo.MiMiGoProductTypeActivity;
import com.norlanix.mimigoModule.adapter.ProductTypeAdapter;
import com.norlanix.mimigoModule.adapter.ProductTypeKeys;
import com.norlanix.mimigoModule.po.GoodsCatePo;
import com.norlanix.mimigoModule.util.PrefStore;
import com.norlanix.util.ImageDownloadThread;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分类选择: 一级分类为组, 子分类为项, 上方为搜索框
 */
public final class TypeListController extends Handler implements ExpandableListView.OnChildClickListener, View.OnClickListener {
	public interface Listener {
		void onChildClick(String id, String name);
		void onSearch(String key);
	}

	public ArrayList groupData;
	public ArrayList childData;
	public ArrayList categories;
	final MiMiGoProductTypeActivity activity;
	final Listener listener;
	boolean networkAvailable;
	ProductTypeAdapter adapter;
	EditText searchText;

	public TypeListController(MiMiGoProductTypeActivity activity, Listener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setNetworkAvailable(boolean networkAvailable) {
		this.networkAvailable = networkAvailable;
	}

	public void load() {
		this.searchText = (EditText) activity.findViewById(R.id.text_search_mimigo_type);
		activity.findViewById(R.id.btn_search_mimigo_type).setOnClickListener(this);
		ExpandableListView listView = (ExpandableListView) activity.findViewById(R.id.listview_mimigo_type);
		// handleMessage later changes the group maps in place and calls notifyDataSetChanged on
		// this adapter.
		this.adapter = new ProductTypeAdapter(activity, groupData, childData);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		String imagePrefix = PrefStore.getString(activity, "pref.mimigou_host_url_image_prefix", "");
		String imagePath = PrefStore.getString(activity, "pref.mimigou_project_loadImagePath", "");
		for (int i = 0; i < categories.size(); i++) {
			GoodsCatePo po = (GoodsCatePo) categories.get(i);
			// The local file name is the id plus the thumbnail's extension; for example, id 12
			// with "a.png" gives "12.png". The reply tag is the id as text.
			new ImageDownloadThread(imagePrefix + po.getPicThumb(), imagePath, po.getId() + po.getSuffix(), this,
					String.valueOf(po.getId()), networkAvailable).start();
		}
	}

	// 图片就绪: 记下该组的本地路径
	@Override
	public void handleMessage(Message msg) {
		// Ids are compared as text, so the id entry in each group map must be a String equal to
		// String.valueOf(id), or no group matches.
		String id = msg.getData().getString("DOWNIMG_TAG");
		for (int i = 0; i < groupData.size(); i++) {
			Map group = (Map) groupData.get(i);
			if (id.equals(group.get(ProductTypeKeys.GROUP_KEYS[0]))) {
				// Every group with that id is updated; a tag that matches no group changes
				// nothing.
				group.put(ProductTypeKeys.GROUP_KEYS[2], msg.obj);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// childData holds one list of child maps per group, indexed by the positions the list view
		// reports.
		Map child = (Map) ((ArrayList) childData.get(groupPosition)).get(childPosition);
		listener.onChildClick((String) child.get(ProductTypeKeys.CHILD_KEYS[0]), (String) child.get(ProductTypeKeys.CHILD_KEYS[1]));
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onClick(View view) {
		listener.onSearch(searchText.getText().toString().trim());
	}
}

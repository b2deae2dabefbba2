/*
 * Binds category maps to an expandable list. Each group row shows the name and info entries of its
 * map, plus an image decoded from the local file path stored under image_path. Each child row
 * shows its name entry.
 */
package com.norlanix.mimigoModule.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;

import com.norlanix.fb.R;

import java.util.List;
import java.util.Map;

/**
 * 分类列表: 组显示名称、说明和图片, 子项显示名称
 */
public final class ProductTypeAdapter extends SimpleExpandableListAdapter {
	public ProductTypeAdapter(Context context, List groupData, List childData) {
		super(context, groupData, R.layout.mimigo_item_type_group,
				new String[] { ProductTypeKeys.GROUP_KEYS[3], ProductTypeKeys.GROUP_KEYS[4] },
				new int[] { R.id.name_item_type_mimigo, R.id.info_item_type_mimigo },
				childData, R.layout.mimigo_item_type_child,
				new String[] { ProductTypeKeys.CHILD_KEYS[1] }, new int[] { R.id.text_item_type_child_mimigo });
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The parent fills the text views first through its from/to mapping; that mapping cannot
		// turn a file path into a bitmap, so this method sets the image itself.
		View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
		String path = (String) ((Map) getGroup(groupPosition)).get(ProductTypeKeys.GROUP_KEYS[2]);
		((ImageView) view.findViewById(R.id.image_item_type_mimigo)).setImageBitmap(BitmapFactory.decodeFile(path));
		return view;
	}
}

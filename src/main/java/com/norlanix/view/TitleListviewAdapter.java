/*
 * Base adapter for TitleListView. getView takes the row from getAmazingView, then calls
 * bindSectionHeader, which shows the section title only on a section's first row, found as
 * getPositionForSection(getSectionForPosition(position)) == position. configurePinnedHeader fills
 * the pinned header. getView is final, so every row goes through this check.
 */
package com.norlanix.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * TitleListView的适配器: 每组第一行显示组标题, 并配置顶部固定的标题
 */
public abstract class TitleListviewAdapter extends BaseAdapter implements SectionIndexer {

	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	protected abstract void onNextPageRequested(int page);

	public abstract void configurePinnedHeader(View header, int position, int alpha);

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = getAmazingView(position, convertView, parent);
		bindSectionHeader(view, position, position == getPositionForSection(getSectionForPosition(position)));
		return view;
	}
}

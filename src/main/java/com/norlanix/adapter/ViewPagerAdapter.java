/*
 * Pager adapter over a fixed list of ready-made page views; each view serves as both the page key
 * and the displayed content.
 */
package com.norlanix.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.LinkedList;

public final class ViewPagerAdapter extends PagerAdapter {
    LinkedList pages;
    
    public ViewPagerAdapter(LinkedList pages) {
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    /**
     * Removing the view before adding it keeps an already attached page from being added twice,
     * which Android rejects for a view that has a parent.
     */
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).removeView((View) pages.get(position));
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public final void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page.
     */
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

package com.norlanix.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.e;
import android.view.View;

import java.util.LinkedList;

public final class ViewPagerAdapter extends e {
    LinkedList pages;
    
    public ViewPagerAdapter(LinkedList pages) {
        this.pages = pages;
    }

    @Override
    public final int a() {
        return pages.size();
    }

    @Override
    public final Object a(View container, int position) {
        ((ViewPager) container).removeView((View) pages.get(position));
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public final void a(View view) {
        ((ViewPager) view).removeView(view);
    }

    @Override
    public final boolean a(View view, Object object) {
        return view == object;
    }
    
    @Override
    public final int b() {
        return -2;
    }
}

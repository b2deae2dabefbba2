/*
 * Base adapter that ignores null observers, so super.unregisterDataSetObserver is never passed
 * null.
 */
package com.norlanix.adapter;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class SafeBaseAdapter extends BaseAdapter {

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}

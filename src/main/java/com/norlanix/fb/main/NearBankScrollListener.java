/*
 * Starts loading the next page when scrolling stops near the list's end, as long as no load is
 * pending and more data exists.
 */
package com.norlanix.fb.main;

import android.widget.AbsListView;

final class NearBankScrollListener implements AbsListView.OnScrollListener {
	final NearBankActivity activity;

	NearBankScrollListener(final NearBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Near the end means the last visible position is at least count minus 2. With 12 rows,
		// positions 10 and 11 qualify.
		if (view.getLastVisiblePosition() >= view.getCount() - 2
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& activity.canLoadMore && !activity.noMoreData) {
			// Clearing canLoadMore blocks further loads until the handler gets the page (code 21).
			activity.canLoadMore = false;
			activity.page++;
			activity.loadNextPage();

		}
	}

}

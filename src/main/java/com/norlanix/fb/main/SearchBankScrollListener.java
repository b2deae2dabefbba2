/*
 * Works out which page the last visible row belongs to. Once scrolling is idle, it requests that
 * page if it lies past the loaded one and the previous load has finished.
 */
package com.norlanix.fb.main;

import android.util.Log;
import android.widget.AbsListView;

final class SearchBankScrollListener implements AbsListView.OnScrollListener {
	final SearchBankActivity activity;

	SearchBankScrollListener(final SearchBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.noMoreData) {
			return;
		}

		int lastVisibleItem = view.getLastVisiblePosition() + 1;
		int vitualNextPage = 1;

		// A ceiling division: with pageSize 10, position 19 gives 20 rows and page 2, while
		// position 20 gives 21 rows and page 3. pageSize must not be 0.
		if (lastVisibleItem % activity.pageSize == 0) {
			vitualNextPage = lastVisibleItem / activity.pageSize;
		} else {
			vitualNextPage = lastVisibleItem / activity.pageSize + 1;

		}
		// An empty list reports position -1, which gives 0 rows and page 0, raised here to 1.
		if (vitualNextPage == 0) {
			vitualNextPage = 1;
		}

		// page is raised only when its load starts, once scrolling is idle, so each page number
		// triggers at most one load.
		if (vitualNextPage > activity.page) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& activity.hasMore) {
				activity.page = vitualNextPage;

				Log.i("fb", "nextPage..." + activity.page);

				activity.hasMore = false;
				activity.requestBankPage();

			}
		}
	}

}

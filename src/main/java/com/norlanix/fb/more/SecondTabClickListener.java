/*
 * Handles taps on the second tab: unless selectedTab is already 2, it turns the activity's
 * viewPager to page 1 and marks the all-banks tab selected.
 */
package com.norlanix.fb.more;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
    final SetUsefulBankActivity activity;

    SecondTabClickListener(SetUsefulBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (2 != SetUsefulBankActivity.selectedTab) {
            activity.viewPager.setCurrentItem(1);
            SetUsefulBankActivity.selectAllTab(activity);
        }
    }
}

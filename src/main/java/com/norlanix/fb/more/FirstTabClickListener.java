/*
 * Handles taps on the first tab: unless selectedTab is already 1, it turns the activity's
 * viewPager to page 0 and marks the common tab selected.
 */
package com.norlanix.fb.more;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    final SetUsefulBankActivity activity;

    FirstTabClickListener(SetUsefulBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (1 != SetUsefulBankActivity.selectedTab) {
            activity.viewPager.setCurrentItem(0);
            SetUsefulBankActivity.selectCommonTab(activity);
        }
    }
}

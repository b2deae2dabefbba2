/*
 * Keeps the tab highlight in step with page changes; only onPageSelected acts, and it does not
 * read the new position.
 */
package com.norlanix.fb.more;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final SetUsefulBankActivity activity;

    PageChangeListener(SetUsefulBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // When selectedTab is 1 the else branch always runs, so each page change flips between the
        // common and all-banks tabs.
        if (1 != SetUsefulBankActivity.selectedTab) {
            SetUsefulBankActivity.selectCommonTab(activity);
        } else if (2 != SetUsefulBankActivity.selectedTab) {
            SetUsefulBankActivity.selectAllTab(activity);
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

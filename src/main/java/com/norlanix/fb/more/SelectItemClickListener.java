/*
 * Forwards each item tap to the activity's toggleCommonItem with the tapped position, the
 * counterpart of ItemClickListener, which calls toggleAllItem instead.
 */
package com.norlanix.fb.more;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final SetUsefulBankActivity activity;

    SelectItemClickListener(SetUsefulBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.toggleCommonItem(position);
    }
}

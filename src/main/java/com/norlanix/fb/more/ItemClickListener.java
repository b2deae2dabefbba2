/*
 * Forwards each item tap to the activity's toggleAllItem with the tapped position;
 * AttentionCheckListener makes the same call for checkbox taps in BankTitleListAdapter rows.
 */
package com.norlanix.fb.more;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SetUsefulBankActivity activity;

    ItemClickListener(SetUsefulBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.toggleAllItem(position);
    }
}

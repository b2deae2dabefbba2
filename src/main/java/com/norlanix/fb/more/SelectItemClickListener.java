package com.norlanix.fb.more;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final SetUsefulBankActivity activity;

    SelectItemClickListener(SetUsefulBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position is the row index in the common bank list.
        activity.toggleCommonItem(i);
    }
}

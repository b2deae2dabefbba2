/*
 * Click listener made per row with that row's position; a click calls toggleCommonItem on the
 * adapter's activity with that position.
 */
package com.norlanix.fb.more.adapter;

import android.view.View;

import com.norlanix.fb.more.SetUsefulBankActivity;

/**
 * The adapter must be built with a SetUsefulBankActivity, or the cast in onClick throws
 * ClassCastException.
 */
final class AttentedCheckListener implements View.OnClickListener {
    final AttentedBankAdapter adapter;
    /**
     * Fixed when the listener is created, so a recycled row view needs a new listener for its new
     * position.
     */
    private final int position;

    AttentedCheckListener(AttentedBankAdapter _adapter, int _position) {
        adapter = _adapter;
        position = _position;
    }

    @Override
    public final void onClick(View view) {
        ((SetUsefulBankActivity)adapter.activity).toggleCommonItem(position);
    }
}

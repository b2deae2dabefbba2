/*
 * Passes every touch to the activity's gesture detector and reports it as consumed only when the
 * detector handles it.
 */
package com.norlanix.fb.main;

import android.view.MotionEvent;
import android.view.View;

final class BankTelephoneTouchListener implements View.OnTouchListener {

	final BankTelephoneActivity activity;

	BankTelephoneTouchListener(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, final MotionEvent ev) {
		return activity.gestureDetector.onTouchEvent(ev);
	}

}

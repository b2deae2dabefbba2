package com.norlanix.fb.main;

import android.os.Handler;
import android.os.Message;

final class BankTelephoneHandler extends Handler {
	final BankTelephoneActivity activity;

	BankTelephoneHandler(BankTelephoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// obj must be non-null for codes -9999 and 10. For -9999, msg.getData() carries the error
		// details.
		switch (msg.what) {
		case -9999:
			activity.handleError(msg.getData(), msg.obj.toString());
			break;
		case 10:
			activity.showRemoteResult(msg.obj.toString());
			break;
		case 13:
			activity.renderRecommend();
			break;
		default:
			break;
		}

	}
}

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
		// obj must be non-null for codes -9999 and 10. For -9999, msg.getData() carries the
		// download tag and obj the local path.
		switch (msg.what) {
		case -9999:
			BankTelephoneActivity.onImageDownloaded(activity, msg.getData(), msg.obj.toString());
			break;
		case 10:
			BankTelephoneActivity.onImageDownloadFailed(activity, msg.obj.toString());
			break;
		case 13:
			BankTelephoneActivity.buildRecommendItems(activity);
			break;
		default:
			break;
		}

	}
}

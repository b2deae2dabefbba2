/*
 * Shows a loading layout and requests the full bank list from the service endpoint.
 * BankInfoCallback handles the response and reports back through messageHandler, which
 * BankInfoHandler turns into toasts.
 */
package com.norlanix.fb.util;

import android.os.Handler;
import android.util.Log;

import com.norlanix.activity.BaseActivity;
import com.norlanix.fb.R;
import com.norlanix.util.AsyncRequest;

public class GetBankDataActivity extends BaseActivity {
	
    Handler messageHandler;

    public GetBankDataActivity() {
        // The handler is created in the constructor, so it is bound to the looper of the thread
        // that constructs the activity.
        messageHandler = new BankInfoHandler(this);
    }

	@Override
	public final void initViews() {
	}

	@Override
	public final void loadData() {
		setContentView(R.layout.activity_loading);
		StringBuffer url = new StringBuffer("http://service.example:8080/");
		url.append("bank.php?act=fulllist");
		Log.i("fb", "请求银行数据  url.." + url.toString());
		new AsyncRequest(this, url.toString(), new BankInfoCallback(this), (byte) 0);
	}

	@Override
	public final void onRelease() {
	}

	@Override
	public final void onBackKey() {
	}
}

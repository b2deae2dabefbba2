/*
 * Hosts the four main screens as tabs, each running its own activity through an intent. It
 * registers a receiver for the close broadcast when created and unregisters it in onDestroy. On
 * every resume it compares two stored timestamps and shows the bank-change notice once for each
 * new update value.
 */
package com.norlanix.fb.main;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.norlanix.fb.R;
import com.norlanix.fb.broadcastreceiver.CloseActivityReceiver;
import com.norlanix.fb.mimigo.MiMiGoMainActivity;
import com.norlanix.fb.more.MoreActivity;
import com.norlanix.util.PathConstants;
import com.norlanix.util.PrefsUtil;

/**
 * 主页
 */
public class MainActivity extends TabActivity implements PathConstants {

	private TabHost tabHost;
	LayoutInflater inflater;
	CloseActivityReceiver closeReceiver;

	/**
	 * inflater must already be set, which onCreate does before the first addTab.
	 */
	private View createTabIndicator(int icon) {
		View view = inflater.inflate(R.layout.view_tab_indicator, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView_tab_indicator);
		imageView.setImageDrawable(getResources().getDrawable(icon));
		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		inflater = LayoutInflater.from(this);

		Intent telephoneIntent = new Intent();
		telephoneIntent.setClass(this, BankTelephoneActivity.class);

		Intent nearBankIntent = new Intent();
		nearBankIntent.setClass(this, NearBankActivity.class);

		Intent miMiGoIntent = new Intent();
		miMiGoIntent.setClass(this, MiMiGoMainActivity.class);

		Intent moreIntent = new Intent();
		moreIntent.setClass(this, MoreActivity.class);

		tabHost = getTabHost();

		// Tab order fixes the indexes: 0 is telephone, 1 nearby banks, 2 the shopping module, 3
		// more; setCurrentTab(0) opens the first.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(createTabIndicator(R.drawable.bg_tab1_indicator))
				.setContent(telephoneIntent));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(createTabIndicator(R.drawable.bg_tab2_indicator))
				.setContent(nearBankIntent));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(createTabIndicator(R.drawable.bg_tab3_indicator))
				.setContent(miMiGoIntent));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(createTabIndicator(R.drawable.bg_tab4_indicator))
				.setContent(moreIntent));
		tabHost.setCurrentTab(0);

		IntentFilter filter = new IntentFilter("com.norlanix.fb.broadcastreceiver.CloseActivityReceiver");
		// The receiver is created with this activity so it can act on it when the broadcast
		// arrives.
		closeReceiver = new MainFinishReceiver(this);
		registerReceiver(closeReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a failure in onCreate before the receiver was registered.
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		int show_lastupdate = PrefsUtil.getInt(this, "pref.bankchange_message_showlastupdate");
		int lastupdate = PrefsUtil.getInt(this, "pref.bankchange_message_lastupdate");
		// With lastupdate 5 and shown 3 the notice appears and 5 is stored; on the next resume 5 <
		// 5 is false, so it does not reappear, and a lastupdate of 0 never shows it.
		if (lastupdate > 0 && (show_lastupdate == 0 || show_lastupdate < lastupdate)) {
			String message = PrefsUtil.getString(this, "pref.bankchange_message_info");
			// The value is stored before the dialog opens, so dismissing it still marks this
			// update as shown.
			PrefsUtil.putInt(this, "pref.bankchange_message_showlastupdate", lastupdate);
			new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("提示信息")
					.setMessage(message).setNeutralButton("立即更新银行数据", new MainConfirmListener(this))
					.setNegativeButton("取消", new DialogDismissListener(this)).show();

		}
	}

}

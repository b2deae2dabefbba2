/*
 * Refreshes the local bank table from the server when started. onStart checks the network and a
 * preference flag that marks an update as running, sets that flag, and sends an AsyncRequest whose
 * BankUpdateCallback gets this service. Without a network it shows a message and stops. The static
 * helpers let other classes in this package remove banks missing from a server id list and
 * announce changed data with a broadcast.
 */
package com.norlanix.fb.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.norlanix.fb.R;
import com.norlanix.fb.city.BankDao;
import com.norlanix.fb.po.BankPo;
import com.norlanix.util.AsyncRequest;
import com.norlanix.util.NetUtil;
import com.norlanix.util.PathConstants;
import com.norlanix.util.PrefsUtil;
import com.norlanix.util.ToastUtil;

import java.util.ArrayList;

/**
 * 更新银行数据的 Service
 */
public class UpdataBankDataService extends Service implements PathConstants {
	ArrayList bankIds = new ArrayList();

	Handler handler = new BankUpdateHandler(this);

	/** 发送银行数据已变化的广播 */
	static void sendBankDataChangeBroadcast(UpdataBankDataService service) {
		Intent intent = new Intent();
		intent.setAction("com.norlanix.fb.broadcastreceiver.BankDataChangeReceiver");
		service.sendBroadcast(intent);
	}

	/** 删除本地有而给定id列表中没有的银行 */
	static void deleteRemovedBanks(ArrayList bankIds) {
		int i = 0;
		// A null or empty id list deletes nothing, rather than treating every local bank as
		// removed.
		if (bankIds != null && bankIds.size() > 0) {
			BankDao bankDao = new BankDao();
			ArrayList localIds = new ArrayList();
			ArrayList localBanks = BankDao.findAllByInitLetter();
			if (localBanks != null && localBanks.size() > 0) {
				for (int j = 0; j < localBanks.size(); j++) {
					localIds.add(Integer.valueOf(((BankPo) localBanks.get(j)).getId()));
				}
			}
			// removeAll matches with equals, so bankIds must hold Integer values. For example,
			// local ids 1, 2, 3, 4 minus server ids 1, 3 leave 2 and 4, which are then deleted.
			localIds.removeAll(bankIds);
			if (localIds.size() > 0) {
				for (; i < localIds.size(); i++) {
					bankDao.deleteBank(((Integer) localIds.get(i)).intValue());
				}
			}
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.i("UpdataBankDataService", "onCreate.......");
	}

	public void onDestroy() {
		Log.i("UpdataBankDataService", "onDestroy......." + "更新银行数据服务: "
				+ this);
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		Log.i("UpdataBankDataService", "onStart......." + this);
		super.onStart(intent, startId);

		if (NetUtil.isNetworkAvailable(this)) {
			// The flag is set before the request is sent, so a second start during the update only
			// shows a toast.
			if (PrefsUtil.getBoolean(this,
					"pref.started_updatebankdata_service")) {
				ToastUtil.showToast(this, "已经在更新银行数据了~");
			} else {
				PrefsUtil.putBoolean(this,
						"pref.started_updatebankdata_service", true);

				ToastUtil.showToast(this, "开始更新银行数据~");
				String bank_url = "http://api.example:8080/" + "bank.php?act=fulllist";
				Log.i("UpdataBankDataService", "更新银行数据  url.." + bank_url);

				new AsyncRequest(this, bank_url,
						new BankUpdateCallback(this), (byte) 0);
			}
		} else {
			ToastUtil.showLong(this, getString(R.string.text_nonetwork_updatebankdata));
			stopSelf();
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("UpdataBankDataService", "onStartCommand.......");
		return super.onStartCommand(intent, flags, startId);
	}

}

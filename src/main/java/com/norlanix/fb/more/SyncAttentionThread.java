/*
 * Started by TitleBarClickListener after the progress bar is shown; the row loop, the preference
 * write, the broadcast and the final message run in that order on one worker thread.
 */
package com.norlanix.fb.more;

import com.norlanix.fb.more.adapter.BankTitleListAdapter;
import com.norlanix.util.MessageUtil;
import com.norlanix.util.PrefsUtil;

import java.util.Map;

/**
 * Writes every bank's attention flag to bankDataSource off the UI thread, then reports back
 * through uiHandler.
 */
final class SyncAttentionThread extends Thread {
    final SetUsefulBankActivity activity;

    SyncAttentionThread(SetUsefulBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        for (int i=0; i<activity.allBankAdapter.getCount(); i++) {
            Map<String, String> map = (Map< String, String>) (activity.allBankAdapter.getItem(i));
            // Only the string "1" in isAttented counts as followed; each followed bank also logs
            // an ATTENTION_BANK analytics event with its title.
            if ("1".equals(map.get(BankTitleListAdapter.keys[5]))) {
                com.umeng.analytics.MobclickAgent.onEvent(activity, "ATTENTION_BANK", map.get(BankTitleListAdapter.keys[2]));
                // parseInt on the id entry throws for a missing or non-numeric id, which ends the
                // thread before 23 is sent.
                activity.bankDataSource.setAttented(Integer.parseInt(map.get(BankTitleListAdapter.keys[0])), 1);
            } else {
                activity.bankDataSource.setAttented(Integer.parseInt(map.get(BankTitleListAdapter.keys[0])), 0);
            }
        }
        PrefsUtil.putBoolean(activity,  "pref.isSelectAttentionBank", true);
        SetUsefulBankActivity.sendBankAttentionBroadcast(activity);

        MessageUtil.sendMessage(activity.uiHandler, 23);
    }
}

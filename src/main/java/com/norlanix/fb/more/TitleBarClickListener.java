/*
 * Handles the title bar's back button, which returns to the caller at once, and its option button,
 * which saves the followed banks.
 */
package com.norlanix.fb.more;

import android.view.View;

import com.norlanix.fb.R;
import com.norlanix.util.MessageUtil;

final class TitleBarClickListener implements View.OnClickListener {
    final SetUsefulBankActivity activity;

    TitleBarClickListener(SetUsefulBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(R.id.btn_back_titlebar == view.getId()) {
            activity.returnToCaller();
        } else if(R.id.btn_option_titlebar == view.getId()) {
            // With no bank checked, a what 9 toast request goes to uiHandler and nothing is saved;
            // a null allBankAdapter skips this check and starts saving.
            if (null != activity.allBankAdapter && ! activity.allBankAdapter.hasAttention()) {
                MessageUtil.sendMessage(activity.uiHandler, 9, "请选择关注的银行! ");
            } else {
                activity.showProgressBar("正在设置常用银行，请稍等..");
                // Saving runs off the UI thread. The thread sends 23 to uiHandler when it is
                // done.
                Thread syncAttentionThread = new SyncAttentionThread(activity);
                syncAttentionThread.start();
            }
        }
    }
}

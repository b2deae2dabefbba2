/*
 * Timer task that ends the double-back exit window by clearing exitPressed two seconds after the
 * first press.
 */
package com.norlanix.activity;

import java.util.TimerTask;

final class ExitResetTask extends TimerTask {
    final BaseActivity activity;
    ExitResetTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
    
    public final void run() {
        activity.exitPressed = false;
        activity.exitTimeout = true;
    }
}

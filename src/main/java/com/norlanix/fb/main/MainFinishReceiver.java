/*
 * Finishes the main activity on any broadcast it receives. The intent and context are not
 * inspected.
 */
package com.norlanix.fb.main;

import android.content.Context;
import android.content.Intent;

import com.norlanix.fb.broadcastreceiver.CloseActivityReceiver;

/**
 *收到广播后关闭主界面
 *
 *@ClassName MainFinishReceiver.java
 */
final class MainFinishReceiver extends CloseActivityReceiver {
	/**控制器*/
	final MainActivity activity;
	
	MainFinishReceiver(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.finish();
	}
}

/*
 * Polls the pref.helplocation_issuccess flag once a second. It calls onLocated when the flag turns
 * true, or onLocationTimeout once remainingMs runs out.
 */
package com.norlanix.util;

import android.content.Context;

public final class LocationTimeoutThread extends Thread {
	private boolean running = true;
	
	long remainingMs = 8000;
	long intervalMs = 1000;
	
	LocationCallback listener;
	Context context;
	
	public LocationTimeoutThread(LocationCallback listener, Context context) {
		super();
		this.listener = listener;
		this.context = context;
	}
	
	public final void run() {
		super.run();
		
		try 
		{
			while (this.running) 
			{
				Thread.sleep(intervalMs);
				
				for (;;) 
				{
					// With the defaults, the first sleep plus seven more give about eight seconds
					// before the timeout, and the flag is checked seven times in between.
					remainingMs -= intervalMs;
					
					//超时
					if (remainingMs <= 0) 
					{				
						listener.onLocationTimeout();
						
						this.running = false;
						break;
					}

					// 是否返回定位成功
					boolean success = PrefsUtil.getBoolean(context, "pref.helplocation_issuccess");
					if (success)
					{
						this.running = false;
						listener.onLocated();
						break;
					}
					
					Thread.sleep(intervalMs);
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}

package com.meltevik.tixpix.alarms;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

//Used for short-running services that simultaneously need to hold a wakelock and run on another thread.
public class WakeLockIntentService extends IntentService {

	public WakeLockIntentService(String name) {
		super(name);
	}

	private PowerManager.WakeLock wakeLock = null;

	private static PowerManager.WakeLock sharedWakeLock;

	@Override
	public void onCreate() {
		super.onCreate();
		//initialize the wake lock
		PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Reference counted, so each acquire in onStart needs one release in onHandleIntent.
		this.wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.meltevik.tixpix.alarms.AlarmService.Static.Local");
		this.wakeLock.setReferenceCounted(true);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		//release it when the intent has been fully handled.
		if (this.wakeLock.isHeld()) {
			this.wakeLock.release();
		}
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		// Acquired before the intent is queued, so the device stays awake until the worker thread
		// handles it.
		this.wakeLock.acquire();
		super.onStart(intent, startId);
	}

}

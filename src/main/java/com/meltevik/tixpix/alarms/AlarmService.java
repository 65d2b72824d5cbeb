package com.meltevik.tixpix.alarms;

import android.content.Intent;

/**
 * <pre>
 *     Reschedules all registered lottery alarms.
 *
 *     This class is a WakeLockIntentService so that the phone does not fall
 *     asleep while the alarms are being re-established.
 * </pre>
 */
public class AlarmService extends WakeLockIntentService {

	public AlarmService() {
		super("AlarmService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Alarms are rebuilt before the base handler releases the wake lock taken when the service
		// started.
		AlarmScheduler.scheduleAllAlarms(this);
		super.onHandleIntent(intent);
	}

}

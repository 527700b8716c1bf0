/*
 * Logs a debug message whenever the system delivers a broadcast to this receiver; it does nothing
 * else with the intent.
 */
package com.evvivik.evvivik.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmManagerReceiver extends BroadcastReceiver {

	public static final String TAG = "AlarmManagerReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "Alarm triggered");
	}

}

package com.ralnevan.sdk.wi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevan.sdk.util.Logger;

/**
 * Receives the alarms set by {@link AbstractAlarmScheduler}: records the alarm time of the
 * listener, which schedule() reads, and hands the alarm to that listener.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "AlarmReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String listenerName = intent.getStringExtra(AbstractAlarmScheduler.LISTENER_NAME);
		context.getSharedPreferences(AbstractAlarmScheduler.NAME, Context.MODE_PRIVATE).edit()
				.putLong(listenerName + "_" + AbstractAlarmScheduler.LAST_ALARM, System.currentTimeMillis())
				.commit();
		try {
			// Listeners are rebuilt by reflection from the class name the alarm carries.
			AlarmListener listener = (AlarmListener) Class.forName(listenerName).newInstance();
			listener.onAlarm(context, intent.getStringExtra(AbstractAlarmScheduler.ALARM_EXTRA));
		} catch (ClassNotFoundException e) {
			Logger.e(TAG, "Listener class not found: " + listenerName, e);
		} catch (IllegalAccessException e) {
			Logger.e(TAG, "Listener is not public or lacks public constructor", e);
		} catch (InstantiationException e) {
			Logger.e(TAG, "Could not create instance of listener", e);
		}
	}
}

package com.ralnevan.sdk.wi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * A job run by alarms, handed to {@link AlarmScheduler} by the SDK's caller. It sets its own
 * alarm times and is called by {@link AlarmReceiver} when one fires. Implementations must be
 * public with a public no-argument constructor: they are recreated from their class name.
 */
public interface AlarmListener {

	/**
	 * Sets this listener's alarms on alarmManager; each alarm must fire pendingIntent.
	 * 
	 * @param repeating
	 *            whether the alarm should repeat
	 */
	void scheduleAlarms(Context context, AlarmManager alarmManager, PendingIntent pendingIntent, boolean repeating);

	/**
	 * @return time in milliseconds after the last alarm past which schedule() sets the alarms again
	 */
	long getMaxAge(Context context);

	/**
	 * Called when one of this listener's alarms fires.
	 * 
	 * @param alarmExtra
	 *            the extra given to schedule() in Map.toString() form (e.g. "{a=1, b=2}"), or null
	 */
	void onAlarm(Context context, String alarmExtra);
}

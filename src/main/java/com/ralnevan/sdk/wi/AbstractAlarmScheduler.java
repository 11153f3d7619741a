package com.ralnevan.sdk.wi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralnevan.sdk.util.Logger;

import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Class for Scheduling alarms,
 *
 */
public abstract class AbstractAlarmScheduler {
	
	/**
	 * Alarm extra member name
	 */
	static final String ALARM_EXTRA = "alarmExtra";
	
	static final String LISTENER_NAME = "listenerName";	
	
	/**
	 * Preferences file holding each listener's last alarm time, under the key "<listener class
	 * name>_lastAlarm".
	 */
	static final String NAME = "com.ralnevan.WakefulIntentService";

	/**
	 * Holds last alarm time for every ALARMListener
	 */
	static final String LAST_ALARM = "lastAlarm";
	
	/**
	 * Used by schedule() and getPendIntent(); cancel() uses the context passed to it only for the
	 * AlarmManager lookup.
	 */
	private final Context context;
	
	private final String tag;
	/**
	 * 
	 * @param tag for logging purposes
	 */
	AbstractAlarmScheduler(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}
	
	/**
	 * Cancel the alarm of the listener and remove it from the persisted listeners list
	 * @param context
	 * @param listener
	 */
	public void cancel(Context context, AlarmListener listener){
		// The PendingIntent is rebuilt with the same receiver, package and request code that
		// schedule() used, so AlarmManager can match it and cancel that alarm.
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent();
		PendingIntent pendIntent = getPendIntent(listener, intent);
		alarmManager.cancel(pendIntent);
		
		// remove persist of this alarm
		removeListener(listener.getClass().getName());
	}
	
	/**
	 * Reschedules all persisted alarm listeners.
	 * 
	 * @param performIfDead - forces rescheduling, also passed on as the repeating flag
	 */
	public void ensureAlive(boolean performIfDead) {
		// Any of the caught exceptions stops the loop, so listeners after a failing class are not
		// rescheduled on this pass.
		try {
			// first read list of listeners
			Map<String, Map<String, String>> listners = getListners();
			if (listners != null) {
				// restore listeners
				Iterator<String> itr = listners.keySet().iterator();
				while(itr.hasNext()) {
					String listenerName = itr.next();
					// Listeners are rebuilt by reflection from the stored class name, so each
					// class needs a public no-argument constructor.
					AlarmListener listener = (AlarmListener) Class.forName(listenerName).newInstance();
					if (listener != null) {
						// The stored extra map is passed back, so rescheduling persists the
						// listener again with the same data.
						schedule(listener, performIfDead, listners.get(listenerName), performIfDead);
					}
				}
			} else {
				Logger.e(tag, "---- Couldn't rescudule alarms (ensure alive). listners list is empty. --");
			}
		} catch (ClassNotFoundException e) {
			Logger.e(tag, "Couldn't rescudule alarms (ensure alive). Listener class not found", e);
		} catch (IllegalAccessException e) {
			Logger.e(tag, "Couldn't rescudule alarms (ensure alive). Listener is not public or lacks public constructor", e);
		} catch (InstantiationException e) {
			Logger.e(tag, "Couldn't rescudule alarms (ensure alive). Could not create instance of listener", e);
		}
	}
	
	/**
	 * Will return a list of all listeners that were registered by this Api,
	 * mapped to their extra data
	 */
	protected abstract Map<String, Map<String, String>> getListners();
	
	/**
	 * Will add <code>listenerName</code> with its extra data
	 * to the persisted listeners list
	 * 
	 * @param listenerName
	 * @param extra
	 */
	protected abstract void persistListener(String listenerName, Map<String, String> extra);
	
	/**
	 * Will remove <code>listenerName</code> from persisted listeners list
	 * @param listenerName
	 */
	protected abstract void removeListener(String listenerName);
	
	/**
	 * Schedule an alarm listener if no alarm was recorded for it yet,
	 * if <code>performIfAlarmDead</code> is set, or if the last alarm is
	 * older than the listener's max age.
	 * 
	 * listener must be publicly accessible and have default public constructor.<br>
	 * <code> listener </code> must be from the same application that this service is loaded in
     * <p>
     * Alarm data will be available to the broadcast's <code>onReceive()</code>
     * in the intent extras.
	 * 
	 * @param listener - alarm listener to be called
	 * @param performIfAlarmDead - force scheduling
	 * @param extra - will pass extra data that we want to pass
	 * @param repeating - specify if we want this alarm to be
	 * 	every time same time later
	 */
	public void schedule(AlarmListener listener, 
			boolean performIfAlarmDead, 
			Map<String, String> extra, 
			boolean repeating) {
		
		
		// Zero means no alarm has been recorded for this listener yet, which always triggers
		// scheduling.
		long lastAlarmTimestamp = 0;
		
		SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);		
		
		// Get last alarm time from shared preferences
		lastAlarmTimestamp = pref.getLong(listener.getClass().getName() + "_" + LAST_ALARM, 0);			

		Logger.d(tag, "---- Schedule alarm,  listener: " + listener 
						+ " , last alarm was at: " + lastAlarmTimestamp 
						+ " , is it force:" + performIfAlarmDead 
						+ " , Max age is: " + listener.getMaxAge(context) + " ----");
		
		// Check if this is the first time running
		// or if last alarm was more than the timedelta of
		// this alarm, alarm should be rescheduled
		if (lastAlarmTimestamp == 0 
		|| performIfAlarmDead 
		|| (System.currentTimeMillis() > lastAlarmTimestamp 
		   && System.currentTimeMillis() - lastAlarmTimestamp > listener.getMaxAge(context))) {

			// persist this alarm for this listener
			persistListener(listener.getClass().getName(), extra);
			
			// When the listener is not scheduled, nothing is persisted, so a later ensureAlive()
			// will not see it.
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// build the intent that will be used to schedule the alarm
			Intent intentWithExtra = new Intent();
			
			// data that will be available to the broadcast's onReceive()
			// in the intent extras
			if(extra != null) {				
				// Receivers get the Map.toString() form, for example "{a=1, b=2}", not JSON, so
				// they must parse that format.
				intentWithExtra.putExtra(ALARM_EXTRA, extra.toString());
			}
			PendingIntent pendIntent = getPendIntent(listener, intentWithExtra);
			// The listener sets the alarm times itself; this class only supplies the manager and
			// the intent.
			listener.scheduleAlarms(context, alarmManager, pendIntent, repeating);
		}		
	}
	
	
	/**
	 * Schedule an alarm listener
     * <p>
     * Alarm listener must be publicly accessible and have default public constructor
     * Alarm data will be available to the broadcast's onReceive()
     * in the intent extras.
	 * @param listener - alarm listener to be called
	 * @param repeating - specify if we want this alarm to be
	 * every time same time later
	 */
	public void schedule(AlarmListener listener, boolean performIfAlarmDead, boolean repeating) {
		schedule(listener, performIfAlarmDead, null, repeating);
	}
	
	/**
	 * Generate PendingIntent used when creating an alarm
	 * 
	 * @param listener - alarm listener to be called
	 * @param intent
	 */
	private PendingIntent getPendIntent(AlarmListener listener, Intent intent) {
		
		// An explicit class and package keep the broadcast inside this application.
		intent.setClass(context, AlarmReceiver.class);		
		intent.putExtra(LISTENER_NAME, listener.getClass().getName());		
		intent.setPackage(context.getPackageName());
		
		// use the name of the alarm listener class,
		// as request numbers for differentiation between alarm-listeners
		int requestNumber = listener.getClass().getName().hashCode();
		
		// FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request code
		// instead of making a second one. Two listener class names with the same hashCode would
		// share one PendingIntent.
		return PendingIntent.getBroadcast(context, requestNumber, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}

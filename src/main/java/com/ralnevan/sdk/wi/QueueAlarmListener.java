package com.ralnevan.sdk.wi;

import android.content.Context;

/**
 * An alarm listener run as a task of QueueManger, with a back-off that grows on each failure.
 */
public interface QueueAlarmListener extends AlarmListener {

	/**
	 * Raises the back-off after a failed run (the next alarm is set later).
	 */
	void increaseBackOff(Context context);

	/**
	 * Resets the back-off.
	 */
	void cancelBackOff(Context context);
}

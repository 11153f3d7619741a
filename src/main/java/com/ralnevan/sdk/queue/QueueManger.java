package com.ralnevan.sdk.queue;

import android.content.Context;

import com.ralnevan.sdk.db.TasksQueue;
import com.ralnevan.sdk.util.Logger;
import com.ralnevan.sdk.wi.AlarmScheduler;
import com.ralnevan.sdk.wi.QueueAlarmListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QueueManger {

	private static final String TAG = "QueueManger";
	private static final Object lock = new Object();
	private Context context;
	private TasksQueue tasksQueue;

	public QueueManger(Context context, TasksQueue tasksQueue) {
		this.context = context;
		this.tasksQueue = tasksQueue;
	}

	/**
	 * Add a task to the Queue
	 * 
	 * @param taskName
	 * @param extraObject
	 */
	private void addToQueue(String taskName, JSONObject extraObject) {
		String extra = null;
		if (extraObject != null)
			extra = extraObject.toString();

		tasksQueue.offer(taskName, extra);

	}

	/**
	 * Create QueueAlarmListener from the Listener Class Name
	 * 
	 * @param listenerClassName
	 * @return the listener instance, or null if it could not be created
	 */
	private static QueueAlarmListener getListener(String listenerClassName) {
		QueueAlarmListener l = null;
		try {
			if (listenerClassName != null) {
				Class<?> listenerClass = null;
				try {
					// Any failure to load or create the listener is logged and null is returned;
					// the queue then drops the task, which can never run.
					listenerClass = Class.forName(listenerClassName);
					l = (QueueAlarmListener) listenerClass.newInstance();
				} catch (ClassNotFoundException e) {
					Logger.e(TAG, "Listener class not found", e);
				} catch (IllegalAccessException e) {
					Logger.e(TAG, "Listener is not public or lacks public constructor", e);
				} catch (InstantiationException e) {
					Logger.e(TAG, "Could not create instance of listener", e);
				}
			} else {
				Logger.e(TAG, "listenerName is null");
			}
		} catch (NoClassDefFoundError e) {
			Logger.e(TAG, "Listener class definition missing", e);
		}
		return l;
	}

	/**
	 * Remove the top task of the Queue
	 * 
	 * @param l
	 */
	private void removeFromQueue(QueueAlarmListener l) {
		if (l != null) {
			l.cancelBackOff(context);
			new AlarmScheduler(context).cancel(context, l);
		}
		tasksQueue.remove();
	}

	/**
	 * Set new alarm trigger for task
	 * 
	 * @param l
	 * @param runImmediately
	 * @param errorReciver
	 * @param failure
	 */
	private void startAlarm(QueueAlarmListener l, boolean runImmediately, Map<String, String> errorReciver,
			boolean failure) {
		if (l == null) {
			// The head task's listener can't be recreated, so it is dropped and the next one started.
			success();
			return;
		}
		if (failure) {
			l.increaseBackOff(context);
		} else {
			l.cancelBackOff(context);
		}

		AlarmScheduler alarmScheduler = new AlarmScheduler(context);
		alarmScheduler.schedule(l, true, errorReciver, runImmediately);
	}

	/**
	 * @param l
	 * @param errorReciver
	 */
	public void add(QueueAlarmListener l, Map<String, String> errorReciver) {
		// All queue changes share one static lock, so add, success and failed from different
		// instances do not interleave.
		synchronized (lock) {
			Logger.d(TAG, "____ Adding task to the queue for Listener: " + l.getClass().getSimpleName() + " ____");
			// Only an empty queue starts an alarm here; otherwise the new task waits until
			// success() reaches it at the head.
			if (isQueueEmpty()) {
				Logger.d(TAG, "____ (Add) Queue is empty for Listener: " + l.getClass().getName() + ", Start alarm ____");
				addToQueue(l.getClass().getName(), new JSONObject(errorReciver));
				// start task
				startAlarm(l, true, errorReciver, false);
			} else {
				Logger.d(TAG, "____ (Add) Queue is not empty, just add task for Listener:" + l.getClass().getName()
						+ " to the Queue ----");
				// The task is stored by listener class name so it can be recreated by reflection
				// later; the listener needs a public no-argument constructor.
				addToQueue(l.getClass().getName(), new JSONObject(errorReciver));
			}
		}
	}

	public void clearQueue() {
		tasksQueue.removeAll();
	}

	@SuppressWarnings("unchecked")
	Map<String, String> convertStringExtratoMapExtra(String extra) throws JSONException {
		JSONObject json = new JSONObject(extra);
		Map<String, String> errorReciver = new HashMap<String, String>();
		Iterator<String> iterator = json.keys();
		for (; iterator.hasNext();) {
			String key = iterator.next();
			// Every value is read back as a string, matching the Map<String, String> the extra was
			// built from.
			errorReciver.put(key, json.getString(key));
		}

		return errorReciver;
	}

	/**
	 * There is some error so it will run this method that find the top Listener and set
	 * new trigger for it.
	 */
	public void failed() {
		synchronized (lock) {
			isQueueEmpty();
			Task task = tasksQueue.peek();
			// Assumes the queue is not empty: peek is used directly, and the result of the check
			// above is ignored.
			QueueAlarmListener l = getListener(task.getTask());
			Map<String, String> errorReciver = null;
			String extra = task.getExtra();
			if (extra != null) {
				try {
					errorReciver = convertStringExtratoMapExtra(extra);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			Logger.d(TAG, "---- Faild task for " + task.getTask() + " start alarm ----");
			// A failure keeps the task at the head, raises the listener's back-off and reschedules
			// without running immediately.
			startAlarm(l, false, errorReciver, true);
		}
	}

	/**
	 * @return true if the queue holds no tasks
	 */
	public boolean isQueueEmpty() {
		int count = tasksQueue.elementCount();
		Logger.i(TAG, "---- Queue count is: " + count + " ----");
		return count < 1;
	}

	/**
	 * If operation was successful it will run this method. This method will
	 * remove top record from queue.
	 */
	public void success() {
		synchronized (lock) {
			Task task = tasksQueue.peek();
			String taskName = task.getTask();
			Logger.d(TAG, "---- Succeeded for Listener: " + taskName + " ----");
			QueueAlarmListener l = getListener(taskName);
			// The head is removed and its back-off and alarm cancelled before the next task is
			// looked at, so the next peek returns the following task.
			removeFromQueue(l);
			if (!isQueueEmpty()) {
				Task taskNext = tasksQueue.peek();
				l = getListener(taskNext.getTask());
				Map<String, String> errorReciver = null;
				String extra = taskNext.getExtra();
				if (extra != null) {
					try {
						errorReciver = convertStringExtratoMapExtra(extra);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// The next task is started immediately with its back-off reset.
				startAlarm(l, true, errorReciver, false);
				Logger.d(TAG, "---- (Success) Queue is not start alarm for Listener: " + taskNext.getTask() + " ----");
			} else {
				Logger.d(TAG, "---- (Success) Queue is empty. ----");
			}
		}
	}
}

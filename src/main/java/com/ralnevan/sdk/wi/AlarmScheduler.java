package com.ralnevan.sdk.wi;

import android.content.Context;
import android.util.Log;

import com.ralnevan.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Schedule Alarms
 *  
 * List of all scheduled listeners will be held inside File.
 * In case of user calling to remove listener, will remove it from persist list
 *
 */
public class AlarmScheduler extends AbstractAlarmScheduler {
	
	private final Context context;
	/**
	 * The file maps each listener class name to its extra data as a JSON string, or to "" when
	 * there is none.
	 */
	private static String RUNNING_ALARM_LIST_FILE_NAME = "runningAlarmList";
	
	/**
	 * This lock is static, so all instances share it and read-modify-write of the file is
	 * serialized within the process.
	 */
	private static final Object lock = new Object();
	
	private static final String TAG = "com.xtidy.sdk.wi.AlarmScheduler";
	
	public AlarmScheduler(Context context) {	
		super(context, TAG);
		this.context = context;
	}
	
	/**
	 * Returns an empty object when the file does not exist yet, and null on any other read or
	 * parse error. Callers treat null as "do not write", which keeps a corrupt file from being
	 * overwritten.
	 */
	private JSONObject readListenerList() {
		JSONObject listenerList = null;
		try {
			FileInputStream fis = context.openFileInput(RUNNING_ALARM_LIST_FILE_NAME);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int i;
			// The bytes are decoded as the UTF-8 text writeListenerList writes.
			while((i = fis.read()) != -1) {
				buffer.write(i);
			}
			fis.close();
			listenerList = new JSONObject(buffer.toString("UTF-8"));
		} catch(FileNotFoundException ex) {
			listenerList = new JSONObject();
			Logger.w(TAG, "---- Listneres list file do not exist yet. ----" + ex);
		} catch(Exception ex){
			Logger.e(TAG, "---- Error while reading listeners list. ----");
		}
		return listenerList;
	}
	
	private void writeListenerList(final JSONObject listenerList) {
		try {
			FileOutputStream fos = context.openFileOutput(RUNNING_ALARM_LIST_FILE_NAME, Context.MODE_PRIVATE);
			fos.write(listenerList.toString().getBytes("UTF-8"));
			fos.flush();
			fos.close();
		} catch (Exception e) {
			Logger.e(TAG, "---- Error writing listener list ----");
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.ralnevan.sdk.wi.AbstractAlarmScheduler#getListners()
	 */
	@Override
	protected Map<String, Map<String, String>> getListners() {
		synchronized(lock) {
			JSONObject listenerList = readListenerList();
			Map<String, Map<String, String>> listeners = null;
			if (listenerList != null) {
				listeners = new HashMap<String, Map<String, String>>();
				Iterator<String> itr = listenerList.keys();
				// iterate over all listeners and build a map
				while(itr.hasNext()) {
					String name = itr.next();
					JSONObject listenrObject = null;
					Map<String, String> extra = null;
					Iterator<String> extraKeys;
					try {
						String extraBundleStr = listenerList.getString(name);
						// check if extra is null
						if (extraBundleStr != null && extraBundleStr.length() != 0) {
							listenrObject = new JSONObject(extraBundleStr);
							// check if json object is empty or not
							if (listenrObject.length() > 0) {
								extra = new HashMap<String, String>();
								extraKeys = listenrObject.keys();
								while(extraKeys.hasNext()) {
									String key = extraKeys.next();
									// add new item to map
									extra.put(key, listenrObject.getString(key));
								}
							} else {
								// in case no extra was found
								extra = null;
							}
						} else {
							// in case no extra was found
							extra = null;
						}
					} catch (JSONException e) {
						// in case of a problem with the listener object
						// keep the extra entries read so far
						Logger.e(TAG, "Error while retireving listeners list.", e);
					}					
					// An entry whose extra failed to parse is still kept, with whatever keys were
					// read before the error, or null.
					listeners.put(name, extra);
				}
			}
			return listeners;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ralnevan.sdk.wi.AbstractAlarmScheduler#persistListener(java.lang.String, java.util.Map)
	 */
	@Override
	protected void persistListener(String name, Map<String, String> extra) {
		synchronized(lock) {
			// convert Map contating extra info of locales to json object string
			JSONObject ext = null;
			if (extra != null) {
				ext = new JSONObject(extra);
			}
			JSONObject listenerObject = readListenerList();
			if (listenerObject == null) {
				Log.e(TAG, "Error occured while persisting alarm. Couldn't read alarm listener list");
			} else {
				try {
					if (ext != null) {
						// Extra is stored as a nested JSON string rather than an object, which is
						// the form getListners() parses back.
						listenerObject.put(name, ext.toString());
					} else {
						listenerObject.put(name, "");
					}
					writeListenerList(listenerObject);
				} catch (JSONException e) {
					Log.e(TAG, "Error occured while persisting alarm. Alarm Name: " + name + " ,Alarm extra: " + extra, e);
				}
				
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ralnevan.sdk.wi.AbstractAlarmScheduler#removeListener(java.lang.String)
	 */
	@Override
	protected void removeListener(String listenerName) {
		synchronized(lock) {
			JSONObject listenerList = readListenerList();
			if (listenerList != null) {
				listenerList.remove(listenerName);
				writeListenerList(listenerList);
			}
		}
	}
	
	/**
	 * Use with care, will remove the store listener list
	 */
	public boolean removeListenerList() {
		// This runs without taking the lock, so it can race with a concurrent persist or remove.
		return context.deleteFile(RUNNING_ALARM_LIST_FILE_NAME);
	}
}

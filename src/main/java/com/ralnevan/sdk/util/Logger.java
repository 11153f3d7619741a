/*
 * Callers hand messages to static methods: all the level methods and the one-argument event are
 * empty bodies, while logToFile formats one line by level and appends it to a file on external
 * storage. Each write runs as a task on one background thread, which shares the lazily opened
 * writer and a count of unflushed lines. The two-argument event joins its values and passes them
 * to the one-argument event.
 */
package com.ralnevan.sdk.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Logging facade for the SDK. The level methods are no-ops in this build;
 * logToFile appends entries to a file on external storage.
 */
public class Logger {

	// SDK name and version signature.
	public static final String TAG = "RalnevanSDK 2.2.1.0 : ";
	/**
	 * The leading slash matters because this is appended straight onto the external storage
	 * directory path.
	 */
	public static final String LOGGING_FILE = "/ralnevan-android-sdk.log";

	// Events logged for analytics.
	public enum LogEvent {
		RALNEVAN_REG, RALNEVAN_REG_UPDATE, RALNEVAN_LOC_UPDATE, RALNEVAN_SEND_METRICS, RALNEVAN_ADD_METRICS, APP_FIRST_OPEN, DEVICE_BOOT_COMPLETE, C2DM_REG, C2DM_ERROR, C2DM_MSG;
	}

	public static void v(String tagId, String msg) {
	}

	public static void v(String tagId, String msg, Throwable t) {
	}

	public static void d(String tagId, String msg) {
	}

	public static void d(String tagId, String msg, Throwable t) {
	}

	public static void i(String tagId, String msg) {
	}

	public static void i(String tagId, String msg, Throwable t) {
	}

	public static void w(String tagId, String msg) {
	}

	public static void w(String tagId, String msg, Throwable t) {
	}

	public static void e(String tagId, String msg) {
	}

	public static void e(String tagId, String msg, Throwable t) {
	}

	// Log level used for event entries in the log file.
	static final int event = 222;
	/**
	 * This writer and the counter below are touched only inside tasks on the single-thread
	 * executor, which runs them one at a time in submission order, so they need no lock.
	 */
	private static BufferedWriter fileLogger = null;
	private static int pendingBufferLines = 0;
	private static ExecutorService secondaryThreadQueue = Executors
			.newSingleThreadExecutor();

	public static void logToFile(final int level, final String tagId,
			final String msg) {
		final Date date = new Date();
		// The time is captured on the caller's thread, so the line shows when logToFile was called
		// rather than when the queued task ran.
		final String dateToString = DateFormat.getDateTimeInstance().format(
				date);

		secondaryThreadQueue.submit(new Runnable() {

			@Override
			public void run() {
				try {
					String state = Environment.getExternalStorageState();
					// When storage is not mounted the entry is dropped and the writer is not
					// opened.
					if (Environment.MEDIA_MOUNTED.equals(state)) {
						if (fileLogger == null) {
							File fileToSend = new File(
									Environment
											.getExternalStorageDirectory()
											+ LOGGING_FILE);
							// Opening in append mode keeps entries from earlier runs, and the
							// writer then stays open for later tasks.
							fileLogger = new BufferedWriter(new FileWriter(fileToSend, true));
						}

						// This counts every call, including levels that reach the default case and
						// write nothing.
						pendingBufferLines++;

						switch (level) {
						case Log.VERBOSE:
							fileLogger.write(dateToString + " VERBOSE / "
									+ tagId + " " + msg);
							fileLogger.newLine();
							break;
						case Log.DEBUG:
							fileLogger.write(dateToString + " DEBUG   / "
									+ tagId + " " + msg);
							fileLogger.newLine();
							break;
						case Log.INFO:
							fileLogger.write(dateToString + " INFO    / "
									+ tagId + " " + msg);
							fileLogger.newLine();
							break;
						case Log.WARN:
							fileLogger.write(dateToString + " WARN    / "
									+ tagId + " " + msg);
							fileLogger.newLine();
							break;
						case Log.ERROR:
							fileLogger.write(dateToString + " ERROR   / "
									+ tagId + " " + msg);
							fileLogger.newLine();
							break;
						// The event level uses a comma-separated format whose time comes from the
						// moment of writing, not the captured date.
						case event:
							SimpleDateFormat dateFormater = new SimpleDateFormat(
									"yyyy/MM/dd HH:mm:ss");
							fileLogger.write("event, "
									+ dateFormater.format(new Date()) + " , "
									+ tagId + " , " + msg);
							fileLogger.newLine();
							break;
						default:
							break;
						}

						// The flush happens when the count passes 10, so on the 11th call; until
						// then lines sit in the buffer and are not yet on disk.
						if (pendingBufferLines > 10) {
							pendingBufferLines = 0;
							fileLogger.flush();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("Error", "~~~~~ while saving to file !"
							+ e.getMessage());
				}
			}
		});
	}

	public static void event(LogEvent event, String value) {
	}

	public static void event(LogEvent event, String value1, String value2) {
		// For example, "success" and "{}" become the value success, "{}".
		event(event, value1 + ", \"" + value2 + "\"");
	}
}

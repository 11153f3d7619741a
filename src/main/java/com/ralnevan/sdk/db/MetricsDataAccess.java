/*
 * Keeps a local SQLite log of metrics, each an action, a value and a time stamp held as epoch
 * milliseconds, until they are read and cleared. Each of addMetric, getAllMetrics and
 * removeAllMetrics opens the database through the helper and closes the helper in a finally block,
 * so no connection stays open between calls. A reader calls getAllMetrics and then
 * removeAllMetrics to take the whole log at once.
 */
package com.ralnevan.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevan.sdk.metrics.Metric;

import java.util.ArrayList;
import java.util.Date;

/**
 * Stores the metrics waiting to be sent in an SQLite database.
 */
public class MetricsDataAccess extends SQLiteOpenHelper {

	private static final String DB_NAME = "ralnevan_metrics.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "metrics";
	private static final String COL_ID = "_id";
	private static final String COL_ACTION = "action";
	private static final String COL_VALUE = "value";
	/**
	 * Holds Date.getTime(), milliseconds since the epoch, and getAllMetrics turns it back into a
	 * Date.
	 */
	private static final String COL_TIME = "time_stamp";

	public MetricsDataAccess(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COL_ACTION + " TEXT, " + COL_VALUE + " TEXT, " + COL_TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards the stored metrics rather than migrating them.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Stores a metric.
	 */
	public void addMetric(String action, String value, Date timeStamp) {
		ContentValues values = new ContentValues();
		values.put(COL_ACTION, action);
		values.put(COL_VALUE, value);
		// timeStamp must not be null, or getTime throws before anything is inserted.
		values.put(COL_TIME, timeStamp.getTime());
		try {
			getWritableDatabase().insert(TABLE, null, values);
		} finally {
			close();
		}
	}

	/**
	 * @return all stored metrics, oldest first
	 */
	public ArrayList<Metric> getAllMetrics() {
		ArrayList<Metric> metrics = new ArrayList<Metric>();
		try {
			Cursor c = getReadableDatabase().query(TABLE, new String[] { COL_ACTION, COL_VALUE, COL_TIME },
					null, null, null, null, COL_ID);
			try {
				while (c.moveToNext()) {
					// Indexes 0 to 2 follow the projection order: action, value, time.
					metrics.add(new Metric(c.getString(0), c.getString(1), new Date(c.getLong(2))));
				}
			} finally {
				c.close();
			}
		} finally {
			close();
		}
		return metrics;
	}

	/**
	 * Deletes all stored metrics.
	 */
	public void removeAllMetrics() {
		try {
			getWritableDatabase().delete(TABLE, null, null);
		} finally {
			close();
		}
	}
}

package com.ralnevan.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevan.sdk.queue.Task;

/**
 * A persistent FIFO queue of tasks, kept in an SQLite database. Each call opens and closes
 * the database, so the methods are synchronized on the instance.
 */
public class TasksQueue extends SQLiteOpenHelper {

	private static final String DB_NAME = "ralnevan_tasks.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "tasks";
	private static final String COL_ID = "_id";
	private static final String COL_TASK = "task";
	private static final String COL_EXTRA = "extra";

	public TasksQueue(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COL_TASK + " TEXT, " + COL_EXTRA + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Adds a task at the tail of the queue.
	 */
	public synchronized void offer(String task, String extra) {
		ContentValues values = new ContentValues();
		values.put(COL_TASK, task);
		values.put(COL_EXTRA, extra);
		try {
			getWritableDatabase().insert(TABLE, null, values);
		} finally {
			close();
		}
	}

	/**
	 * @return the task at the head of the queue, or null if the queue is empty
	 */
	public synchronized Task peek() {
		Task task = null;
		try {
			Cursor c = getReadableDatabase().query(TABLE, new String[] { COL_TASK, COL_EXTRA },
					null, null, null, null, COL_ID, "1");
			try {
				if (c.moveToFirst()) {
					task = new Task(c.getString(0), c.getString(1));
				}
			} finally {
				c.close();
			}
		} finally {
			close();
		}
		return task;
	}

	/**
	 * Removes the task at the head of the queue.
	 */
	public synchronized void remove() {
		try {
			getWritableDatabase().delete(TABLE, COL_ID + " = (SELECT MIN(" + COL_ID + ") FROM " + TABLE + ")", null);
		} finally {
			close();
		}
	}

	/**
	 * Removes all tasks.
	 */
	public synchronized void removeAll() {
		try {
			getWritableDatabase().delete(TABLE, null, null);
		} finally {
			close();
		}
	}

	/**
	 * @return the number of queued tasks
	 */
	public synchronized int elementCount() {
		try {
			return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
		} finally {
			close();
		}
	}
}

package com.ralnevan.sdk.queue;

/**
 * A queued task: the listener class name and its extra data (a JSON string, or null).
 */
public class Task {

	private final String task;
	private final String extra;

	public Task(String task, String extra) {
		this.task = task;
		this.extra = extra;
	}

	public String getTask() {
		return task;
	}

	public String getExtra() {
		return extra;
	}
}

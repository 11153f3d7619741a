package com.ralnevan.sdk.metrics;

import java.util.Date;

/**
 * A stored metric: action name, value and the time it was added.
 */
public class Metric {

	private final String action;
	private final String value;
	private final Date timeStamp;

	public Metric(String action, String value, Date timeStamp) {
		this.action = action;
		this.value = value;
		this.timeStamp = timeStamp;
	}

	public String getAction() {
		return action;
	}

	public String getValue() {
		return value;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}
}

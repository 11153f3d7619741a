package com.ralnevan.sdk.metrics;

/**
 * The actions a metric can record, each with the name sent to the metrics server.
 */
public enum MetricAction {
	APP_OPEN("appOpen"), PUSH_RECEIVED("pushReceived"), PUSH_OPENED("pushOpened");

	private final String metricName;

	private MetricAction(String metricName) {
		this.metricName = metricName;
	}

	/**
	 * @return the action name sent to the server
	 */
	public String getMetricName() {
		return metricName;
	}
}

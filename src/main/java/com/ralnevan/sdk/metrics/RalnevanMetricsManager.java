package com.ralnevan.sdk.metrics;

import android.content.Context;

import com.ralnevan.sdk.SdkData;
import com.ralnevan.sdk.db.MetricsDataAccess;
import com.ralnevan.sdk.util.HttpHelper;
import com.ralnevan.sdk.util.ISO8601;
import com.ralnevan.sdk.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RalnevanMetricsManager manage all metrics related info: Adding metric to queue,
 * Sending all metrics to server, etc...
 */
public class RalnevanMetricsManager {

	private static final String TAG = "RalnevanMetricsManager";
	


	/**
	 * Add a new metric to the queue of metrics.
	 * 
	 * @param context
	 *            The Context - used for data access.
	 * @param metricAction
	 *            metric action, should be one of the {@link MetricAction}
	 * @param metricValue
	 *            the metric value.
	 */
	public static void addMetric(Context context, MetricAction metricAction, String metricValue) {
		// Both addMetric and sendAllStats lock on the class, so a metric cannot be stored between
		// reading the list and removing all metrics after a send, where it would be deleted
		// unsent.
		synchronized (RalnevanMetricsManager.class) {

			Logger.d(TAG,"***~~~ Adding metric with this action = "+metricAction.getMetricName()+", and this value = "+metricValue);
			new MetricsDataAccess(context).addMetric(metricAction.getMetricName(), metricValue, new Date());
		}
	}	

	/**
	 * Create a Metrics JSON object from the given list of metrics.
	 * 
	 * @param context
	 *            The Context - used for data access.
	 * @return json message {@link JSONObject} for stats, generated from
	 *         array.
	 */
	private static JSONObject createMetricsJSONObject(Context context, ArrayList<Metric> metricList) {
		JSONObject metricsJSONObject = null;
		try {
			metricsJSONObject = new JSONObject();
			// The payload is one object holding the app key and an events array with one entry per
			// stored metric, in list order.
			metricsJSONObject.put("appKey", SdkData.getAppKey(context));
			JSONArray metricsArray = new JSONArray();
			JSONObject singleMetrics;
			for (Metric metric : metricList) {
				singleMetrics = new JSONObject();
				singleMetrics.put("action", metric.getAction());
				singleMetrics.put("value", metric.getValue());
				// Timestamps are serialized in ISO 8601 form for the server.
				singleMetrics.put("timeStamp", ISO8601.toString(metric.getTimeStamp()));
				metricsArray.put(singleMetrics);
			}
			metricsJSONObject.put("events", metricsArray);
		} catch (Exception e) {
			Logger.e("","error in stats Json",e);
			// Any failure while building yields null, which makes sendAllStats skip the send and
			// keep the stored metrics.
			metricsJSONObject = null;
		}
		return metricsJSONObject;

	}

	/**
	 * Delete all metrics from the data base.
	 * 
	 * @param context
	 *            The context - used for data access.
	 */
	public static void removeAllMetrics(Context context) {
		new MetricsDataAccess(context).removeAllMetrics();
	}

	/**
	 * Sending all the stats from database to the metrics server.
	 * 
	 * @param context
	 *            The context - used for data access.
	 */
	public static void sendAllStats(Context context) {
		synchronized (RalnevanMetricsManager.class) {
			Logger.d(TAG, "Trying to send metrics");
			MetricsDataAccess metricsData = new MetricsDataAccess(context);
			ArrayList<Metric> metricList = metricsData.getAllMetrics();
			// An empty store sends nothing, so no request goes out with an empty events array.
			if (metricList.size() > 0) {
				JSONObject metricsJsonObject = createMetricsJSONObject(context, metricList);

				if (metricsJsonObject != null) {
					try {
						Logger.i(TAG,"Sending the following metrics json: "+metricsJsonObject.toString());
						HttpHelper.Response response = HttpHelper.postJson("https://api.push-sdk.example/2.0/metrics/user/" + SdkData.getXid(context),
								metricsJsonObject.toString());
						if (response.getHttpResponseCode() == 204 ||
								response.getResponseMessage().equalsIgnoreCase("SUCCESS")) {
							// Only runs on 204 or a "SUCCESS" message; on any other answer or an
							// IOException the metrics stay stored and are sent again on the next
							// call.
							metricsData.removeAllMetrics();
							Logger.i(TAG, "metrics sent successfully");
							Logger.event(Logger.LogEvent.RALNEVAN_SEND_METRICS, "success", metricsJsonObject.toString());
						}
					} catch (IOException e) {
						Logger.e(TAG, "Error while trying to send all metrics", e);
						Logger.event(Logger.LogEvent.RALNEVAN_SEND_METRICS, "failed");
					}
				}
			}
		}
	}

}

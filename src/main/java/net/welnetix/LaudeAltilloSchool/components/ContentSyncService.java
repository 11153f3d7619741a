/*
 * Brings the notifications stored in NotificationsProvider in line with a remote JSON feed. The
 * feed is downloaded and fully parsed first, so a network or parse failure leaves the stored rows
 * untouched and only broadcasts INFO_NOT_AVAILABLE. It then builds a map from each stored _id to
 * its version and walks the feed. Each feed id is removed from the map as it is seen: unknown ids
 * are saved, higher versions are updated, and ids still in the map at the end are deleted. Every
 * change and the final result go out as broadcasts limited to this app's package.
 */
package net.welnetix.LaudeAltilloSchool.components;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.model.NotificationLocation;
import net.welnetix.LaudeAltilloSchool.util.Debug;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Syncs the stored notifications with the school's feed on the platform server, off the main
 * thread: saves the new ones, updates those whose version grew and deletes those the feed no
 * longer lists, broadcasting each change and then the overall result (all inside the app).
 */
public class ContentSyncService extends IntentService {

	private static final String FEED_URL = "https://www.platform.example/api/notifications?idAdvertiser=392";

	/**
	 * Outcome of a sync, sent as the extra "com.welnetix.puublix.extra.sync_service_result".
	 * UPDATED_NOTIFICATIONS: nothing new but some updated or deleted (each already announced
	 * by its own broadcast).
	 */
	public enum SyncResult {
		NEW_NOTIFICATIONS, UPDATED_NOTIFICATIONS, NO_UPDATES, INFO_NOT_AVAILABLE
	}

	public ContentSyncService() {
		super("ContentSyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		List<Notification> feed;
		try {
			feed = readFeed();
		} catch (Exception e) {
			Debug.LogError(e);
			sendResult(SyncResult.INFO_NOT_AVAILABLE, 0);
			return;
		}

		// _id -> version of every stored notification
		Map<String, Integer> stored = new HashMap<String, Integer>();
		Cursor cursor = getContentResolver().query(NotificationsContract.Notifications.CONTENT_URI,
				new String[] { "_id", "version" }, null, null, null);
		// With a null cursor the map stays empty, so every feed item is treated as new.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				stored.put(cursor.getString(0), cursor.getInt(1));
			}
			cursor.close();
		}

		int added = 0, changed = 0;
		for (Notification notification : feed) {
			// Removing both looks up the id and marks it as present in the feed; if an id appears
			// twice in the feed, the second lookup returns null and takes the save branch again.
			Integer version = stored.remove(notification.get_id());
			notification.setContext(this);
			notification.isNew(true);
			if (version == null) {
				notification.save();
				added++;
				sendNotification("com.welnetix.puublix.action.remote_add_notification", notification);
			} else if (notification.getVersionCode() > version) {
				notification.update();
				changed++;
				sendNotification("com.welnetix.puublix.action.remote_update_notification", notification);
			}
		}

		// what is left was not in the feed any more
		for (String id : stored.keySet()) {
			Notification notification = new Notification();
			notification.set_id(id);
			notification.setContext(this);
			notification.delete();
			changed++;
			Intent deleted = new Intent("com.welnetix.puublix.action.remote_delete_notification");
			// The id came from the provider's INTEGER _id column, so it parses as a long.
			deleted.putExtra("com.welnetix.puublix.extra.notification_id", Long.parseLong(id));
			deleted.setPackage(getPackageName());
			sendBroadcast(deleted);
		}

		// For example, with stored {1:v2, 5:v1} and a feed holding id 1 at v3 and id 7 at v1, id 7
		// is saved (added 1), id 1 is updated and id 5 is deleted (changed 2), so the result is
		// NEW_NOTIFICATIONS with 1.
		if (added > 0) {
			sendResult(SyncResult.NEW_NOTIFICATIONS, added);
		} else {
			// The count is sent only for new notifications; the other results carry 0.
			sendResult(changed > 0 ? SyncResult.UPDATED_NOTIFICATIONS : SyncResult.NO_UPDATES, 0);
		}
	}

	/**
	 * Downloads and parses the feed, oldest start date first so the newest is saved last.
	 */
	private List<Notification> readFeed() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(FEED_URL).openConnection();
		// Each timeout is 15 seconds; when one expires, the exception reaches onHandleIntent's
		// catch.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		String body;
		try {
			// Any status other than 200, redirects included, aborts the sync.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("Feed answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			body = out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}

		JSONArray items = new JSONArray(body);
		List<Notification> result = new ArrayList<Notification>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			Notification notification = new Notification();
			// The required fields use get*, so one item that lacks them fails the whole feed;
			// description uses optString, which gives an empty string when it is missing.
			notification.set_id(item.getString("id"));
			notification.setVersionCode(item.getInt("version"));
			notification.setCategory(item.getInt("category"));
			notification.setStartDate(item.getLong("startDate"));
			notification.setEndDate(item.getLong("endDate"));
			notification.setTitle(item.getString("title"));
			notification.setDescription(item.optString("description"));
			List<String> images = strings(item.optJSONArray("images"));
			notification.setURIImages(images);
			// The first image is the cover; with no images the cover is null.
			notification.setCoverImage(images.isEmpty() ? null : images.get(0));
			notification.setVideos(strings(item.optJSONArray("videos")));

			List<NotificationLocation> locations = new ArrayList<NotificationLocation>();
			JSONArray places = item.optJSONArray("locations");
			for (int j = 0; places != null && j < places.length(); j++) {
				JSONObject place = places.getJSONObject(j);
				// Missing location fields become null; the arguments go in the order country,
				// city, address, latitude, longitude, alias.
				locations.add(new NotificationLocation(place.optString("country", null),
						place.optString("city", null), place.optString("address", null),
						place.optString("latitude", null), place.optString("longitude", null),
						place.optString("alias", null)));
			}
			notification.setLocations(locations);
			result.add(notification);
		}

		// Collections.sort is stable, so items with equal start dates keep their feed order;
		// Long.compare avoids the overflow that subtracting the longs could cause.
		Collections.sort(result, new Comparator<Notification>() {
			@Override
			public int compare(Notification a, Notification b) {
				return Long.compare(a.getStartDate(), b.getStartDate());
			}
		});
		return result;
	}

	private static List<String> strings(JSONArray array) throws Exception {
		List<String> list = new ArrayList<String>();
		// A missing array gives an empty list, not null.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.getString(i));
		}
		return list;
	}

	private void sendNotification(String action, Notification notification) {
		Intent intent = new Intent(action);
		intent.putExtra("com.welnetix.puublix.extra.notification", notification);
		// setPackage keeps the broadcast inside this app.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	private void sendResult(SyncResult result, int numNotifications) {
		Intent intent = new Intent("com.welnetix.puublix.action.ACTION_SYNC_RESULT");
		// The enum is put as a Serializable extra, so receivers read it with getSerializableExtra.
		intent.putExtra("com.welnetix.puublix.extra.sync_service_result", result);
		intent.putExtra("com.welnetix.puublix.extra.num_notifications", numNotifications);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
}

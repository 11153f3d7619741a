/*
 * Checks how a Notification persists through the content provider. A save writes the main row plus
 * image, video and location rows keyed by id_notification. An update replaces the changed
 * children, and read-marking and deleting act on the stored row. It also round-trips a
 * notification through an Intent parcel, and shows the list screen filtering saved notifications
 * by category. col() is the read path used throughout: a provider query for one column, sorted by
 * _id.
 */
package net.welnetix.LaudeAltilloSchool.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import java.util.*;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.ui.NotificationsListActivity;
import net.welnetix.LaudeAltilloSchool.ui.Principal2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationStoreTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Two images, one video and two locations, so each child table gets more than one row.
	 */
	private Notification make(String id, int category, String title) {
		Notification n = new Notification();
		n.setContext(ctx);
		n.set_id(id);
		n.setVersionCode(3);
		n.setCategory(category);
		n.setStartDate(1000);
		n.setEndDate(2000);
		n.setTitle(title);
		n.setDescription("d" + id);
		n.setURIImages(Arrays.asList("http://i/1.png", "http://i/2.png"));
		n.setVideos(Arrays.asList("http://v/1"));
		n.setLocations(Arrays.asList(new NotificationLocation("ES", "Madrid", "Sol 1", "40.4", "-3.7", "A"),
				new NotificationLocation("ES", "Toledo", "Plaza", "39.8", "-4.0", "B")));
		return n;
	}

	/** Values of column col, in insert order, from uri's rows matching selection. */
	private List<String> col(Uri uri, String col, String selection, String... args) {
		Cursor c = ctx.getContentResolver().query(uri, new String[] { col }, selection, args, "_id");
		List<String> out = new ArrayList<String>();
		while (c.moveToNext()) out.add(c.getString(0));
		c.close();
		return out;
	}

	private List<String> children(Uri uri, String col) {
		// Rows of a child table that belong to notification 7.
		return col(uri, col, "id_notification = ?", "7");
	}

	@Test
	public void saveAndUpdateKeepRowAndChildren() {
		Notification n = make("7", 2, "Fiesta");
		// save returns the new row's id, 7 here.
		assertEquals(7, n.save());
		Uri item = ContentUris.withAppendedId(NotificationsContract.Notifications.CONTENT_URI, 7);
		// The first image URL becomes the cover, and a fresh save sets is_new to 1.
		assertEquals(Arrays.asList("http://i/1.png"), col(item, "cover_image", null));
		assertEquals(Arrays.asList("Fiesta"), col(item, "title", null));
		assertEquals(Arrays.asList("1"), col(item, "is_new", null));
		assertEquals(Arrays.asList("2000"), col(item, "end_date", null));
		assertEquals(Arrays.asList("http://i/1.png", "http://i/2.png"), children(NotificationsContract.Images.CONTENT_URI, "image_url"));
		assertEquals(Arrays.asList("http://v/1"), children(NotificationsContract.Videos.CONTENT_URI, "url_video"));
		assertEquals(Arrays.asList("Madrid", "Toledo"), children(NotificationsContract.Locations.CONTENT_URI, "city"));
		// Coordinates are kept as the given strings, so -4.0 stays -4.0.
		assertEquals(Arrays.asList("-3.7", "-4.0"), children(NotificationsContract.Locations.CONTENT_URI, "longitude"));
		// a second save of the same id adds no row and no children
		assertEquals(-1, n.save());
		assertEquals(2, children(NotificationsContract.Images.CONTENT_URI, "image_url").size());

		// One image and no videos; locations stay as they were.
		n.setURIImages(Arrays.asList("http://i/3.png"));
		n.setVideos(null);
		n.setTitle("Fiesta 2");
		assertTrue(n.update());
		assertEquals(Arrays.asList("http://i/3.png"), children(NotificationsContract.Images.CONTENT_URI, "image_url"));
		// The cover follows the new first image.
		assertEquals(Arrays.asList("http://i/3.png"), col(item, "cover_image", null));
		assertEquals(Arrays.asList("Fiesta 2"), col(item, "title", null));
		// A null video list clears the video rows.
		assertTrue(children(NotificationsContract.Videos.CONTENT_URI, "url_video").isEmpty());
		assertEquals(2, children(NotificationsContract.Locations.CONTENT_URI, "city").size());
		// Updating an id that was never saved returns false.
		assertFalse(make("8", 2, "x").update());
	}

	@Test
	public void markAsReadAndDelete() {
		Notification n = make("7", 2, "Fiesta");
		n.save();
		make("9", 3, "Otra").save();
		Uri all = NotificationsContract.Notifications.CONTENT_URI;
		// Both fresh saves start out as new.
		assertEquals(Arrays.asList("7", "9"), col(all, "_id", "is_new = ?", "1"));
		assertTrue(n.markAsRead());
		assertEquals(Arrays.asList("9"), col(all, "_id", "is_new = ?", "1"));
		assertTrue(n.alreadyExist());
		assertTrue(n.delete());
		assertFalse(n.alreadyExist());
		// Deleting or marking an already deleted row returns false.
		assertFalse(n.delete());
		assertFalse(n.markAsRead());
		assertEquals(Arrays.asList("9"), col(all, "_id", null));
		// its images, videos and places went with it, the other's stay; saved again, each is there once
		for (Uri child : new Uri[] { NotificationsContract.Images.CONTENT_URI, NotificationsContract.Videos.CONTENT_URI,
				NotificationsContract.Locations.CONTENT_URI })
			assertEquals(Arrays.asList("9"), new ArrayList<String>(new TreeSet<String>(col(child, "id_notification", null))));
		n.save();
		// Images come back in the order of the list given.
		assertEquals(Arrays.asList("http://i/1.png", "http://i/2.png"), children(NotificationsContract.Images.CONTENT_URI, "image_url"));
		assertEquals(Arrays.asList("Madrid", "Toledo"), children(NotificationsContract.Locations.CONTENT_URI, "city"));
	}

	@Test
	public void notificationInIntentComesBackWhole() {
		Notification n = make("7", 2, "Fiesta");
		n.setCreationDate(500);
		n.setCoverImage("http://i/1.png");
		n.isNew(true);
		// Writing the whole Intent to a parcel and reading it back from position 0 forces a real
		// unparcel of the extra.
		Intent i = new Intent().putExtra("com.welnetix.puublix.extra.notification", n);
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		NotificationBase b = Intent.CREATOR.createFromParcel(p).getParcelableExtra("com.welnetix.puublix.extra.notification");
		p.recycle();
		// One list comparison shows every field on a mismatch; the end date is read in
		// milliseconds.
		assertEquals(Arrays.asList("7", 3, 2, 500L, 1000L, 2000L, "http://i/1.png", "Fiesta", "d7", true, n.getURIImages(), n.getVideos()),
				Arrays.asList(b.get_id(), b.getVersionCode(), b.getCategory(), b.getCreationDate(), b.getStartDate(),
						b.getEndDate(NotificationBase.DATE_FORMAT.MILISECONDS), b.getCoverImage(), b.getTitle(),
						b.getDescription(), b.isNew(), b.getURIImages(), b.getVideos()));
		assertEquals(2, b.getLocations().size());
		// Locations are compared through their toString form.
		assertEquals(n.getLocations().get(1).toString(), b.getLocations().get(1).toString());
	}

	@Test
	public void listScreenShowsOnlyTheChosenCategory() throws Exception {
		// Two of the four saved notifications are in category 10.
		make("1", 10, "Uno").save();
		make("2", 2, "Dos").save();
		make("3", 10, "Tres").save();
		make("4", 11, "Cuatro").save();
		Principal2Activity main = Robolectric.buildActivity(Principal2Activity.class).setup().get();
		// The Events button opens the list for the category that, by the result, holds Uno and
		// Tres.
		main.findViewById(R.id.btnEvents).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		NotificationsListActivity list = Robolectric.buildActivity(NotificationsListActivity.class, open).setup().get();
		View loading = list.findViewById(R.id.loadingProgressbar);
		// Rows load in the background; wait up to about ten seconds for the progress bar to go.
		for (int t = 0; t < 500 && loading.getVisibility() == View.VISIBLE; t++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView rows = (ListView) list.findViewById(R.id.notificationsList);
		Set<String> titles = new HashSet<String>();
		// Rows print as lower-case titles, and the set ignores their order.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) titles.add(rows.getAdapter().getItem(i).toString());
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(new HashSet<String>(Arrays.asList("uno", "tres")), titles);
	}
}

/*
 * Checks the notification detail screen, opened with the same extra the list uses, under
 * Robolectric's native graphics. setUp writes two PNGs into StubServer's media directory, and
 * note() saves a notification through Notification.save(). open() starts the detail and waits
 * until its progress bar turns invisible, which marks the end of its load task. waitFor drives
 * every asynchronous step by idling the main looper between short sleeps. The tests cover the
 * title, the gallery thumbnails, read marking, locations and navigation, the calendar event from
 * the alarm, the paged image viewer with zoom across a recreate, the Facebook post, and the phone,
 * share and video buttons.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.facebook.android.Facebook;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.customcontrols.ScaleImageView;
import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.model.NotificationLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The notification detail opened as the list opens it, its actions and the image gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailNotificationActivityTest {
	/**
	 * Full notifications point their images at MEDIA + a.png and MEDIA + b.png, which are served
	 * from the files setUp writes. VIDEO is only compared with the data of the intent started by
	 * the video thumbnail.
	 */
	static final String MEDIA = "http://www.media-host.example/", VIDEO = "http://www.video-host.example/v.mp4";
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// A red 40x30 image and a blue 60x20 image; the gallery test identifies b.png by its width
		// of 60 and its blue pixel.
		png("a.png", 40, 30, Color.RED);
		png("b.png", 60, 20, Color.BLUE);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void showsUpperTitleThumbnailsAndMarksRead() {
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// Posts a status-bar notification with the same id as the saved notification "7"; the last
		// assert expects opening the detail to have cleared it.
		nm.notify(7, new android.app.Notification());
		Activity a = open(note("7", true));
		assertEquals("OPEN DAY", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
		ViewGroup g = a.findViewById(R.id.galleryContainer);
		// The gallery holds three children: the video at index 0 and the two images at 1 and 2, as
		// the other tests' clicks show.
		assertEquals(3, g.getChildCount());
		// Both image thumbnails get their fetched bitmap (faded in)
		waitFor(() -> thumb(g, 1) && thumb(g, 2));
		// Image thumbnails take the full width of the gallery.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, g.getChildAt(1).getLayoutParams().width);
		// Reads is_new back from the provider. note() saved it as new, so 0 here means opening the
		// detail marked it read.
		try (Cursor c = app.getContentResolver().query(NotificationsContract.Notifications.CONTENT_URI,
				new String[] { "is_new" }, "_id = ?", new String[] { "7" }, null)) {
			assertTrue(c.moveToFirst());
			assertEquals(0, c.getInt(0));
		}
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void mapListsAddressesRowNavigatesOrToastsWithoutLocations() {
		Activity a = open(note("7", true));
		a.findViewById(R.id.btnLocation).performClick();
		// The map button starts LocationsListDialog, which is built here from that very intent.
		LocationsListDialog d = Robolectric.buildActivity(LocationsListDialog.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView l = d.findViewById(R.id.locationsList);
		// populateItems lays out the rows so that getChildAt can reach them.
		shadowOf(l).populateItems();
		assertEquals(2, l.getChildCount());
		assertEquals("Calle Mayor 1", address(l, 0));
		assertEquals("Rambla 2", address(l, 1));
		// Row 1 is "Rambla 2" at latitude 41.38 and longitude 2.17, which gives this navigation
		// URI.
		shadowOf(l).performItemClick(1);
		assertEquals("google.navigation:q=41.38,2.17", shadowOf(d).getNextStartedActivity().getData().toString());

		// Notification 8 is saved without locations, so the map button only toasts and starts
		// nothing.
		Activity b = open(note("8", false));
		b.findViewById(R.id.btnLocation).performClick();
		assertEquals(b.getString(R.string.location_not_available), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void alarmWithPickedDateStartsOneHourEvent() {
		Activity a = open(note("7", true));
		a.findViewById(R.id.btnAlarm).performClick();
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		AlarmSettingsDialog d = Robolectric.buildActivity(AlarmSettingsDialog.class, r.intent).setup().get();
		((DatePicker) d.findViewById(R.id.dayAlarm)).updateDate(2031, 4, 17);
		TimePicker t = d.findViewById(R.id.timeAlarm);
		t.setHour(9);
		t.setMinute(30);
		d.findViewById(R.id.btnSave).performClick();
		// Hands the dialog's result code and intent back to the detail, as the system would in
		// onActivityResult.
		shadowOf(a).receiveResult(r.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		// Advances the main looper clock by a second so that work the result posted can run before
		// the calendar intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent e = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, e.getAction());
		long begin = e.getLongExtra("beginTime", 0);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(begin);
		assertEquals("2031-4-17 9:30", c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-"
				+ c.get(Calendar.DAY_OF_MONTH) + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
		// The event ends exactly one hour (3,600,000 ms) after it begins.
		assertEquals(begin + 3600000, e.getLongExtra("endTime", 0));
		assertEquals("Open day", e.getStringExtra("title"));
	}

	@Test
	public void secondImageOpensGalleryOnPage2AndZoomUpEnlargesIt() {
		Activity a = open(note("7", true));
		((ViewGroup) a.findViewById(R.id.galleryContainer)).getChildAt(2).performClick();
		ActivityController<ImageGalleryActivity> g = Robolectric.buildActivity(ImageGalleryActivity.class,
				shadowOf(a).getNextStartedActivity()).setup();
		ViewPager p = g.get().findViewById(R.id.pager);
		assertEquals(1, p.getCurrentItem());
		ScaleImageView s = shown(p);
		Bitmap b = ((BitmapDrawable) s.getDrawable()).getBitmap();
		assertEquals(60, b.getWidth());
		assertEquals(Color.BLUE, b.getPixel(0, 0));
		// scale() reads the image matrix's X scale, and zoom up has to raise it.
		float before = scale(s);
		g.get().findViewById(R.id.btnZoomUp).performClick();
		assertTrue(scale(s) > before);

		// after a rotation the zoom buttons reach the restored page
		g.recreate();
		s = shown(g.get().findViewById(R.id.pager));
		before = scale(s);
		g.get().findViewById(R.id.btnZoomUp).performClick();
		assertTrue(scale(s) > before);
		g.get().findViewById(R.id.btnZoomDown).performClick();
		// One zoom down undoes one zoom up, within 0.001.
		assertEquals(before, scale(s), 0.001f);
	}

	/** Waits for the pager's page on screen to show its image. */
	private static ScaleImageView shown(ViewPager p) {
		// A one-element array lets the lambda hand the view it finds back out.
		ScaleImageView[] s = new ScaleImageView[1];
		waitFor(() -> {
			for (int i = 0; i < p.getChildCount(); i++) {
				View c = p.getChildAt(i);
				// The page on screen is the laid-out child whose left edge equals the pager's
				// scroll offset.
				if (c.getLeft() == p.getScrollX() && c.getWidth() > 0) s[0] = c.findViewById(R.id.imageView);
			}
			return s[0] != null && s[0].getDrawable() instanceof BitmapDrawable;
		});
		return s[0];
	}

	@Test
	public void facebookPostsTitleAndDescription() {
		// WALL_POSTS is static, so it is cleared first to keep posts from earlier tests out of the
		// count.
		Facebook.WALL_POSTS.clear();
		Activity a = open(note("7", true));
		a.findViewById(R.id.btnFacebook).performClick();
		// The post happens asynchronously, so the test waits until one arrives and then expects
		// exactly one.
		waitFor(() -> !Facebook.WALL_POSTS.isEmpty());
		assertEquals(1, Facebook.WALL_POSTS.size());
		Bundle post = Facebook.WALL_POSTS.get(0);
		assertEquals("Open day", post.getString("name"));
		assertEquals("Come and see", post.getString("description"));
	}

	@Test
	public void callShareAndVideoOpenTheirScreens() {
		Activity a = open(note("7", true));
		a.findViewById(R.id.btnPhone).performClick();
		assertEquals(PhoneOptionsDialog.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.btnShare).performClick();
		Intent c = shadowOf(a).getNextStartedActivity();
		// Share wraps a send intent in a chooser whose subject and text are the notification's
		// title and description.
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Open day", s.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Come and see", s.getStringExtra(Intent.EXTRA_TEXT));
		((ViewGroup) a.findViewById(R.id.galleryContainer)).getChildAt(0).performClick();
		assertEquals(VIDEO, shadowOf(a).getNextStartedActivity().getData().toString());
	}

	/** Saves a new notification; full ones hold two served images, a video and two locations. */
	private Notification note(String id, boolean full) {
		Notification n = new Notification();
		n.setContext(app);
		n.set_id(id);
		n.setTitle("Open day");
		n.setDescription("Come and see");
		// Saved as new so that read marking can be observed.
		n.isNew(true);
		if (full) {
			n.setURIImages(Arrays.asList(MEDIA + "a.png", MEDIA + "b.png"));
			n.setVideos(Arrays.asList(VIDEO));
			n.setLocations(Arrays.asList(new NotificationLocation("Spain", "Madrid", "Calle Mayor 1", "40.41", "-3.70", "A"),
					new NotificationLocation("Spain", "Barcelona", "Rambla 2", "41.38", "2.17", "B")));
		}
		n.save();
		return n;
	}

	/** Opens the detail with the list's extra and waits for its load task to finish. */
	private Activity open(Notification n) {
		Intent i = new Intent(app, DetailNotificationActivity.class);
		// The extra key under which the list passes the notification.
		i.putExtra("com.welnetix.puublix.extra.notification", n);
		Activity a = Robolectric.buildActivity(DetailNotificationActivity.class, i).setup().get();
		waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
		return a;
	}

	private static void waitFor(BooleanSupplier done) {
		// Polls at most 500 times at 20 ms (about 10 s); the closing assert turns a timeout into a
		// test failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		assertTrue(done.getAsBoolean());
	}

	private static boolean thumb(ViewGroup g, int i) {
		// A TransitionDrawable shows that the fetched bitmap was faded in over the placeholder.
		return ((android.widget.ImageView) g.getChildAt(i)).getDrawable() instanceof TransitionDrawable;
	}

	private static String address(ListView l, int row) {
		return ((TextView) l.getChildAt(row).findViewById(R.id.txtAddress)).getText().toString();
	}

	private static float scale(ScaleImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		// Index 0 of the 3x3 matrix values is the X scale.
		return m[0];
	}

	private static void png(String name, int w, int h, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(new File(StubServer.mediaDir(), name))) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

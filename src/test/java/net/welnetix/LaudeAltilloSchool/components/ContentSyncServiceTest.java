/*
 * Drives the main screen's forced content sync end to end. StubServer serves three notifications,
 * and the main screen, opened with the force_sync extra, starts ContentSyncService. The test then
 * runs that service by hand and checks the toasts, the stored rows, and the list and detail
 * screens. A receiver registered in setUp counts sync-result broadcasts, and sync() waits for that
 * count to rise, so every check after it sees a finished sync. Tests change the feed between
 * syncs, or take away the server or the network, to reach the update and error paths.
 */
package net.welnetix.LaudeAltilloSchool.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.*;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.ui.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The main screen's forced sync, its toasts, and what the list and detail screens show after it. */
@RunWith(RobolectricTestRunner.class)
public class ContentSyncServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Taken once, so the feed's start dates keep fixed gaps: one and two days (86400000 and
	 * 172800000 ms) before now.
	 */
	private final long now = System.currentTimeMillis();
	/**
	 * Sync-result broadcasts received so far, raised by the receiver registered in setUp.
	 */
	private int results;
	/**
	 * The service intent the main screen started, reused for each later sync.
	 */
	private Intent service;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset();
		// newest category-1 one listed first, so the order shown comes from the service, not the feed
		put("102", 1, 1, now - 86400000L, "Second");
		put("101", 1, 1, now - 172800000L, "First");
		put("103", 1, 9, now, "News");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) { results++; }
		}, new IntentFilter("com.welnetix.puublix.action.ACTION_SYNC_RESULT"));
	}

	@After
	public void tearDown() { StubServer.stop(); }

	private void put(String id, int version, int category, long start, String title) {
		// Each item ends ten days after it starts: 864000000 ms.
		StubServer.putNotification(id, version, category, start, start + 864000000L, title, "d", null, null, null);
	}

	private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/** Opens the main screen with force_sync and runs the service it starts. */
	private Principal2Activity openMain() throws Exception {
		Intent i = new Intent(app, Principal2Activity.class).putExtra("com.welnetix.puublix.extra.force_sync", true);
		Principal2Activity main = Robolectric.buildActivity(Principal2Activity.class, i).setup().get();
		service = shadowOf(app).getNextStartedService();
		// The main screen must have started the sync service and not some other one.
		assertEquals(ContentSyncService.class.getName(), service.getComponent().getClassName());
		sync();
		return main;
	}

	/** Runs the service once and waits until its result broadcast has reached every receiver. */
	private void sync() throws Exception {
		int before = results;
		// Builds a fresh service instance and delivers one start command with start id 1.
		Robolectric.buildService(ContentSyncService.class, service).create().startCommand(0, 1);
		// Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each time so
		// the broadcast gets dispatched.
		for (int n = 0; n < 500 && results == before; n++) { idle(); Thread.sleep(20); }
		assertTrue("no sync result", results > before);
		// One more idle runs work posted in reply to the broadcast, such as the toast.
		idle();
	}

	private static String toast() { return ShadowToast.getTextOfLatestToast(); }

	private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		for (int n = 0; n < 500 && !done.getAsBoolean(); n++) { idle(); Thread.sleep(20); }
		assertTrue(done.getAsBoolean());
	}

	/** Opens the activity the source started last. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** The "Noticias" list as the main screen opens it, once its rows are loaded. */
	private ListView newsList(Principal2Activity main) throws Exception {
		main.findViewById(R.id.btnNoticias).performClick();
		ListView list = next(main, NotificationsListActivity.class).findViewById(R.id.notificationsList);
		// Two rows are expected: this list shows 101 and 102, which are in category 1, but not 103
		// in category 9.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return list;
	}

	private String storedTitle(String id) {
		try (Cursor c = app.getContentResolver().query(NotificationsContract.Notifications.CONTENT_URI,
				new String[] { "title" }, "_id = ?", new String[] { id }, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	@Test
	public void forcedSyncStoresFeedAndSecondSyncHasNoUpdates() throws Exception {
		Principal2Activity main = openMain();
		// The first sync reports all three new items through the plural string.
		assertEquals(app.getResources().getQuantityString(R.plurals.notifications_available, 3, 3), toast());
		ListView list = newsList(main);
		// Second, whose start is a day later, is listed before First.
		assertEquals("Second", ((Notification) list.getAdapter().getItem(0)).getTitle());
		assertEquals("First", ((Notification) list.getAdapter().getItem(1)).getTitle());
		// The category-9 item is stored even though this list does not show it.
		assertEquals("News", storedTitle("103"));

		// Same feed again: nothing changed, so the no-updates toast shows.
		sync();
		assertEquals(app.getString(R.string.no_updates), toast());
	}

	@Test
	public void syncUpdatesAndDeletesAndOpenDetailsFollow() throws Exception {
		ListView list = newsList(openMain());
		Activity listScreen = (Activity) list.getContext();
		DetailNotificationActivity[] details = new DetailNotificationActivity[2];
		for (int p = 0; p < 2; p++) {
			// Opens a detail screen for each of the two rows and keeps both alive.
			list.performItemClick(null, p, p);
			details[p] = next(listScreen, DetailNotificationActivity.class);
		}
		TextView title = details[0].findViewById(R.id.txtTitle);
		// The detail screen shows the title upper-cased.
		waitFor(() -> "SECOND".equals(title.getText().toString()));

		// Raising 102's version to 2 with a new title marks it changed; 101 leaves the feed.
		put("102", 2, 1, now - 86400000L, "Changed");
		StubServer.removeNotification("101");
		sync();
		assertEquals("Changed", storedTitle("102"));
		assertNull(storedTitle("101"));
		waitFor(() -> "CHANGED".equals(title.getText().toString()));
		// The detail for removed 101 finishes, while the one for 102 stays open and shows the new
		// title.
		assertTrue(details[1].isFinishing());
		assertFalse(details[0].isFinishing());
	}

	@Test
	public void serverDownAndNoNetworkToasts() throws Exception {
		// With the server stopped the sync fails: info_not_available shows and nothing is stored.
		StubServer.stop();
		openMain();
		assertEquals(app.getString(R.string.info_not_available), toast());
		assertNull(storedTitle("103"));

		// With no active network the main screen only toasts and never starts the service.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent i = new Intent(app, Principal2Activity.class).putExtra("com.welnetix.puublix.extra.force_sync", true);
		Robolectric.buildActivity(Principal2Activity.class, i).setup();
		assertEquals(app.getString(R.string.error_network_not_available), toast());
		assertNull(shadowOf(app).getNextStartedService());
	}
}

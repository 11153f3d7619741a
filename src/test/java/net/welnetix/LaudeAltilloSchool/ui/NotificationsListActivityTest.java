/*
 * Checks the notifications list screen, opened with the extras Principal2Activity sends, over rows
 * saved through Notification.save(). The fields a and ctl hold the activity that open() built
 * last, so v(), pause and resume act on that instance. store() spaces its saves so that created_at
 * fixes the order, and open() waits for the loading bar to hide. await() polls the main looper,
 * settle() drains AsyncTask's serial executor, and quickAction() drives the menu popup. The tests
 * cover ordering and footer counts, search, refresh through ContentSyncService, organize and
 * delete, the empty state, the info dialog, cover images, the help panel and tapping a row.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.os.AsyncTask;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.*;
import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.components.ContentSyncService;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.model.NotificationFilter;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import stub.StubServer;

/** The list opened as Principal2Activity opens it, over notifications saved with Notification.save(). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsListActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	Activity a;
	ActivityController<NotificationsListActivity> ctl;

	@Before public void up() throws Exception { StubServer.start(); }
	@After public void down() { StubServer.stop(); }

	/**
	 * Each notification is saved as new and is marked read afterwards only when isNew is false;
	 * the description is always "d" followed by the id.
	 */
	void store(String id, int cat, String title, boolean isNew, String image) throws Exception {
		Notification n = new Notification();
		n.setContext(app);
		n.set_id(id); n.setCategory(cat); n.setTitle(title); n.setDescription("d" + id);
		if (image != null) n.setURIImages(Arrays.asList(image));
		n.save();
		if (!isNew) n.markAsRead();
		Thread.sleep(5); // created_at orders the list
	}

	/** Category 1: 5 (newest), 3 new, 2, 1 new; and 4 of category 2. */
	void storeFive() throws Exception {
		// Notification 4 is in category 2, so the category 1 list shows 4 rows, of which 1 and 3
		// are new.
		store("1", 1, "Alpha news", true, null);
		store("2", 1, "Bravo trip", false, null);
		store("3", 1, "Charlie day", true, null);
		store("4", 2, "Other", true, null);
		store("5", 1, "Delta club", false, null);
	}

	ListView open(String cat, int title, String categoria) throws Exception {
		NotificationFilter f = new NotificationFilter();
		// This is the same filter shape the main screen sends, with the category id as the only
		// argument.
		f.setSelection("id_category = ?");
		f.setSelectionArgs(new String[] { cat });
		Intent i = new Intent(app, NotificationsListActivity.class)
				.putExtra("com.welnetix.puublix.extra.notification_filter", f)
				.putExtra("com.welnetix.puublix.extra.title_screen_res_id", title).putExtra("Categoria", categoria);
		// ctl is kept so that later tests can pause and resume this same instance to make it
		// reload.
		a = (ctl = Robolectric.buildActivity(NotificationsListActivity.class, i).setup().windowFocusChanged(true)).get();
		await(() -> v(R.id.loadingProgressbar).getVisibility() != View.VISIBLE);
		return (ListView) v(R.id.notificationsList);
	}

	/**
	 * The default is the category 1 list titled with category1 and tagged "Noticias".
	 */
	ListView open() throws Exception { return open("1", R.string.category1, "Noticias"); }

	View v(int id) { return a.findViewById(id); }

	String text(View parent, int id) { return ((TextView) parent.findViewById(id)).getText().toString(); }

	/**
	 * idleFor runs main-looper tasks that fall due within ms milliseconds, advancing the clock.
	 */
	void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

	void await(Callable<Boolean> c) throws Exception {
		// Polls at most 500 times at 20 ms and idles once more, so results the last pass posted
		// are applied before the final check.
		for (int t = 0; t < 500 && !c.call(); t++) { idle(0); Thread.sleep(20); }
		idle(0);
		assertTrue(c.call());
	}

	/** Waits until every list load already started has ended. */
	void settle() throws Exception {
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this latch trips only after every
		// task queued before it. idle(0) then delivers their results on the main thread.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		idle(0);
	}

	/** Taps the quick-action popup's item (0 refresh, 1 organize) opened from the menu button. */
	void quickAction(int item) {
		v(R.id.qa_menu).performClick();
		idle(0);
		((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
		// Lets delayed main-thread work from the tap, up to 700 ms, run before the test goes on.
		idle(700);
	}

	@Test public void listsCategoryNewestFirstWithFooter() throws Exception {
		storeFive();
		ListView list = open();
		// Titles show in upper case, newest first: 5, 3, 2, 1.
		assertEquals("DELTA CLUB;CHARLIE DAY;BRAVO TRIP;ALPHA NEWS;", titles(list));
		assertEquals("d5", text(list.getChildAt(0), R.id.description));
		// Row 0 is notification 5, saved read, so its new badge is gone; row 1 is notification 3,
		// which is new.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imageNueva).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageNueva).getVisibility());
		assertEquals("4 notifications, 2 new", text(v(R.id.rootNode), R.id.txtFooterLeyend));
		assertEquals(View.GONE, v(R.id.txtNoData).getVisibility());
		assertEquals(View.GONE, v(R.id.layoutInfo).getVisibility());
	}

	/** After a search the list follows its reloads, and the rows checked are the ones deleted. */
	@Test public void searchSuggestsTitleFiltersAndCancelRestores() throws Exception {
		storeFive();
		ListView list = open();
		v(R.id.btnSearch).performClick();
		assertEquals(View.VISIBLE, v(R.id.searchContainer).getVisibility());
		AutoCompleteTextView box = (AutoCompleteTextView) v(R.id.txtSearch);
		box.setText("bra");
		// Suggestions come from titles, and "bra" matches only "Bravo trip".
		await(() -> box.isPopupShowing());
		assertEquals(1, box.getAdapter().getCount());
		shadowOf(app).getLatestListPopupWindow().performItemClick(0);
		assertEquals("Bravo trip", box.getText().toString());
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("BRAVO TRIP", text(list.getChildAt(0), R.id.title));
		// Cancel empties the box and brings back all four rows.
		v(R.id.btnCancelSearch).performClick();
		await(() -> list.getAdapter().getCount() == 4);
		assertEquals("", box.getText().toString());

		Notification read = new Notification();
		read.setContext(app);
		read.set_id("3");
		// A Notification holding only the id is enough to mark row 3 read in the provider.
		read.markAsRead(); // as its detail does
		// Pause and resume make the list reload, and settle() waits for that load to end.
		ctl.pause().resume();
		settle();
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imageNueva).getVisibility());
		assertEquals("4 notifications, 1 new", text(v(R.id.rootNode), R.id.txtFooterLeyend));
		// In organize mode, rows 0 (Delta) and 2 (Bravo) are checked, and only those two are
		// deleted.
		quickAction(1);
		list.getChildAt(0).findViewById(R.id.chkDeleteItem).performClick();
		list.getChildAt(2).findViewById(R.id.chkDeleteItem).performClick();
		v(R.id.btnDelete).performClick();
		await(() -> "2 notifications deleted".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getAdapter().getCount());
	}

	/** A refresh that brings several notifications lists each of them once, whatever loads it starts. */
	@Test public void refreshBringingSeveralListsEachOnce() throws Exception {
		// reset clears the server. Then four notifications, N1 to N4, are put on it with a time
		// 864,000,000 ms (ten days) ahead.
		StubServer.reset();
		for (int k = 1; k <= 4; k++)
			StubServer.putNotification("" + k, 0, 1, k * 1000L, System.currentTimeMillis() + 864000000L, "N" + k, "d", null, null, null);
		// Only N1 is stored locally, and it is read, so after the sync three new ones arrive: "3
		// new".
		store("1", 1, "N1", false, null);
		ListView list = open();
		// Refresh starts ContentSyncService, and the test runs that service by hand from the
		// started intent.
		quickAction(0);
		Robolectric.buildService(ContentSyncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// the screen takes the sync's three adds and its result, each starting a load, while a slow load still runs
		CountDownLatch slow = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try { slow.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
		});
		// Idles the IntentService's worker looper so the sync does its work while the slow load is
		// still holding the executor.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t instanceof HandlerThread && t.getName().equals("IntentService[ContentSyncService]"))
				shadowOf(((HandlerThread) t).getLooper()).idle();
		idle(0);
		// Releasing the slow task lets the queued loads run; the list must end with each
		// notification exactly once.
		slow.countDown();
		settle();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("4 notifications, 3 new", text(v(R.id.rootNode), R.id.txtFooterLeyend));
	}

	@Test public void organizeAndDeleteRemovesCheckedRows() throws Exception {
		storeFive();
		ListView list = open();
		quickAction(1);
		assertEquals(View.VISIBLE, v(R.id.editControlsContainer).getVisibility());
		list.getChildAt(0).findViewById(R.id.chkDeleteItem).performClick();
		list.getChildAt(2).findViewById(R.id.chkDeleteItem).performClick();
		v(R.id.btnDelete).performClick();
		await(() -> "2 notifications deleted".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getAdapter().getCount());
		// Ordered by _id, the ids left are 1, 3 and 4: rows 0 and 2 were notifications 5 and 2,
		// and notification 4 belongs to category 2.
		Cursor c = app.getContentResolver().query(NotificationsContract.Notifications.CONTENT_URI,
				new String[] { "_id" }, null, null, "_id");
		String ids = "";
		while (c.moveToNext()) ids += c.getString(0);
		c.close();
		assertEquals("134", ids);
	}

	/** A row first drawn in edit mode, here for a notification come in meanwhile, can be checked too. */
	@Test public void rowAddedInEditModeCanBeChecked() throws Exception {
		store("1", 1, "Alpha news", true, null);
		store("2", 1, "Bravo trip", false, null);
		ListView list = open();
		quickAction(1);
		// Notification 3 arrives while edit mode is on; pause and resume reload the list, so its
		// row is first drawn in edit mode.
		store("3", 1, "Charlie day", true, null);
		ctl.pause().resume();
		settle();
		// The rows are Charlie, Bravo and Alpha. Checking row 2 deletes Alpha, which leaves
		// CHARLIE DAY and BRAVO TRIP.
		assertEquals(3, list.getChildCount());
		list.getChildAt(2).findViewById(R.id.chkDeleteItem).performClick();
		v(R.id.btnDelete).performClick();
		await(() -> "1 notification deleted".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("CHARLIE DAY;BRAVO TRIP;", titles(list));
	}

	String titles(ListView list) {
		String rows = "";
		for (int k = 0; k < list.getChildCount(); k++) rows += text(list.getChildAt(k), R.id.title) + ";";
		return rows;
	}

	/** Cancel leaves edit mode, and organize again starts with nothing checked; the menu key opens the popup. */
	@Test public void cancelEditClearsSelection() throws Exception {
		storeFive();
		ListView list = open();
		// Releasing the menu key opens the same popup as the menu button.
		a.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		quickAction(1);
		list.getChildAt(0).findViewById(R.id.chkDeleteItem).performClick();
		v(R.id.btnCancelEdit).performClick();
		idle(700);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.chkDeleteItem).getVisibility());
		assertEquals(View.GONE, v(R.id.editControlsContainer).getVisibility());
		quickAction(1);
		// After organize is entered again, row 0 starts unchecked, so delete removes nothing and
		// all four rows stay.
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.chkDeleteItem)).isChecked());
		v(R.id.btnDelete).performClick();
		await(() -> "0 notifications deleted".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test public void emptyListShowsNoDataAndTapSyncs() throws Exception {
		open();
		assertEquals(View.VISIBLE, v(R.id.txtNoData).getVisibility());
		assertEquals("0 notifications", text(v(R.id.rootNode), R.id.txtFooterLeyend));
		// On an empty list, search only toasts and does not open the search box.
		v(R.id.btnSearch).performClick();
		assertEquals(app.getString(R.string.no_data_2), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, v(R.id.searchContainer).getVisibility());
		// Clears earlier starts so that the next started service is the one from this tap.
		shadowOf(app).clearStartedServices();
		v(R.id.txtNoData).performClick();
		assertEquals(ContentSyncService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test public void infantilInfoPanelOpensDialog() throws Exception {
		// The category 5 list opened as "Infantil" shows the info panel that leads to the dialog.
		open("5", R.string.infantil, "Infantil");
		v(R.id.layoutInfo).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(app.getString(R.string.infantil_conocenos), text(d.getWindow().getDecorView(), R.id.textDesc));
		d.findViewById(R.id.btnCancelar).performClick();
		assertFalse(d.isShowing());
	}

	@Test public void coverImageFetchedFromServer() throws Exception {
		Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bm.eraseColor(0xFF20A040);
		try (OutputStream o = new FileOutputStream(new File(StubServer.mediaDir(), "cover.png"))) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		store("1", 1, "Plain", true, null);
		store("2", 1, "Pic", true, "http://www.media-host.example/cover.png");
		ListView list = open();
		// Row 0 is "Pic", the newest; the test waits until the centre pixel of its cover is the
		// served colour.
		await(() -> pixel(list, 0) == 0xFF20A040);
		assertNotEquals(0xFF20A040, pixel(list, 1)); // default logo
	}

	int pixel(ListView list, int row) {
		Drawable d = ((ImageView) list.getChildAt(row).findViewById(R.id.imgCoverNotification)).getDrawable();
		// When the cover is a layer drawable, its layer 1 is the one examined for the bitmap.
		if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(1);
		// Samples pixel (4,4), the centre of the 8x8 image; anything that is not a bitmap gives 0.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(4, 4) : 0;
	}

	@Test public void helpShowsOnFirstVisitAndCloses() throws Exception {
		open();
		assertEquals(View.VISIBLE, v(R.id.help_container).getVisibility());
		v(R.id.btn_close_help).performClick();
		assertEquals(View.GONE, v(R.id.help_container).getVisibility());
		// A second open in the same test no longer shows help, so the first-visit state outlasts
		// the activity.
		open();
		assertEquals(View.GONE, v(R.id.help_container).getVisibility());
	}

	@Test public void tappedRowOpensDetail() throws Exception {
		storeFive();
		ListView list = open();
		// Position 1 is notification 3, so the detail must receive "Charlie day".
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailNotificationActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("Charlie day", ((Notification) i.getParcelableExtra("com.welnetix.puublix.extra.notification")).getTitle());
	}
}

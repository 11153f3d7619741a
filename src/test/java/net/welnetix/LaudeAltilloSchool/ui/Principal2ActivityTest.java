/*
 * Checks the main screen, opened with the force_sync extra the way SplashActivity opens it. open()
 * builds the activity and idles the main looper, and click() taps a view and returns the next
 * activity it started. The language is kept in default preferences under the key "es" and decides
 * which buttons the gated tests press. The tests cover category lists and their filters, other
 * entries, PIN-gated entries in both languages, the flags that switch language, the sliding menu,
 * read marking of older notifications with clearing of the status bar, and the social buttons.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.model.NotificationFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Principal2ActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/** Opens the main screen the way SplashActivity does. */
	private Activity open() {
		Intent i = new Intent(app, Principal2Activity.class).putExtra("com.welnetix.puublix.extra.force_sync", true);
		Activity a = Robolectric.buildActivity(Principal2Activity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void categoriesOpenFilteredList() {
		Activity a = open();
		// Each row lists the button, the category id expected in the selection arguments, the
		// title resource and the "Categoria" extra.
		Object[][] cases = { { R.id.btnNoticias, "1", R.string.category1, "Noticias" },
				{ R.id.btnNews, "9", R.string.category1, "Noticias" },
				{ R.id.txtBachillerato, "8", R.string.bachillerato, "Bachillerato" } };
		for (Object[] c : cases) {
			Intent i = click(a, (Integer) c[0]);
			assertEquals(NotificationsListActivity.class.getName(), i.getComponent().getClassName());
			NotificationFilter f = (NotificationFilter) i.getSerializableExtra("com.welnetix.puublix.extra.notification_filter");
			assertEquals("id_category = ?", f.getSelection());
			assertArrayEquals(new String[] { (String) c[1] }, f.getSelectionArgs());
			assertEquals(c[2], i.getIntExtra("com.welnetix.puublix.extra.title_screen_res_id", 0));
			assertEquals(c[3], i.getStringExtra("Categoria"));
		}
	}

	@Test
	public void otherEntriesOpenTheirScreens() {
		Activity a = open();
		Object[][] cases = { { R.id.btnContacto, AtencionClienteActivity.class }, { R.id.btnConocenos, ConocenosActivity.class },
				{ R.id.btnAdministracion, AdministracionActivity.class },
				{ R.id.btnAdmisiones, AdministracionOptionsDialog.class }, { R.id.btnRegistro, RegisterSinglePush.class } };
		for (Object[] c : cases)
			assertEquals(((Class<?>) c[1]).getName(), click(a, (Integer) c[0]).getComponent().getClassName());
		// The registration button, tapped last, also finishes the main screen.
		assertTrue(a.isFinishing()); // Registro leaves the main screen
	}

	/** Calidad, Excursiones and Incidencias open their PIN gate; the right PIN opens the list of the saved language. */
	@Test
	public void gatedEntriesAskPinFirst() {
		// Each row lists the language saved, the category argument the list must get and the three
		// gated buttons of that language's layout.
		Object[][] langs = { { "es", "3", new int[] { R.id.btnCuestionario, R.id.btnExcursiones, R.id.btnIncidencias } },
				{ "en", "11", new int[] { R.id.btnCuestionary, R.id.btnExcurtions, R.id.btnIncidents } } };
		for (Object[] l : langs) {
			// commit() writes synchronously, so the screen opened next sees the language.
			prefs.edit().putString("es", (String) l[0]).commit();
			Activity a = open();
			int[] ids = (int[]) l[2];
			assertEquals(PasswordCuestionarioActivity.class.getName(), click(a, ids[0]).getComponent().getClassName());
			assertEquals(PasswordIncidenciasActivity.class.getName(), click(a, ids[2]).getComponent().getClassName());
			Intent gate = click(a, ids[1]);
			assertEquals(PasswordExcursionesActivity.class.getName(), gate.getComponent().getClassName());
			Activity pin = Robolectric.buildActivity(PasswordExcursionesActivity.class, gate).setup().get();
			((TextView) pin.findViewById(R.id.txtPassword)).setText("0000");
			pin.findViewById(R.id.btnOK).performClick();
			// A wrong PIN toasts the attempts-available text followed by 2 and starts nothing.
			assertEquals(pin.getString(R.string.attemps_available) + 2, ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(pin).getNextStartedActivity());
			((TextView) pin.findViewById(R.id.txtPassword)).setText("YOUR_PIN_HERE");
			pin.findViewById(R.id.btnOK).performClick();
			Intent list = shadowOf(pin).getNextStartedActivity();
			assertEquals(NotificationsListActivity.class.getName(), list.getComponent().getClassName());
			NotificationFilter f = (NotificationFilter) list.getSerializableExtra("com.welnetix.puublix.extra.notification_filter");
			assertArrayEquals(new String[] { (String) l[1] }, f.getSelectionArgs());
			// Both languages title the list with category3.
			assertEquals(R.string.category3, list.getIntExtra("com.welnetix.puublix.extra.title_screen_res_id", 0));
		}
	}

	@Test
	@Config(qualifiers = "es")
	public void flagsSwitchLanguageAndBlock() {
		prefs.edit().putString("es", "es").putBoolean("is_user_registered", true).commit();
		Activity a = open();
		View es = a.findViewById(R.id.layoutCategoriasEspanol), en = a.findViewById(R.id.layoutCategoriasIngles);
		assertEquals(View.VISIBLE, es.getVisibility());
		assertEquals(View.GONE, en.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layoutRegistro).getVisibility());
		click(a, R.id.btnEnglish);
		assertEquals("en", prefs.getString("es", null));
		assertEquals(View.GONE, es.getVisibility());
		assertEquals(View.VISIBLE, en.getVisibility());
		// The flag also switches the resource locale, so category1 reads "News" here and
		// "Noticias" after the switch back.
		assertEquals("News", a.getString(R.string.category1));
		click(a, R.id.btnSpanish);
		assertEquals("es", prefs.getString("es", null));
		assertEquals(View.VISIBLE, es.getVisibility());
		assertEquals(View.GONE, en.getVisibility());
		assertEquals("Noticias", a.getString(R.string.category1));
	}

	@Test
	public void menuSlidesAndBackClosesItFirst() {
		Activity a = open();
		View block = a.findViewById(R.id.layoutToMove);
		((ViewGroup) a.findViewById(R.id.layoutTop)).getChildAt(0).performClick(); // android:onClick="openCloseMenu"
		assertTrue(block.getTranslationX() > 0);
		// The first back press only closes the open menu; the second one finishes the screen.
		a.onBackPressed();
		assertEquals(0f, block.getTranslationX(), 0f);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void openingReadsOldNewsAndClearsStatusBar() throws Exception {
		long now = System.currentTimeMillis();
		// Notification 1 started three days ago and notification 2 an hour ago; after opening,
		// only the older one is read.
		save("1", now - 3 * 24 * 3600000L);
		save("2", now - 3600000L);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(1, new android.app.Notification.Builder(app).setSmallIcon(R.drawable.ic_launcher).build());
		open();
		// Waits up to 10 s for the thread named LoadNumNotificationsThread, so its provider
		// updates are done before is_new is read.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("LoadNumNotificationsThread")) t.join(10000);
		assertEquals(0, isNew("1"));
		assertEquals(1, isNew("2"));
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void socialButtonsOpenBrowser() {
		Activity a = open();
		Intent i = click(a, R.id.buttonHomeTw);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://twitter.com/SampleSchoolAccount", i.getDataString());
		// For these two buttons only the view action is checked.
		for (int id : new int[] { R.id.buttonHomeFb, R.id.buttonHomeTv })
			assertEquals(Intent.ACTION_VIEW, click(a, id).getAction());
	}

	private void save(String id, long start) {
		Notification n = new Notification();
		n.setContext(app);
		n.set_id(id);
		n.setCategory(1);
		n.setStartDate(start);
		// Each notification ends ten days after its start.
		n.setEndDate(start + 10 * 24 * 3600000L);
		n.setTitle("t" + id);
		n.save();
	}

	private int isNew(String id) {
		try (Cursor c = app.getContentResolver().query(NotificationsContract.Notifications.CONTENT_URI,
				new String[] { "is_new" }, "_id = ?", new String[] { id }, null)) {
			// Assumes the row exists; moveToFirst's result is not checked.
			c.moveToFirst();
			return c.getInt(0);
		}
	}
}

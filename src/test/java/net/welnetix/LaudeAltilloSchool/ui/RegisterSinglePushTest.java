package net.welnetix.LaudeAltilloSchool.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ralnevan.sdk.api.RalnevanSDK;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import net.welnetix.LaudeAltilloSchool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** First run: splash, registration form and the stand-in's registration answer. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSinglePushTest {
	private static final String SYNC = "com.welnetix.puublix.extra.force_sync";

	@Before
	public void setUp() throws Exception { StubServer.start(); StubServer.reset(); }

	@After
	public void tearDown() { StubServer.stop(); }

	private static Activity open(Intent i) throws Exception {
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
	}

	/** Opens the app from its launcher intent, lets the splash timer run out and returns the next screen's intent. */
	private static Intent launch() throws Exception {
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = open(i);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int n = 0; n < 500 && !done.call(); n++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	private static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	@Test
	public void firstRunRegistersAndSecondRunOpensMainScreen() throws Exception {
		Intent next = launch();
		assertEquals(RegisterSinglePush.class.getName(), next.getComponent().getClassName());
		final Activity reg = open(next);
		type(reg, R.id.editTextNombre, "María José");
		type(reg, R.id.editTextApellidos, "Núñez Peña");
		type(reg, R.id.editTextPhone, "600111222");
		type(reg, R.id.editTextEmail, "ana@mail.example");
		reg.findViewById(R.id.btnBirth).performClick();
		Intent ask = shadowOf(reg).getNextStartedActivity();
		Activity dialog = open(ask);
		((DatePicker) dialog.findViewById(R.id.dayAlarm)).updateDate(2001, 4, 17);
		dialog.findViewById(R.id.btnSave).performClick();
		assertTrue(dialog.isFinishing());
		shadowOf(reg).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals("17/05/2001", text(reg, R.id.textoCumple));

		reg.findViewById(R.id.btnEnviar).performClick();
		waitFor(new Callable<Boolean>() { public Boolean call() { return reg.isFinishing(); } });
		assertEquals(1, StubServer.devices().size());
		Map<String, String> d = StubServer.devices().get(0);
		String xid = RalnevanSDK.getXidKey(reg);
		assertNotNull(xid);
		assertEquals(xid, d.get("XID"));
		assertEquals("María José|Núñez Peña|600111222|ana@mail.example|17/05/2001|392", d.get("name") + "|" + d.get("surname") + "|"
				+ d.get("phone_number") + "|" + d.get("email") + "|" + d.get("birthDate") + "|" + d.get("idAdvertiser"));
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(reg);
		assertTrue(p.getBoolean("is_user_registered", false));
		assertEquals("María José|Núñez Peña|ana@mail.example|600111222|" + xid + "|" + d.get("udid") + "|1", p.getString("usuario", "")
				+ "|" + p.getString("apellido", "") + "|" + p.getString("email", "") + "|" + p.getString("telefono", "")
				+ "|" + p.getString("xid", "") + "|" + p.getString("udid", "") + "|" + p.getString("userId", ""));
		next = shadowOf(reg).getNextStartedActivity();
		assertTrue(next.getBooleanExtra(SYNC, false));
		Activity main = open(next);
		assertTrue(main instanceof Principal2Activity);
		assertFalse(main.findViewById(R.id.btnRegistro).isShown());

		// The contact form is prefilled from the stored profile.
		main.findViewById(R.id.btnContact).performClick();
		Activity contact = open(shadowOf(main).getNextStartedActivity());
		assertTrue(contact instanceof AtencionClienteActivity);
		assertEquals("María José Núñez Peña|600111222|ana@mail.example", text(contact, R.id.editTextNombre) + "|"
				+ text(contact, R.id.editTextPhone) + "|" + text(contact, R.id.editTextEmail));

		next = launch();
		assertEquals(Principal2Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(SYNC, false));
	}

	@Test
	public void emptySurnameIsRefused() throws Exception {
		RegisterSinglePush reg = Robolectric.setupActivity(RegisterSinglePush.class);
		type(reg, R.id.editTextNombre, "Ana");
		reg.findViewById(R.id.btnEnviar).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return "Parametro/s requerido/s".equals(ShadowToast.getTextOfLatestToast()); } });
		int red = reg.getColor(R.color.redHint);
		assertEquals(red, ((TextView) reg.findViewById(R.id.editTextApellidos)).getCurrentHintTextColor());
		assertNotEquals(red, ((TextView) reg.findViewById(R.id.editTextNombre)).getCurrentHintTextColor());
		assertTrue(StubServer.devices().isEmpty());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(reg).getBoolean("is_user_registered", false));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void cancelOpensMainScreen() {
		RegisterSinglePush reg = Robolectric.setupActivity(RegisterSinglePush.class);
		reg.findViewById(R.id.btnCancel).performClick();
		assertTrue(reg.isFinishing());
		Intent next = shadowOf(reg).getNextStartedActivity();
		assertEquals(Principal2Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(SYNC, false));
	}
}

package net.welnetix.LaudeAltilloSchool.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.model.NotificationFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The contact form, about, web, PIN gate, user data and info screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and runs the main looper; returns the latest toast. */
	private static String tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String url(Activity a) { return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl(); }

	private static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

	private static void lang(String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("es", value).commit();
	}

	@Test
	public void contactFormChecksFieldsInOrderThenMailsSchoolAndCloses() {
		AtencionClienteActivity a = open(AtencionClienteActivity.class, null);
		assertEquals("Indique por favor su nombre", tap(a, R.id.btnEnviarAtencion));
		type(a, R.id.editTextNombre, "Ana Ruiz");
		assertEquals("Indique por favor un número de contacto", tap(a, R.id.btnEnviarAtencion));
		assertTrue(a.findViewById(R.id.editTextPhone).isFocused());
		assertNull(next(a));
		assertFalse(a.isFinishing());
		type(a, R.id.editTextPhone, "600111222");
		type(a, R.id.editTextEmail, "ana@mail.example");
		type(a, R.id.editTextAsunto, "Horario");
		type(a, R.id.editTextComentarios, "Quiero una cita");
		tap(a, R.id.btnEnviarAtencion);
		Intent mail = next(a);
		assertEquals("contacto@colegio.example", mail.getData().getSchemeSpecificPart());
		assertArrayEquals(new String[] { "contacto@colegio.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Horario", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		for (String s : new String[] { "Ana Ruiz", "600111222", "ana@mail.example", "Quiero una cita" })
			assertTrue(body, body.contains(s));
		assertNull(next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void callButtonOpensPhoneOptionsWhoseNumbersDial() {
		Activity a = open(AtencionClienteActivity.class, null);
		tap(a, R.id.btnLlamarAtencionCliente);
		Intent options = next(a);
		assertEquals(PhoneOptionsDialog.class.getName(), options.getComponent().getClassName());
		for (int id : new int[] { R.id.txtPhone1, R.id.txtPhone2 }) {
			Activity d = open(PhoneOptionsDialog.class, options);
			tap(d, id);
			Intent dial = next(d);
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertTrue(dial.getData().toString().startsWith(id == R.id.txtPhone1 ? "tel:+34 900 000 001" : "tel:+34 600 000 002"));
		}
	}

	/** On a first run the splash opens the registration form once, after 3.5 s (setup takes 1.5 s). */
	@Test
	public void splashOpensRegistrationAfterItsDelay() {
		Activity a = open(SplashActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(next(a));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(RegisterSinglePush.class.getName(), next(a).getComponent().getClassName());
		assertNull(next(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void profesoresOpensTheShippedTeachersPage() throws Exception {
		Activity a = open(ConocenosActivity.class, null);
		assertEquals(a.getString(R.string.conocenos), ((TextView) a.findViewById(R.id.textoConocenos)).getText().toString());
		tap(a, R.id.btnProfesores);
		WebActivity web = open(WebActivity.class, next(a));
		assertEquals("file:///android_asset/lista.html", url(web));
		a.getAssets().open("lista.html").close();
	}

	/** Cuestionario's right PIN leads to the quality page in the saved language. */
	@Test
	public void cuestionarioPinOpensQualityPageInSavedLanguage() {
		lang("en");
		Activity a = open(PasswordCuestionarioActivity.class, null);
		type(a, R.id.txtPassword, "YOUR_PIN_HERE");
		tap(a, R.id.btnOK);
		WebActivity web = open(WebActivity.class, next(a));
		assertEquals("https://cdn.school-content.example/quality/?lang=en", url(web));
	}

	@Test
	public void incidenciasPinOpensCategoryOfSavedLanguage() {
		for (String[] c : new String[][] { { "es", "4" }, { "en", "12" } }) {
			lang(c[0]);
			Activity a = open(PasswordIncidenciasActivity.class, null);
			type(a, R.id.txtPassword, "12incidencias34");
			assertEquals(a.getString(R.string.correct_access), tap(a, R.id.btnOK));
			Intent list = next(a);
			assertEquals(NotificationsListActivity.class.getName(), list.getComponent().getClassName());
			NotificationFilter f = (NotificationFilter) list.getSerializableExtra("com.welnetix.puublix.extra.notification_filter");
			assertArrayEquals(new String[] { c[1] }, f.getSelectionArgs());
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void incidenciasEmptyEntryIsFreeAndThreeWrongOnesClose() {
		Activity a = open(PasswordIncidenciasActivity.class, null);
		assertEquals(a.getString(R.string.request_pin_code), tap(a, R.id.btnOK));
		String left = a.getString(R.string.attemps_available);
		for (String s : new String[] { left + 2, left + 1, a.getString(R.string.pin_failed) }) {
			assertFalse(a.isFinishing());
			type(a, R.id.txtPassword, "1234");
			assertEquals(s, tap(a, R.id.btnOK));
			assertEquals("", ((TextView) a.findViewById(R.id.txtPassword)).getText().toString());
		}
		assertFalse(a.findViewById(R.id.btnOK).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertTrue(a.isFinishing());
		assertNull(next(a));
	}

	@Test
	public void userDataNeedsNameAndPhoneThenReturnsThem() {
		Activity a = open(UserDataActivity.class, null);
		type(a, R.id.txtUserName, "Ana");
		assertEquals(a.getString(R.string.error_user_data_required), tap(a, R.id.btnSave));
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getResultIntent());
		type(a, R.id.txtUserPhoneNumber, "600111222");
		tap(a, R.id.btnSave);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals("Ana", r.getStringExtra("com.welnetix.puublix.extra.user_name"));
		assertEquals("600111222", r.getStringExtra("com.welnetix.puublix.extra.user_phone"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void infoShowsVersionAndContactsByMailAndPhone() {
		Activity a = open(InfoActivity.class, null);
		assertEquals(a.getString(R.string.msg_app_version, "1.0"), ((TextView) a.findViewById(R.id.txtAppVersion)).getText().toString());
		tap(a, R.id.contact_mail);
		Intent mail = next(a);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("contact@school.example", mail.getData().getSchemeSpecificPart());
		tap(a, R.id.contact_telephone);
		assertEquals(PhoneOptionsDialog.class.getName(), next(a).getComponent().getClassName());
	}
}

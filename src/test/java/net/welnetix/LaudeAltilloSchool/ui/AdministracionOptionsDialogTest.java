/*
 * Checks the admission options dialog's PDF buttons, with StubServer serving files from its pdf
 * directory. If a PDF is missing from external storage, it is downloaded and then opened in a
 * viewer. If it is present, it opens at once. If it is empty, it is fetched again. With no viewer,
 * a toast asks for one. Each test starts the server in setUp and stops it in tearDown.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import net.welnetix.LaudeAltilloSchool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdministracionOptionsDialogTest {

	@Before
	public void setUp() throws Exception { StubServer.start(); }

	@After
	public void tearDown() { StubServer.stop(); }

	/**
	 * Builds the path the dialog is expected to save to and open; for example, pdf("matricula")
	 * gives <external storage>/pdf/matricula.pdf.
	 */
	private static File pdf(String name) {
		return new File(Environment.getExternalStorageDirectory() + "/pdf/" + name + ".pdf");
	}

	/**
	 * The started intent must view exactly that file with the PDF MIME type.
	 */
	private static void assertViews(Intent view, File file) {
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());
		assertEquals("application/pdf", view.getType());
	}

	@Test
	public void missingPdfIsDownloadedThenViewed() throws Exception {
		// These bytes form a tiny PDF body, and the last assert compares the saved file with them
		// byte for byte, which shows the download wrote what the server held.
		byte[] bytes = "%PDF-1.4\n1 0 obj<<>>endobj\n%%EOF\n".getBytes("US-ASCII");
		Files.write(new File(StubServer.pdfDir(), "matricula.pdf").toPath(), bytes);
		File file = pdf("matricula");
		// The file must be absent so that the tap takes the download path.
		assertFalse(file.exists());
		Activity a = Robolectric.buildActivity(AdministracionOptionsDialog.class).setup().get();
		a.findViewById(R.id.txtPhone1).performClick();
		// The dialog finishes right after the tap, before the download ends, so the viewer intent
		// has to be polled for below.
		assertTrue(a.isFinishing());
		Intent view = null;
		// Polls every 20 ms for up to 10 s. Each pass idles the main looper so work posted back by
		// the download can run, and the loop stops once a started activity appears.
		for (long end = System.currentTimeMillis() + 10000; view == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			view = shadowOf(a).getNextStartedActivity();
		}
		assertViews(view, file);
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void presentPdfOpensWithoutDownload() throws Exception {
		File file = pdf("autorizacion");
		file.getParentFile().mkdirs();
		// Any non-empty file counts as present; the final assert shows these two bytes were not
		// overwritten by a download.
		Files.write(file.toPath(), new byte[] { 1, 2 });
		Activity a = Robolectric.buildActivity(AdministracionOptionsDialog.class).setup().get();
		a.findViewById(R.id.txtPhone2).performClick();
		assertViews(shadowOf(a).getNextStartedActivity(), file);
		assertArrayEquals(new byte[] { 1, 2 }, Files.readAllBytes(file.toPath()));

		// with no PDF viewer on the device it asks for one
		shadowOf(a.getApplication()).checkActivities(true);
		Activity b = Robolectric.buildActivity(AdministracionOptionsDialog.class).setup().get();
		b.findViewById(R.id.txtPhone2).performClick();
		assertEquals("¡Error! Necesita un lector de PDF...", ShadowToast.getTextOfLatestToast());
		assertTrue(b.isFinishing());
	}

	/** An empty file, as an interrupted download leaves it, is downloaded again. */
	@Test
	public void emptyPdfIsDownloadedAgain() throws Exception {
		Files.write(new File(StubServer.pdfDir(), "autorizacion.pdf").toPath(), new byte[] { 3 });
		File file = pdf("autorizacion");
		file.getParentFile().mkdirs();
		// createNewFile leaves a zero-length file, the case the dialog treats as needing a new
		// download.
		file.createNewFile();
		Activity a = Robolectric.buildActivity(AdministracionOptionsDialog.class).setup().get();
		a.findViewById(R.id.txtPhone2).performClick();
		// No viewer is started at once, because the empty file is not opened.
		assertNull(shadowOf(a).getNextStartedActivity());
		// Waits until the file has content, idling the main looper each pass, for at most about 10
		// s.
		for (long end = System.currentTimeMillis() + 10000; file.length() == 0 && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new byte[] { 3 }, Files.readAllBytes(file.toPath()));
	}
}

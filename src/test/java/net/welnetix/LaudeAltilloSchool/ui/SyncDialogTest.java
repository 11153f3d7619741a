package net.welnetix.LaudeAltilloSchool.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Looper;

import java.time.Duration;

import net.welnetix.LaudeAltilloSchool.components.ContentSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The sync dialog stays up until a sync result arrives, then closes. */
@RunWith(RobolectricTestRunner.class)
public class SyncDialogTest {
	private int results;

	@Test
	public void closesAfterSyncResult() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) { results++; }
		}, new IntentFilter("com.welnetix.puublix.action.ACTION_SYNC_RESULT"));
		SyncDialog dialog = Robolectric.buildActivity(SyncDialog.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(dialog.isFinishing());

		// no stand-in running: the service answers with INFO_NOT_AVAILABLE
		Robolectric.buildService(ContentSyncService.class, new Intent(app, ContentSyncService.class)).create()
				.startCommand(0, 1);
		for (int n = 0; n < 500 && results == 0; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(dialog.isFinishing());
	}
}

/*
 * Exercises the SDK under Robolectric against StubServer. It covers four areas: metric batching
 * and retention, the alarm-driven task queue with back-off and recovery after a restart, URL
 * parameter encoding, and appending lines to a log file. Queue listeners record what they did in
 * two static collections, RUNS and BACKOFF. setUp clears both and restarts StubServer before each
 * test, so no test sees another's runs, steps or batches. The queue tests see scheduling only
 * through the shadow alarm manager. They read each pending alarm's saved intent to learn which
 * listener it targets.
 */
package com.ralnevan.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.ralnevan.sdk.api.RalnevanSDK;
import com.ralnevan.sdk.db.MetricsDataAccess;
import com.ralnevan.sdk.db.TasksQueue;
import com.ralnevan.sdk.metrics.MetricAction;
import com.ralnevan.sdk.metrics.RalnevanMetricsManager;
import com.ralnevan.sdk.queue.QueueManger;
import com.ralnevan.sdk.util.Logger;
import com.ralnevan.sdk.util.URLParamEncoder;
import com.ralnevan.sdk.wi.AlarmScheduler;
import com.ralnevan.sdk.wi.QueueAlarmListener;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

	/**
	 * Listener runs in the order they happened, each entry the listener's simple class name
	 * followed by the extra it received; the queue tests expect the task's map in its printed
	 * form, so A with k=1 logs A{k=1}.
	 */
	static final List<String> RUNS = new ArrayList<String>();
	/**
	 * Back-off step per listener class name; a missing key counts as step zero, and each
	 * increaseBackOff adds one.
	 */
	static final Map<String, Integer> BACKOFF = new HashMap<String, Integer>();

	/** The caller's queue job: alarm a minute per back-off step from now. */
	public abstract static class Job implements QueueAlarmListener {
		/**
		 * One-shot wake-up alarm at now plus 60000 ms times the current step, so step 0 is due at
		 * once and step 1 a minute later; the repeating flag does not change it.
		 */
		public void scheduleAlarms(Context c, AlarmManager am, PendingIntent pi, boolean repeating) {
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000L * backOff(), pi);
		}
		public long getMaxAge(Context c) { return 3600000L; }
		public void onAlarm(Context c, String extra) { RUNS.add(getClass().getSimpleName() + extra); }
		public void increaseBackOff(Context c) { BACKOFF.put(getClass().getName(), backOff() + 1); }
		public void cancelBackOff(Context c) { BACKOFF.remove(getClass().getName()); }
		/**
		 * Keyed by the runtime subclass name, so A and B keep separate steps even though they
		 * share this code.
		 */
		int backOff() { Integer b = BACKOFF.get(getClass().getName()); return b == null ? 0 : b; }
	}
	public static class A extends Job {}
	public static class B extends Job {}

	private Context ctx;
	private AlarmManager am;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// The statics outlive each test instance, so they are emptied here before anything can add
		// to them.
		RUNS.clear();
		BACKOFF.clear();
		StubServer.start();
		// Reset after start so batches recorded by an earlier test are not counted.
		StubServer.reset();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void metricsReachServerAsOneBatchAndStayWhenItIsDown() throws Exception {
		// The app key given here must come back as appKey in the posted batch.
		RalnevanSDK.start(ctx, "KEY1", "S");
		RalnevanMetricsManager.addMetric(ctx, MetricAction.APP_OPEN, "a");
		RalnevanMetricsManager.addMetric(ctx, MetricAction.PUSH_OPENED, "b");
		// Both stored events go out in a single request, in the order they were added.
		RalnevanMetricsManager.sendAllStats(ctx);
		assertEquals(1, StubServer.metricBatches().size());
		JSONObject batch = new JSONObject(StubServer.metricBatches().get(0));
		assertEquals("KEY1", batch.getString("appKey"));
		JSONArray ev = batch.getJSONArray("events");
		assertEquals(2, ev.length());
		assertEquals("appOpen", ev.getJSONObject(0).getString("action"));
		assertEquals("a", ev.getJSONObject(0).getString("value"));
		assertEquals("pushOpened", ev.getJSONObject(1).getString("action"));
		for (int i = 0; i < 2; i++) {
			String ts = ev.getJSONObject(i).getString("timeStamp");
			// Timestamps carry whole seconds and a numeric offset such as +01:00, and must lie
			// within a minute of now.
			assertTrue(ts, ts.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d\\d:\\d\\d"));
			Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(ts);
			assertTrue(Math.abs(d.getTime() - System.currentTimeMillis()) < 60000);
		}
		// A successful send empties the local store.
		assertTrue(new MetricsDataAccess(ctx).getAllMetrics().isEmpty());
		// an empty store sends nothing
		RalnevanMetricsManager.sendAllStats(ctx);
		assertEquals(1, StubServer.metricBatches().size());

		// With the server stopped the send fails, and the new event stays stored for a later try.
		StubServer.stop();
		RalnevanMetricsManager.addMetric(ctx, MetricAction.PUSH_RECEIVED, "c");
		RalnevanMetricsManager.sendAllStats(ctx);
		assertEquals(1, new MetricsDataAccess(ctx).getAllMetrics().size());
	}

	@Test
	public void queueRunsTasksInTurnThroughAlarms() throws Exception {
		ShadowAlarmManager sam = shadowOf(am);
		QueueManger q = new QueueManger(ctx, new TasksQueue(ctx)) {};
		q.add(new A(), Collections.singletonMap("k", "1"));
		q.add(new B(), Collections.singletonMap("k", "2"));
		// Two tasks but one alarm: only the head task, A, is scheduled while B waits in the queue.
		assertEquals(1, sam.getScheduledAlarms().size());
		sam.fireAlarm(sam.peekNextScheduledAlarm());
		// Firing the alarm leaves work on the main looper; idling it runs onAlarm.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("A{k=1}"), RUNS);

		// success removes A and schedules the next task's listener, B.
		q.success();
		assertEquals(Arrays.asList(B.class.getName()), listeners(sam));
		// B's first trigger time, kept to compare the retry against.
		long first = sam.peekNextScheduledAlarm().getTriggerAtMs();
		// failed raises B's step to 1 and reschedules the same task; with one minute per step the
		// new trigger lands at least 60000 ms later, and still only one alarm exists.
		q.failed();
		assertEquals(Integer.valueOf(1), BACKOFF.get(B.class.getName()));
		assertEquals(1, sam.getScheduledAlarms().size());
		assertTrue(sam.peekNextScheduledAlarm().getTriggerAtMs() >= first + 60000);

		// restart: alarms lost, a new scheduler brings back the persisted B only
		am.cancelAll();
		// After every alarm is cancelled, ensureAlive(true) rebuilds from the stored queue; only
		// B, which never succeeded, is set again.
		new AlarmScheduler(ctx).ensureAlive(true);
		assertEquals(Arrays.asList(B.class.getName()), listeners(sam));
		sam.fireAlarm(sam.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("B{k=2}", RUNS.get(1));

		AlarmScheduler s = new AlarmScheduler(ctx);
		// cancel removes B's alarm, and the following ensureAlive does not bring it back.
		s.cancel(ctx, new B());
		assertTrue(sam.getScheduledAlarms().isEmpty());
		s.ensureAlive(true);
		assertTrue(sam.getScheduledAlarms().isEmpty());
		// a listener whose alarm fired lately is not set again unless forced
		s.schedule(new A(), false, false);
		assertTrue(sam.getScheduledAlarms().isEmpty());
		// A fired earlier in this test; with false nothing was set, with the first flag true the
		// alarm is set anyway.
		s.schedule(new A(), true, false);
		assertEquals(1, sam.getScheduledAlarms().size());
	}

	/** A task whose listener class is gone, as after an update renamed it, is dropped and the next one starts. */
	@Test
	public void taskWhoseListenerIsGoneIsDropped() {
		ShadowAlarmManager sam = shadowOf(am);
		TasksQueue tasks = new TasksQueue(ctx);
		QueueManger q = new QueueManger(ctx, tasks) {};
		// An entry offered straight to the store under a class name that cannot be loaded, placed
		// ahead of A.
		tasks.offer("com.example.RenamedJob", null);
		q.add(new A(), Collections.singletonMap("k", "1"));
		// After success the unloadable entry is gone and A is the only alarm and the only task
		// left.
		q.success();
		assertEquals(Arrays.asList(A.class.getName()), listeners(sam));
		assertEquals(1, tasks.elementCount());

		// Same setup again, but this time the unloadable head meets failed instead of success.
		q.clearQueue();
		am.cancelAll();
		tasks.offer("com.example.RenamedJob", null);
		q.add(new B(), Collections.singletonMap("k", "2"));
		// The failure drops the unloadable entry and schedules B without raising B's step.
		q.failed();
		assertEquals(Arrays.asList(B.class.getName()), listeners(sam));
		assertNull(BACKOFF.get(B.class.getName()));
		assertEquals(1, tasks.elementCount());
	}

	/**
	 * Names the listener each pending alarm targets, taken from the listenerName extra of its
	 * saved intent.
	 */
	private static List<String> listeners(ShadowAlarmManager sam) {
		List<String> names = new ArrayList<String>();
		for (ScheduledAlarm a : sam.getScheduledAlarms())
			names.add(shadowOf(a.operation).getSavedIntent().getStringExtra("listenerName"));
		return names;
	}

	@Test
	public void encodeEscapesUnsafeCharacters() {
		// Space and colon become percent escapes, and non-ASCII text is escaped as its UTF-8
		// bytes, e.g. ñ as %C3%B1.
		assertEquals("a%20b%3Ac", URLParamEncoder.encode("a b:c"));
		assertEquals("Pe%C3%B1a%E2%82%AC", URLParamEncoder.encode("Peña€"));
	}

	@Test
	public void logToFileAppendsFormattedLines() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory() + Logger.LOGGING_FILE);
		// External storage is reported as mounted before any logging happens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		log.getParentFile().mkdirs();
		// A seeded line shows that logging appends rather than overwrites.
		Files.write(log.toPath(), "old\n".getBytes());
		int[] levels = { Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR };
		String[] names = { " VERBOSE / ", " DEBUG   / ", " INFO    / ", " WARN    / ", " ERROR   / " };
		// Eleven calls cycle through the five levels, so call 10 is VERBOSE again.
		for (int i = 0; i < 11; i++) Logger.logToFile(levels[i % 5], "T", "m" + i);
		List<String> lines = Collections.emptyList();
		// Lines may appear after logToFile returns, so poll up to 500 times at 20 ms, about ten
		// seconds, until the seed plus eleven lines are there.
		for (int t = 0; t < 500 && lines.size() < 12; t++) {
			Thread.sleep(20);
			lines = Files.readAllLines(log.toPath());
		}
		assertEquals(12, lines.size());
		assertEquals("old", lines.get(0));
		// Each line must end with its padded level label, the tag and the message; whatever comes
		// before them is not checked.
		for (int i = 0; i < 11; i++) assertTrue(lines.get(i + 1), lines.get(i + 1).endsWith(names[i % 5] + "T m" + i));
	}
}

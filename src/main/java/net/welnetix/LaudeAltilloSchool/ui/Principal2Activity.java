/*
 * Runs a menu screen that sends every tile, category label and flag button to one click handler,
 * which opens notification lists filtered by a category id, password screens, info screens or
 * external web pages. Spanish and English tile sets sit side by side, and a stored language code
 * decides which set is visible; the flag buttons rewrite that code, switch the resource locale and
 * rebuild the screen. While the screen is resumed, two broadcast receivers are registered: one
 * reacts to notifications added, updated or deleted remotely, and the other routes sync results
 * through onActivityResult. Each of these paths, and onResume itself, starts a background thread
 * that walks the view tree and queries the notifications provider once for each numerically tagged
 * view.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.components.ContentSyncService;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.model.Category;
import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.model.NotificationFilter;
import net.welnetix.LaudeAltilloSchool.model.Parent;
import net.welnetix.LaudeAltilloSchool.util.Debug;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.MenuEventController;
import net.welnetix.LaudeAltilloSchool.util.SharedPreferencesCompat;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class Principal2Activity extends Activity implements View.OnClickListener {

	private final int SYNC_PROGRESSBAR_DIALOG = 1;
	private Button btnOctavaTV;
	private Button btnFacebook;
	private Button btnTwitter;
	private Button btnHomeTv;
	private TextView btnChild;
	private TextView btnPrimary;
	private TextView btnSecondary;
	private TextView btnBachiller;
	private ImageView btnSpanish;
	private ImageView btnEnglish;
	private LinearLayout btnRegistro;
	private LinearLayout btnContact;
	private LinearLayout btnMeetUs;
	private LinearLayout btnQuality;
	private LinearLayout btnAdministration;
	private LinearLayout btnNoticias;
	private LinearLayout btnConocenos;
	private LinearLayout btnEventos;
	private LinearLayout btnExcursiones;
	private LinearLayout btnIncidencias;
	private LinearLayout btnCalidad;
	private LinearLayout btnAdministracion;
	private LinearLayout btnContacto;
	private LinearLayout btnAdmisiones;
	private LinearLayout btnAdmitions;
	private LinearLayout btnEvents;
	private LinearLayout btnExcurtions;
	private LinearLayout btnIncidents;
	private LinearLayout btnNews;
	private ImageView menuBack;
	private TextView btnInfantil;
	private TextView btnPrimaria;
	private TextView btnSecundaria;
	private TextView btnBachillerato;
	private LinearLayout layoutRegistro;
	private RelativeLayout layout;
	/**
	 * Tracks whether the sliding menu is open, so that openCloseMenu and onBackPressed pick
	 * between opening and closing; it starts false in the constructor.
	 */
	private boolean open;
	private LinearLayout layoutEspanol;
	private LinearLayout layoutIngles;

	/**
	 * Both receivers are inner classes so they can call the activity's own methods; they are
	 * registered in onResume and unregistered in onPause, and these two calls must stay paired.
	 */
	private ContentUpdateReceiver mContentUpdateReceiver = new ContentUpdateReceiver();
	private ContentSyncReceiver mContentSyncReceiver = new ContentSyncReceiver();
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String ICON = "icon";
	public static final String ID = "id";
	private String[] lista; // array que contendrá los datos de nuestra lista
	private int[] listaImages; // array que contendra los iconos de las
	// categorias
	private Category mCategory;
	private ArrayList<Category> mCategories;
	/**
	 * Holds this activity as its own Context; it is final, so it is assigned once in the
	 * constructor.
	 */
	private final Context mContext;

	/**
	 * Created when the activity object is built, so it posts to the thread that builds the
	 * activity, and flipController reschedules itself through it.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Root of the view tree that loadNumberOfNotificationsTask walks looking for tagged views; it
	 * is set in onCreate before any thread starts.
	 */
	private ViewGroup mLayoutRootNode;

	/**
	 * Mirrors the "is_user_registered" preference and decides whether the registration banner is
	 * shown.
	 */
	private boolean isUserRegistered = false;

	private SharedPreferences mPreferences;
	private Locale myLocale;

	// Intent
	static final int REQUEST_PERSONAL_INFO_ACTIVITY = 2;

	private ArrayList<Parent> arrayParents = new ArrayList<Parent>();
	private ArrayList<String> arrayChildren = new ArrayList<String>();

	/**
	 * Runs before onCreate, so only plain fields are set here; mContext is the activity itself.
	 */
	public Principal2Activity() {
		open = false;
		mContext = this;
	}

	/**
	 * Order matters here: setupWidgets must run before the visibility calls below, because they
	 * use layoutRegistro, layoutEspanol and layoutIngles, which setupWidgets looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal_2);
		setupWidgets();

		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		// A missing key counts as not registered, so a fresh install shows the registration
		// banner.
		isUserRegistered = mPreferences.getBoolean("is_user_registered", false);

		layout = (RelativeLayout) findViewById(R.id.layoutToMove);
		mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
		FontUtils.setAnomolyTypeFace(mContext, mLayoutRootNode);

		if (isUserRegistered) {
			layoutRegistro.setVisibility(View.GONE);
		} else {
			layoutRegistro.setVisibility(View.VISIBLE);
		}

		// The preference key "es" stores the chosen language code, not a flag. Only the value "es"
		// selects the Spanish tiles; "en", an empty default or any other value selects the English
		// set.
		if (mPreferences.getString("es", "").equals("es")) {
			layoutEspanol.setVisibility(View.VISIBLE);
			layoutIngles.setVisibility(View.GONE);
		} else {
			layoutEspanol.setVisibility(View.GONE);
			layoutIngles.setVisibility(View.VISIBLE);
		}

		// force synchronization when the launching intent asks for it
		if (getIntent().getBooleanExtra(
				"com.welnetix.puublix.extra.force_sync", false)) {
			// Only runs when the launching intent carries the force_sync extra set to true; a
			// plain launch does not sync.
			requestUpdateDataToServer();
		}
		// Clears every status-bar notification this app has posted, each time the screen is
		// created.
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

	/**
	 * Spanish and English tiles are looked up and wired as separate views even when they lead to
	 * the same place; onClick tells them apart by reference. The two category layouts are only
	 * kept for toggling visibility and get no listener.
	 */
	private void setupWidgets() {
		btnSpanish = (ImageView) findViewById(R.id.btnSpanish);
		btnSpanish.setOnClickListener(this);
		btnEnglish = (ImageView) findViewById(R.id.btnEnglish);
		btnEnglish.setOnClickListener(this);
		btnTwitter = (Button) findViewById(R.id.buttonHomeTw);
		btnTwitter.setOnClickListener(this);
		btnFacebook = (Button) findViewById(R.id.buttonHomeFb);
		btnFacebook.setOnClickListener(this);
		btnHomeTv = (Button) findViewById(R.id.buttonHomeTv);
		btnHomeTv.setOnClickListener(this);
		btnNoticias = (LinearLayout) findViewById(R.id.btnNoticias);
		btnNoticias.setOnClickListener(this);
		btnNews = (LinearLayout) findViewById(R.id.btnNews);
		btnNews.setOnClickListener(this);
		btnConocenos = (LinearLayout) findViewById(R.id.btnConocenos);
		btnConocenos.setOnClickListener(this);
		btnMeetUs = (LinearLayout) findViewById(R.id.btnMeetUs);
		btnMeetUs.setOnClickListener(this);
		btnEventos = (LinearLayout) findViewById(R.id.btnEventos);
		btnEventos.setOnClickListener(this);
		btnEvents = (LinearLayout) findViewById(R.id.btnEvents);
		btnEvents.setOnClickListener(this);
		btnExcursiones = (LinearLayout) findViewById(R.id.btnExcursiones);
		btnExcursiones.setOnClickListener(this);
		btnExcurtions = (LinearLayout) findViewById(R.id.btnExcurtions);
		btnExcurtions.setOnClickListener(this);
		btnIncidencias = (LinearLayout) findViewById(R.id.btnIncidencias);
		btnIncidencias.setOnClickListener(this);
		btnIncidents = (LinearLayout) findViewById(R.id.btnIncidents);
		btnIncidents.setOnClickListener(this);
		btnContacto = (LinearLayout) findViewById(R.id.btnContacto);
		btnContacto.setOnClickListener(this);
		btnContact = (LinearLayout) findViewById(R.id.btnContact);
		btnContact.setOnClickListener(this);
		btnAdmisiones = (LinearLayout) findViewById(R.id.btnAdmisiones);
		btnAdmisiones.setOnClickListener(this);
		btnAdmitions = (LinearLayout) findViewById(R.id.btnAdmisions);
		btnAdmitions.setOnClickListener(this);
		btnCalidad = (LinearLayout) findViewById(R.id.btnCuestionario);
		btnCalidad.setOnClickListener(this);
		btnQuality = (LinearLayout) findViewById(R.id.btnCuestionary);
		btnQuality.setOnClickListener(this);
		btnAdministracion = (LinearLayout) findViewById(R.id.btnAdministracion);
		btnAdministracion.setOnClickListener(this);
		btnAdministration = (LinearLayout) findViewById(R.id.btnAdministration);
		btnAdministration.setOnClickListener(this);
		btnRegistro = (LinearLayout) findViewById(R.id.btnRegistro);
		btnRegistro.setOnClickListener(this);
		layoutRegistro = (LinearLayout) findViewById(R.id.layoutRegistro);
		layoutRegistro.setOnClickListener(this);
		layoutEspanol = (LinearLayout) findViewById(R.id.layoutCategoriasEspanol);
		layoutIngles = (LinearLayout) findViewById(R.id.layoutCategoriasIngles);

		// Each school-level label comes as a Spanish and an English pair; in onClick the English
		// one filters on a category id 8 higher than its Spanish twin, e.g. txtInfantil uses 5 and
		// txtChild uses 13.
		btnInfantil = (TextView) findViewById(R.id.txtInfantil);
		btnInfantil.setOnClickListener(this);
		btnChild = (TextView) findViewById(R.id.txtChild);
		btnChild.setOnClickListener(this);

		btnPrimaria = (TextView) findViewById(R.id.txtPrimaria);
		btnPrimaria.setOnClickListener(this);
		btnPrimary = (TextView) findViewById(R.id.txtPrimary);
		btnPrimary.setOnClickListener(this);

		btnSecundaria = (TextView) findViewById(R.id.txtSecundaria);
		btnSecundaria.setOnClickListener(this);
		btnSecondary = (TextView) findViewById(R.id.txtSecondary);
		btnSecondary.setOnClickListener(this);

		btnBachillerato = (TextView) findViewById(R.id.txtBachillerato);
		btnBachillerato.setOnClickListener(this);
		btnBachiller = (TextView) findViewById(R.id.txtBachiller);
		btnBachiller.setOnClickListener(this);
	}

	/**
	 * Request data update to the server
	 */
	private void requestUpdateDataToServer() {
		// With no network the user only gets a toast and no service is started, so no sync result
		// will follow.
		if (!Utils.networkAvailable(mContext)) {
			showToast(R.string.error_network_not_available);
		} else {
			Intent intentService = new Intent(mContext,
					ContentSyncService.class);
			// Marks the request as coming from an activity; results that come back as broadcasts
			// with the sync-result action are handled by ContentSyncReceiver while this screen is
			// resumed.
			intentService.putExtra("intent.extra.activity_request",
					true);
			startService(intentService);
		}

	}

	/**
	 * Uses mContext and a short duration; it is also called from both receivers.
	 */
	public void showToast(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Back first closes an open sliding menu and keeps the user on this screen; only with the menu
	 * closed does it fall through to the default behaviour.
	 */
	@Override
	public void onBackPressed() {
		if (open) {
			MenuEventController.close(mContext, layout, null);
			open = false;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the self-rescheduling flipController chain that onResume starts; without this
		// removal it would keep reposting itself every 6000 ms while the screen is paused.
		mHandler.removeCallbacks(flipController);
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so
		// these calls rely on onResume having registered both receivers.
		unregisterReceiver(mContentUpdateReceiver);
		unregisterReceiver(mContentSyncReceiver);
	}

	/**
	 * Each run posts itself again on mHandler after 6000 ms, so one call from onResume starts a
	 * chain that lasts until onPause removes it.
	 */
	private Runnable flipController = new Runnable() {
		public void run() {
			mHandler.postDelayed(flipController,
					6000L);
		}
	};

	/**
	 * Runs on a background thread started from onResume, onActivityResult and
	 * ContentUpdateReceiver, so provider queries happen off the thread that draws the screen.
	 */
	private Runnable loadNumberOfNotificationsTask = new Runnable() {
		public void run() {
			checkWidgetTree(mLayoutRootNode);// recorre los elementos del
			// ViewLayout raiz
		}

		// Recurses depth first into every ViewGroup and handles only leaf views that carry a tag.
		// Any leaf tag other than "bold" must be a String holding an integer, because it is cast
		// and passed to Integer.valueOf.
		public void checkWidgetTree(ViewGroup root) {// obtiene cada uno de los
			// elementos hijos del root
			for (int i = 0; i < root.getChildCount(); i++) {
				View view = root.getChildAt(i);
				if (view instanceof ViewGroup) {
					checkWidgetTree((ViewGroup) view);// recorremos tambien los
					// hijos de este Layout
				} else if (view.getTag() != null
						&& ((String) view.getTag()).compareTo("bold") != 0) {
					// Tag values choose the filter: -1 selects notifications with is_new = 1 and
					// first marks old ones as read; any positive value n selects id_category = n;
					// 0, -2 and other negatives leave the filter without a selection.
					int widgetTagCategory = Integer.valueOf((String) view
							.getTag());//convertimos el tagName en un entero

					NotificationFilter filter = new NotificationFilter();
					if (widgetTagCategory == -1) {
						filter.setSelection("is_new = ?");
						filter.setSelectionArgs(new String[] { "1" });
						MarcarComoLeida24h(filter);
					} else if (widgetTagCategory != -2
							&& widgetTagCategory > 0) {
						// For a view tagged "4" this gives the selection "id_category = ?" with
						// argument "4", so only notifications of category 4 are counted.
						filter.setSelection("id_category = ?");
						filter.setSelectionArgs(new String[] {
								String.valueOf(widgetTagCategory) });//le asignamos a cada setSelecction la categoria correspondiente de la notificacion
					}

					getNumOfNotifications(filter);

					mHandler.post(new Runnable() {
						public void run() {
						}
					});
				}
			}
		}

		// Counts matching rows by asking only for the _id column and taking the cursor's row
		// count. A null cursor or any exception gives 0; exceptions are logged rather than thrown.
		private int getNumOfNotifications(NotificationFilter queryFilter) {
			int notificationsAvailable = 0;
			String[] projection = new String[] { "_id" };

			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(
						NotificationsContract.Notifications.CONTENT_URI,
						projection, queryFilter.getSelection(),
						queryFilter.getSelectionArgs(),
						queryFilter.getSortOrder());

				if (cursor != null) {
					notificationsAvailable = cursor.getCount();
					cursor.close();
				}
			} catch (Exception ex) {
				Debug.LogError(ex);
			}
			return notificationsAvailable;
		}

		// Loads every row matching the filter into a Notification and marks it read when its
		// start_date is more than two days before the current time.
		private void MarcarComoLeida24h(NotificationFilter queryFilter) {
			Calendar cal = Calendar.getInstance();
			// Current time in milliseconds, taken once so that every row is compared against the
			// same cutoff.
			long limite = cal.getTimeInMillis();
			// The column names must match the provider's columns, because each value is read by
			// getColumnIndex on these names.
			String[] projection = new String[] { "_id",
					"version",
					"id_category",
					"created_at",
					"start_date",
					"end_date",
					"cover_image",
					"title",
					"description",
					"is_new" };

			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(
						NotificationsContract.Notifications.CONTENT_URI,
						projection, queryFilter.getSelection(),
						queryFilter.getSelectionArgs(),
						queryFilter.getSortOrder());

				while (cursor.moveToNext()) {
					Notification notification = new Notification();
					notification.set_id(cursor.getString(cursor
							.getColumnIndex("_id")));
					notification.setVersionCode(cursor
							.getInt(cursor
									.getColumnIndex("version")));
					notification.setCategory(cursor
							.getInt(cursor
									.getColumnIndex("id_category")));
					notification.setCreationDate(cursor
							.getLong(cursor
									.getColumnIndex("created_at")));
					notification.setStartDate(cursor
							.getLong(cursor
									.getColumnIndex("start_date")));
					notification.setEndDate(cursor
							.getLong(cursor
									.getColumnIndex("end_date")));
					notification
					.setCoverImage(cursor
							.getString(cursor
									.getColumnIndex("cover_image")));
					notification.setTitle(cursor
							.getString(cursor
									.getColumnIndex("title")));
					notification.setDescription(cursor
							.getString(cursor
									.getColumnIndex("description")));
					// true if is_new field = 1 (1 = true, 0 = false)
					notification
					.isNew(cursor
							.getInt(cursor
									.getColumnIndex("is_new")) > 0);
					// start_date is read a second time as a raw long, for the age check below.
					long horaNotificacion = cursor
							.getLong(cursor
									.getColumnIndex("start_date"));
					System.out
					.println(limite - (1000 * 60 * 60 * 24 * 2));
					// The cutoff is now minus 172,800,000 ms (2 × 24 × 60 × 60 × 1000), which fits
					// in an int. With now = 1,000,000,000,000 the cutoff is 999,827,200,000: a
					// start of 999,800,000,000 is marked read, while a start equal to the cutoff
					// is not, because the test is strict.
					if (limite - (1000 * 60 * 60 * 24 * 2) > horaNotificacion) {
						System.out
						.println(limite - (1000 * 60 * 60 * 24 * 2));
						System.out.println(horaNotificacion);
						// The context is set right before markAsRead and only for rows that pass
						// the age test.
						notification.setContext(mContext);
						notification.markAsRead();
					}
				}

			} catch (Exception ex) {
				Debug.LogError(ex);
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}

	};

	/**
	 * The count task starts on a fresh thread each time the screen resumes, so counts follow
	 * changes made while it was hidden.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Thread thread = new Thread(loadNumberOfNotificationsTask,
				"LoadNumNotificationsThread");
		thread.start();
		// Called directly, not posted, so the first reschedule happens at once and later ones
		// every 6000 ms.
		flipController.run();

		// One filter covers the three remote change actions, which ContentUpdateReceiver tells
		// apart; sync results get their own receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.welnetix.puublix.action.remote_add_notification");
		intentFilter.addAction("com.welnetix.puublix.action.remote_update_notification");
		intentFilter.addAction("com.welnetix.puublix.action.remote_delete_notification");
		registerReceiver(mContentUpdateReceiver, intentFilter);
		registerReceiver(mContentSyncReceiver, new IntentFilter(
				"com.welnetix.puublix.action.ACTION_SYNC_RESULT"));
	}

	/**
	 * Toggles the menu and hides the soft keyboard in both directions, with v as the view whose
	 * keyboard is closed.
	 */
	public void openCloseMenu(View v) {
		if (!open) {
			open = true;
			MenuEventController.open(mContext, layout, null);
			MenuEventController.closeKeyboard(mContext, v);
		} else {
			open = false;
			MenuEventController.close(mContext, layout, null);
			MenuEventController.closeKeyboard(mContext, v);
		}
	}

	/**
	 * Handles both real activity results and sync broadcasts forwarded by ContentSyncReceiver,
	 * which always passes request code 1 and RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1
				&& resultCode == RESULT_OK) {
			// data must be non-null and carry an action here; other actions skip the toast but
			// still refresh the counts below.
			if (data.getAction().equals("com.welnetix.puublix.action.ACTION_SYNC_RESULT")) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					ContentSyncService.SyncResult syncResult = (ContentSyncService.SyncResult) extras
							.getSerializable("com.welnetix.puublix.extra.sync_service_result");
					// The result enum selects the toast; any other result value shows nothing.
					if (syncResult == ContentSyncService.SyncResult.NEW_NOTIFICATIONS) {
						int numberOfNews = extras
								.getInt("com.welnetix.puublix.extra.num_notifications");
						// numberOfNews is both the plural selector and the format argument, so 3
						// picks the locale's plural form for 3 and puts "3" into the text.
						String message = getResources().getQuantityString(
								R.plurals.notifications_available,
								numberOfNews, numberOfNews);
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
						.show();
					} else if (syncResult == ContentSyncService.SyncResult.NO_UPDATES) {
						showToast(R.string.no_updates);
					} else if (syncResult == ContentSyncService.SyncResult.INFO_NOT_AVAILABLE) {
						showToast(R.string.info_not_available);
					}
				}
			}
			// Counts are refreshed after any request code 1 with RESULT_OK, whether or not a toast
			// was shown.
			Thread thread = new Thread(loadNumberOfNotificationsTask,
					"LoadNumNotificationsThread");
			thread.start();
		}
	}

	/**
	 * Views are matched by reference against the fields set in setupWidgets, so a listener added
	 * in setupWidgets needs a matching branch here or a click does nothing.
	 */
	@Override
	public void onClick(View v) {
		// Shared by most branches; the external page and dialog branches build their own intent
		// instead.
		Intent i = new Intent();

		// External pages open with ACTION_VIEW in a new task, without the transition animation or
		// vibration that startActivityWithTransition adds.
		if (v == btnTwitter) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://twitter.com/SampleSchoolAccount"));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(browserIntent);
		} else if (v == btnFacebook) {
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/pages/Sample-School-Page/100000000000000"));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(browserIntent);
		} else if (v == btnHomeTv) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.octava.tv/sampleschool/"));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(browserIntent);
		} else if (v == btnNoticias) {
			// Spanish news uses category 1 and English news category 9, but both pass the same
			// title resource and the same "Categoria" extra.
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "1" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category1);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Noticias");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnNews) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "9" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category1);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Noticias");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnEventos) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "2" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category2);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Eventos");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnEvents) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "10" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category2);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Eventos");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnExcursiones || v == btnExcurtions) {
			// Spanish and English tiles share one branch here and go through a password screen
			// instead of a filtered list.
			i.setClass(mContext, PasswordExcursionesActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnIncidencias || v == btnIncidents) {
			i.setClass(mContext, PasswordIncidenciasActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnInfantil) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "5" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.infantil);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Infantil");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnChild) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "13" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.infantil);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Infantil");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnPrimaria) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "6" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.primaria);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Primaria");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnPrimary) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "14" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.primaria);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Primaria");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnSecundaria) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "7" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.secundaria);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Secundaria");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnSecondary) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "15" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.secundaria);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Secundaria");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnBachillerato) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "8" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.bachillerato);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Bachillerato");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnBachiller) {
			NotificationFilter filter = new NotificationFilter();
			filter.setSelection("id_category = ?");
			filter.setSelectionArgs(new String[] { "16" });
			i.setClass(mContext, NotificationsListActivity.class);
			i.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.bachillerato);
			// Enviamos las notificaciones de dicha categoria.
			i.putExtra("Categoria", "Bachillerato");
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnAdmisiones) {
			// Both admissions tiles open the same dialog activity with a plain startActivity, so
			// there is no custom transition or vibration.
			Intent dialogIntent = new Intent(this, AdministracionOptionsDialog.class);
			startActivity(dialogIntent);

		} else if (v == btnAdmitions) {
			Intent dialogIntent = new Intent(this, AdministracionOptionsDialog.class);
			startActivity(dialogIntent);
		} else if (v == btnContacto) {
			// Contact, about-us and administration screens are started without
			// FLAG_ACTIVITY_CLEAR_TOP, unlike the list and password screens.
			i.setClass(mContext, AtencionClienteActivity.class);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id",
					R.string.category10);
			startActivityWithTransition(i);
		} else if (v == btnContact) {
			i.setClass(mContext, AtencionClienteActivity.class);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id",
					R.string.category10);
			startActivityWithTransition(i);
		}

		else if (v == btnConocenos) {
			i.setClass(mContext, ConocenosActivity.class);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category8);
			startActivityWithTransition(i);
		} else if (v == btnMeetUs) {
			i.setClass(mContext, ConocenosActivity.class);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category8);
			startActivityWithTransition(i);
		}

		else if (v == btnCalidad || v == btnQuality) {
			i.setClass(mContext, PasswordCuestionarioActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithTransition(i);
		} else if (v == btnAdministracion) {
			i.setClass(mContext, AdministracionActivity.class);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category4);
			startActivityWithTransition(i);
		} else if (v == btnAdministration) {
			i.setClass(mContext, AdministracionActivity.class);
			i.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category4);
			startActivityWithTransition(i);
		} else if (v == btnRegistro) {
			// This screen is finished before the registration screen starts, so back from
			// registration does not return here.
			finish();
			i.setClass(mContext, RegisterSinglePush.class);
			startActivityWithTransition(i);
		} else if (v == btnSpanish) {
			// Each flag button passes a two-letter code that setLocale stores and uses to rebuild
			// the screen.
			setLocale("es");
		} else if (v == btnEnglish) {
			setLocale("en");

		}
	}

	/**
	 * Every screen opened through here uses the same enter and exit animations and a vibration
	 * from Utils.
	 */
	private void startActivityWithTransition(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter,
				R.anim.activity_close_exit);
		Utils.vibrate(this);
	}

	/**
	 * Reruns the count task for every received action, then shows a toast matched to the action;
	 * an action outside the three shows no toast.
	 */
	public class ContentUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Thread thread = new Thread(loadNumberOfNotificationsTask,
					"LoadNumNotificationsThread");
			thread.start();

			if (intent.getAction().equals("com.welnetix.puublix.action.remote_update_notification"))
				showToast(R.string.notify_updated_notifications);
			else if (intent.getAction().equals(
					"com.welnetix.puublix.action.remote_delete_notification"))
				showToast(R.string.notify_deleted_notifications);
			else if (intent.getAction().equals("com.welnetix.puublix.action.remote_add_notification"))
				showToast(R.string.notify_added_notifications);
		}

	}

	/**
	 * Forwards the broadcast intent to onActivityResult so both paths share one result handler.
	 */
	public class ContentSyncReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Call the same method that receives result from activity for
			// activity result.
			onActivityResult(1, RESULT_OK, intent);
		}

	}

	// Change of orientation callback
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Rebuilds the activity on any configuration change that reaches this callback, so
		// onCreate reapplies the stored language and the registration banner.
		super.onConfigurationChanged(newConfig);

		// recreate exists only from API 11; older devices finish and restart with the same intent,
		// which also repeats any force_sync extra.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			recreate();
		} else {
			finish();
			startActivity(getIntent());
		}

	}

	/**
	 * Saves the code first, because the rebuilt screen's onCreate reads the key "es" to choose
	 * which tile set to show.
	 */
	public void setLocale(String lang) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("es", lang);

		SharedPreferencesCompat.apply(editor);

		// Replaces the locale in the shared resources configuration so that strings load in the
		// new language.
		myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
		// Calls the callback directly to force a rebuild, since updateConfiguration on its own
		// does not recreate the screen.
		onConfigurationChanged(conf);
		// Also toggles the two tile sets on the current instance; "es" shows Spanish and any other
		// code shows English, the same rule onCreate uses.
		if (lang.equals("es")){
			layoutEspanol.setVisibility(View.VISIBLE);
			layoutIngles.setVisibility(View.GONE);
		}
		else{
			layoutEspanol.setVisibility(View.GONE);
			layoutIngles.setVisibility(View.VISIBLE);
		}

	}

}

/*
 * Shows the full detail of one notification passed in the launching intent, and offers actions on
 * it: calling, viewing its locations, sharing, posting to Facebook or Twitter, and adding a
 * calendar event. onCreate binds the views and starts LoadNotificationTask. That task checks in
 * the background that the notification still exists in the content provider, marks it read, and
 * collects its title, videos, images and locations, posting every view change through mHandler to
 * the main thread. The loaded mLocationsAvailable and mImagesPaths are later read by the click
 * handlers. While the screen is resumed, NotificationUpdateReceiver reloads it when the shown
 * notification is updated remotely and closes it when that notification is deleted.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.customcontrols.FacebookButton;
import net.welnetix.LaudeAltilloSchool.customcontrols.ISocialContract;
import net.welnetix.LaudeAltilloSchool.customcontrols.IWallPost;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageCache;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageFetcher;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageResizer;
import net.welnetix.LaudeAltilloSchool.model.FacebookWallPost;
import net.welnetix.LaudeAltilloSchool.model.NotificationBase;
import net.welnetix.LaudeAltilloSchool.model.NotificationLocation;
import net.welnetix.LaudeAltilloSchool.util.Debug;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.SharedPreferencesCompat;
import net.welnetix.LaudeAltilloSchool.util.Utils;

/**
 * Acts as the single click listener for its action buttons and the header view, and tells them
 * apart by view identity in onClick.
 */
public class DetailNotificationActivity extends Activity implements
		android.view.View.OnClickListener {

	// Dialogs
	private final int LOAD_LOCATIONS_DIALOG = 0x01;

	// Activities for result
	static final int FB_AUTHORIZE_ACTIVITY = 1;
	/**
	 * Request codes given to startActivityForResult, or to the Facebook button, and matched again
	 * in onActivityResult.
	 */
	static final int REQUEST_PERSONAL_INFO_ACTIVITY = 2;
	static final int ALARM_SETTINGS_ACTIVITY = 3;
	static final int TWITTER_POST_ACTIVITY = 4;

	// Cotrol de medios
	private byte media_flag;
	/**
	 * Bit values combined into media_flag with OR, so images plus videos give 3; only the value 0
	 * is ever tested, to decide whether the media frame is hidden.
	 */
	private byte flag_no_media = 0; // 000
	private byte flag_media_image = 1; // 001
	private byte flag_media_video = 2; // 010

	// Flag de control de zoom
	private boolean bigSizeControlEnabled = true;
	private boolean smallSizeControlEnabled = true;
	private boolean readMoreActivated = false;
	private ImageResizer mImageWorker;

	// Members
	private FacebookButton mFacebookButton;
	private Context mContext;
	private SharedPreferences mPreferences;
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity,
	 * the main thread; runnables posted from the background task therefore run there.
	 */
	private Handler mHandler = new Handler();

	// Variables del layout
	private ViewGroup mLayoutRootNode;
	private TextView mTitleTextView;
	private ImageView btnSearch;
	private TextView mHeadBarText;
	private TextView mDescriptionView;
	private LinearLayout mMediaContainer;
	private ImageView imagenFondo;
	private Button btnTwitter;
	private Button btnCompartir;
	private Button btnLlamar;
	private Button btnMap;
	private Button btnAlarma;

	// Contenedores
	private View mDescriptionContainerView;
	private View mMediaFrameContainerView;
	private View mAuxNoMediaFrameContainerView;
	private View mHeadBarView;
	private View mProgressBarView;
	private View mViewContainer;

	// Data model
	private NotificationBase mCurrentNotification;
	private ArrayList<NotificationLocation> mLocationsAvailable;
	/**
	 * Filled by the load task and handed whole to the image gallery, so the index stored in each
	 * image tag refers to this list's order.
	 */
	private ArrayList<String> mImagesPaths;
	private boolean mOpenFromStatusBar;
	/**
	 * Link used in the Facebook post; when it is null a default store link is used instead.
	 */
	private String mUrlLinkToInfo;

	// Tamaños de texto de la descripción
	private int mCurrentTextSizeIndex;
	/**
	 * Description text sizes in dip, indexed by the saved "description_text_size" preference;
	 * index 0 gives 15 dip and the last valid index, 5, gives 20.
	 */
	private byte[] mTextSizesForDescription = new byte[] { 15, 16, 17, 18, 19,
			20 };

	private boolean cancelTweet = false;
	private int contador = 0;
	private int numCategoria = 1;

	/**
	 * Created on the first resume and reused after that; it is registered in onResume and
	 * unregistered in onPause, so every registration is paired with one removal.
	 */
	private NotificationUpdateReceiver mNotificationUpdateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_notification);

		mContext = this;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		// The views must be bound before the load task starts, because its onPreExecute
		// immediately touches the media container, the progress bar and the view container.
		setupWidgets();

		// Control de parametros
		Intent intent = getIntent();
		// This extra must be present, since the task and the click handlers call get_id, getTitle
		// and getDescription on it directly.
		mCurrentNotification = intent
				.getParcelableExtra("com.welnetix.puublix.extra.notification");
		mOpenFromStatusBar = intent.getBooleanExtra(
				"com.welnetix.puublix.extra.from_status_bar", false);

		// Loads asynchronously; the content stays hidden behind the progress bar until
		// onPostExecute.
		new LoadNotificationTask().execute();
	}

	/**
	 * Looks up every view used elsewhere, wires the click listeners to this activity, and applies
	 * the stored description size and the custom font to the whole view tree.
	 */
	private void setupWidgets() {
		mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
		mTitleTextView = (TextView) findViewById(R.id.txtTitle);
		mHeadBarText = (TextView) findViewById(R.id.titleScreen);
		mHeadBarText.setText("");
		mDescriptionView = (TextView) findViewById(R.id.txtDescription);
		mMediaContainer = (LinearLayout) findViewById(R.id.galleryContainer);
		btnTwitter = (Button) findViewById(R.id.btnTwitter);
		btnCompartir = (Button) findViewById(R.id.btnShare);
		btnLlamar = (Button) findViewById(R.id.btnPhone);
		btnAlarma = (Button) findViewById(R.id.btnAlarm);
		btnMap = (Button) findViewById(R.id.btnLocation);
		mDescriptionContainerView = findViewById(R.id.descriptionContainer);
		mMediaFrameContainerView = findViewById(R.id.media_frame_container);
		mAuxNoMediaFrameContainerView = findViewById(R.id.aux_no_media_frame_container);
		mHeadBarView = findViewById(R.id.logoEmpresa);

		mProgressBarView = findViewById(R.id.progressBar);
		mViewContainer = findViewById(R.id.viewContainer);

		btnSearch = (ImageView) findViewById(R.id.btnSearch);
		// The search button in the shared header bar is hidden on this screen.
		btnSearch.setVisibility(View.GONE);

		// Registrar los listeners de las vistas
		btnTwitter.setOnClickListener(this);
		btnCompartir.setOnClickListener(this);
		btnLlamar.setOnClickListener(this);
		btnMap.setOnClickListener(this);
		btnAlarma.setOnClickListener(this);
		mHeadBarView.setOnClickListener(this);

		// Establecer el tamaño de texto guardado del preferences
		mCurrentTextSizeIndex = mPreferences.getInt(
				"description_text_size", 0);

		mTitleTextView.setSelected(true);
		// The saved index picks a size from mTextSizesForDescription; with the default of 0 the
		// description is shown at 15 dip.
		mDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				mTextSizesForDescription[mCurrentTextSizeIndex]);
		mFacebookButton = (FacebookButton) findViewById(R.id.btnFacebook);
		// The button gets the request code so that its login result comes back through
		// onActivityResult under FB_AUTHORIZE_ACTIVITY.
		mFacebookButton.init(this, FB_AUTHORIZE_ACTIVITY);
		mFacebookButton.setOnClickListener(this);

		// Aplicar fuentes personalizadas
		FontUtils.setAnomolyTypeFace(mContext, mLayoutRootNode);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case LOAD_LOCATIONS_DIALOG:
			// A non-cancelable, indeterminate spinner that shows the loading-locations message.
			ProgressDialog pd = new ProgressDialog(this);
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.setMessage(getResources().getString(R.string.loading_locations));

			dialog = pd;
			break;
		}

		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case matches a request code defined above; results for any other code are ignored.
		switch (requestCode) {
		case FB_AUTHORIZE_ACTIVITY:
			// Forwards the result so the Facebook session can finish the authorization the button
			// started.
			mFacebookButton.getFacebookIntance().authorizeCallback(requestCode,
					resultCode, data);
			break;
		case REQUEST_PERSONAL_INFO_ACTIVITY:
			if (resultCode == Activity.RESULT_OK) {
				// On success the name and phone are saved in preferences under the same keys as
				// the result extras, and the interest mail is composed 600 ms later on mHandler.
				final String userName = data
						.getStringExtra("com.welnetix.puublix.extra.user_name");
				final String userPhoneNumber = data
						.getStringExtra("com.welnetix.puublix.extra.user_phone");
				SharedPreferences.Editor editor = mPreferences.edit();
				editor.putString("com.welnetix.puublix.extra.user_name", userName);
				editor.putString("com.welnetix.puublix.extra.user_phone", userPhoneNumber);
				SharedPreferencesCompat.apply(editor);

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						sendMailOfInterest(userName, userPhoneNumber);
					}
				}, 600);

			}
			break;
		case ALARM_SETTINGS_ACTIVITY:
			if (resultCode == Activity.RESULT_OK) {
				// The chosen date comes back as a serialized Calendar and is handed to
				// createCalendarAlarm 400 ms later.
				final Calendar dateAlarm = (Calendar) data
						.getSerializableExtra("com.welnetix.puublix.extra.calendar_date");
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						createCalendarAlarm(dateAlarm);
					}
				}, 400);
			}
			break;
		case TWITTER_POST_ACTIVITY:
			// Any return from the Twitter request sets cancelTweet, which onBackPressed checks.
			cancelTweet = true;
			break;
		}
	}

	public void showToast(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rehabilitar la carga de imágenes
		if (mImageWorker != null) {
			// Lets the image worker load again after a pause; the worker stays null until the load
			// task has created it.
			mImageWorker.setExitTasksEarly(false);
		}

		// Gives the Facebook session a chance to refresh its access token each time the screen
		// comes back.
		mFacebookButton.getFacebookIntance().extendAccessTokenIfNeeded(this,
				null);

		// Registro del receiver para escuchar actualizaciones y borrados
		// de notificaciones
		if (mNotificationUpdateReceiver == null) {
			mNotificationUpdateReceiver = new NotificationUpdateReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welnetix.puublix.action.remote_delete_notification");
		filter.addAction("com.welnetix.puublix.action.remote_update_notification");
		// From API 33 the overload with RECEIVER_NOT_EXPORTED is used, so only broadcasts from
		// inside this app reach the receiver; older versions have no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mNotificationUpdateReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mNotificationUpdateReceiver, filter);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detener las tareas pendientes de carga de imágenes
		if (mImageWorker != null) {
			mImageWorker.setExitTasksEarly(true);
		}

		// Balances the registration made in onResume.
		unregisterReceiver(mNotificationUpdateReceiver);
	}

	@Override
	public void onClick(View v) {

		// Llamada telefónica
		if (v == btnLlamar) {
			// Each action button plays the disappear animation as feedback before its action runs.
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.disappear));

			Intent intent = new Intent(this, PhoneOptionsDialog.class);
			startActivity(intent);
		} else if (v == btnMap) {
			// btnMapa
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.disappear));

			// The list is only filled when the provider returned location rows, so a null or empty
			// list means there is nothing to show and a toast is shown instead.
			if (mLocationsAvailable != null
					&& mLocationsAvailable.size() > 0) {
				Intent intent = new Intent(this, LocationsListDialog.class);
				intent.putParcelableArrayListExtra(
						"com.welnetix.puublix.extra.notification_locations",
						mLocationsAvailable);
				startActivity(intent);
			} else {
				showToast(R.string.location_not_available);
			}
		} else if (v == btnCompartir) {
			// Compartir que interesa la promocion
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.disappear));
			Utils.share(mContext, null, mCurrentNotification.getTitle(),
					mCurrentNotification.getDescription());
		} else if (v == mFacebookButton) {
			// Interés enviar por Facebook
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.disappear));
			// The network is checked first; with a valid session the entry is posted directly,
			// otherwise the button logs in and then publishes the same entry.
			if (Utils.networkAvailable(this)) {
				ISocialContract btn = (ISocialContract) v;
				IWallPost entry = getFacebookWallEntry();
				if (btn.isSessionValid()) {
					btn.publishOnWall(entry);
				} else {
					btn.LogInAndPublish(entry);
				}
			} else {
				showToast(R.string.error_network_not_available);
			}
		} else if (v == btnTwitter) {
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.disappear));

			shareByTwitter();
		} else if (v == btnAlarma) {
			v.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.disappear));
			Intent intent = new Intent(mContext, AlarmSettingsDialog.class);
			// The result is handled in the ALARM_SETTINGS_ACTIVITY case of onActivityResult.
			startActivityForResult(intent, ALARM_SETTINGS_ACTIVITY);
		} else if (v == mHeadBarView) {
			// Tapping the header closes the screen.
			closeActivity();
		}
	}

	/**
	 * Builds a plain-text body: "Name: <name>", then "Phone: <phone>", a blank line, and the
	 * more-info template followed by the title in single quotes and a period, for example
	 * "...'Open day'.". The labels come from string resources, so they follow the device language.
	 */
	protected void sendMailOfInterest(String userName, String userPhone) {
		Resources res = getResources();
		StringBuilder mailBody = new StringBuilder();
		mailBody.append(res.getString(R.string.name)).append(": ")
				.append(userName).append('\n')
				.append(res.getString(R.string.phone_number)).append(": ")
				.append(userPhone).append("\n\n")
				.append(res.getString(R.string.more_info_template))
				.append('\'').append(mCurrentNotification.getTitle()).append("'.");

		// Passes the body to Utils.requestSendMail with the fixed contact address and the
		// "interested" subject.
		Utils.requestSendMail(mContext, "contact@school-mail.example",
				res.getString(R.string.im_interested), mailBody.toString());
	}

	/**
	 * Opens the calendar app's edit screen with the fields filled in rather than writing the event
	 * directly, so the user confirms it.
	 */
	public void createCalendarAlarm(Calendar dateAlarm) {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("beginTime", dateAlarm.getTimeInMillis());
		// The event lasts one hour, ending 60 * 60 * 1000 = 3,600,000 ms after the chosen start.
		intent.putExtra("endTime", dateAlarm.getTimeInMillis() + 60 * 60 * 1000);
		intent.putExtra("title", mCurrentNotification.getTitle());
		intent.putExtra("description", mCurrentNotification.getDescription());

		String eventLocations = "";
		// Every location is listed; with none the extra is an empty string. Two locations A and B
		// give "A\n\nB", each taken from NotificationLocation.toString().
		if (mLocationsAvailable != null && mLocationsAvailable.size() > 0) {
			for (NotificationLocation location : mLocationsAvailable) {
				if (eventLocations.length() == 0) {
					eventLocations = location.toString();
				} else {
					eventLocations = eventLocations + "\n\n" + location.toString();
				}
			}
		}
		intent.putExtra("eventLocation", eventLocations);

		// If no app handles the calendar edit intent, the error is logged and a toast is shown.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Debug.LogError(ex);
			showToast(R.string.error_not_calendar_app_available);
		}
	}



	/**
	 * Builds the wall post from the current notification: its title, the app name as subtitle, its
	 * description, a cover picture URL and a link.
	 */
	public FacebookWallPost getFacebookWallEntry() {
		// Argumentos
		String urlCoverImage, urlLinkToInfoRelated;

		// Without a cover image a fixed logo URL is used. Otherwise the URL is rebuilt from the
		// notification id and the file name after the last slash, so "covers/2/poster.jpg" gives
		// "poster.jpg"; a path with no slash is used whole, because lastIndexOf returns -1 and the
		// substring then starts at 0.
		if (mCurrentNotification.getCoverImage() == null) {
			urlCoverImage = "http://www.media-host.example/img/advrec/392/logo.png";
		} else {
			urlCoverImage = "http://www.media-host.example/img/advrec/392/notifications/"
					+ mCurrentNotification.get_id()
					+ "/"
					+ mCurrentNotification.getCoverImage().substring(
							mCurrentNotification.getCoverImage().lastIndexOf(
									"/") + 1);
		}

		// Falls back to the app's store page when no link is set.
		if (mUrlLinkToInfo == null) {
			urlLinkToInfoRelated = "http://play.google.com/store/apps/details?id=net.welnetix.LaudeAltilloSchool";
		} else {
			urlLinkToInfoRelated = mUrlLinkToInfo;
		}

		// Objeto para la entrada del muro en facebook
		FacebookWallPost infoToPublish = new FacebookWallPost();
		infoToPublish.setTitleInfo(mCurrentNotification.getTitle());
		infoToPublish.setSubtitleInfo(getResources().getString(
				R.string.app_name));
		infoToPublish.setDescriptionInfo(mCurrentNotification.getDescription());
		infoToPublish.setURLMainPictureInfo(urlCoverImage);
		infoToPublish.setLinkInfo(urlLinkToInfoRelated);

		return infoToPublish;
	}

	@Override
	public void onBackPressed() {
		// cancelTweet is only set after returning from the Twitter request; in that case the
		// counter goes down by one before the screen closes.
		if (cancelTweet) {
			contador = contador - 1;
		}
		closeActivity();
	}

	/**
	 * Shared close path for back, a header tap, a missing notification and a remote deletion.
	 * overridePendingTransition is called right after finish, so the custom animations apply to
	 * this closing transition.
	 */
	private void closeActivity() {
		finish();
		Utils.vibrate(mContext);
		overridePendingTransition(R.anim.activity_close_enter,
				R.anim.activity_open_exit);
	}

	/**
	 * Comparte el título de la notificación mediante un cliente de Twitter
	 * instalado
	 */
	public void shareByTwitter() {
		// A null result from findTwitterClient makes putExtra throw; that, like any failure to
		// start the chooser, ends in the toast in the catch block.
		try {
			Intent shareIntent = findTwitterClient();

			// The tweet text is the title, a "via" mention and the app's store link, joined by
			// spaces.
			shareIntent.putExtra(Intent.EXTRA_TEXT, mCurrentNotification.getTitle() +" " + "via @SchoolAccount " + "http://play.google.com/store/apps/details?id=net.welnetix.LaudeAltilloSchool");

			// Wrapped in a chooser titled "Twitter", even though the intent already targets one
			// package.
			startActivity(Intent.createChooser(shareIntent, "Twitter"));
		} catch (Exception e) {
			// Si twitter no está instalado. Mostrar un mensaje
			Toast.makeText(mContext,
					"No dispone de Twitter para poder compartir la notificación",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Queries the activities that match an intent of type text/plain and returns one bound to the
	 * first known client found. The outer loop runs over the preferred packages, so their order
	 * decides, not the order of the query result. Matching uses startsWith, so a package whose
	 * name merely begins with a listed one also matches; null is returned when nothing matches.
	 */
	public Intent findTwitterClient() {
		final String[] twitterApps = {
				"com.twitter.android",
				"com.twidroid",
				"com.handmark.tweetcaster",
				"com.thedeck.android" };
		Intent tweetIntent = new Intent();
		tweetIntent.setType("text/plain");
		final PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for (int i = 0; i < twitterApps.length; i++) {
			for (ResolveInfo resolveInfo : list) {
				String p = resolveInfo.activityInfo.packageName;
				if (p != null && p.startsWith(twitterApps[i])) {
					tweetIntent.setPackage(p);
					return tweetIntent;
				}
			}
		}

		return null;
	}

	/**
	 * Loads in three phases: onPreExecute clears old media and shows the progress bar,
	 * doInBackground queries the provider and queues UI changes through mHandler, and
	 * onPostExecute either leaves for the main screen or reveals the content. The receiver runs it
	 * again after a remote update, which is why leftover media is removed first.
	 */
	class LoadNotificationTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Eliminamos todos los posibles remanentes de anteriores carga de
			// media
			// para asegurar que no queden resíduos
			media_flag = flag_no_media;
			mMediaContainer.removeAllViews();

			mViewContainer.setVisibility(View.GONE);
			mProgressBarView.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Void... args) {
			boolean result = false;

			// Si la notificación no está disponible en la base de datos
			// cerramos la activity y nos regresamos a la pantalla principal
			if (isNotificationAvailable()) {
				
				// A new notification is marked read in the provider (is_new = 0 for its _id), and
				// its status-bar notification is cancelled.
				if(mCurrentNotification.isNew()){
					Debug.Log("NUEVA NOTIFICACION. Marcarla como leida");
					//marcamos como leida de base de datos
					ContentValues updateValue = new ContentValues();
					updateValue.put("is_new", 0);
					
					mContext.getContentResolver().update(NotificationsContract.Notifications.CONTENT_URI, updateValue, 
							"_id = ?", 
							new String[]{mCurrentNotification.get_id()});
					
					//cancelamos el push
					String notificationId = mCurrentNotification.get_id();
					System.out.println(notificationId);
					NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					// The cancel uses the id parsed as an int, so the id must be numeric and must
					// match the id the status-bar notification was posted with.
					nm.cancel(Integer.valueOf(notificationId));
				}else{
					Debug.Log("NO ES nueva notificacion");					
				}
				
				// Cargamos el título y descripción
				loadNotificationTitleAndDescription();

				// Cargamos el contenido multimedia (videos, imágenes)
				loadNotificationVideos();
				// Images are loaded after videos, and every view is added by a runnable posted in
				// that order, so video thumbnails come first in the container.
				loadNotificationImages();

				// Cargamos las multiubicaciones a mostrar en el mapa
				loadNotificationLocations();

				result = true;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A false result means the notification is no longer in the database. The main screen
			// is started with FLAG_ACTIVITY_CLEAR_TOP, which brings an existing instance forward
			// and removes the activities above it, and this screen closes.
			if (!result) {
				Intent intent = new Intent(mContext, Principal2Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				closeActivity();
			} else {
				// Si no hay medios asociados a la promoción ocultamos
				// su contenedor
				if (media_flag == flag_no_media) {
					// With neither media bit set, the media frame is hidden and the auxiliary
					// no-media frame is shown in its place.
					mMediaFrameContainerView.setVisibility(View.GONE);
					mAuxNoMediaFrameContainerView.setVisibility(View.VISIBLE);
				} else {
					mMediaFrameContainerView.setVisibility(View.VISIBLE);
				}

				// INVISIBLE rather than GONE, so the progress bar keeps its space in the layout.
				mProgressBarView.setVisibility(View.INVISIBLE);

				Animation animation = AnimationUtils.loadAnimation(
						DetailNotificationActivity.this,
						android.R.anim.fade_in);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
					}
				});
				// The content container fades in as it becomes visible.
				mViewContainer.startAnimation(animation);
				mViewContainer.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Verifica si una notificación está disponible en la base de datos, si
		 * no lo está regresará un valor falso
		 */
		public boolean isNotificationAvailable() {
			// The id must parse as a long, because it is appended to the content URI. Only the _id
			// column is requested, since only the row count matters.
			boolean result;

			Uri selectUri = ContentUris.withAppendedId(
					NotificationsContract.Notifications.CONTENT_URI,
					Long.parseLong(mCurrentNotification.get_id()));
			Cursor c = getContentResolver().query(selectUri,
					new String[] { "_id" }, null, null,
					null);

			// True only for a non-null cursor with at least one row.
			result = c != null && c.getCount() > 0;
			c.close();
			return result;
		}

		/**
		 * Carga el título y la descripción de la notificación solo actualizando
		 * el GUI
		 */
		private void loadNotificationTitleAndDescription() {
			// The texts are set inside a posted runnable because this method runs on the
			// background thread; the title is shown in upper case.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mTitleTextView.setText(mCurrentNotification.getTitle()
							.toUpperCase());
					mDescriptionView.setText(mCurrentNotification
							.getDescription());
				}
			});
		}

		/**
		 * Carga TODAS LAS IMÁGENES asociadas a la notificación solo
		 * actualizando el GUI
		 */
		private void loadNotificationImages() {
			// Creates a new ImageFetcher sized to the screen's longest side with a shared cache;
			// onResume and onPause then toggle it. Any image URL at all sets the image bit.
			mImagesPaths = getImagesURL();

			mImageWorker = new ImageFetcher(mContext,
					Utils.getLongestScreenDimension(mContext));
			mImageWorker.setLoadingImage(R.drawable.translucent_background);
			mImageWorker.setImageCache(ImageCache.findOrCreateCache(mContext,
					"puublixCache"));
			mImageWorker.setImageFadeIn(true);

			if (mImagesPaths != null) {
				Debug.Log("Hay imagenes disponibles");

				// Sets bit 1 and keeps any video bit that loadNotificationVideos has already set.
				media_flag = (byte) (media_flag | flag_media_image);

				LinearLayout.LayoutParams params;

				// A single image gets a fixed box of screen width minus 30 px by 250 dip. Several
				// images share one params object with margins and centered gravity.
				if (mImagesPaths.size() == 1) {
					params = new LinearLayout.LayoutParams(
							Utils.getScreenWidth(mContext) - 30,
							Utils.convertFromDipToPixels(mContext, 250));
				} else {
					params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0,
							Utils.convertFromDipToPixels(mContext, 5),
							Utils.convertFromDipToPixels(mContext, 9), 0);
					params.gravity = Gravity.CENTER;
				}

				for (int pos = 0; pos < mImagesPaths.size(); pos++) {
					final ImageView imageView = new ImageView(
							DetailNotificationActivity.this);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setClickable(true);

					// The tag "image:<pos>" carries the index that mediaClickListener sends to the
					// gallery as the selected position.
					imageView.setTag("image:" + pos);
					imageView.setOnClickListener(mediaClickListener);

					// Loads the thumbnail URI derived from the stored path; the fetcher shows the
					// translucent placeholder until the image arrives.
					mImageWorker.loadImage(
							Utils.getUriForImageThumb(mImagesPaths.get(pos)),
							imageView);

					final LinearLayout.LayoutParams imageParams = params;

					// Added through the main-thread handler because views can't be attached to the
					// hierarchy from the background thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mMediaContainer.addView(imageView, imageParams);
						}
					});
				}

			} else {
				Debug.Log("No hay imagenes disponibles");
			}

		}

		/**
		 * Carga TODOS LOS VIDEOS asociados a la notificación solo actualizando
		 * el GUI
		 */
		private void loadNotificationVideos() {
			// Each video becomes a 140 by 110 dip placeholder image with a 6 dip right margin; its
			// URL is only used when it is tapped.
			List<String> urlVideos = getVideosURL();

			if (urlVideos != null) {
				Debug.Log("Hay videos disponibles");

				media_flag = (byte) (media_flag | flag_media_video);

				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						Utils.convertFromDipToPixels(mContext, 140),
						Utils.convertFromDipToPixels(mContext, 110));
				params.setMargins(0, 0,
						Utils.convertFromDipToPixels(mContext, 6), 0);
				params.gravity = Gravity.CENTER;

				for (String urlVideo : urlVideos) {
					final ImageView videoView = new ImageView(
							DetailNotificationActivity.this);
					videoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

					videoView.setImageResource(R.drawable.video);
					videoView.setClickable(true);
					videoView.setOnClickListener(mediaClickListener);
					// The click listener splits the tag at the first colon, so
					// "video:<scheme>:<rest>" yields the whole "<scheme>:<rest>" as the URL.
					videoView.setTag("video:" + urlVideo);

					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mMediaContainer.addView(videoView, params);
						}
					});
				}

			} else {
				Debug.Log("NO hay videos disponibles");
			}
		}

		/**
		 * Recupera todas las localizaciones disponibles de la notificación. Al
		 * trabajar con mapas no usamos el GUI.
		 */
		private void loadNotificationLocations() {
			// Builds a NotificationLocation for each row of the locations table that has this
			// notification's id, keeping the coordinates as strings. When there are no rows,
			// mLocationsAvailable is cleared, so locations removed since an earlier load go too.
			String[] projection = new String[] { "country",
					"city",
					"address",
					"alias",
					"latitude",
					"longitude" };
			Cursor cursor = getContentResolver().query(
					NotificationsContract.Locations.CONTENT_URI, projection,
					"id_notification = ?",
					new String[] { mCurrentNotification.get_id() }, null);

			if (cursor != null && cursor.getCount() > 0) {
				Debug.Log("Hay localizaciones disponibles");

				// A new list replaces any list from an earlier load.
				mLocationsAvailable = new ArrayList<NotificationLocation>();
				while (cursor.moveToNext()) {
					NotificationLocation notificationLocation = new NotificationLocation();
					notificationLocation.setCountry(cursor.getString(cursor
							.getColumnIndex("country")));
					notificationLocation.setCity(cursor.getString(cursor
							.getColumnIndex("city")));
					notificationLocation.setAddress(cursor.getString(cursor
							.getColumnIndex("address")));
					notificationLocation.setAlias(cursor.getString(cursor
							.getColumnIndex("alias")));
					notificationLocation
							.setLatitude(cursor.getString(cursor
									.getColumnIndex("latitude")));
					notificationLocation
							.setLongitude(cursor.getString(cursor
									.getColumnIndex("longitude")));

					mLocationsAvailable.add(notificationLocation);
				}
			} else {
				Debug.Log("NO hay localizaciones disponibles");
				mLocationsAvailable = null;
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		/**
		 * Recupera todas las URLS de las imagenes asociadas a la notificación
		 */
		private ArrayList<String> getImagesURL() {
			// Returns null rather than an empty list when there are no rows; the caller treats
			// null as "no images" and does not set the image bit.
			ArrayList<String> imgPaths = null;
			String[] projection = new String[] { "image_url" };
			Cursor cursor = getContentResolver().query(
					NotificationsContract.Images.CONTENT_URI, projection,
					"id_notification = ?",
					new String[] { mCurrentNotification.get_id() }, null);

			Debug.Log("Recuperar las imagenes de la id "
					+ mCurrentNotification.get_id());

			if (cursor != null && cursor.getCount() > 0) {
				imgPaths = new ArrayList<>();
				while (cursor.moveToNext()) {
					imgPaths.add(cursor.getString(cursor
							.getColumnIndex(projection[0])));
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			return imgPaths;
		}

		/**
		 * Recupera todas las URLS de los videos asociados a esta notificación
		 */
		private List<String> getVideosURL() {
			// Same contract as getImagesURL: null when there are no videos.
			List<String> urlVideos = null;
			String[] projection = new String[] { "url_video" };
			Cursor cursor = getContentResolver().query(
					NotificationsContract.Videos.CONTENT_URI, projection,
					"id_notification = ?",
					new String[] { mCurrentNotification.get_id() }, null);

			Debug.Log("Recuperar los videos de la id "
					+ mCurrentNotification.get_id());

			if (cursor != null && cursor.getCount() > 0) {
				urlVideos = new ArrayList<>();
				while (cursor.moveToNext()) {
					urlVideos.add(cursor.getString(cursor
							.getColumnIndex(projection[0])));
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			return urlVideos;
		}

	}

	/**
	 * Handles taps on media thumbnails by reading the view's tag: the text before the first colon
	 * is the kind, and the rest is the data.
	 */
	View.OnClickListener mediaClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String tagStr = (String) v.getTag(), typeValue = tagStr.substring(
					0, tagStr.indexOf(":")), data = tagStr.substring(tagStr
					.indexOf(":") + 1);

			if (typeValue.compareTo("video") == 0) {
				// A video opens with ACTION_VIEW on its URL, so any app that handles that URI can
				// play it.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(data));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else if (typeValue.compareTo("image") == 0) {

				// An image opens the gallery with the full path list and the tapped index parsed
				// from the tag, using custom open transitions.
				Intent intent = new Intent(DetailNotificationActivity.this,
						ImageGalleryActivity.class);
				intent.putStringArrayListExtra("com.welnetix.puublix.extra.images_paths",
						mImagesPaths);
				intent.putExtra("com.welnetix.puublix.extra.pos_image_selected",
						Integer.parseInt(data));
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open_enter,
						R.anim.activity_close_exit);
			}
		}
	};

	/**
	 * Receiver encargado de procesar los mensajes broadcast de actualización
	 * o borrado remoto de notificaciones
	 */
	public class NotificationUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The two actions are the ones added to the filter in onResume.
			if (intent.getAction().equals(
					"com.welnetix.puublix.action.remote_update_notification")) {
				NotificationBase notificationUpdated = intent
						.getParcelableExtra("com.welnetix.puublix.extra.notification");

				// Si la notificación actualizada es la que se está
				// visualizando actualizar sus valores
				if (mCurrentNotification.get_id().equals(
						notificationUpdated.get_id())) {
					// Only an update for the shown id triggers a reload. The new object replaces
					// the current one before the task runs again, so all the queries use it.
					mCurrentNotification = intent
							.getParcelableExtra("com.welnetix.puublix.extra.notification");
					// Volver a pedir los datos actualizados de la notificación
					new LoadNotificationTask().execute();

					Toast.makeText(context,
							R.string.notify_update_notification,
							Toast.LENGTH_SHORT).show();
				}
			}
			// Si la notificación borrada es la que se está visualizando cerrar
			else if (intent.getAction().equals(
					"com.welnetix.puublix.action.remote_delete_notification")) {
				// The deleted id arrives as a long with -1 as its default and is compared as text
				// with the current id, so 42 matches "42".
				long idNotificationDeleted = intent.getLongExtra(
						"com.welnetix.puublix.extra.notification_id", -1);

				if (String.valueOf(idNotificationDeleted).equals(
						mCurrentNotification.get_id())) {
					// Notificar al usuario
					String deleteConfirmationMsg = getResources()
							.getQuantityString(R.plurals.deletedNotifications,
									1, 1);
					// The message comes from the plural resource with a count of 1, and the toast
					// is centered on the screen.
					Toast deletionToast = Toast.makeText(mContext,
							deleteConfirmationMsg, Toast.LENGTH_SHORT);
					deletionToast.setGravity(Gravity.CENTER, 0, 0);
					deletionToast.show();

					// Cerrar
					closeActivity();
				}
			}

		}

	}
}

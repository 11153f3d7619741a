/*
 * Shows the school's contact and about screen. onCreate loads the default shared preferences, then
 * setupWidgets binds the views, fills in fixed contact text and registers this activity as the
 * single click listener. onClick dispatches on view identity to mail composition, a navigation
 * intent, a phone options dialog, web links, the store page, a wall post through the
 * FacebookButton, closing the screen, or hiding the help panel. The FacebookButton is initialised
 * with FB_AUTHORIZE_ACTIVITY, so its authorization result returns through onActivityResult, and
 * onResume asks it to extend its token.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.customcontrols.FacebookButton;
import net.welnetix.LaudeAltilloSchool.customcontrols.ISocialContract;
import net.welnetix.LaudeAltilloSchool.model.FacebookWallPost;
import net.welnetix.LaudeAltilloSchool.util.Debug;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.SharedPreferencesCompat;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class InfoActivity extends Activity implements OnClickListener {

	/**
	 * Request code given to FacebookButton.init; onActivityResult forwards a result to the
	 * button's authorize callback only when it carries this code.
	 */
	private static final int FB_AUTHORIZE_ACTIVITY	= 1;
	
	private View 					mHeadBarView;
	private View 					mRateItView;
	private View 					mCloseHelpView;
	private View					mShareByMailView;
	private View 					mContactByMailView;
	private View 					mContactByPhoneView;
	private View 					mLinkToDevView;
	private View 					mLinkHomePage;
	private View 					mHelpContainerView;
	private TextView 				mAppVersionView;
	private TextView				mAppNameView;
	private TextView 				mTitleView;
	private TextView 				mLocationTextView1;
	private TextView 				mPhoneNumberView1;
	private TextView 				mPhoneNumberView2;
	private TextView 				mEmailView;
	private TextView 				mHomePageView;
	private TextView 				mQuestionLikeView;
	private TextView 				mHelpView;
	private FacebookButton			mFacebookButton;
	private SharedPreferences 		mPreferences;
	private ViewGroup 				mLayoutRootNode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		// Preferences must be loaded before setupWidgets, which reads and writes the
		// info_first_run flag.
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		setupWidgets();
	}

	private void setupWidgets() {
		
		mLayoutRootNode			= (ViewGroup)	findViewById(R.id.rootNode);
		mAppVersionView			= (TextView)	findViewById(R.id.txtAppVersion);
		mTitleView				= (TextView)	findViewById(R.id.titleScreen);
		mLocationTextView1		= (TextView)	findViewById(R.id.txtAdvertiserLocation1);
		mAppNameView			= (TextView)	findViewById(R.id.txtAppName);
		mPhoneNumberView1		= (TextView)	findViewById(R.id.txtAdvertiserPhoneNumber1);
		mPhoneNumberView2		= (TextView)	findViewById(R.id.txtAdvertiserPhoneNumber2);
		mEmailView				= (TextView)	findViewById(R.id.txtAdvertiserEmail);
		mHomePageView			= (TextView)	findViewById(R.id.txtAdvertiserHomePage);
		mQuestionLikeView		= (TextView)	findViewById(R.id.q_like_app);
		mHelpView				= (TextView)	findViewById(R.id.txt_help);
		mHelpContainerView		= 				findViewById(R.id.help_container);
		mCloseHelpView			= 				findViewById(R.id.btn_close_help);
		mContactByPhoneView		= 				findViewById(R.id.contact_telephone);
		mContactByMailView		= 				findViewById(R.id.contact_mail);
		mLinkToDevView			= 				findViewById(R.id.linkToDev);
		mHeadBarView			= 				findViewById(R.id.logoEmpresa);
		mRateItView				= 				findViewById(R.id.btnRateIt);
		mShareByMailView		= 				findViewById(R.id.btnShareByMail);
		mLinkHomePage			= 				findViewById(R.id.linkHomePage);
		
		mShareByMailView.setOnClickListener(this);
		mContactByMailView.setOnClickListener(this);
		mContactByPhoneView.setOnClickListener(this);
		mLinkToDevView.setOnClickListener(this);
		mLocationTextView1.setOnClickListener(this);
		mLinkHomePage.setOnClickListener(this);
		mRateItView.setOnClickListener(this);
		mHeadBarView.setOnClickListener(this);
		mCloseHelpView.setOnClickListener(this);
		
		// Only above API level 10 do the rate and share buttons get the drawables with rounded
		// left and right corners; older versions keep the layout's backgrounds.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)	{

			mRateItView.setBackgroundResource(R.drawable.bg_button_rounded_left_corners);
			mShareByMailView.setBackgroundResource(R.drawable.bg_button_rounded_right_corners);
		}
		
		// Records that this screen has been shown; the write happens only while the flag still has
		// its default of true, and the editor is handed to SharedPreferencesCompat.apply.
		if(mPreferences.getBoolean("info_first_run", true)) {
			
			Editor editor = mPreferences.edit();
			editor.putBoolean("info_first_run", false);
			SharedPreferencesCompat.apply(editor);
		}
		
		// The caller may pass a string resource id for the title; without that extra, the
		// notifications string is shown.
		mTitleView.setText(getIntent().getIntExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.notifications));
		mPhoneNumberView1.setText("+34 900 000 001");
		mPhoneNumberView2.setText("+34 600 000 002 ");
		mEmailView.setText("contact@school.example");
		// Every "XXX" in the q_like text is replaced by the app name, so a template ending in
		// "XXX?" ends with the name followed by "?".
		mQuestionLikeView.setText(getResources().getString(R.string.q_like).replace("XXX", getResources().getString(R.string.app_name)));
		// getAppVersionName yields an empty string if the package lookup fails, so the version
		// line still renders, just without a number.
		mAppVersionView.setText(getResources().getString(R.string.msg_app_version, getAppVersionName()));
		mLocationTextView1.setText("Calle Ejemplo 1, 00000 Ciudad Ejemplo");
		mHomePageView.setText("http://www.school.example");
		mHelpView.setText(R.string.contact_help);

		// The button gets this activity and FB_AUTHORIZE_ACTIVITY before its click listener is
		// set; onActivityResult and onResume rely on the instance it holds.
		mFacebookButton = (FacebookButton) findViewById(R.id.btnFacebook);
		mFacebookButton.init(this, FB_AUTHORIZE_ACTIVITY);
		mFacebookButton.setOnClickListener(this);
		
		// The tree-wide typeface is applied first and the app name is set afterwards, so that view
		// ends with the black variant.
		FontUtils.setAnomolyTypeFace(this, mLayoutRootNode);
		mAppNameView.setTypeface(FontUtils.getTypeface(this, FontUtils.Font.ANOMOLY_BLACK));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Other request codes are ignored here.
		if(requestCode == FB_AUTHORIZE_ACTIVITY)
			mFacebookButton.getFacebookIntance().authorizeCallback(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Each return to the foreground asks the button's session to extend its access token if
		// needed, with no listener for the outcome.
		mFacebookButton.getFacebookIntance().extendAccessTokenIfNeeded(this, null);
	}

	@Override
	public void onClick(View view) {
		
		// Dispatch compares references against the fields set in setupWidgets; every view
		// registered there has a branch here.
		if(view == mContactByMailView)
		{
			Resources res = getResources();
			// Subject is the contact label, a colon, then the app name.
			String subject = res.getString(R.string.contact) + ':' + res.getString(R.string.app_name);
			Utils.requestSendMail(this, "contact@school.example", subject, null);
		}
		else if(view == mShareByMailView)
		{
			// The share body is the intro text, a blank line, then the store page link; the
			// recipient argument is null.
			String body = getResources().getString(R.string.app_intro) + "\n\n"
					+ "http://play.google.com/store/apps/details?id=net.welnetix.LaudeAltilloSchool";
			Utils.requestSendMail(this, null, getResources().getString(R.string.subject_share_mail), body);
		}
		else if(view == mLocationTextView1)
		{
			// Opens turn-by-turn navigation to fixed coordinates.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=40.000000,-3.000000"));

			try
			{
				startActivity(intent);
			}
			catch(ActivityNotFoundException anf)
			{
				Toast.makeText(this, R.string.error_not_gps_app_available, Toast.LENGTH_SHORT).show();
			}
			finally
			{
				// The activity finishes in every case, whether navigation opened or the toast
				// reported that no app could handle it.
				finish();
			}
		}
		else if(view == mContactByPhoneView)
		{
			Intent intent = new Intent(this, PhoneOptionsDialog.class);
			startActivity(intent);
		}
		else if(view == mLinkToDevView)
		{
			Intent intentLink = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/contact.php#contacto"));
			// FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task instead of on this
			// activity's stack.
			intentLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentLink);
		}
		else if(view == mRateItView)
		{
			Intent intentMarket = new Intent(Intent.ACTION_VIEW);
			intentMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=net.welnetix.LaudeAltilloSchool"));
			intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentMarket);
		}
		else if(view == mFacebookButton)
		{
			// Without a network, a long toast is shown and nothing is posted.
			if(Utils.networkAvailable(this))
			{
				// The button itself implements ISocialContract. With a valid session the post goes
				// straight to publishOnWall; otherwise LogInAndPublish receives the same post.
				ISocialContract socialNetwork = (ISocialContract) view;
				FacebookWallPost wallPost = new FacebookWallPost();
				wallPost.setTitleInfo(getResources().getString(R.string.app_name));
				wallPost.setDescriptionInfo(getResources().getString(R.string.app_intro));
				wallPost.setURLMainPictureInfo("http://www.publisher.example/img/advrec/392/logo.png");
		    		
				if(socialNetwork.isSessionValid()) socialNetwork.publishOnWall(wallPost);
				else socialNetwork.LogInAndPublish(wallPost);
			}
			else Toast.makeText(this, getResources().getString(R.string.error_network_not_available), Toast.LENGTH_LONG).show();
		}
		else if(view == mLinkHomePage)
		{
			Intent intentLink = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school.example"));
			intentLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentLink);
		}
		else if(view == mHeadBarView)
		{
			closeActivity();
		}
		else if(view == mCloseHelpView)
		{
			// Hides the help panel through Utils.hideAndAnimateView; nothing in this activity
			// shows it again.
			Utils.hideAndAnimateView(this, mHelpContainerView);
		}
	}

	/**
	 * Returns the manifest versionName, or an empty string when the package lookup throws; the
	 * exception is passed to Debug.LogError.
	 */
	private String getAppVersionName() {
		
		String appVersion = "";
		
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			
		} catch (PackageManager.NameNotFoundException e) { Debug.LogError(e); }
		
		return appVersion;
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	/**
	 * Shared by back press and the head bar; overridePendingTransition follows finish so the close
	 * animation applies to this exit.
	 */
	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
	}
}

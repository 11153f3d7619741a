/*
 * Gates the excursions notification list behind a PIN with three attempts. The Enter key listener
 * and the OK button both reach onClick, which validates through isValidPIN. Wrong entries
 * decrement attemptsAvailable, and the third failure disables OK and finishes after 1.5 s. On
 * success, a NotificationFilter selecting one category id is built, with the id chosen by a string
 * preference from the default shared preferences. That filter, a title resource and a category
 * label are then passed to NotificationsListActivity.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.model.NotificationFilter;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class PasswordExcursionesActivity extends Activity implements OnClickListener{
	// remaining attempts and expected PIN
	private int attemptsAvailable = 3;
	/**
	 * Matched with compareTo, so only an exactly equal string passes; an empty entry is handled
	 * before this comparison.
	 */
	private String userPIN = "YOUR_PIN_HERE";

	// UI Component Variables
	private EditText pinTextView;
	private View okButton;

	// other variables
	private Intent intentMessenger;
	private Animation shakeAnimation;
	private Handler handler = new Handler();
	private Resources res;
	private ViewGroup mLayoutRootNode;
	private View mHeadBarView;
	public SharedPreferences preferences;

	private Context mContext;

	private boolean enter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		res = getResources();
		mContext = this;
		// Read in onClick after a correct PIN to choose the category id.
		preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		intentMessenger = getIntent();
		setupWidgets();

		pinTextView.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Enter key-down is always consumed; it submits only while OK is still enabled.
				if((event.getAction() == KeyEvent.ACTION_DOWN)
						&&(keyCode == KeyEvent.KEYCODE_ENTER))
				{
					if (okButton.isEnabled()) onClick(okButton);
					return true;
				}
				return false;
			}
		});

	}

	private void setupWidgets() {

		mLayoutRootNode = (ViewGroup)findViewById(R.id.rootNode);
		pinTextView = (EditText)findViewById(R.id.txtPassword);
		okButton = findViewById(R.id.btnOK);

		pinTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());

		okButton.setOnClickListener(this);

		mHeadBarView = findViewById(R.id.logoEmpresa);
		mHeadBarView.setOnClickListener(this);
	}

	public void onClick(View v) {

		Intent intent = new Intent();

		if(v == mHeadBarView) closeActivity();
		else if(v == okButton) {

			String userEntry = pinTextView.getText().toString();

			// Empty input prompts for the PIN without using an attempt.
			if(TextUtils.isEmpty(userEntry))
				Toast.makeText(this, res.getString(R.string.request_pin_code), Toast.LENGTH_SHORT).show();

			else if(!isValidPIN(userEntry)) {

				// Example: three wrong PINs show remaining counts of 2, then 1, and the third
				// reaches 0 and ends the screen.
				attemptsAvailable--;

				if(attemptsAvailable > 0) 
					resetTextView(res.getString(R.string.attemps_available) + attemptsAvailable);

				else {
					resetTextView(res.getString(R.string.pin_failed));
					// Blocks further taps and Enter presses until the delayed finish.
					okButton.setEnabled(false);

					// Runs on the main-thread handler after 1500 ms, finishing with the downward
					// slide-out instead of closeActivity's animation and vibration.
					handler.postDelayed(new Runnable() { public void run() {
						finish();
						overridePendingTransition(0, R.anim.slideout_up_to_bottom);
					}}, 1500L);
				}
			}
			else  { 
				// If the preference "es" holds the value "es", the filter selects category 3; any
				// other or missing value selects category 11. Both branches pass the same title
				// and label.
				if((preferences.getString("es", "")).equals("es")) {
					Toast.makeText(this, res.getString(R.string.correct_access), Toast.LENGTH_SHORT).show();
					NotificationFilter filter = new NotificationFilter();
					// The id goes in selectionArgs to fill the ? placeholder, not into the
					// selection text itself.
					filter.setSelection("id_category = ?");
					filter.setSelectionArgs(new String[] {"3"});

					intent.setClass(mContext, NotificationsListActivity.class);
					intent.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
					intent.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category3);
					intent.putExtra("Categoria","Excursiones");
					// CLEAR_TOP plus the finish() below keep this PIN screen out of the back stack
					// once the list opens.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityWithTransition(intent);
					finish();
				}else {
					Toast.makeText(this, res.getString(R.string.correct_access), Toast.LENGTH_SHORT).show();
					NotificationFilter filter = new NotificationFilter();
					filter.setSelection("id_category = ?");
					filter.setSelectionArgs(new String[] {"11"});

					intent.setClass(mContext, NotificationsListActivity.class);
					intent.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
					intent.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category3);
					intent.putExtra("Categoria","Excursiones");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityWithTransition(intent);
					finish();
				}
			}
		}
	}

	/**
	 * Same open animation and vibration as closeActivity, applied right after starting the list.
	 */
	private void startActivityWithTransition(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		Utils.vibrate(this);
	}

	private void resetTextView(String alert_message) {
		pinTextView.setText("");
		Toast.makeText(this, alert_message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns true only for an exact, case-sensitive match with userPIN.
	 */
	public boolean isValidPIN(String userEntry) {
		boolean validPIN = false;

		if(userEntry.compareTo(userPIN) == 0)
			validPIN = true;
		return validPIN;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeActivity();
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		Utils.vibrate(this);
	}

}

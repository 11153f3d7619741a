/*
 * Gates entry to a filtered notifications list behind a PIN typed into a masked field.
 * setupWidgets wires the OK button and the head bar to onClick, and a key listener sends Enter to
 * the same handler. onClick checks the text with isValidPIN and counts wrong tries in
 * attemptsAvailable. On success it builds a NotificationFilter whose category depends on the "es"
 * preference and opens NotificationsListActivity. On the third failure it disables OK and finishes
 * after a delay.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.model.NotificationFilter;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class PasswordIncidenciasActivity extends Activity implements android.view.View.OnClickListener {
	private Context mContext;
	private Resources res;
	private boolean enter;
	/**
	 * Remaining wrong tries; only onClick decrements it and nothing resets it while the activity
	 * lives, so three wrong PINs end the screen.
	 */
	private int attemptsAvailable = 3;
	private Animation shakeAnimation;
	private ViewGroup mLayoutRootNode;
	private EditText pinTextView; 
	private View okButton; 
	private View mHeadBarView;
	/**
	 * Expected PIN; isValidPIN accepts only an exact, case-sensitive match.
	 */
	private String userPIN = "12incidencias34";
	/**
	 * Created with the activity on the main thread, so posted runnables such as the delayed finish
	 * run on the UI thread.
	 */
	private Handler handler = new Handler();
	private Intent intentMessenger;
	public SharedPreferences preferences;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		res = getResources();
		mContext = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		intentMessenger = this.getIntent();
		
		// Must run before the key listener is attached, since pinTextView stays null until
		// setupWidgets finds it.
		setupWidgets();
		
		// Pressing Enter on the keyboard acts like the OK button
		pinTextView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only Enter's key-down is handled. It is consumed even when OK is disabled after
				// lockout, so Enter then does nothing.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) { 
			    	if (okButton.isEnabled()) onClick(okButton);
			        return true;
			    }
			return false;
			}
		});

	}

	
	private void setupWidgets(){		
		mLayoutRootNode = (ViewGroup)findViewById(R.id.rootNode);
		pinTextView = (EditText)findViewById(R.id.txtPassword);
		okButton = findViewById(R.id.btnOK);
		pinTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
		okButton.setOnClickListener(this);
		mHeadBarView = findViewById(R.id.logoEmpresa);
		mHeadBarView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		String pinCode;
		Intent intent = new Intent();
		
		if (v == mHeadBarView) {
			closeActivity();
		} else if (v == okButton){
			pinCode = pinTextView.getText().toString();
			// Empty input only prompts for a PIN and does not use up an attempt.
			if (TextUtils.isEmpty(pinCode)) { 
				Toast.makeText(PasswordIncidenciasActivity.this, res.getString(R.string.request_pin_code), Toast.LENGTH_SHORT).show();
			} else {
				if (!isValidPIN(pinCode)) {
					attemptsAvailable--;
					// Starting from 3, the first wrong PIN leaves 2 and shows the attempts message
					// with 2. The second leaves 1. The third reaches 0 and takes the lockout
					// branch.
					if (attemptsAvailable > 0) 
						resetTextView(res.getString(R.string.attemps_available) + attemptsAvailable);
					else {	
						resetTextView(res.getString(R.string.pin_failed));
						// Disabling OK also blocks the Enter shortcut, which checks isEnabled, so
						// no tries arrive during the 1500 ms before finish.
						okButton.setEnabled(false);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
								overridePendingTransition(0, R.anim.slideout_up_to_bottom);
							}
						}, 1500);
					}
				} else {
					// The "es" preference picks the category. The exact value "es" filters on
					// id_category 4; any other value, or a missing key read as "", filters on 12.
					// The rest of both branches is the same.
					if(preferences.getString("es", "").equals("es")) {
						Toast.makeText(PasswordIncidenciasActivity.this, res.getString(R.string.correct_access), Toast.LENGTH_SHORT).show();
						NotificationFilter filter = new NotificationFilter();
						filter.setSelection("id_category = ?");
						filter.setSelectionArgs(new String[]{"4"});
						intent.setClass(mContext,NotificationsListActivity.class);
						intent.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
						intent.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category6);
						intent.putExtra("Categoria", "Incidencias");
						// CLEAR_TOP closes activities above an existing NotificationsListActivity
						// in the task instead of stacking a second copy on top.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityWithTransition(intent);
						// Finishing removes the PIN screen, so Back from the list does not return
						// to it.
						finish();
					} else {
						Toast.makeText(PasswordIncidenciasActivity.this, res.getString(R.string.correct_access), Toast.LENGTH_SHORT).show();
						NotificationFilter filter = new NotificationFilter();
						filter.setSelection("id_category = ?");
						filter.setSelectionArgs(new String[]{"12"});
						intent.setClass(mContext,NotificationsListActivity.class);
						intent.putExtra("com.welnetix.puublix.extra.notification_filter", filter);
						intent.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category6);				
						intent.putExtra("Categoria", "Incidencias");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityWithTransition(intent);
						finish();
					}
				}
			}
		}
	}

	private void startActivityWithTransition(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		Utils.vibrate(this);
	}

	private void resetTextView (String message) {
		pinTextView.setText("");
		Toast.makeText(PasswordIncidenciasActivity.this, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Returns true only when compareTo gives 0, meaning both strings match character for
	 * character. A null argument would throw, but onClick always passes non-null text from
	 * getText.
	 */
	public boolean isValidPIN(String pinCode){		
		
			boolean validPIN = false;
			
			if(pinCode.compareTo(userPIN)==0)
				validPIN = true;
		return validPIN;
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; closeActivity then adds the
		// transition animation and the vibration.
		super.onBackPressed();
		closeActivity();
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
		Utils.vibrate(this);
	}
}

/*
 * Gates access to a web screen behind a PIN with three attempts. The Enter key listener and the OK
 * button both reach onClick, which compares the entry with userPIN through isValidPIN. A wrong
 * entry decrements attemptsAvailable and clears the field; at zero, OK is disabled and the
 * activity finishes after 1.5 s. A correct entry starts WebActivity with extras that select the
 * page and its title, then finishes.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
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
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class PasswordCuestionarioActivity extends Activity implements OnClickListener{
	// remaining attempts and expected PIN
	private int attemptsAvailable = 3;
	/**
	 * Compared exactly and case-sensitively with the whole entry, without trimming, so a trailing
	 * space fails.
	 */
	private String userPIN = "YOUR_PIN_HERE";

	// UI Component Variables
	private EditText pinTextView;
	private View okButton;

	// other variables
	private Intent intentMessenger;
	private Animation shakeAnimation;
	/**
	 * Created while the activity is constructed on the main thread, so the delayed finish runs on
	 * the UI thread.
	 */
	private Handler handler = new Handler();
	private Resources res;
	private ViewGroup mLayoutRootNode;
	private View mHeadBarView;

	private Context mContext;

	private boolean enter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		res = getResources();
		mContext = this;
		intentMessenger = getIntent();
		setupWidgets();

		pinTextView.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the key-down of Enter is consumed. It returns true even when OK is
				// disabled, so the field never receives Enter; the key-up and other keys pass
				// through.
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

			// An empty entry only shows a prompt and costs no attempt.
			if(TextUtils.isEmpty(userEntry))
				Toast.makeText(this, res.getString(R.string.request_pin_code), Toast.LENGTH_SHORT).show();

			else if(!isValidPIN(userEntry)) {

				// Trace from 3: the first wrong PIN leaves 2 and the toast appends 2, the second
				// leaves 1, and the third reaches 0 and takes the failure branch.
				attemptsAvailable--;

				if(attemptsAvailable > 0) 
					resetTextView(res.getString(R.string.attemps_available) + attemptsAvailable);

				else {
					resetTextView(res.getString(R.string.pin_failed));
					// Disabling OK prevents more attempts during the 1.5 s delay, by tap or by the
					// Enter key.
					okButton.setEnabled(false);

					// After 1500 ms the activity finishes with a downward slide-out instead of
					// closeActivity's animation and vibration.
					handler.postDelayed(new Runnable() { public void run() {
						finish();
						overridePendingTransition(0, R.anim.slideout_up_to_bottom);
					}}, 1500L);
				}
			}
			else {

				Toast.makeText(this, res.getString(R.string.correct_access), Toast.LENGTH_SHORT).show();

				intent.setClass(mContext, WebActivity.class);
				intent.putExtra("Web", "Calidad");
				intent.putExtra("com.welnetix.puublix.extra.title_screen_res_id", R.string.category9);
				// CLEAR_TOP drops any activities above an existing WebActivity, and finish() right
				// after removes this PIN screen, so back from the web screen does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityWithTransition(intent);
				finish();
			}
		}
	}

	/**
	 * Starts the target, applies the open animation and vibrates; closeActivity uses the same
	 * animation pair.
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

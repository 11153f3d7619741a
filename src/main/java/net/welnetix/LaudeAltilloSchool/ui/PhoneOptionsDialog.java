/*
 * Shows a menu with two phone numbers and a cancel button. Tapping a number opens the dialer with
 * that number and closes the menu. Cancel and Back close it with a slide-down animation that
 * mirrors the slide-up applied in onCreate.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;

public class PhoneOptionsDialog extends Activity implements View.OnClickListener {
	private ViewGroup mLayoutRootNode;
	private View mCallPhoneTextView1;
	private View mCallPhoneTextView2;
	private View mCancelButton;

	@Override
	public void onClick(View view) {
		if (view == mCancelButton) {
			closeActivity();
		}else if (view == mCallPhoneTextView1){
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intentRequestCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+34 900 000 001"));
			startActivity(intentRequestCall);
			closeActivity();
		}else if (view == mCallPhoneTextView2){
			Intent intentRequestCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+34 600 000 002 "));
			startActivity(intentRequestCall);
			closeActivity();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_phone_options);
		overridePendingTransition(R.anim.slidein_bottom_to_up, 0);
		setupWidgets();
	}	
	
	private void setupWidgets() {
		mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
		mCancelButton = findViewById(R.id.btnCancel);
		mCallPhoneTextView2 = findViewById(R.id.txtPhone2);
		mCallPhoneTextView1 = findViewById(R.id.txtPhone1);
		mCancelButton.setOnClickListener(this);
		mCallPhoneTextView2.setOnClickListener(this);
		mCallPhoneTextView1.setOnClickListener(this);
		FontUtils.setAnomolyTypeFace(this, mLayoutRootNode);
	}
	
	@Override
	public void onBackPressed() {
		// Back does not call super; closeActivity finishes the activity so the exit uses the
		// slide-down animation.
		closeActivity();
	}
	
	private void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.slideout_up_to_bottom);
	}
}

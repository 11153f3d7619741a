/*
 * Lets the user pick a date and returns it to the caller as a Calendar extra. setupWidgets styles
 * and wires the Save and Cancel buttons. Save builds the Calendar from the DatePicker, sets it as
 * the RESULT_OK reply and closes. Cancel and Back close without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class SetDateSettingsDialog extends Activity implements View.OnClickListener {

	private ViewGroup mLayoutRootNode;
	private DatePicker mDateAlarmView;
	private TimePicker mTimeAlarmView;
	private View mSaveButton;
	private View mCancelView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_set_date_settings);
		overridePendingTransition(R.anim.slidein_bottom_to_up, 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		setupWidgets();
	}
	
	private void setupWidgets() {
		mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
		mDateAlarmView = (DatePicker) findViewById(R.id.dayAlarm);
		mSaveButton = findViewById(R.id.btnSave);
		mCancelView = findViewById(R.id.btnCancel);
		
		// Only above API 10 do the buttons get rounded-corner backgrounds, with 11 dip of vertical
		// padding converted to pixels by Utils.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			int padding = Utils.convertFromDipToPixels(this, 11);
	  		mSaveButton.setBackgroundResource(R.drawable.bg_button_rounded_left_corners);
	  		mSaveButton.setPadding(0, padding, 0, padding);
	  		
	  		mCancelView.setBackgroundResource(R.drawable.bg_button_rounded_right_corners);
	  		mCancelView.setPadding(0, padding, 0, padding);
	  	}
		
		mSaveButton.setOnClickListener(this);
		mCancelView.setOnClickListener(this);
		FontUtils.setAnomolyTypeFace(this, mLayoutRootNode);
	}

	@Override
	public void onClick(View v) {
		if (v == mCancelView) {
			closeActivity();
		} else if (v == mSaveButton) {
			Calendar calendarDate = Calendar.getInstance();
			// set(year, month, day) changes only the date, so hour, minute and second keep the
			// current time from getInstance. DatePicker months start at 0 like Calendar's, so no
			// conversion is needed.
			calendarDate.set(mDateAlarmView.getYear(), mDateAlarmView.getMonth(), mDateAlarmView.getDayOfMonth());
			
			Intent intentResponse = new Intent();
			intentResponse.putExtra("com.welnetix.puublix.extra.calendar_date", calendarDate);
			// The result must be set before closeActivity calls finish, or the caller would not
			// receive it.
			setResult(RESULT_OK, intentResponse);
			
			closeActivity();
		}
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	private void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.slideout_up_to_bottom);
	}
}

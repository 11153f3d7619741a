/*
 * Lets the user pick a date and time and returns them to the calling activity as a Calendar in the
 * result intent, under an extra key string, with RESULT_OK. Cancel and back only finish, so the
 * caller then receives the default RESULT_CANCELED and no data.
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

public class AlarmSettingsDialog extends Activity implements View.OnClickListener
{
    private ViewGroup mLayoutRootNode;
    private DatePicker mDateAlarmView;
    private TimePicker mTimeAlarmView;
    private View mSaveButton;
    private View mCancelView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_alarm_settings);
        overridePendingTransition(R.anim.slidein_bottom_to_up, 0);
        // Keeps the soft keyboard hidden when the window gains focus, so the pickers do not bring
        // it up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setupWidgets();

    }

    private void setupWidgets()
    {
        mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
        mDateAlarmView = (DatePicker) findViewById(R.id.dayAlarm);
        mTimeAlarmView = (TimePicker) findViewById(R.id.timeAlarm);

        mSaveButton = findViewById(R.id.btnSave);
        mCancelView = findViewById(R.id.btnCancel);

        // On API levels above GINGERBREAD_MR1 the two buttons get rounded-corner backgrounds.
        // Padding is set afterwards because a new background can replace the view's padding, and
        // the 11 dp are converted to pixels for the screen density.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
        {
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
    public void onClick(View view)
    {
        if (view == mCancelView)
        {
            closeActivity();
        }
        else if (view == mSaveButton)
        {
            Calendar calendarDate = Calendar.getInstance();
            // DatePicker months are 0-based like Calendar's, so they pass through unchanged;
            // seconds and milliseconds keep the current time's values from getInstance.
            calendarDate.set(mDateAlarmView.getYear(), mDateAlarmView.getMonth(), mDateAlarmView.getDayOfMonth(), mTimeAlarmView.getCurrentHour(), mTimeAlarmView.getCurrentMinute());

            Intent intentResponse = new Intent();
            // Calendar is Serializable, so it travels as a serializable extra; setResult comes
            // before finish so the caller receives it.
            intentResponse.putExtra("com.welnetix.puublix.extra.calendar_date", calendarDate);
            setResult(RESULT_OK, intentResponse);

            closeActivity();
        }
    }

    @Override
    public void onBackPressed()
    {
        closeActivity();
    }

    private void closeActivity()
    {
        finish();
        overridePendingTransition(0, R.anim.slideout_up_to_bottom);
    }
}

/*
 * Form screen that collects a user name and phone number and returns them to the activity that
 * started it. Save checks that both fields are non-empty. It then puts them into a result intent
 * with RESULT_OK and closes. Cancel and back close without setting a result, so the caller
 * receives the default RESULT_CANCELED. Opening and closing use a slide-up and slide-down
 * transition.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class UserDataActivity extends Activity implements View.OnClickListener {

    private ViewGroup mLayoutRootNode;
    private EditText mInputUserNameView;
    private EditText mInputUserPhoneNumberView;
    private View mSaveView;
    private View mCancelView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_data);
        overridePendingTransition(R.anim.slidein_bottom_to_up, 0);
        setupWidgets();

    }

    private void setupWidgets() {

        mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
        mInputUserNameView = (EditText) findViewById(R.id.txtUserName);
        mInputUserPhoneNumberView = (EditText) findViewById(R.id.txtUserPhoneNumber);
        mSaveView = findViewById(R.id.btnSave);
        mCancelView = findViewById(R.id.btnCancel);

        // Only on API levels above 10 do the two buttons get rounded-corner backgrounds. The 11 dp
        // vertical padding is converted to pixels and set after each background, since a new
        // background can replace the view's padding.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            int padding = Utils.convertFromDipToPixels(this, 11);
            mSaveView.setBackgroundResource(R.drawable.bg_button_rounded_left_corners);
            mSaveView.setPadding(0, padding, 0, padding);
            mCancelView.setBackgroundResource(R.drawable.bg_button_rounded_right_corners);
            mCancelView.setPadding(0, padding, 0, padding);
        }

        mSaveView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);

        FontUtils.setAnomolyTypeFace(this, mLayoutRootNode);

    }

    @Override
    public void onClick(View view) {

        // The clicked view is matched by identity against the two stored buttons.
        if(view == mCancelView) {

            closeActivity();

        } else if(view == mSaveView) {

            String userName = mInputUserNameView.getText().toString();
            String userPhoneNumber = mInputUserPhoneNumberView.getText().toString();

            // Only empty fields are rejected; a whitespace-only entry such as "  " has length 2
            // and passes.
            if(userName.length() == 0 || userPhoneNumber.length() == 0) {
                Toast.makeText(this, R.string.error_user_data_required, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intentResponse = new Intent();
            intentResponse.putExtra("com.welnetix.puublix.extra.user_name", userName);
            intentResponse.putExtra("com.welnetix.puublix.extra.user_phone", userPhoneNumber);
            // The result must be set before finish for the caller to receive these extras.
            setResult(RESULT_OK, intentResponse);

            closeActivity();

        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes through closeActivity with the slide-out transition
        // and no result set.
        closeActivity();
    }

    private void closeActivity() {

        finish();
        overridePendingTransition(0, R.anim.slideout_up_to_bottom);

    }

}

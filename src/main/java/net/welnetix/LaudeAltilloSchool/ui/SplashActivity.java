/*
 * Shows a fading-in logo while it reads the first-run flag and a language preference from the
 * default shared preferences, applies the locale and starts the push SDK. Routing waits for a 3.5
 * second timer that is created in onResume. When the timer finishes, the first run goes to
 * registration and clears the flag, and any later run goes to the main screen with a forced sync.
 * onPause cancels the timer, so returning to this screen starts the full wait again.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralnevan.sdk.api.RalnevanSDK;

import java.util.Locale;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.SharedPreferencesCompat;

public class SplashActivity  extends Activity {

    private View mLogoAdvertiserView;
    private Animation animation;

    private Context mContext ;
    public SharedPreferences preferences;

    private boolean isUserRegistered;
    private boolean isFirstAppRun;

    private Locale myLocale;

    private CountDownTimer mTimer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        mContext = this;

        mLogoAdvertiserView = findViewById(R.id.logo_welnetix);

        animation = AnimationUtils.loadAnimation(mContext, R.anim.fadein);
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        isUserRegistered = preferences.getBoolean("is_user_registered", false);
        // The default is true, so a fresh install with nothing stored counts as a first run.
        isFirstAppRun = preferences.getBoolean("is_first_app_run", true);
        // The preference key is "es". Only the exact value "es" selects Spanish; a missing value
        // (empty default) or any other value falls back to English.
        String lenguaje =preferences.getString("es","");
        if (lenguaje.equals("es"))
            setLocale(lenguaje);
        else
            setLocale("en");

        RalnevanSDK.start(mContext, "YOUR_RALNEVAN_APP_KEY", "YOUR_SENDER_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(mLogoAdvertiserView != null)
            mLogoAdvertiserView.startAnimation(animation);

        // Go to the next activity after 3.5 seconds; onPause cancels the wait

        mTimer = new CountDownTimer(3500, 1000){

            // Nothing happens on the one-second ticks; only completion matters.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // First run goes to registration, later runs to the main screen
                if(isFirstAppRun)
                {

                    // The flag is cleared before leaving, so the next launch skips registration
                    // even if the user never finishes it.
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_first_app_run", false);
                    SharedPreferencesCompat.apply(editor);
                    Intent intentActivity= new Intent(mContext, RegisterSinglePush.class);
                    startActivity(intentActivity);
                }
                else
                {
                    Intent intentActivity= new Intent(mContext, Principal2Activity.class);
                    intentActivity.putExtra("com.welnetix.puublix.extra.force_sync", true);
                    startActivity(intentActivity);
                }
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }

        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a pending navigation while the screen is hidden; onResume builds a fresh timer.
        mTimer.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Changes the locale of this activity's Resources configuration, so resources looked up after
     * this call resolve in that language.
     */
    public void setLocale(String lang) {

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}

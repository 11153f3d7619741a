/*
 * Hosts a WebView whose content depends on the "Web" intent extra. The value "Calidad" loads a
 * remote quality page with the language stored under the preference key "es" as a query parameter;
 * any other value loads a bundled HTML list. A custom client keeps navigation inside the view and
 * turns mailto links into a send-email intent. The same client shows the progress bar while a page
 * loads and hides the WebView with a toast on a load error. Tapping the header or pressing back
 * closes the screen with a transition and a vibration.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class WebActivity extends Activity  implements View.OnClickListener {

    private Context mContext = this;
    private View mHeadBar;
    private TextView mTitleTextView;
    private WebView mWebView;
    private ProgressBar prgBar ;
    public SharedPreferences preferences;
    private String web ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_profesores);

        setupWidgets();
         preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
         web = getIntent().getStringExtra("Web");
        // A missing preference gives an empty string, so the query becomes "?lang=" with no value;
        // a stored "es" gives "?lang=es".
        String lenguaje =preferences.getString("es","");
        // JavaScript, zoom controls, DOM storage and wide-viewport layout are enabled for every
        // page, local or remote.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setWebViewClient(new CustomWebViewClient());
        if (web.equals("Calidad"))
        {
            mWebView.setClickable(false);
        mWebView.loadUrl("https://cdn.school-content.example/quality/?lang="+lenguaje);
    }
        else
        {
            mWebView.loadUrl("file:///android_asset/lista.html");
        }

    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A mailto link is parsed into recipient, subject, cc and body for an ACTION_SEND
            // intent. The page is then reloaded instead of being navigated to the link.
            if (url.startsWith("mailto:")) {
                MailTo mt = MailTo.parse(url);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                // CC is sent as null when the link has none, rather than as an array holding null.
                i.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                mContext.startActivity(i);
                view.reload();

            } else {
                // Every other URL is loaded in this same view instead of an external browser.
                view.loadUrl(url);
            }
            // Returning true means the WebView does not do its own navigation, so the two branches
            // above handle every URL.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // The progress bar stays visible from page start until onPageFinished or
            // onReceivedError hides it.
            prgBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            prgBar.setVisibility(View.GONE);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
            // The description is appended directly after "Error" with no separator.
            String errorMessage = "Error"+ description;

            prgBar.setVisibility(View.GONE);

            // On an error the WebView is hidden, and it is not made visible again anywhere here.
            mWebView.setVisibility(View.GONE);
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
             }

    }

    private void setupWidgets() {
        mHeadBar = findViewById(R.id.logoEmpresa);
        mTitleTextView = (TextView) findViewById(R.id.titleScreen);
        mWebView = (WebView) findViewById(R.id.webView);
        prgBar = (ProgressBar) findViewById(R.id.progressBar);
        // The header acts as a close button through onClick.
        mHeadBar.setOnClickListener(this);

    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then closeActivity applies the close transition
        // and the vibration.
        super.onBackPressed();
        closeActivity();
    }
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
        // Every close path, by back or by header tap, ends with a vibration.
        Utils.vibrate(this);
    }
    @Override
    public void onClick(View view) {
        if(view == mHeadBar) {
            closeActivity();
        }
    }
}

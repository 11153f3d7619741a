/*
 * Collects a user's name, surname, phone, email and birth date and registers the device with a
 * remote service by form-encoded POST. onClick copies the fields into members, builds a device id
 * and runs UserRegisterTask. The task's background step reads those members and stores an outcome
 * code in opcionDevuelta for onPostExecute. The birth date arrives from SetDateSettingsDialog
 * through onActivityResult. Every exit goes through closeActivity, which opens Principal2Activity
 * with a forced sync.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevan.sdk.api.RalnevanSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.SharedPreferencesCompat;
import net.welnetix.LaudeAltilloSchool.util.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSinglePush extends Activity implements View.OnClickListener{

	private EditText mNombreView;
	private EditText mApellidosView;
	private EditText mTelefonoView;
	private EditText mEmailView;
	private Button btnRegistrar;
	private Button btnCancelar;
	private Button btnCumple;
	private TextView textoCumple;
	private SharedPreferences preferences;
	private String url;
	private Context mContext = this;
	/**
	 * HTTP status codes that doInBackground compares: 201 Created means success, 400 means missing
	 * parameters, 500 means a server error.
	 */
	private int RESPONSE_OK = 201;
	private int RESPONSE_ERROR = 500;
	private int RESPONSE_MISSING_PARAMS = 400;
	/**
	 * Outcome code shared by the task's two steps: 1 registered, 2 parameters missing, 3 internal
	 * error. It holds 0 only before the first request.
	 */
	private int opcionDevuelta = 0;
	private static String uniqueID = null;
	private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
	private String nombre;
	private String apellido;
	private String telefono;
	private String email;
	private String xid;
	private String platform;
	private String devId;
	private String userId;
	ProgressDialog progress;
	/**
	 * Request code that onActivityResult matches to the date dialog's reply.
	 */
	static final int SET_DATE_ACTIVITY  = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_single_notifications);

		preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		url = "https://www.platform.example/api/regdevice";
		
		platform = "Android";
		
		setupWidgets();
	}
	
	private void setupWidgets() {
		mNombreView = (EditText) findViewById(R.id.editTextNombre);
		mApellidosView = (EditText) findViewById(R.id.editTextApellidos);
		mTelefonoView = (EditText) findViewById(R.id.editTextPhone);
		mEmailView = (EditText) findViewById(R.id.editTextEmail);
		
		btnRegistrar = (Button)findViewById(R.id.btnEnviar);
		btnCancelar = (Button)findViewById(R.id.btnCancel);
		btnRegistrar.setOnClickListener(this);
		btnCancelar.setOnClickListener(this);
		
		textoCumple = (TextView)findViewById(R.id.textoCumple);
		btnCumple = (Button)findViewById(R.id.btnBirth);
		btnCumple.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v == btnRegistrar){
				nombre = mNombreView.getText().toString();
				apellido = mApellidosView.getText().toString();
				telefono = mTelefonoView.getText().toString();
				email = mEmailView.getText().toString();
				xid = RalnevanSDK.getXidKey(mContext);
				// Because "35" is a String, each + appends a digit rather than adding. Each
				// length%10 is one digit from 0 to 9, so the id is always 15 characters. Example:
				// a BOARD of length 12 adds 2 and a BRAND of length 6 adds 6, giving "3526".
				devId = "35" + 
				         Build.BOARD.length()%10 + Build.BRAND.length()%10 + 
				         Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
				         Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
				         Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
				         Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
				         Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
				         Build.USER.length()%10 ; //13 dígitos
				
				// A new task is needed per tap because an AsyncTask runs only once. Its background
				// step reads the members set above, so they must be assigned before execute.
				UserRegisterTask userRegisterTask = new UserRegisterTask();
				userRegisterTask.setShowProgressDialog(true);
				userRegisterTask.execute(url);
			
			} else if(v == btnCancelar){
				closeActivity();
			    }else if(v == btnCumple){
					Intent intentActivity = new Intent(mContext, SetDateSettingsDialog.class); 
					// The chosen date comes back in onActivityResult under SET_DATE_ACTIVITY.
					startActivityForResult(intentActivity, SET_DATE_ACTIVITY);		  
			}
	}

	public class UserRegisterTask extends AsyncTask <String, String, String>{
		
		 private boolean showProgressDialog = false;
		 
		 public boolean isShowProgressDialog() {
			 return showProgressDialog;
		 }
		 public void setShowProgressDialog(boolean showProgressDialog) {
			 this.showProgressDialog = showProgressDialog;
		 }
		 
		 @Override
	     protected void onPreExecute() {
			super.onPreExecute();
			// progress is created only when this flag is set, and onPostExecute dismisses it
			// without a check, so the task is started with the flag true.
			if (showProgressDialog){
				progress = new ProgressDialog(mContext);
	            progress.setIcon(mContext.getResources().getDrawable(R.drawable.ic_launcher));
	            progress.setTitle("Procesando información");
	            progress.setMessage("Registrando usuario...");
	            progress.show();
			}
		 }
		 @Override
			protected String doInBackground(String... uri) {
				// Stays empty when the request throws, leaving onPostExecute no body to parse.
				String postResult = "";
				// An error or an unknown status shows as an internal error, not as an earlier result
				opcionDevuelta = 3;
				//Creo un cliente http
				HttpClient httpclient = new DefaultHttpClient();
			    //Asocio el cliente a la petición post teniendo en cuenta que utilizo un hilo en segundo plano para no bloquear la interfaz
				HttpPost httppost = new HttpPost(uri[0]);
							
				try {
					// The 2 is only an initial capacity; the list grows to hold all nine fields.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
					//Con POST
					nameValuePairs.add(new BasicNameValuePair("name", nombre));
					nameValuePairs.add(new BasicNameValuePair("surname", apellido));
					nameValuePairs.add(new BasicNameValuePair("email", email));
					nameValuePairs.add(new BasicNameValuePair("phone_number", telefono));
					nameValuePairs.add(new BasicNameValuePair("idAdvertiser", "392"));
					nameValuePairs.add(new BasicNameValuePair("XID", xid));
					nameValuePairs.add(new BasicNameValuePair("platform", platform));
					nameValuePairs.add(new BasicNameValuePair("udid", devId));
					// Sends the birth date label's current text, which onActivityResult sets after
					// a date is picked.
					nameValuePairs.add(new BasicNameValuePair("birthDate", textoCumple.getText().toString()));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
					//Ejecuto la petición
					HttpResponse response = httpclient.execute(httppost);
				    // The body is read for every status, so a 201 reply's user id reaches
				    // onPostExecute through the return value.
				    postResult = EntityUtils.toString(response.getEntity());
					StatusLine status = response.getStatusLine();
					if(status.getStatusCode()== RESPONSE_OK){
						opcionDevuelta = 1;
					}else if(status.getStatusCode()== RESPONSE_MISSING_PARAMS){
						opcionDevuelta = 2;
					}else if(status.getStatusCode()== RESPONSE_ERROR){
						opcionDevuelta = 3;
					}
				} catch (ClientProtocolException e) {
				} catch (IOException e) {}
				// Runs after both a response and a caught exception, releasing the client's
				// connections. A caught exception leaves opcionDevuelta at 3.
				httpclient.getConnectionManager().shutdown();
					return postResult;
				}
		 @Override
		    protected void onPostExecute(final String postResult) {
		    	super.onPostExecute(postResult);
		    	// Dismissed before any outcome is handled, including the error case.
		    	progress.dismiss();
		    	switch(opcionDevuelta){
		    	case 1: 
		    		Toast.makeText(mContext, "Usuario registrado", Toast.LENGTH_SHORT).show();
		    		try {
		    		 JSONObject jObject = new JSONObject(postResult);
		    		 // If the body is not JSON or lacks iduserDevice, userId keeps its previous
		    		 // value, and that value is still saved below.
		    		 userId = jObject.getString("iduserDevice");
		    		} catch (JSONException e) {}
		    				    		
		    		SharedPreferences.Editor editor = preferences.edit();
		    		// Stores the registered flag with the submitted values, the XID, the device id
		    		// and the server's user id.
		    		editor.putBoolean("is_user_registered", true);
		    		editor.putString("usuario", nombre);
		    		editor.putString("apellido", apellido);
		    		editor.putString("email", email);
		    		editor.putString("telefono", telefono);
		    		editor.putString("xid", xid);
		    		editor.putString("id", "392");
		    		editor.putString("udid", devId);
		    		editor.putString("userId", userId);
		    		SharedPreferencesCompat.apply(editor);
		    			    		
		    		closeActivity();
		    		
		    	break;
		    	case 2:
		    		Toast.makeText(mContext, "Parametro/s requerido/s", Toast.LENGTH_SHORT).show();
		    		
		    		// Only name and surname are marked, by turning their hint red when empty;
		    		// phone and email are not checked here.
		    		if(TextUtils.isEmpty(mNombreView.getText().toString())) 
		    			mNombreView.setHintTextColor(getResources().getColor(R.color.redHint));
		    		if(TextUtils.isEmpty(mApellidosView.getText().toString())) 
		    			mApellidosView.setHintTextColor(getResources().getColor(R.color.redHint));
		    		
		    	break;
		    	case 3: 
		    		Toast.makeText(mContext, "Error interno", Toast.LENGTH_SHORT).show();
		    	
		    	break;
		    	}
		 }
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	private void closeActivity(){	
		// Back, Cancel and a successful registration all end here, opening Principal2Activity with
		// force_sync set to true.
		Utils.vibrate(mContext);
		finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
		Intent intent = new Intent(this, Principal2Activity.class);
		intent.putExtra("com.welnetix.puublix.extra.force_sync", true);
		startActivity(intent);
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SET_DATE_ACTIVITY:
			// Cancel or Back in the date dialog sets no result, so resultCode is RESULT_CANCELED
			// and the label keeps its text. data is read only on RESULT_OK.
			if (resultCode == RESULT_OK) {
				Calendar dateAlarm = (Calendar) data.getSerializableExtra("com.welnetix.puublix.extra.calendar_date");
				textoCumple.setText(Utils.formatTimeString3(dateAlarm.getTimeInMillis()));
			}
			break;
		}
	}
	
}

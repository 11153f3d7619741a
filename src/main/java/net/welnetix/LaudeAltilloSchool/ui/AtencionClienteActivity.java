/*
 * Runs a customer-support form where the user fills in name, phone, email, subject and comments,
 * either sends them as an email or calls through a phone-options screen, and can leave by the
 * header logo or Back. When the "is_user_registered" preference is set, the name, phone and email
 * fields are filled in from stored preferences. The send button checks the required fields with
 * isValidData, builds a labelled message body from the non-empty fields, hands it to
 * Utils.requestSendMail and then finishes.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class AtencionClienteActivity extends Activity implements
		View.OnClickListener {
	/** Interface vars. */
	private View mHeadBarView;
	private EditText mNombreView;
	private EditText mTelefonoView;
	private EditText mEmailView;
	private EditText mAsuntoView;
	private EditText mComentariosView;
	/** Activity vars. */
	private Context mContext = this;
	private SharedPreferences mPreferences;
	private boolean isUserRegistered = false;
	private Button btnLlamar;
	private Button btnEnviar;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atencion_cliente);

		// Preferences
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		// If the key is absent, the default is false, so none of the fields are filled in.
		isUserRegistered = mPreferences.getBoolean("is_user_registered", false);

		/**
		 * INTERFACE STUFF
		 */

		// Atencion al cliente - Botones de interfaz.
		mHeadBarView = findViewById(R.id.logoEmpresa);
		mHeadBarView.setOnClickListener(this);

		mNombreView = (EditText) findViewById(R.id.editTextNombre);
		mTelefonoView = (EditText) findViewById(R.id.editTextPhone);
		mEmailView = (EditText) findViewById(R.id.editTextEmail);
		mAsuntoView = (EditText) findViewById(R.id.editTextAsunto);
		mComentariosView = (EditText) findViewById(R.id.editTextComentarios);

		if (isUserRegistered) {
			String phone = mPreferences.getString("telefono", "");
			String nombre = mPreferences.getString("usuario", "");
			String apellidos = mPreferences.getString(
					"apellido", "");
			String email = mPreferences.getString("email", "");
			mTelefonoView.setText(phone);
			// The first and last names are joined with a space. An empty apellido leaves a
			// trailing space, and if both are empty the field holds " ", which TextUtils.isEmpty
			// does not count as empty.
			mNombreView.setText(nombre + " " + apellidos);
			mEmailView.setText(email);

		}

		btnLlamar = (Button) findViewById(R.id.btnLlamarAtencionCliente);
		btnEnviar = (Button) findViewById(R.id.btnEnviarAtencion);

		btnLlamar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// animations
				Animation anim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.disappear);
				v.startAnimation(anim);

				// The call button opens the separate PhoneOptionsDialog activity and does not
				// close this one.
				Intent intentPhoneOptions = new Intent(mContext,
						PhoneOptionsDialog.class);
				startActivity(intentPhoneOptions);
			}

		});
		
		btnEnviar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// animations
				Animation anim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.disappear);
				v.startAnimation(anim);
				// On failure, isValidData has already shown a toast and focused the field, so the
				// activity stays open for correction.
				if (isValidData()) {
					StringBuilder bodyBuffer = new StringBuilder();
	    			// The name is required, so the body always starts with "Nombre: …" without a
	    			// leading newline, and every later line adds its own "\n" prefix.
	    			if (!TextUtils.isEmpty(mNombreView.getText().toString())) {
	    				bodyBuffer.append("Nombre: ").append(mNombreView.getText().toString());
	    			}
	    			if (!TextUtils.isEmpty(mTelefonoView.getText().toString())) {
	    				bodyBuffer.append("\nTeléfono de contacto: ").append(mTelefonoView.getText().toString());
	    			}
	    			// Email is never validated, so its line appears only when the user typed one.
	    			if (!TextUtils.isEmpty(mEmailView.getText().toString())) {
	    				bodyBuffer.append("\nEmail: ").append(mEmailView.getText().toString());
	    			}
	    			if (!TextUtils.isEmpty(mComentariosView.getText().toString())) {
	    				bodyBuffer.append("\nComentarios: ").append(mComentariosView.getText().toString());
	    			}
	    			// The subject field becomes the mail subject and is left out of the body.
	    			Utils.requestSendMail(mContext, "contacto@colegio.example",
	    					mAsuntoView.getText().toString(), bodyBuffer.toString());
	    			finish();
				}
			}
		});
	}

	/**
	 * The checks run in the order name, phone, subject, comments in an else-if chain, so only the
	 * first empty field gets a toast and focus. For example, with phone and subject both empty,
	 * only the phone message appears. Email is optional.
	 */
	private boolean isValidData() {
		boolean valid = true;

		if (TextUtils.isEmpty(mNombreView.getText().toString())) {
			Toast.makeText(this, "Indique por favor su nombre",
					Toast.LENGTH_LONG).show();
			mNombreView.requestFocus();
			valid = false;
		} else if (TextUtils.isEmpty(mTelefonoView.getText().toString())) {
			Toast.makeText(this, "Indique por favor un número de contacto",
					Toast.LENGTH_LONG).show();
			mTelefonoView.requestFocus();
			valid = false;
		} else if (TextUtils.isEmpty(mAsuntoView.getText().toString())) {
			Toast.makeText(this, "Indique por favor un asunto",
					Toast.LENGTH_LONG).show();
			mAsuntoView.requestFocus();
			valid = false;
		} else if (TextUtils.isEmpty(mComentariosView.getText().toString())) {
			Toast.makeText(this, "Indique algún comentario", Toast.LENGTH_LONG)
					.show();
			mComentariosView.requestFocus();
			valid = false;
		}

		return valid;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs the default Back handling first, then closeActivity adds the
		// custom transition and a vibration.
		closeActivity();
	}

	/**
	 * Close the activity with a custom transition
	 */
	private void closeActivity() {

		this.finish();
		overridePendingTransition(R.anim.activity_close_enter,
				R.anim.activity_open_exit);
		
		Utils.vibrate(this);
	}

	/*****************************/
	/** BUTTONS CALLBACKS. */
	/*****************************/
	@Override
	public void onClick(View view) {
		// Only the header logo uses this listener; the two buttons have their own anonymous
		// listeners.
		if (view == mHeadBarView) {

			closeActivity();

		}
	}
}

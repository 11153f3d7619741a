/*
 * Shows an informational screen whose title and body text come from string resources, with a
 * custom typeface applied to every view under the root layout. A teachers button opens
 * WebActivity, and both the header logo and Back close the screen with a custom transition and a
 * vibration.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class ConocenosActivity extends Activity implements View.OnClickListener {
	private View mHeadBarView;
	private ViewGroup mLayoutRootNode;
	private TextView mHeadText;
	private TextView textoConocenos;
	private Button btnProfesores;
	/** Activity vars */
	private Context mContext = this;

	/*****************************/
	/** ACTIVITY LIFECYCLE */
	/*****************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the layout.
		setContentView(R.layout.activity_conocenos);
		mLayoutRootNode = (ViewGroup) findViewById(R.id.rootNode);
		// Set the screen title
		mHeadText = (TextView) findViewById(R.id.titleScreen);
		mHeadText.setText(R.string.category8);
		btnProfesores = (Button) findViewById(R.id.btnProfesores);
		btnProfesores.setOnClickListener(this);

		// "Back" button
		mHeadBarView = findViewById(R.id.logoEmpresa);
		mHeadBarView.setOnClickListener(this);

		textoConocenos = (TextView) findViewById(R.id.textoConocenos);
		textoConocenos
				.setText(mContext.getResources().getString(R.string.conocenos));

		// Put the correct typeface to all the UI components
		FontUtils.setAnomolyTypeFace(mContext, mLayoutRootNode);
	}

	@Override
	public void onClick(View view) {

		if (view == mHeadBarView) {
			closeActivity();
		} else if (view == btnProfesores) {
			Intent intent = new Intent();
			intent.setClass(mContext, WebActivity.class);
			// The string "Profesores" is passed under the key "Web" for WebActivity to read.
			intent.putExtra("Web", "Profesores");
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so closeActivity alone finishes the activity and
		// applies the transition.
		closeActivity();
	}

	/**
	 * Close the activity with a custom transition
	 */
	private void closeActivity() {
		this.finish();
		Utils.vibrate(getApplicationContext());
		// Called right after finish(), so the closing animation replaces the default one.
		overridePendingTransition(R.anim.activity_close_enter,
				R.anim.activity_open_exit);

	}
}

/*
 * Lists the locations passed in by the caller and opens navigation to the one tapped. onCreate
 * reads the parcelable list extra before setupWidgets, because both LocationsAdapter and the item
 * click listener read mLocationsAvailable. A tap builds a navigation URI from the item's
 * getStringLatLon and finishes whether or not an app handles it. Cancel and back slide the dialog
 * out downward.
 */
package net.welnetix.LaudeAltilloSchool.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.adapters.LocationsAdapter;
import net.welnetix.LaudeAltilloSchool.model.NotificationLocation;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;

public class LocationsListDialog extends Activity implements OnClickListener {

	private View mCancelView;
	private ListView mLocationsListView;
	private ViewGroup mLayoutRootNode;
	private LocationsAdapter mLocationsAdapter;
	private ArrayList<NotificationLocation> mLocationsAvailable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_locations_list);
		// Slides the dialog in from the bottom; closeActivity plays the matching slide-out.
		overridePendingTransition(R.anim.slidein_bottom_to_up, 0);
		mLocationsAvailable = getIntent().getParcelableArrayListExtra("com.welnetix.puublix.extra.notification_locations");
		setupWidgets();
	}

	private void setupWidgets() {
		
		mLayoutRootNode	= (ViewGroup)	findViewById(R.id.rootNode);
		mLocationsListView 	= (ListView) 	findViewById(R.id.locationsList);
		mCancelView 		= 				findViewById(R.id.btnCancel);
		
		mCancelView.setOnClickListener(this);

		mLocationsAdapter = new LocationsAdapter(this, R.layout.location_list_item, mLocationsAvailable);
		mLocationsListView.setAdapter(mLocationsAdapter);
		mLocationsListView.setOnItemClickListener(locationClickListener);
		
		FontUtils.setAnomolyTypeFace(this, mLayoutRootNode);
	}

	@Override
	public void onClick(View view) {
		
		if(view == mCancelView) {
			closeActivity();
		}
	}
	
	private OnItemClickListener locationClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
			
			// position indexes the same list the adapter was built from, so the tapped row and its
			// coordinates line up.
			String coordinates = mLocationsAvailable.get(position).getStringLatLon();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + coordinates));

			try {
				startActivity(intent);
				
			} catch(ActivityNotFoundException anf) {
				Toast.makeText(LocationsListDialog.this, R.string.error_not_gps_app_available, Toast.LENGTH_SHORT).show();
				
			} finally {
				// Finishes in both cases; this path skips the slide-out animation that
				// closeActivity applies.
				finish();
			}
		}
	};

	@Override
	public void onBackPressed() { closeActivity(); }

	private void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.slideout_up_to_bottom);
	}
}

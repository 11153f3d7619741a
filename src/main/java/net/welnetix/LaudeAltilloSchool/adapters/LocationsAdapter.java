/*
 * Renders NotificationLocation rows using a view holder. A new row is inflated from the layout id
 * given to the constructor, its address and region TextViews are kept in a LocationItemHolder tag,
 * and the custom typeface is applied once under rootNode. A recycled row reuses its holder and
 * font, so only its texts are reset.
 */
package net.welnetix.LaudeAltilloSchool.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.model.NotificationLocation;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;

public class LocationsAdapter extends ArrayAdapter<NotificationLocation> {

	private Context mContext;
	private int mLayoutResourceId;
	private List<NotificationLocation> mLocations;
	
	public LocationsAdapter(Context context, int resource, List<NotificationLocation> locations){
		super(context, resource, locations);
		mContext = context;
		mLayoutResourceId = resource;
		mLocations = locations;		
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		LocationItemHolder holder = null;
		
		if(row != null) {
			holder = (LocationItemHolder) row.getTag();
		}
		else{
			// Casts the context to Activity, so the adapter must be built with an Activity.
			LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
			row = inflater.inflate(mLayoutResourceId, parent, false);
			ViewGroup mLayoutRootNode = (ViewGroup) row.findViewById(R.id.rootNode);
			holder = new LocationItemHolder();
			
			holder.txtAddress = (TextView)row.findViewById(R.id.txtAddress);
			holder.txtRegion = (TextView)row.findViewById(R.id.txtRegion);
			
			row.setTag(holder);		
			FontUtils.setAnomolyTypeFace(mContext, mLayoutRootNode);
		}
		
		NotificationLocation location = mLocations.get(position);
		holder.txtAddress.setText(location.getAddress());
		
		// City and country are joined by a comma; for example Paris and France give "Paris,
		// France".
		StringBuilder region = new StringBuilder();
		region.append(location.getCity());
		region.append(", ");
		region.append(location.getCountry());
		holder.txtRegion.setText(region);
		
		return row;
	}

	class LocationItemHolder{
		TextView txtAddress;
		TextView txtRegion;
	}
}

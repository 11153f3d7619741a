/*
 * Backs a list of categories by inflating category_list_item rows that show each Category's name
 * and an image used as a background. The constructor creates a Handler on the calling thread, so
 * that thread must have a Looper. onActivityResult handles the personal-info request. It saves the
 * returned name and phone in the default shared preferences, then after 600 ms on that Handler
 * passes name, phone and description to sendMailOfInterest.
 */
package net.welnetix.LaudeAltilloSchool.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.model.Category;
import net.welnetix.LaudeAltilloSchool.util.SharedPreferencesCompat;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class CategoryAdapter extends BaseAdapter {

	/**
	 * Static, so every instance shares it and each new constructor replaces it; getView uses
	 * whichever inflater was set last.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<Category> mCategories;	
	private Activity mActivity;
	private Handler mHandler;
	private Context mContext;
	private SharedPreferences mPreferences;
	
	public CategoryAdapter(Context context, final Activity a,ArrayList<Category> categories) {				
		mHandler = new Handler();
	    mActivity = a;
	    mContext = context;
	    mCategories = categories;
	    inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	@Override
	public int getCount() {
		return mCategories.size();
	}

	@Override
	public Object getItem(int idPosition) {
		// Returns the position itself, not the Category at that position.
		return idPosition;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a null convertView is inflated, with no parent, so
		// the layout root's XML layout params are not applied.
		View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.category_list_item, null);
        LinearLayout mContentLayout = (LinearLayout)vi.findViewById(R.id.inner_content_category); 
        
        Category mCategory = mCategories.get(position);
        
		TextView mName = (TextView) vi.findViewById(R.id.txtCategoryName);
		mName.setText(mCategory.getName());
		
		ImageView mImage = (ImageView) vi.findViewById(R.id.ic_item_menu);
		// getImage is treated as a drawable resource id and set as the view's background, not as
		// its image content.
		mImage.setBackgroundResource(mCategory.getImage());
        
        return vi;
	}

	private void startActivityWithTransition(Intent i) {
        // overridePendingTransition must come right after startActivity to apply to this launch;
        // the vibration follows both.
        mContext.startActivity(i);
        mActivity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
        Utils.vibrate(mContext);
    }
	
	protected void sendMailOfInterest(String userName, String userPhone, String userDescription) {
    }
	
	static final int REQUEST_PERSONAL_INFO_ACTIVITY = 2;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PERSONAL_INFO_ACTIVITY: {
                if (resultCode == Activity.RESULT_OK) {
                    final String userName = data.getStringExtra("com.welnetix.puublix.extra.user_name");
                    final String userPhoneNumber = data.getStringExtra("com.welnetix.puublix.extra.user_phone");
                    final String userDescription = data.getStringExtra("com.welnetix.puublix.extra.description");
                    // Save for future requests
                    SharedPreferences.Editor editor = mPreferences.edit();
                    // Only name and phone are saved for later requests; the description is passed
                    // on but not stored.
                    editor.putString("com.welnetix.puublix.extra.user_name", userName);
                    editor.putString("com.welnetix.puublix.extra.user_phone", userPhoneNumber);
                    SharedPreferencesCompat.apply(editor);

                    // The final locals let the delayed Runnable capture the values; it runs on the
                    // thread that built mHandler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendMailOfInterest(userName, userPhoneNumber, userDescription);
                        }
                    }, 600);
                }
            }
            break;
            // Results for any other request code are ignored.
            default:
            break;
        }
    }
}

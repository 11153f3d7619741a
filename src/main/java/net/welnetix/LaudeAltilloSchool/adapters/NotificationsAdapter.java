/*
 * Shows notification rows with a cover thumbnail, an upper-cased title, a description and either a
 * status icon or an edit-mode checkbox. The adapter keeps the caller's list and draws rows from
 * mShown, the subset whose titles match the current filter prefix. Each notifyDataSetChanged
 * rebuilds mShown, so the screen can change the shared list and refresh. Covers load through an
 * ImageFetcher; while isScrolling is set, only covers already in its cache are drawn. Edit mode
 * swaps the icon for a checkbox that writes the selection back onto each Notification.
 */
package net.welnetix.LaudeAltilloSchool.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageCache;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageFetcher;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageResizer;
import net.welnetix.LaudeAltilloSchool.imageutilities.ImageWorker;
import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;
import net.welnetix.LaudeAltilloSchool.util.Utils;

public class NotificationsAdapter extends ArrayAdapter<Notification> {

	private final List<Notification> mNotifications;
	private final Activity mContext;
	private ImageResizer mImageWorker;
	private Handler mHandler = new Handler();

	boolean editModeActivated;	
	public boolean isScrolling;

	/**
	 * Maps a notification id to its "images:videos" count text; soft references let that memory be
	 * reclaimed, after which the entry is rebuilt.
	 */
	private HashMap<String, SoftReference<String>> thumbTextCache;
	
	/**
	 * Each bitmap is decoded on first use by its getter and then kept for the adapter's lifetime.
	 */
	private Bitmap mDefaultCoverBitmap;
	private Bitmap mIconNewBitmap;
	private Bitmap mIconFramesBitmap;	

	/** Lower-case text the rows are filtered by; empty shows every notification. */
	private String mPrefix = "";
	/** The shared list's notifications that match mPrefix, worked out again on each change. */
	private final List<Notification> mShown = new ArrayList<Notification>();
	/**
	 * Matches as ArrayAdapter's own filter does, but always over the shared list, which the screen
	 * reloads; ArrayAdapter's filter would go on showing its own copy of the rows.
	 */
	private final Filter mFilter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			return new FilterResults();
		}

		@Override
		protected void publishResults(CharSequence prefix, FilterResults results) {
			// A null prefix becomes empty, which shows every notification again.
			mPrefix = (prefix == null) ? "" : prefix.toString().toLowerCase();
			notifyDataSetChanged();
		}
	};
	
	/**
	 * Gives the image worker a URI for each position; it reads positions from the full
	 * mNotifications list, not from mShown.
	 */
	private final ImageWorker.ImageWorkerAdapter imageWorkerUrlsAdapter
			= new ImageWorker.ImageWorkerAdapter() {
		
        @Override
        public Object getItem(int num) {
            return Utils.getUriForImageThumb(mNotifications.get(num).getCoverImage());
        }

        @Override
        public int getSize() {
            return mNotifications.size();
        }
    };	
		
	public NotificationsAdapter(Activity context, List<Notification> notifications) {
		super(context, R.layout.list_row_2, R.id.title, notifications);
		mContext = context;
		mNotifications = notifications;
        thumbTextCache = new HashMap<String, SoftReference<String>>();
        
        mImageWorker = new ImageFetcher(mContext, Utils.getLongestScreenDimension(mContext));
        mImageWorker.setAdapter(imageWorkerUrlsAdapter);
        mImageWorker.setImageCache(ImageCache.findOrCreateCache(mContext, "puublixCache"));
        mImageWorker.setImageFadeIn(true);
        // Fills mShown, which starts empty; without this call getCount would report no rows until
        // the first refresh.
        notifyDataSetChanged();
	}
	
	@Override
	public Filter getFilter() {
		return mFilter;
	}

	/** Shows the notifications whose title matches mPrefix, as the search suggestions match. */
	@Override
	public void notifyDataSetChanged() {
		// mShown is rebuilt from scratch in list order. For example, after publishing the prefix
		// "ex", only notifications whose titles match "ex" stay, and getCount drops to match.
		mShown.clear();
		for (Notification notification : mNotifications) {
			if (NotificationsTitleAdapter.titleMatches(notification, mPrefix)) mShown.add(notification);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mShown.size();
	}

	@Override
	public Notification getItem(int position) {
		return mShown.get(position);
	}
	
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position indexes mShown, so it already refers to a filtered row.
		Notification notification = getItem(position);
		View rowView = null;
		// A recycled row is reused only if it carries this holder.
		if (convertView != null && convertView.getTag() instanceof NotificationHolder) {
			rowView = convertView;
		} else {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.list_row_2, parent, false);		
			final NotificationHolder viewHolder = new NotificationHolder();
			
			ViewGroup mLayoutRootNode = (ViewGroup) rowView.findViewById(R.id.rootNode);
			viewHolder.title = (TextView) rowView.findViewById(R.id.title);
			viewHolder.description = (TextView) rowView.findViewById(R.id.description);
			viewHolder.coverImage = (ImageView) rowView.findViewById(R.id.imgCoverNotification);
			viewHolder.imageAux = (ImageView) rowView.findViewById(R.id.imgAux);
			viewHolder.nueva = (ImageView) rowView.findViewById(R.id.imageNueva);
			viewHolder.checkbox = (CheckBox) rowView.findViewById(R.id.chkDeleteItem);

			// The listener is attached once per inflated row and finds its notification through
			// the checkbox tag rather than a captured item, so it stays right after reuse.
			viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {					
					final Notification element = (Notification) viewHolder.checkbox.getTag();
					
					if (element != null) {
						element.setSelected(isChecked);
					}
				}
			});
			rowView.setTag(viewHolder);
			
			// The typeface is applied only when a row is created; recycled rows keep it.
			FontUtils.setAnomolyTypeFace(mContext, mLayoutRootNode);
		}		

        final NotificationHolder holder = (NotificationHolder) rowView.getTag();              
        // The checkbox tag follows the current item on fresh and recycled rows alike, so the
        // shared listener updates the right notification.
        holder.checkbox.setTag(notification);
        
        if (notification.getCoverImage() != null) {
        	
        	// When not scrolling, the cover loads from its URL. While scrolling, only a cached
        	// cover is drawn and otherwise the view is hidden, so a fling starts no new loads.
        	if (isScrolling == false) {
        		holder.coverImage.setVisibility(View.VISIBLE);
                mImageWorker.loadImage(notification.getCoverImage(), holder.coverImage);
        	}
        	else {
        		if (mImageWorker.imageInCache(position)) {
        			holder.coverImage.setVisibility(View.VISIBLE);
        			mImageWorker.loadImage(position, holder.coverImage);
        		}
        		else {
        			holder.coverImage.setVisibility(View.INVISIBLE);
        		}
        	}
        	
		} else {
			// Visibility is reset because a recycled row may have been left invisible during
			// scrolling.
			holder.coverImage.setVisibility(View.VISIBLE);
			holder.coverImage.setImageBitmap(getDefaultCoverBitmap());
		}
		
		holder.title.setText(notification.getTitle().toUpperCase());
		holder.description.setText(notification.getDescription());
		
		if(notification.isNew()){
			holder.nueva.setVisibility(View.VISIBLE);
		}else {
			// GONE rather than INVISIBLE, so the marker takes no space on old notifications.
			holder.nueva.setVisibility(View.GONE);
		}
		
		if (editModeActivated) {
			holder.imageAux.setVisibility(View.GONE);
			holder.checkbox.setVisibility(View.VISIBLE);
			// setChecked fires the shared listener, which writes the same value back onto this
			// notification because the tag was set beforehand.
			holder.checkbox.setChecked(notification.isSelected());
		} else {
			holder.imageAux.setVisibility(View.VISIBLE);
			holder.checkbox.setVisibility(View.GONE);
			
			if(notification.isNew())
                holder.imageAux.setImageBitmap(getIconNewBitmap());
			else
				holder.imageAux.setImageBitmap(getIconOverlappingFramesBitmap());
		}
		
		return rowView;
	}
	
	
	/**
	 * Child views of one row, kept in the row's tag so reuse skips the findViewById lookups.
	 */
	class NotificationHolder {
		
		ImageView coverImage;
		ImageView imageAux;
		ImageView nueva;		
		TextView title;
		TextView description;
		CheckBox checkbox;
		LinearLayout layoutContainer;
    }
	
	/**
	 * Fills two TextViews with a notification's image and video counts. A cached string such as
	 * "3:1" is split at the colon into "3" and "1". A cleared soft reference is dropped and the
	 * counts are queried again.
	 */
	private void LoadThumnailsText(final int idNotification, final TextView images, final TextView videos) {
				
		final SoftReference<String> thumbTextReference = thumbTextCache.get(String.valueOf(idNotification));
		if (thumbTextReference != null) {
			String thumbText = thumbTextReference.get();
			if (thumbText != null) {
				images.setText(thumbText.substring(0, thumbText.indexOf(':')));
				videos.setText(thumbText.substring(thumbText.indexOf(':')+1));
				return;
			}
			thumbTextCache.remove(String.valueOf(idNotification));
		}
		
		// Load text not in cache
		final Thread loadThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				String text = "";
				Cursor cursorImages = mContext.getContentResolver().query(
						NotificationsContract.Images.CONTENT_URI,
						new String[]{"_id"}, 
						"id_notification = ?", 
						new String[]{String.valueOf(idNotification)}, 
						null);
						
				// A null cursor counts as zero rows.
				if (cursorImages != null) {
					text = String.valueOf(cursorImages.getCount());
					cursorImages.close();
				} else {
					text = "0";
				}
				cursorImages = null;

				cursorImages = mContext.getContentResolver().query(
						NotificationsContract.Videos.CONTENT_URI,
						new String[]{"_id"}, 
						"id_notification = ?", 
						new String[]{String.valueOf(idNotification)}, 
						null);
						
				if (cursorImages != null) {
					// A char plus a String concatenates as text, turning "3" into "3:1" when there
					// is one video.
					text += ':' + String.valueOf(cursorImages.getCount());
					cursorImages.close();
				} else {
					text += ":0";
				}
				cursorImages = null;

				thumbTextCache.put(String.valueOf(idNotification), new SoftReference<String>(text));
				final String aux = text; 
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						images.setText(aux.substring(0, aux.indexOf(':')));
						videos.setText(aux.substring(aux.indexOf(':')+1));
						// Rebuilds mShown and redraws the rows once the counts have arrived.
						notifyDataSetChanged();
					}
				});
			}
		}, "LoadTextsForThumbsThread");
		loadThread.start();
	}

	private Bitmap getIconNewBitmap() {
		if (mIconNewBitmap == null) {
			mIconNewBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.not_arrow);
		}
		
		return mIconNewBitmap;
	}
	
	private Bitmap getIconOverlappingFramesBitmap() {
		if (mIconFramesBitmap == null) {
			// Decodes the same not_arrow drawable as getIconNewBitmap, cached in its own field.
			mIconFramesBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.not_arrow);
		}
		
		return mIconFramesBitmap;
	}
	
	private Bitmap getDefaultCoverBitmap() {
		if (mDefaultCoverBitmap == null) {
			mDefaultCoverBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_advertiser);
		}
		
		return mDefaultCoverBitmap;
	}
	
	public void activateEditMode() {
		// Clears the selection on every notification in the full list, including rows hidden by
		// the filter. Neither mode change refreshes the rows, so callers must notify the adapter
		// to redraw them.
		this.editModeActivated = true;
		// cleanSelected of all items
		for(Notification notification : mNotifications) {
			notification.setSelected(false);
		}
	}
	
	public void deactivateEditMode() {
		this.editModeActivated = false;
	}
}

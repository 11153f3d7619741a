package net.welnetix.LaudeAltilloSchool.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.welnetix.LaudeAltilloSchool.model.Notification;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;

/**
 * Suggestions for the search box: the notifications whose title, or one of its words, starts
 * with the typed text. Items are the notifications themselves; a picked one puts its title in the
 * box, and its toString (the lower-case title) is what the list screen filters by. The row
 * layout's root must be a TextView.
 */
public class NotificationsTitleAdapter extends BaseAdapter implements Filterable {

	private final Activity mContext;
	private final int mLayoutResourceId;
	/** The screen's notifications list, shared and kept up to date by the screen. */
	private final List<Notification> mNotifications;
	private List<Notification> mSuggestions = new ArrayList<Notification>();
	private Filter mFilter;

	public NotificationsTitleAdapter(Activity context, int layout, List<Notification> notifications) {
		mContext = context;
		mLayoutResourceId = layout;
		mNotifications = notifications;
	}

	@Override
	public int getCount() {
		return mSuggestions.size();
	}

	@Override
	public Notification getItem(int position) {
		return mSuggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = (TextView) mContext.getLayoutInflater().inflate(mLayoutResourceId, parent, false);
			row.setTypeface(FontUtils.getTypeface(mContext, FontUtils.Font.ANOMOLY_REGULAR));
		}
		row.setText(getItem(position).getTitle());
		return row;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new TitleFilter();
		}
		return mFilter;
	}

	/**
	 * Whether the notification's lower-case title, or one of its words, starts with the lower-case
	 * prefix; an empty prefix matches every title.
	 */
	static boolean titleMatches(Notification notification, String prefix) {
		String title = notification.getTitle().toLowerCase();
		return title.startsWith(prefix) || title.contains(" " + prefix);
	}

	/**
	 * Runs on the filter's worker thread over a copy of the list, and hands the matches to the
	 * main thread.
	 */
	private class TitleFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			List<Notification> source = new ArrayList<Notification>(mNotifications);

			List<Notification> matches = new ArrayList<Notification>();
			if (constraint != null && constraint.length() > 0) {
				String prefix = constraint.toString().toLowerCase();
				for (Notification notification : source) {
					if (titleMatches(notification, prefix)) {
						matches.add(notification);
					}
				}
			}

			FilterResults results = new FilterResults();
			results.values = matches;
			results.count = matches.size();
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			mSuggestions = (List<Notification>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

		@Override
		public CharSequence convertResultToString(Object resultValue) {
			return ((Notification) resultValue).getTitle();
		}
	}
}

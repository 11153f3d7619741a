package net.welnetix.LaudeAltilloSchool.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.welnetix.LaudeAltilloSchool.R;
import net.welnetix.LaudeAltilloSchool.util.FontUtils;

/**
 * A small popup menu of action items shown under an anchor view. Tapping an item closes the popup
 * and reports the item to the listener; tapping outside or back just closes it.
 */
public class QuickAction {

	/**
	 * Told which item was tapped: its position in the popup and its action id.
	 */
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context mContext;
	private final PopupWindow mWindow;
	private final LinearLayout mTrack;
	private OnActionItemClickListener mItemClickListener;

	/**
	 * @param orientation how the items are laid out, as a LinearLayout orientation
	 *            (LinearLayout.VERTICAL, 1, stacks them in a column)
	 */
	public QuickAction(Context context, int orientation) {
		mContext = context;
		View root = LayoutInflater.from(context).inflate(R.layout.popup_vertical, null);
		mTrack = (LinearLayout) root.findViewById(R.id.tracks);
		mTrack.setOrientation(orientation);

		mWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is what lets touches outside and the back key dismiss the window.
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setOutsideTouchable(true);
	}

	/**
	 * Adds an item after the ones already added.
	 */
	public void addActionItem(final ActionItem action) {
		final int pos = mTrack.getChildCount();
		ViewGroup item = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.action_item_vertical, mTrack, false);
		ImageView icon = (ImageView) item.findViewById(R.id.iv_icon);
		TextView title = (TextView) item.findViewById(R.id.tv_title);

		if (action.getIcon() != null) {
			icon.setImageDrawable(action.getIcon());
		} else {
			icon.setVisibility(View.GONE);
		}
		title.setText(action.getTitle());

		item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWindow.dismiss();
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
			}
		});

		FontUtils.setAnomolyTypeFace(mContext, item);
		mTrack.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * Shows the popup just under the anchor; does nothing while it is already showing.
	 */
	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}
}

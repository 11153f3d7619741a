package net.welnetix.LaudeAltilloSchool.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup: the id reported when it is tapped, its title and its icon.
 */
public class ActionItem {

	private final int mActionId;
	private final String mTitle;
	private final Drawable mIcon;

	public ActionItem(int actionId, String title, Drawable icon) {
		mActionId = actionId;
		mTitle = title;
		mIcon = icon;
	}

	public int getActionId() {
		return mActionId;
	}

	public String getTitle() {
		return mTitle;
	}

	/** The icon, or null for an entry shown without one. */
	public Drawable getIcon() {
		return mIcon;
	}
}

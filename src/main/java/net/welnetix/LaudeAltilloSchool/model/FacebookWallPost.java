/*
 * Plain holder that FacebookButton.publishOnWall reads after casting its IWallPost to this type;
 * each getter fills one parameter of the feed request.
 */
package net.welnetix.LaudeAltilloSchool.model;

import net.welnetix.LaudeAltilloSchool.customcontrols.IWallPost;

/**
 * The fields of a Facebook wall entry: title, subtitle, description, main picture URL and link.
 * Fields left unset stay null.
 */
public class FacebookWallPost implements IWallPost {

	/**
	 * Sent as the post's "name"; the subtitle goes out as "caption".
	 */
	private String mTitleInfo;
	private String mSubtitleInfo;
	/**
	 * Sent under the same key, "description".
	 */
	private String mDescriptionInfo;
	/**
	 * Sent as "picture", and the link below as "link".
	 */
	private String mURLMainPictureInfo;
	private String mLinkInfo;

	public String getTitleInfo() {
		return mTitleInfo;
	}

	public void setTitleInfo(String titleInfo) {
		mTitleInfo = titleInfo;
	}

	public String getSubtitleInfo() {
		return mSubtitleInfo;
	}

	public void setSubtitleInfo(String subtitleInfo) {
		mSubtitleInfo = subtitleInfo;
	}

	public String getDescriptionInfo() {
		return mDescriptionInfo;
	}

	public void setDescriptionInfo(String descriptionInfo) {
		mDescriptionInfo = descriptionInfo;
	}

	public String getURLMainPictureInfo() {
		return mURLMainPictureInfo;
	}

	public void setURLMainPictureInfo(String urlMainPictureInfo) {
		mURLMainPictureInfo = urlMainPictureInfo;
	}

	public String getLinkInfo() {
		return mLinkInfo;
	}

	public void setLinkInfo(String linkInfo) {
		mLinkInfo = linkInfo;
	}
}

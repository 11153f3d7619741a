package net.welnetix.LaudeAltilloSchool.components.provider;

import android.net.Uri;

/**
 * The URIs of NotificationsProvider: one directory URI per table; append a row id
 * (ContentUris.withAppendedId) for a single row.
 */
public final class NotificationsContract
{
    public static final String AUTHORITY = "net.welnetix.LaudeAltilloSchool.provider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private NotificationsContract()
    {

    }

    /** Rows of tbl_notifications, keyed by the notification's own _id. */
    public static final class Notifications
    {
        public static final String PATH = "notifications";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH);
    }

    /** Rows of tbl_images: one image_url per row, linked by id_notification. */
    public static final class Images
    {
        public static final String PATH = "images";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH);
    }

    /** Rows of tbl_videos: one url_video per row, linked by id_notification. */
    public static final class Videos
    {
        public static final String PATH = "videos";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH);
    }

    /** Rows of tbl_locations: one place per row, linked by id_notification. */
    public static final class Locations
    {
        public static final String PATH = "locations";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH);
    }
}

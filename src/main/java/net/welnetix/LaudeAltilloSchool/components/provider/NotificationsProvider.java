package net.welnetix.LaudeAltilloSchool.components.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stores notifications and their images, videos and locations in SQLite behind the
 * NotificationsContract URIs. A directory URI works on the rows its selection matches; an item
 * URI (".../<id>") narrows that to the row with that _id.
 */
public class NotificationsProvider extends ContentProvider
{
    private static final String DATABASE_NAME = "notifications.db";
    private static final int DATABASE_VERSION = 1;

    /** Table per URI path, in the order of the UriMatcher codes: code / 2 is the index. */
    private static final String[] TABLES = {
        "tbl_notifications", "tbl_images", "tbl_videos", "tbl_locations"
    };

    private static final String[] CREATE_TABLES = {
        "CREATE TABLE tbl_notifications (_id INTEGER PRIMARY KEY, version INTEGER, id_category INTEGER, "
                + "created_at INTEGER, start_date INTEGER, end_date INTEGER, title TEXT, description TEXT, "
                + "cover_image TEXT, is_new INTEGER)",
        "CREATE TABLE tbl_images (_id INTEGER PRIMARY KEY, id_notification INTEGER, image_url TEXT)",
        "CREATE TABLE tbl_videos (_id INTEGER PRIMARY KEY, id_notification INTEGER, url_video TEXT)",
        // Coordinates are TEXT so they come back exactly as NotificationLocation holds them.
        "CREATE TABLE tbl_locations (_id INTEGER PRIMARY KEY, id_notification INTEGER, country TEXT, "
                + "city TEXT, address TEXT, alias TEXT, latitude TEXT, longitude TEXT)"
    };

    /** Even codes are directory URIs, odd codes the item URIs of the same table. */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static
    {
        String[] paths = {
            NotificationsContract.Notifications.PATH, NotificationsContract.Images.PATH,
            NotificationsContract.Videos.PATH, NotificationsContract.Locations.PATH
        };
        for (int i = 0; i < paths.length; i++)
        {
            sUriMatcher.addURI(NotificationsContract.AUTHORITY, paths[i], i * 2);
            sUriMatcher.addURI(NotificationsContract.AUTHORITY, paths[i] + "/#", i * 2 + 1);
        }
    }

    private DatabaseHelper mHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            for (String sql : CREATE_TABLES)
            {
                db.execSQL(sql);
            }
        }

        /**
         * Stored notifications are only a copy of the server's; an upgrade drops them and the next
         * sync fills the new tables again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            for (String table : TABLES)
            {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate()
    {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * The UriMatcher code of uri; throws IllegalArgumentException for a URI this provider does
     * not serve.
     */
    private static int match(Uri uri)
    {
        int code = sUriMatcher.match(uri);
        if (code == UriMatcher.NO_MATCH) throw new IllegalArgumentException("URI desconocida: " + uri);
        return code;
    }

    private static boolean isItem(int code)
    {
        return (code % 2) == 1;
    }

    /**
     * For an item URI, "_id = ?" joined with the given selection; otherwise the selection as given.
     */
    private static String selectionFor(int code, String selection)
    {
        if (!isItem(code)) return selection;
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    /**
     * For an item URI, the row id (the URI's last segment) followed by the given arguments.
     */
    private static String[] argsFor(int code, Uri uri, String[] selectionArgs)
    {
        if (!isItem(code)) return selectionArgs;
        int extra = (selectionArgs == null) ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        args[0] = uri.getLastPathSegment();
        if (extra > 0) System.arraycopy(selectionArgs, 0, args, 1, extra);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        int code = match(uri);
        return mHelper.getReadableDatabase().query(TABLES[code / 2], projection,
                selectionFor(code, selection), argsFor(code, uri, selectionArgs), null, null, sortOrder);
    }

    /**
     * Inserts into the table of a directory URI and returns the new row's URI; its last segment is
     * -1 when the row could not be inserted (for example an _id already stored).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        int code = match(uri);
        if (isItem(code)) throw new IllegalArgumentException("No se puede insertar en " + uri);
        long rowId = mHelper.getWritableDatabase().insert(TABLES[code / 2], null, values);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int code = match(uri);
        return mHelper.getWritableDatabase().update(TABLES[code / 2], values,
                selectionFor(code, selection), argsFor(code, uri, selectionArgs));
    }

    /**
     * Deletes the rows the URI and selection match; deleting notifications also deletes their
     * images, videos and locations.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int code = match(uri);
        String where = selectionFor(code, selection);
        String[] args = argsFor(code, uri, selectionArgs);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            if (code / 2 == 0)
            {
                String ids = "id_notification IN (SELECT _id FROM " + TABLES[0]
                        + (TextUtils.isEmpty(where) ? "" : " WHERE " + where) + ")";
                for (int i = 1; i < TABLES.length; i++) db.delete(TABLES[i], ids, args);
            }
            int rows = db.delete(TABLES[code / 2], where, args);
            db.setTransactionSuccessful();
            return rows;
        }
        finally
        {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri)
    {
        int code = match(uri);
        String type = "/vnd." + NotificationsContract.AUTHORITY + "." + TABLES[code / 2];
        return (isItem(code) ? "vnd.android.cursor.item" : "vnd.android.cursor.dir") + type;
    }
}

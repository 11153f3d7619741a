/*
 * Persists a notification and its child images, videos and locations through a ContentResolver,
 * using a row URI built from the numeric id for every single-row operation. The owner must call
 * setContext first, because save, update, delete, markAsRead and alreadyExist all read mContext.
 * save inserts the main row and then the children. update rewrites the main row, deletes every
 * child row for the id and inserts the current lists again, sharing the three save helpers with
 * save. Instances sort newest first by creation date.
 */
package net.welnetix.LaudeAltilloSchool.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

import net.welnetix.LaudeAltilloSchool.components.provider.NotificationsContract;
import net.welnetix.LaudeAltilloSchool.util.Debug;

public class Notification extends NotificationBase implements IActiveRecord,Comparable<Notification>
{
    private Context mContext;
    /**
     * mSelected and mTag hold in-memory state only; neither save nor update writes them.
     */
    private boolean mSelected;
    private String  mTag;

    public void setContext(Context context)
    {
        this.mContext = context;
    }

    public boolean isSelected()
    {
        return mSelected;
    }

    public void setSelected(boolean selected)
    {
        this.mSelected = selected;
    }

    public String getTag()
    {
        return mTag;
    }

    public void setTag(String tag)
    {
        this.mTag = tag;
    }

    /**
     * Requires setContext beforehand. The row stores the instance's own id as _id, the current
     * time as created_at, the end date in milliseconds and is_new = 1, so a freshly saved
     * notification counts as unread.
     */
    @Override
    public long save()
    {
        ContentResolver contentResolver = mContext.getContentResolver();

        ContentValues basicNotificationInfo = new ContentValues();
        basicNotificationInfo.put("_id", get_id());
        basicNotificationInfo.put("version", getVersionCode());
        basicNotificationInfo.put("id_category", getCategory());
        basicNotificationInfo.put("created_at", System.currentTimeMillis());
        basicNotificationInfo.put("start_date", getStartDate());
        basicNotificationInfo.put("end_date", (Long) getEndDate(DATE_FORMAT.MILISECONDS));
        basicNotificationInfo.put("title", getTitle());
        basicNotificationInfo.put("description", getDescription());
        basicNotificationInfo.put("is_new", 1);
        Uri recordUri = contentResolver.insert(NotificationsContract.Notifications.CONTENT_URI, basicNotificationInfo);
        // The new row id is parsed from the last path segment of the returned URI; a URI ending in
        // /42, for example, yields 42.
        long newNotificationID = Long.parseLong(recordUri.getLastPathSegment());
        Debug.Log("Registro insertado en la tabla tbl_notifications con id " + newNotificationID);

        // Child rows are written only when the insert reported an id other than -1, and they are
        // keyed by get_id() rather than by the returned id.
        if (newNotificationID != -1)
        {
            saveImages(contentResolver);
            saveVideos(contentResolver);
            saveLocations(contentResolver);
        }

        return newNotificationID;
    }

    /**
     * Inserts one image row per URI in list order, then makes the first URI the cover. For
     * example, [a.jpg, b.jpg] gives two image rows and cover_image = a.jpg; a null or empty list
     * writes nothing and leaves the cover untouched.
     */
    private void saveImages(ContentResolver contentResolver)
    {
        List<String> imagesUri = getURIImages();

         if ((imagesUri != null) && (imagesUri.size() > 0))
            {
                String coverImage = null;
                for (int i = 0; i < imagesUri.size(); i++)
                {
                    String imgUri = imagesUri.get(i);

                    if (i == 0) coverImage = imgUri; // Actualizar la imagen principal (la primera de la lista)

                    ContentValues imageNotificationInfo = new ContentValues();
                    imageNotificationInfo.put("id_notification", get_id());
                    imageNotificationInfo.put("image_url", imgUri);
                    Uri recordUri = contentResolver.insert(NotificationsContract.Images.CONTENT_URI, imageNotificationInfo);
                    Debug.Log("Registro insertado en la tabla tbl_images con id " + recordUri.getLastPathSegment() + ": " + imgUri);
                }

                // The cover is written after all image rows, as a separate update on the
                // notification row.
                if (coverImage != null) updateCoverImage(coverImage);
            }
    }

    /**
     * One video row per entry; a null list is skipped and an empty one inserts nothing.
     */
    private void saveVideos(ContentResolver contentResolver)
    {
        List<String> videos = getVideos();

        if (videos != null)
        {
            for (String urlVideo : videos)
            {
                ContentValues videoNotificationInfo = new ContentValues();
                videoNotificationInfo.put("id_notification", get_id());
                videoNotificationInfo.put("url_video", urlVideo);
                Uri videoUri = contentResolver.insert(NotificationsContract.Videos.CONTENT_URI, videoNotificationInfo);
                Debug.Log("Registro insertado en la tabla tbl_videos con id " + videoUri.getLastPathSegment());
            }
        }
    }

    /**
     * Each location becomes one row with its six fields; latitude and longitude go in as the
     * strings NotificationLocation holds.
     */
    private void saveLocations(ContentResolver contentResolver)
    {
        List<NotificationLocation> locations = getLocations();

        if (locations != null)
        {
            for (NotificationLocation location : locations)
            {
                ContentValues locationInfo = new ContentValues();
                locationInfo.put("id_notification", get_id());
                locationInfo.put("country", location.getCountry());
                locationInfo.put("city", location.getCity());
                locationInfo.put("address", location.getAddress());
                locationInfo.put("alias", location.getAlias());
                locationInfo.put("latitude", location.getLatitude());
                locationInfo.put("longitude", location.getLongitude());
                Uri locationUri = contentResolver.insert(NotificationsContract.Locations.CONTENT_URI, locationInfo);
                Debug.Log("Registro insertado en la tabla tbl_locations con id " + locationUri.getLastPathSegment());
            }
        }
    }

    /**
     * Overwrites only the cover_image column of the row addressed by the numeric id; get_id() must
     * parse as a long or Long.parseLong throws NumberFormatException.
     */
    private void updateCoverImage(String uriCoverImage)
    {
        Uri updateUri = ContentUris.withAppendedId(NotificationsContract.Notifications.CONTENT_URI, Long.parseLong(get_id()));
        ContentValues updateValue = new ContentValues();
        updateValue.put("cover_image", uriCoverImage);
        mContext.getContentResolver().update(updateUri, updateValue, null, null);
    }

    /**
     * Deletes the notification row matched by id, with its images, videos and locations; returns
     * true when the notification row was removed.
     */
    @Override
    public boolean delete()
    {
        if (mContext == null) throw new IllegalStateException("Antes de invocar al metodo debe asociar un contexto a la instancia de Notification a traves del metodo setContext(Context)");

        Uri deleteUri = ContentUris.withAppendedId(NotificationsContract.Notifications.CONTENT_URI, Long.parseLong(get_id()));
        int rowsAffected = mContext.getContentResolver().delete(deleteUri, null, null);

        return (rowsAffected > 0);
    }

    /**
     * Clears is_new on the stored row; returns true when the provider reports at least one updated
     * row, false when no row has this id.
     */
    public boolean markAsRead()
    {
        boolean result = false;
        if (mContext == null) throw new IllegalStateException("Antes de invocar al metodo debe asociar un contexto a la instancia de Notification a traves del metodo setContext(Context)");

        Uri updateUri = ContentUris.withAppendedId(NotificationsContract.Notifications.CONTENT_URI, Long.parseLong(get_id()));
        ContentValues updateValue = new ContentValues();
        updateValue.put("is_new", 0);
        int update = mContext.getContentResolver().update(updateUri, updateValue, null, null);
        if(update > 0)
        {
            result = true;
        }
        return result;
    }

    /**
     * Rewrites every column except _id, resets created_at to the current time and takes is_new
     * from isNew(). Because saveImages runs after the main update, a non-empty image list
     * overrides the cover_image just written from getCoverImage(). The children are replaced even
     * when the main update matched no row, and the return value reports only the main update.
     */
    @Override
    public boolean update()
    {
        boolean result = true;

        if (mContext == null) throw new IllegalStateException("Antes de invocar al metodo debe asociar un contexto a la instancia de Notification a traves del metodo setContext(Context)");

        ContentResolver contentResolver = mContext.getContentResolver();

        Uri updateUri = ContentUris.withAppendedId(NotificationsContract.Notifications.CONTENT_URI, Long.parseLong(get_id()));
        ContentValues updateValue = new ContentValues();
        updateValue.put("version", getVersionCode());
        updateValue.put("id_category", getCategory());
        updateValue.put("created_at", System.currentTimeMillis());
        updateValue.put("start_date", getStartDate());
        updateValue.put("end_date", (Long) getEndDate(DATE_FORMAT.MILISECONDS));
        updateValue.put("title", getTitle());
        updateValue.put("description", getDescription());
        updateValue.put("cover_image", getCoverImage());
        updateValue.put("is_new", isNew() ? 1 : 0);

        int update = contentResolver.update(updateUri, updateValue, null, null);
        // Deleting by id_notification before reinsertion keeps repeated updates from piling up
        // duplicate child rows.
        contentResolver.delete(NotificationsContract.Images.CONTENT_URI, "id_notification = ?", new String[] { get_id() });
        contentResolver.delete(NotificationsContract.Videos.CONTENT_URI, "id_notification = ?", new String[] { get_id() });
        contentResolver.delete(NotificationsContract.Locations.CONTENT_URI, "id_notification = ?", new String[] { get_id() });

        saveImages(mContext.getContentResolver());
        saveVideos(mContext.getContentResolver());
        saveLocations(mContext.getContentResolver());

        Debug.Log("Registro actualizado: " + (update > 0));

        if (update > 0)
        {
            result = true;
        }else{
            result = false;
        }
        return result;
    }

    /**
     * Determina si el elemento de notificación existe en el sistema (SQLite).
     * Se hace la consulta a partir del ID que tiene asignada la instancia
     */
    public boolean alreadyExist()
    {
        boolean result;

        if (mContext == null) throw new IllegalStateException("Antes de invocar al metodo debe asociar un contexto a la instancia de Notification a traves del metodo setContext(Context)");

        String[] projection = {
                    "_id"
            };

        Uri updateUri = ContentUris.withAppendedId(NotificationsContract.Notifications.CONTENT_URI, Long.parseLong(get_id()));

        // Only _id is projected because the row count alone decides the answer; a null cursor
        // counts as not found.
        Cursor mCursor = mContext.getContentResolver().query(updateUri, projection, null, null, null);

        result = (mCursor != null && mCursor.getCount() > 0);

        if (mCursor != null) mCursor.close();

        return result;
    }

    /**
     * Always throws UnsupportedOperationException.
     */
    @Override
    public Object read()
    {
        throw new UnsupportedOperationException("Metodo no implementado");
    }

    /**
     * Lower-cased title; a title "Exam Results" prints as "exam results".
     */
    @Override
    public String toString()
    {
        return getTitle().toLowerCase();
    }

    /**
     * Orders newest first by returning the sign of another's creation date minus this one. With
     * this at 100 and another at 200, the difference of 100 yields 1, so this sorts after another.
     * Mapping the long difference to -1, 0 or 1 avoids truncating it to an int.
     */
    @Override
    public int compareTo(Notification another)
    {
        long cmp = another.getCreationDate() - getCreationDate();
        return (cmp != 0) ? (cmp > 0 ? 1 : -1) : 0;
    }
}

package net.welnetix.LaudeAltilloSchool.model;

import java.io.Serializable;

/**
 * The query a notifications list is opened with (selection and its arguments), passed as a
 * serializable intent extra. Rows always come newest first.
 */
public class NotificationFilter implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String selection;
    private String[] selectionArgs;

    public String getSelection()
    {
        return selection;
    }

    /**
     * A WHERE clause over tbl_notifications with "?" placeholders, e.g. "id_category = ?"; null
     * selects every notification.
     */
    public void setSelection(String selection)
    {
        this.selection = selection;
    }

    public String[] getSelectionArgs()
    {
        return selectionArgs;
    }

    public void setSelectionArgs(String[] selectionArgs)
    {
        this.selectionArgs = selectionArgs;
    }

    /**
     * Newest first by the moment each notification was stored, the same order as
     * Notification.compareTo.
     */
    public String getSortOrder()
    {
        return "created_at DESC";
    }
}

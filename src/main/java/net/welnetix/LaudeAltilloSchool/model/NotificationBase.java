package net.welnetix.LaudeAltilloSchool.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The data of a notification: its row fields plus its image URLs, video URLs and locations.
 * Parcelable, so it travels whole as an intent extra; dates are milliseconds since the epoch.
 */
public class NotificationBase implements Parcelable
{
    /**
     * The forms getEndDate can return the end date in.
     */
    public enum DATE_FORMAT
    {
        /** A Long with the milliseconds since the epoch. */
        MILISECONDS
    }

    private String _id;
    private int versionCode;
    private int category;
    private long creationDate;
    private long startDate;
    private long endDate;
    private String coverImage;
    private String title;
    private String description;
    private boolean isNew;
    private List<String> uriImages;
    private List<String> videos;
    private List<NotificationLocation> locations;

    public NotificationBase()
    {

    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected NotificationBase(Parcel in)
    {
        this._id = in.readString();
        this.versionCode = in.readInt();
        this.category = in.readInt();
        this.creationDate = in.readLong();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.coverImage = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.isNew = in.readInt() != 0;
        this.uriImages = in.createStringArrayList();
        this.videos = in.createStringArrayList();
        this.locations = in.createTypedArrayList(NotificationLocation.CREATOR);
    }

    public String get_id()
    {
        return _id;
    }

    public void set_id(String _id)
    {
        this._id = _id;
    }

    public int getVersionCode()
    {
        return versionCode;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    public int getCategory()
    {
        return category;
    }

    public void setCategory(int category)
    {
        this.category = category;
    }

    public long getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(long creationDate)
    {
        this.creationDate = creationDate;
    }

    public long getStartDate()
    {
        return startDate;
    }

    public void setStartDate(long startDate)
    {
        this.startDate = startDate;
    }

    /**
     * The end date in the given form; MILISECONDS gives a Long.
     */
    public Object getEndDate(DATE_FORMAT format)
    {
        return Long.valueOf(endDate);
    }

    public void setEndDate(long endDate)
    {
        this.endDate = endDate;
    }

    public String getCoverImage()
    {
        return coverImage;
    }

    public void setCoverImage(String coverImage)
    {
        this.coverImage = coverImage;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * True while the notification is unread.
     */
    public boolean isNew()
    {
        return isNew;
    }

    public void isNew(boolean isNew)
    {
        this.isNew = isNew;
    }

    public List<String> getURIImages()
    {
        return uriImages;
    }

    /**
     * The image URLs; the first one is the cover image once saved.
     */
    public void setURIImages(List<String> uriImages)
    {
        this.uriImages = uriImages;
    }

    public List<String> getVideos()
    {
        return videos;
    }

    public void setVideos(List<String> videos)
    {
        this.videos = videos;
    }

    public List<NotificationLocation> getLocations()
    {
        return locations;
    }

    public void setLocations(List<NotificationLocation> locations)
    {
        this.locations = locations;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Any field added here must be read at the same position in NotificationBase(Parcel). Null
     * lists come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this._id);
        dest.writeInt(this.versionCode);
        dest.writeInt(this.category);
        dest.writeLong(this.creationDate);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeString(this.coverImage);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.isNew ? 1 : 0);
        dest.writeStringList(this.uriImages);
        dest.writeStringList(this.videos);
        dest.writeTypedList(this.locations);
    }

    /**
     * Also used for a Notification put in an intent: it comes back as a NotificationBase.
     */
    public static final Parcelable.Creator<NotificationBase> CREATOR = new Parcelable.Creator<NotificationBase>()
    {
        public NotificationBase createFromParcel(Parcel source)
        {
            return new NotificationBase(source);
        }

        public NotificationBase[] newArray(int size)
        {
            return new NotificationBase[size];
        }
    };
}

/*
 * Holds one notification location as six strings and passes it between Android components through
 * a Parcel, with readFromParcel and writeToParcel keeping the same field order.
 */
package net.welnetix.LaudeAltilloSchool.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationLocation implements Parcelable
{
    private String country;
    private String city;
    private String address;
    /**
     * Coordinates are kept as text, and Notification writes these strings unchanged into the
     * latitude and longitude columns.
     */
    private String lat;
    private String lon;
    private String alias;

    public NotificationLocation()
    {

    }

    /**
     * Used only by CREATOR to rebuild an instance from a parcel.
     */
    private NotificationLocation(Parcel in)
    {
        readFromParcel(in);
    }

    public NotificationLocation(String country, String city, String address, String lat, String lon, String alias)
    {
        this.country = country;
        this.city = city;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        this.alias = alias;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public String getLatitude()
    {
        return lat;
    }

    public void setLatitude(String latitude)
    {
        this.lat = latitude;
    }

    public String getLongitude()
    {
        return lon;
    }

    public void setLongitude(String longitude)
    {
        this.lon = longitude;
    }

    /**
     * Joins the raw strings with a comma, so lat "40.4" and lon "-3.7" give "40.4,-3.7"; a null
     * field appears as "null" through String.valueOf.
     */
    public String getStringLatLon()
    {
        return String.valueOf(lat) + "," + String.valueOf(lon);
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: country, city, address, alias, lat, lon. Alias
     * sits fourth here, unlike in the constructor, and any change must be made in both methods or
     * the fields shift.
     */
    private void readFromParcel(Parcel in)
    {
        this.country = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.alias = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.alias);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
    }

    /**
     * Required by the Parcelable contract for unmarshalling; newArray supports typed arrays of
     * locations.
     */
    public static final Parcelable.Creator<NotificationLocation> CREATOR = new Parcelable.Creator<NotificationLocation>()
    {
        public NotificationLocation createFromParcel(Parcel source)
        {
            return new NotificationLocation(source);
        }

        public NotificationLocation[] newArray(int size)
        {
            return new NotificationLocation[size];
        }
    };

    @Override
    public String toString()
    {
        return "LocationInfo [country=" + country + ", city=" + city + ", address=" + address + ", alias=" + alias
                + ", lat=" + lat + ", lon=" + lon + "]";
    }
}

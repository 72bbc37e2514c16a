/*
 * Carries one composition record of seven strings and an int years, and can be sent through an
 * Android Parcel. writeToParcel writes the fields in one fixed order; the Parcel constructor, used
 * by CREATOR, and readFromParcel read them back in that same order, so the three must be changed
 * together or every later field is read shifted.
 */
package com.fenvorix.gzk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作文
 */
public class CompositionBean implements Parcelable {

    /**
     * Declaration order here does not matter for parceling; only the order inside writeToParcel
     * and the two readers does.
     */
    private String id;
    private String title;
    private int years;
    private String location;
    private String erDetails;
    private String erParsing;
    private String writeGuide;
    private String links;

    public String getErDetails() {
        return erDetails;
    }

    public String getErParsing() {
        return erParsing;
    }

    public String getId() {
        return id;
    }

    public String getLinks() {
        return links;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getWriteGuide() {
        return writeGuide;
    }

    public int getYears() {
        return years;
    }

    public void setErDetails(String erDetails) {
        this.erDetails = erDetails;
    }

    public void setErParsing(String erParsing) {
        this.erParsing = erParsing;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWriteGuide(String writeGuide) {
        this.writeGuide = writeGuide;
    }

    public void setYears(int years) {
        this.years = years;
    }

    /**
     * Declared explicitly because the Parcel constructor suppresses the implicit default one;
     * instances built this way start with null strings and years 0.
     */
    public CompositionBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        // years is the only int, so it must be read back with readInt in the same third position.
        dest.writeInt(this.years);
        dest.writeString(this.location);
        dest.writeString(this.erDetails);
        dest.writeString(this.erParsing);
        dest.writeString(this.writeGuide);
        dest.writeString(this.links);
    }

    /**
     * Overwrites the fields of an existing instance from source, using the same order as the
     * Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.title = source.readString();
        this.years = source.readInt();
        this.location = source.readString();
        this.erDetails = source.readString();
        this.erParsing = source.readString();
        this.writeGuide = source.readString();
        this.links = source.readString();
    }

    protected CompositionBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.years = in.readInt();
        this.location = in.readString();
        this.erDetails = in.readString();
        this.erParsing = in.readString();
        this.writeGuide = in.readString();
        this.links = in.readString();
    }

    /**
     * Used by the Parcel framework to rebuild instances; newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<CompositionBean> CREATOR = new Parcelable.Creator<CompositionBean>() {
        @Override
        public CompositionBean createFromParcel(Parcel source) {
            return new CompositionBean(source);
        }

        @Override
        public CompositionBean[] newArray(int size) {
            return new CompositionBean[size];
        }
    };
}

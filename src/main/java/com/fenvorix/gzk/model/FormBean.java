/*
 * Holds one form entry of four strings and makes it Parcelable. The parcel order is id, name,
 * sourceUrl, backgroundImg, which differs from the field declaration order; writeToParcel,
 * readFromParcel and the Parcel constructor all follow it and must stay in step.
 */
package com.fenvorix.gzk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FormBean implements Parcelable {

    private String id;
    private String name;
    private String backgroundImg;
    private String sourceUrl;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Declared because the Parcel constructor removes the implicit one; all fields start as null.
     */
    public FormBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.backgroundImg);
    }

    /**
     * Refills an existing instance in place, reading in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.sourceUrl = source.readString();
        this.backgroundImg = source.readString();
    }

    protected FormBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sourceUrl = in.readString();
        this.backgroundImg = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<FormBean> CREATOR = new Parcelable.Creator<FormBean>() {
        @Override
        public FormBean createFromParcel(Parcel source) {
            return new FormBean(source);
        }

        @Override
        public FormBean[] newArray(int size) {
            return new FormBean[size];
        }
    };
}

/*
 * Holds one text record of seven strings, including essayId and essayTitle alongside its own id
 * and title, and makes it Parcelable. writeToParcel fixes the order id, essayId, essayTitle,
 * title, essayContent, teacherReviews, links; the Parcel constructor and readFromParcel read in
 * that same order. All three must change together, because every value is a string and a mismatch
 * would swap fields silently instead of failing.
 */
package com.fenvorix.gzk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelTextBean implements Parcelable {

    private String id;
    private String essayId;
    private String essayTitle;
    private String title;
    private String essayContent;
    private String teacherReviews;
    private String links;

    public String getEssayContent() {
        return essayContent;
    }

    public String getEssayId() {
        return essayId;
    }

    public String getEssayTitle() {
        return essayTitle;
    }

    public String getId() {
        return id;
    }

    public String getLinks() {
        return links;
    }

    public String getTeacherReviews() {
        return teacherReviews;
    }

    public String getTitle() {
        return title;
    }

    public void setEssayContent(String essayContent) {
        this.essayContent = essayContent;
    }

    public void setEssayId(String essayId) {
        this.essayId = essayId;
    }

    public void setEssayTitle(String essayTitle) {
        this.essayTitle = essayTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public void setTeacherReviews(String teacherReviews) {
        this.teacherReviews = teacherReviews;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared explicitly because the Parcel constructor suppresses the implicit default
     * constructor; every field starts as null.
     */
    public ModelTextBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id comes first, and a reader must consume the same seven strings in this order.
        dest.writeString(this.id);
        dest.writeString(this.essayId);
        dest.writeString(this.essayTitle);
        dest.writeString(this.title);
        dest.writeString(this.essayContent);
        dest.writeString(this.teacherReviews);
        dest.writeString(this.links);
    }

    /**
     * Refills this instance in place; unlike CREATOR it creates no new object, so one bean can be
     * reused across reads.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.essayId = source.readString();
        this.essayTitle = source.readString();
        this.title = source.readString();
        this.essayContent = source.readString();
        this.teacherReviews = source.readString();
        this.links = source.readString();
    }

    protected ModelTextBean(Parcel in) {
        this.id = in.readString();
        this.essayId = in.readString();
        this.essayTitle = in.readString();
        this.title = in.readString();
        this.essayContent = in.readString();
        this.teacherReviews = in.readString();
        this.links = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Parcelable.Creator<ModelTextBean> CREATOR = new Parcelable.Creator<ModelTextBean>() {
        @Override
        public ModelTextBean createFromParcel(Parcel source) {
            return new ModelTextBean(source);
        }

        @Override
        public ModelTextBean[] newArray(int size) {
            return new ModelTextBean[size];
        }
    };
}

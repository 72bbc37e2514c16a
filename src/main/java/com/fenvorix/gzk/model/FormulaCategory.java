/*
 * Describes one category with an id, parentId, parentIds, an int level and a title, and makes it
 * Parcelable. Unlike the other parcelable beans here it has no readFromParcel, so the only way
 * back from a Parcel is CREATOR, which calls the protected constructor. The parcel order is id,
 * parentIds, level, title, parentId.
 */
package com.fenvorix.gzk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FormulaCategory implements Parcelable {

    private String id;
    private String parentIds;
    /**
     * Stays 0 until set.
     */
    private int level;
    private String title;
    private String parentId;

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentIds() {
        return parentIds;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared explicitly because the Parcel constructor suppresses the implicit default
     * constructor.
     */
    public FormulaCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.parentIds);
        // level is written as an int between two strings; reading it with readString or at another
        // position would shift every field after it.
        dest.writeInt(this.level);
        dest.writeString(this.title);
        dest.writeString(this.parentId);
    }

    protected FormulaCategory(Parcel in) {
        this.id = in.readString();
        this.parentIds = in.readString();
        this.level = in.readInt();
        this.title = in.readString();
        this.parentId = in.readString();
    }

    public static final Creator<FormulaCategory> CREATOR = new Creator<FormulaCategory>() {
        @Override
        public FormulaCategory createFromParcel(Parcel source) {
            return new FormulaCategory(source);
        }

        @Override
        public FormulaCategory[] newArray(int size) {
            return new FormulaCategory[size];
        }
    };
}

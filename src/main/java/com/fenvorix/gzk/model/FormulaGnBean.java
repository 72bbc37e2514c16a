/*
 * Holds one entry with id, categoryId, title, content, parentNames and a nested FormulaCategory,
 * and makes it Parcelable. The nested category goes out through writeParcelable and comes back
 * through readParcelable with FormulaCategory's class loader, so the whole category object travels
 * inside this parcel. The write and read order is id, categoryId, title, content, formulaCategory,
 * parentNames.
 */
package com.fenvorix.gzk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FormulaGnBean implements Parcelable {

    private String id;
    private String categoryId;
    private String title;
    private String content;
    private FormulaCategory formulaCategory;
    private String parentNames;

    public String getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public FormulaCategory getFormulaCategory() {
        return formulaCategory;
    }

    public String getId() {
        return id;
    }

    public String getParentNames() {
        return parentNames;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFormulaCategory(FormulaCategory formulaCategory) {
        this.formulaCategory = formulaCategory;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentNames(String parentNames) {
        this.parentNames = parentNames;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared because the Parcel constructor suppresses the implicit default constructor.
     */
    public FormulaGnBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.categoryId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        // Passes the same flags on to the nested object; its own field layout sits in the fifth
        // position, between content and parentNames.
        dest.writeParcelable(this.formulaCategory, flags);
        dest.writeString(this.parentNames);
    }

    protected FormulaGnBean(Parcel in) {
        this.id = in.readString();
        this.categoryId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // The class loader lets readParcelable find FormulaCategory's CREATOR from the class name
        // that writeParcelable stored.
        this.formulaCategory = in.readParcelable(FormulaCategory.class.getClassLoader());
        this.parentNames = in.readString();
    }

    public static final Parcelable.Creator<FormulaGnBean> CREATOR = new Parcelable.Creator<FormulaGnBean>() {
        @Override
        public FormulaGnBean createFromParcel(Parcel source) {
            return new FormulaGnBean(source);
        }

        @Override
        public FormulaGnBean[] newArray(int size) {
            return new FormulaGnBean[size];
        }
    };
}

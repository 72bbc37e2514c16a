/*
 * Holds a poetry type with id, name, background image, nested child types and the poems under it,
 * and passes between Android components as a Parcelable. Parcelling is recursive: writeTypedList
 * writes each child with its own writeToParcel, and the Parcel constructor rebuilds the children
 * through CREATOR.
 */
package com.fenvorix.gzk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 诗词类型。child 为子类型；contentList 为该类型下的诗词，只随接口数据而来，不写入 Parcel。
 */
public class PoetryTypeBean implements Parcelable {

    private String id;
    private String name;
    private String backgroundImg;
    private List<PoetryTypeBean> child;
    private List<PoetryBean> contentList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public List<PoetryTypeBean> getChild() {
        return child;
    }

    public List<PoetryBean> getContentList() {
        return contentList;
    }

    public PoetryTypeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.backgroundImg);
        // Because contentList is left out, getContentList returns null after a round trip through
        // a Parcel, even if the original held poems.
        dest.writeTypedList(this.child);
    }

    protected PoetryTypeBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.backgroundImg = in.readString();
        // Fields must be read in write order, and a null child list written by writeTypedList
        // comes back as null, not as an empty list.
        this.child = in.createTypedArrayList(PoetryTypeBean.CREATOR);
    }

    public static final Parcelable.Creator<PoetryTypeBean> CREATOR = new Parcelable.Creator<PoetryTypeBean>() {
        @Override
        public PoetryTypeBean createFromParcel(Parcel source) {
            return new PoetryTypeBean(source);
        }

        @Override
        public PoetryTypeBean[] newArray(int size) {
            return new PoetryTypeBean[size];
        }
    };
}

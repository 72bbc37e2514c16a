/*
 * Holds an author's id, name, avatar, HTML introduction and audio address, and passes between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the same five
 * strings, and CREATOR lets the framework rebuild single instances and arrays.
 */
package com.fenvorix.gzk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作者（诗人）。heandImg 为头像，intro 为 HTML，voice 为音频地址。
 */
public class PoetBean implements Parcelable {

    private String id;
    private String authorName;
    private String heandImg;
    private String intro;
    private String voice;

    public String getId() {
        return id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getHeandImg() {
        return heandImg;
    }

    public String getIntro() {
        return intro;
    }

    public String getVoice() {
        return voice;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one restores it.
     */
    public PoetBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same sequence, so swapping two writes would swap
        // the restored fields.
        dest.writeString(this.id);
        dest.writeString(this.authorName);
        dest.writeString(this.heandImg);
        dest.writeString(this.intro);
        dest.writeString(this.voice);
    }

    protected PoetBean(Parcel in) {
        this.id = in.readString();
        this.authorName = in.readString();
        this.heandImg = in.readString();
        this.intro = in.readString();
        this.voice = in.readString();
    }

    public static final Parcelable.Creator<PoetBean> CREATOR = new Parcelable.Creator<PoetBean>() {
        @Override
        public PoetBean createFromParcel(Parcel source) {
            return new PoetBean(source);
        }

        @Override
        public PoetBean[] newArray(int size) {
            return new PoetBean[size];
        }
    };
}

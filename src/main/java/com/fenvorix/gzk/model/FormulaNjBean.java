/*
 * Tree node with an id, a parentId, a cname, a selection flag and a child list of the same type,
 * and it is Parcelable. writeList writes each child, and readList rebuilds them through this
 * class's CREATOR, so a whole subtree is parceled recursively.
 */
package com.fenvorix.gzk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FormulaNjBean implements Parcelable {

    private String id;
    private String parentId;
    private String cname;
    private boolean isSelect;
    private List<FormulaNjBean> child;

    public List<FormulaNjBean> getChild() {
        return child;
    }

    public String getCname() {
        return cname;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChild(List<FormulaNjBean> child) {
        this.child = child;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Declared explicitly since the Parcel constructor suppresses the default one; child starts as
     * null here, unlike after unparceling.
     */
    public FormulaNjBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.cname);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeList(this.child);
    }

    protected FormulaNjBean(Parcel in) {
        this.id = in.readString();
        this.parentId = in.readString();
        this.cname = in.readString();
        this.isSelect = in.readByte() != 0;
        // A fresh list is assigned before readList fills it, so child always holds a list after
        // unparceling, never null.
        this.child = new ArrayList<FormulaNjBean>();
        in.readList(this.child, FormulaNjBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<FormulaNjBean> CREATOR = new Parcelable.Creator<FormulaNjBean>() {
        @Override
        public FormulaNjBean createFromParcel(Parcel source) {
            return new FormulaNjBean(source);
        }

        @Override
        public FormulaNjBean[] newArray(int size) {
            return new FormulaNjBean[size];
        }
    };
}

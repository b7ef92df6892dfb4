/*
 * Holds one file reference (a type string, a storage key, an optional name and an integer
 * duration) and lets Android pass it between components as a Parcelable. The parcel constructor
 * reads the fields back in the same order that writeToParcel writes them.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件模型
 */
public class AnnexJsonsBean implements Parcelable {
    private String annexType;
    //文件key
    private String key;
    //时长
    private int duration;
    private String name;

    public AnnexJsonsBean() {
        super();
    }

    public AnnexJsonsBean(String annexType, String key) {
        this.annexType = annexType;
        this.key = key;
    }

    /**
     * duration is 0 after the other constructors, and name stays null until setName is called,
     * because no constructor takes a name.
     */
    public AnnexJsonsBean(String annexType, String key, int duration) {
        this.annexType = annexType;
        this.key = key;
        this.duration = duration;
    }

    /**
     * Reads annexType, key, name and duration in exactly the order writeToParcel writes them;
     * changing the order on one side only would shift every later value.
     */
    protected AnnexJsonsBean(Parcel in) {
        annexType = in.readString();
        key = in.readString();
        name = in.readString();
        duration = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray only sizes an array of
     * nulls for the caller to fill.
     */
    public static final Creator<AnnexJsonsBean> CREATOR = new Creator<AnnexJsonsBean>() {
        @Override
        public AnnexJsonsBean createFromParcel(Parcel in) {
            return new AnnexJsonsBean(in);
        }

        @Override
        public AnnexJsonsBean[] newArray(int size) {
            return new AnnexJsonsBean[size];
        }
    };

    @Override
    public String toString() {
        return "AnnexJsonsBean{" +
                "annexType='" + annexType + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", duration=" + duration +
                '}';
    }

    public String getAnnexType() {
        return annexType;
    }

    public void setAnnexType(String annexType) {
        this.annexType = annexType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(annexType);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeInt(duration);
    }
}

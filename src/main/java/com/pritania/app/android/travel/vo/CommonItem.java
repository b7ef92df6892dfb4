/*
 * Carries a pick-list entry through a Parcel: writeToParcel writes the id, the name and a selected
 * byte, and CREATOR rebuilds the entry through the Parcel constructor, which reads them back in
 * that order.
 */
package com.pritania.app.android.travel.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a pick list: an id, the name shown, and whether it is the one picked (which shows
 * its check icon).
 */
public class CommonItem implements Parcelable {
    private final String id;
    private final String name;
    /**
     * Only the selection changes after construction; the id and the name are fixed.
     */
    private boolean selected;

    public CommonItem(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    protected CommonItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Reading in any order other than the one writeToParcel writes in would mix up the fields.
        selected = in.readByte() != 0;
    }

    public static final Creator<CommonItem> CREATOR = new Creator<CommonItem>() {
        @Override
        public CommonItem createFromParcel(Parcel in) {
            return new CommonItem(in);
        }

        @Override
        public CommonItem[] newArray(int size) {
            return new CommonItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // The flag goes out as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isIconVisible() {
        return selected;
    }
}

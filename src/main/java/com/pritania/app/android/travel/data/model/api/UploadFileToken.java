/*
 * Carries three storage strings, a bucket name, its code and a token, and makes them Parcelable so
 * they can pass between Android components. writeToParcel writes them in a fixed order, and the
 * Parcel constructor reads them back in that same order.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadFileToken implements Parcelable {
    /**
     * 空间名
     */
    private String storageBucket;
    /**
     * 空间对应的编号
     */
    private String storageCode;
    private String storageToken;

    public UploadFileToken() {
    }

    /**
     * Must read bucket, code, token in exactly the order writeToParcel writes them. Swapping two
     * reads would silently put each value into the wrong field.
     */
    protected UploadFileToken(Parcel in) {
        storageBucket = in.readString();
        storageCode = in.readString();
        storageToken = in.readString();
    }

    public String getStorageBucket() {
        return storageBucket;
    }

    public void setStorageBucket(String storageBucket) {
        this.storageBucket = storageBucket;
    }

    public String getStorageCode() {
        return storageCode;
    }

    public void setStorageCode(String storageCode) {
        this.storageCode = storageCode;
    }

    public String getStorageToken() {
        return storageToken;
    }

    public void setStorageToken(String storageToken) {
        this.storageToken = storageToken;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<UploadFileToken> CREATOR = new Creator<UploadFileToken>() {
        @Override
        public UploadFileToken createFromParcel(Parcel in) {
            return new UploadFileToken(in);
        }

        @Override
        public UploadFileToken[] newArray(int size) {
            return new UploadFileToken[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storageBucket);
        dest.writeString(storageCode);
        dest.writeString(storageToken);
    }
}

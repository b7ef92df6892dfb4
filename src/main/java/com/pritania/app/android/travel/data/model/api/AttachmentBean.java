/*
 * Describes one attachment as it arrives from JSON and as it passes between Android components:
 * storage key, type, extension, name, duration, domain, a three-state rating flag and a local
 * path. Gson fills fileKey from either of two JSON names. The parcel methods copy all eight fields
 * in a fixed order. convertThisToEzAttachmentInfo turns the bean into the UI kit's attachment
 * model and builds its URL by joining domain and key.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * 附件模型
 */
public class AttachmentBean implements Parcelable {

    /**
     * fileKey 与 readAnnexKey 二者都可以解析，但写出时用 fileKey.
     */
    @SerializedName(value = "fileKey", alternate = "readAnnexKey")
    private String fileKey;
    // 附件类型
    @Expose
    private String fileType;
    private String ext;
    @Expose
    private int fileDuration;

    private String domain;
    private String fileName;

    @Expose
    private Boolean isRating;
    @Expose
    private String filePath;

    /**
     * Field order here must match writeToParcel exactly: domain, fileKey, fileType, ext, fileName,
     * fileDuration, rating byte, filePath.
     */
    protected AttachmentBean(Parcel in) {
        domain = in.readString();
        fileKey = in.readString();
        fileType = in.readString();
        ext = in.readString();
        fileName = in.readString();
        fileDuration = in.readInt();
        // isRating is a Boolean that may be null, so one byte carries three states: 0 means null,
        // 1 true and 2 false. Reading 2 evaluates 2 == 1, which gives false.
        byte tmpIsRating = in.readByte();
        isRating = tmpIsRating == 0 ? null : tmpIsRating == 1;
        filePath = in.readString();
    }

    public static final Creator<AttachmentBean> CREATOR = new Creator<AttachmentBean>() {
        @Override
        public AttachmentBean createFromParcel(Parcel in) {
            return new AttachmentBean(in);
        }

        @Override
        public AttachmentBean[] newArray(int size) {
            return new AttachmentBean[size];
        }
    };

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(int fileDuration) {
        this.fileDuration = fileDuration;
    }

    public Boolean getRating() {
        return isRating;
    }

    public void setRating(Boolean rating) {
        isRating = rating;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public AttachmentBean() {
        super();
    }

    @Override
    public String toString() {
        return "AttachmentBean{" +
                "domain='" + domain + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", fileType='" + fileType + '\'' +
                ", ext='" + ext + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileDuration=" + fileDuration +
                ", isRating=" + isRating +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    /**
     * fileType must hold a decimal integer such as "2", because Integer.valueOf throws
     * NumberFormatException for null or for text like "mp3". In that case the finally block still
     * fills ext, title, url and duration, but the exception reaches the caller and no object is
     * returned.
     */
    public EzAttachmentInfo convertThisToEzAttachmentInfo() {
        EzAttachmentInfo ezAttachmentInfo = new EzAttachmentInfo();
        try {
            ezAttachmentInfo.setType(Integer.valueOf(getFileType()));
        } finally {
            ezAttachmentInfo.setExt(getExt());
            ezAttachmentInfo.setTitle(getFileName());
            // The URL is plain concatenation: domain "d" and key "k" give "d/k" on Android, where
            // File.separator is "/", and a null domain gives "null/k".
            ezAttachmentInfo.setUrl(getDomain() + File.separator + getFileKey());
            ezAttachmentInfo.setDuration(getFileDuration());
        }
        return ezAttachmentInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeString(fileKey);
        dest.writeString(fileType);
        dest.writeString(ext);
        dest.writeString(fileName);
        dest.writeInt(fileDuration);
        // Encodes null as 0, true as 1 and false as 2, matching the decoding in the parcel
        // constructor.
        dest.writeByte((byte) (isRating == null ? 0 : isRating ? 1 : 2));
        dest.writeString(filePath);
    }
}

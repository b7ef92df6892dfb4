/*
 * Describes one attachment and carries it between Android components as a Parcelable. Its fields
 * are the url, title, type, extension, audio duration, photo type, key and upload id. Instances
 * come from the no-arg constructor plus setters, from the five-field constructor, or from a
 * CommonRvItem through fromRvItem or fromRvItemWithType, which copy the url, title, type,
 * extension and duration. writeToParcel and the Parcel constructor share one field order that
 * leaves id out, so id comes back null after a round trip.
 */
package com.pritania.uikit.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritania.uikit.vo.CommonRvItem;

public class EzAttachmentInfo implements Parcelable {

    /**
     * 附件路径
     */
    private String url;

    /**
     * 附件名字
     */
    private String title;

    /**
     * 附件类型
     */
    private int type;

    /**
     * 附件扩展名
     */
    private String ext;

    /**
     * 附件音频时间
     */
    private int duration;

    /**
     * 静态数据的图片类型
     */
    private int photoType;


    /**
     * 附件 phpUrl 的 key
     */
    private String key;

    /**
     * 上传任务的 id
     */
    private String id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EzAttachmentInfo() {
    }

    @Override
    public String toString() {
        return "EzAttachmentInfo{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", ext='" + ext + '\'' +
                ", duration=" + duration +
                ", photoType=" + photoType +
                ", key='" + key + '\'' +
                '}';
    }

    /**
     * Leaves photoType at 0 and key and id null; callers set those afterwards if needed.
     */
    public EzAttachmentInfo(String url, String title, int type, String ext, int duration) {
        this.url = url;
        this.title = title;
        this.type = type;
        this.ext = ext;
        this.duration = duration;
    }

    /**
     * Throws IllegalArgumentException for a null item rather than returning null. The result has
     * no photoType, key or id.
     */
    public static EzAttachmentInfo fromRvItem(CommonRvItem commonRvItem) {
        if (commonRvItem == null) {
            throw new IllegalArgumentException("commonRvItem is null");
        }
        return new EzAttachmentInfo(commonRvItem.getUrl(), commonRvItem.getTitle(),
                commonRvItem.getType(), commonRvItem.getExt(), commonRvItem.getDuration());
    }

    /**
     * Makes the same copy as fromRvItem, then stores the given photoType, which fromRvItem leaves
     * at 0.
     */
    public static EzAttachmentInfo fromRvItemWithType(CommonRvItem commonRvItem, int photoType) {
        if (commonRvItem == null) {
            throw new IllegalArgumentException("commonRvItem is null");
        }
        EzAttachmentInfo rvItem = new EzAttachmentInfo(commonRvItem.getUrl(), commonRvItem.getTitle(),
                commonRvItem.getType(), commonRvItem.getExt(), commonRvItem.getDuration());
        rvItem.setPhotoType(photoType);
        return rvItem;
    }

    /**
     * A value of 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven values in a fixed order: the url and title strings, the type int, the ext
     * string, the duration and photoType ints, then the key string. The Parcel constructor reads
     * them back in exactly this order, so a new field must be added to both in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.ext);
        dest.writeInt(this.duration);
        dest.writeInt(this.photoType);
        dest.writeString(this.key);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Any mismatch would shift every later
     * value into the wrong field or type.
     */
    protected EzAttachmentInfo(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.ext = in.readString();
        this.duration = in.readInt();
        this.photoType = in.readInt();
        this.key = in.readString();
    }

    /**
     * Android finds this static field by its name and uses it to recreate single instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<EzAttachmentInfo> CREATOR = new Parcelable.Creator<EzAttachmentInfo>() {
        @Override
        public EzAttachmentInfo createFromParcel(Parcel source) {
            return new EzAttachmentInfo(source);
        }

        @Override
        public EzAttachmentInfo[] newArray(int size) {
            return new EzAttachmentInfo[size];
        }
    };
}

/*
 * Models one letter (message) in a team conversation and passes it between Android components
 * through a Parcel. The Parcel constructor and writeToParcel must handle the sixteen fields in the
 * same order and with the same types, because Parcel data carries no field names. Identity for
 * equals and hashCode rests only on team, member, producer, message type and time. So two records
 * with different text but the same sender and timestamp count as equal. The static
 * computeChatTimeGroup walks a list and sets each record's isTimeVisible flag, so that a time
 * label is shown only when enough time has passed since the last shown one.
 */
package com.pritania.app.android.travel.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.pritania.app.android.travel.util.ObjectsUtil;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.List;

/**
 * 书信对象
 */
public class LetterRecordBean implements Parcelable {

    @Expose
    @NonNull
    private Long teamId;
    @Expose
    private @NonNull Long memberId;
    private @NonNull Long producerId;
    private String msg;
    private @NonNull int msgType;
    @Expose
    private String avatar;
    @Expose
    private String avatarKey;
    @Expose
    private String avatarDomain;
    private @NonNull long msgTime;
    @Expose
    private String fileName;
    @Expose
    private String domain;
    private @Expose String fileUrl;
    @Expose
    private String ext;
    @Expose
    private int msgDuration;
    @Expose
    private String size;
    /**
     * Starts at 1, so a record built with the no-arg constructor shows its time until
     * computeChatTimeGroup clears the flag.
     */
    @Expose
    private int isTimeVisible = 1;//判断时间、1显示，0不显示

    public LetterRecordBean() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The three ids use readValue, so
     * a null Long written with writeValue comes back as null instead of failing.
     */
    protected LetterRecordBean(Parcel in) {
        teamId = (Long) in.readValue(Long.class.getClassLoader());
        memberId = (Long) in.readValue(Long.class.getClassLoader());
        producerId = (Long) in.readValue(Long.class.getClassLoader());
        msg = in.readString();
        msgType = in.readInt();
        msgTime = in.readLong();
        avatarDomain = in.readString();
        avatarKey = in.readString();
        avatar = in.readString();
        fileName = in.readString();
        domain = in.readString();
        ext = in.readString();
        fileUrl = in.readString();
        msgDuration = in.readInt();
        size = in.readString();
        isTimeVisible = in.readInt();
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    /**
     * 获取头像
     */
    public String getAvatar() {
        // When no full avatar string is set, builds one from avatarDomain and avatarKey joined by
        // File.separator; for example, domain img and key a.png give img/a.png on Android, where
        // the separator is a slash.
        if (avatar == null) {
            return avatarDomain + File.separator + avatarKey;
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * 获取资源地址
     */
    public String getFileUrl() {
        // Joins domain and msg with File.separator; for example, domain files and msg v1.amr give
        // files/v1.amr. A null domain yields an empty string.
        if (domain != null) {
            return domain + File.separator + msg;
        }
        return "";
    }

    public int getMsgDuration() {
        return msgDuration;
    }

    public void setMsgDuration(int msgDuration) {
        this.msgDuration = msgDuration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @NonNull
    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(@NonNull Long teamId) {
        this.teamId = teamId;
    }

    @NonNull
    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(@NonNull Long memberId) {
        this.memberId = memberId;
    }

    public int getIsTimeVisible() {
        return isTimeVisible;
    }

    public void setIsTimeVisible(int isTimeVisible) {
        this.isTimeVisible = isTimeVisible;
    }

    @Override
    public String toString() {
        return "LetterRecordBean{" +
                "teamId=" + teamId +
                ", memberId=" + memberId +
                ", producerId=" + producerId +
                ", msg='" + msg + '\'' +
                ", msgType=" + msgType +
                ", msgTime=" + msgTime +
                ", avatarDomain='" + avatarDomain + '\'' +
                ", avatarKey='" + avatarKey + '\'' +
                ", avatar='" + avatar + '\'' +
                ", fileName='" + fileName + '\'' +
                ", domain='" + domain + '\'' +
                ", ext='" + ext + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", msgDuration=" + msgDuration +
                ", size='" + size + '\'' +
                ", isTimeVisible=" + isTimeVisible +
                '}';
    }

    /**
     * Uses getClass, so a subclass instance never equals a LetterRecordBean. Only the five fields
     * that hashCode also hashes are compared, which keeps equal objects on equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (getClass() != o.getClass()) return false;

        LetterRecordBean bean = (LetterRecordBean) o;

        return ObjectsUtil.equals(getTeamId(), bean.getTeamId())
                && ObjectsUtil.equals(getMemberId(), bean.getMemberId())
                && ObjectsUtil.equals(getProducerId(), bean.getProducerId())
                && getMsgType() == bean.getMsgType()
                && getMsgTime() == bean.getMsgTime();
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same five fields as equals. A null id counts
        // as 0, and the long msgTime is folded into an int by XORing its high and low 32 bits.
        int result = teamId != null ? teamId.hashCode() : 0;
        result = 31 * result + (memberId != null ? memberId.hashCode() : 0);
        result = 31 * result + (producerId != null ? producerId.hashCode() : 0);
        result = 31 * result + msgType;
        result = 31 * result + (int) (msgTime ^ (msgTime >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format that the Parcel constructor reads back, so a new
     * field must be inserted at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(memberId);
        dest.writeValue(producerId);
        dest.writeString(msg);
        dest.writeInt(msgType);
        dest.writeLong(msgTime);
        dest.writeString(avatarDomain);
        dest.writeString(avatarKey);
        dest.writeString(avatar);
        dest.writeString(fileName);
        dest.writeString(domain);
        dest.writeString(ext);
        dest.writeString(fileUrl);
        dest.writeInt(msgDuration);
        dest.writeString(size);
        dest.writeInt(isTimeVisible);
    }

    /**
     * Required by Parcelable, so the framework can rebuild single records and arrays of them from
     * a Parcel.
     */
    public static final Parcelable.Creator<LetterRecordBean> CREATOR = new Parcelable.Creator<LetterRecordBean>() {
        @Override
        public LetterRecordBean createFromParcel(Parcel in) {
            return new LetterRecordBean(in);
        }

        @Override
        public LetterRecordBean[] newArray(int size) {
            return new LetterRecordBean[size];
        }
    };

    /**
     * 更改{@link #isTimeVisible}字段，为显示与否添加依据
     */
    public static List<LetterRecordBean> computeChatTimeGroup(List<LetterRecordBean> list) {
        // A null or empty list is returned unchanged; otherwise the records are modified in place
        // and the same list instance is returned.
        if (list != null && list.size() > 0) {
            long lastTime = 0; // 上一条消息的时间
            // Walks from the last index down to 0. lastTime moves only when a record's time is
            // shown, so each gap is measured against the last stamped record, not the previous
            // one. Example with times at indexes 2, 1 and 0 of 100000, 180000 and 250000: index 2
            // is shown and lastTime becomes 100000. Index 1 differs by 80000 and is hidden. Index
            // 0 differs by 150000, so it is shown and lastTime becomes 250000.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (i == list.size() - 1) {// 第一条需要展示
                    lastTime = list.get(i).getMsgTime();
                    list.get(i).setIsTimeVisible(1);
                } else {
                    long inTime = list.get(i).getMsgTime();
                    // 当前消息时间与上一条消息时间差小于100秒
                    if (Math.abs(inTime - lastTime) < 100000) {
                        list.get(i).setIsTimeVisible(0);
                    } else {
                        // 这两条消息时间差距超过 100 秒, 给该条消息设置时间戳
                        lastTime = list.get(i).getMsgTime();
                        list.get(i).setIsTimeVisible(1);
                    }
                }
            }
        }
        return list;
    }

}

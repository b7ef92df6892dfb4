/*
 * Represents one row of the private chat list: the contact, the last message with its type and
 * time, the unread count and the contact's avatar. Gson fills it from JSON, and the Parcelable
 * methods carry it between Android components, writing a flag byte before each nullable Long.
 * equals and hashCode compare by value, so two rows with the same content are equal. clone gives a
 * field-by-field copy that can be edited without touching the original.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritania.app.android.travel.util.ObjectsUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.Arrays;

/**
 * 私信聊天列表bean
 */
public class LetterListBean implements Parcelable, Cloneable {

    private long lastTime;
    private String msg;
    private int msgType;
    private Long contactId;
    private String contactName;
    private Long msgId;
    private int totalNoReadMsg;

    @Expose
    private String avatarKey;
    @Expose
    private String avatarDomain;
    @Expose
    private String avatar;

    /**
     * Reads in the order writeToParcel writes: lastTime, msg, msgType, contactId flag and value,
     * contactName, msgId flag and value, totalNoReadMsg, avatarKey, avatarDomain, avatar. A null
     * contactId travels as the single byte 0, and a contactId of 7 as byte 1 then long 7.
     */
    protected LetterListBean(Parcel in) {
        lastTime = in.readLong();
        msg = in.readString();
        msgType = in.readInt();
        if (in.readByte() == 0) {
            contactId = null;
        } else {
            contactId = in.readLong();
        }
        contactName = in.readString();
        if (in.readByte() == 0) {
            msgId = null;
        } else {
            msgId = in.readLong();
        }
        totalNoReadMsg = in.readInt();
        avatarKey = in.readString();
        avatarDomain = in.readString();
        avatar = in.readString();
    }

    public static final Creator<LetterListBean> CREATOR = new Creator<LetterListBean>() {
        @Override
        public LetterListBean createFromParcel(Parcel in) {
            return new LetterListBean(in);
        }

        @Override
        public LetterListBean[] newArray(int size) {
            return new LetterListBean[size];
        }
    };

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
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

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public int getTotalNoReadMsg() {
        return totalNoReadMsg;
    }

    public void setTotalNoReadMsg(int totalNoReadMsg) {
        this.totalNoReadMsg = totalNoReadMsg;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    /**
     * Always built from avatarDomain and avatarKey, so "d" and "k" give "d/k", and two null parts
     * give "null/null". The avatar field itself is parcelled but not read here.
     */
    public String getAvatar() {
        return avatarDomain + File.separator + avatarKey;
    }

    public LetterListBean() {
        super();
    }

    /**
     * The string includes the avatar parts but not the avatar field.
     */
    @Override
    public String toString() {
        return "LetterListBean{" +
                "lastTime=" + lastTime +
                ", msg='" + msg + '\'' +
                ", msgType=" + msgType +
                ", contactId=" + contactId +
                ", contactName='" + contactName + '\'' +
                ", msgId=" + msgId +
                ", totalNoReadMsg=" + totalNoReadMsg +
                ", avatarKey='" + avatarKey + '\'' +
                ", avatarDomain='" + avatarDomain + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lastTime);
        dest.writeString(msg);
        dest.writeInt(msgType);
        if (contactId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(contactId);
        }
        dest.writeString(contactName);
        if (msgId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(msgId);
        }
        dest.writeInt(totalNoReadMsg);
        dest.writeString(avatarKey);
        dest.writeString(avatarDomain);
        dest.writeString(avatar);
    }

    /**
     * Compares every field through its getter. The avatar is compared through getAvatar, which is
     * derived from avatarDomain and avatarKey, and both of those are compared as well.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LetterListBean)) return false;

        LetterListBean that = (LetterListBean) o;

        return this.getLastTime() == that.getLastTime() &&
                this.getMsgType() == that.getMsgType() &&
                this.getTotalNoReadMsg() == that.getTotalNoReadMsg() &&
                ObjectsUtil.equals(this.getMsg(), that.getMsg()) &&
                ObjectsUtil.equals(this.getContactId(), that.getContactId()) &&
                ObjectsUtil.equals(this.getContactName(), that.getContactName()) &&
                ObjectsUtil.equals(this.getMsgId(), that.getMsgId()) &&
                ObjectsUtil.equals(this.getAvatarKey(), that.getAvatarKey()) &&
                ObjectsUtil.equals(this.getAvatarDomain(), that.getAvatarDomain()) &&
                ObjectsUtil.equals(this.getAvatar(), that.getAvatar());
    }

    /**
     * getAvatar is left out of the array. hashCode still agrees with equals because getAvatar
     * depends only on avatarDomain and avatarKey, which are included. Primitives are boxed into
     * the array before hashing.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getLastTime(), getMsgType(), getTotalNoReadMsg(),
                getMsg(), getContactId(), getContactName(), getMsgId(), getAvatarKey(),
                getAvatarDomain()});
    }

    /**
     * super.clone copies the fields one by one. Every field is a primitive, a String or a Long,
     * all immutable, so the copy shares no mutable state with the original. The class implements
     * Cloneable, so the catch branch that would return null is not reached.
     */
    @Override
    public LetterListBean clone() {
        LetterListBean cloneNew = null;
        try {
            cloneNew = (LetterListBean) super.clone();
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return cloneNew;
    }
}

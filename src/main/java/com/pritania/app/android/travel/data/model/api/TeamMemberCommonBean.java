/*
 * Carries one team member's name, id and avatar file details between JSON and Android Parcels. The
 * JSON keys domain and fileKey fill avatarDomain and avatarKey, and getAvatar falls back to
 * joining those two when no avatar string is set. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so adding or moving a field means changing both together.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class TeamMemberCommonBean implements Parcelable{
    @Expose
    private String memberName;
    @Expose
    private Long memberId;
    @Expose
    @SerializedName(value = "domain")
    private String avatarDomain;
    @Expose
    @SerializedName(value = "fileKey")
    private String avatarKey;
    @Expose
    private String ext;
    @Expose
    private String fileName;
    @Expose
    private String avatar;

    public TeamMemberCommonBean() {
    }

    public TeamMemberCommonBean(String memberName, Long memberId){
        this.memberName = memberName;
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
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
     * An explicit avatar wins. Otherwise domain and key are joined with File.separator, which is
     * "/" on Android, so domain "cdn" and key "a1" give "cdn/a1".
     */
    public String getAvatar() {
        return avatar == null ? avatarDomain + File.separator + avatarKey : avatar;
    }

    public void setAvatar(String avatar){
        this.avatar = avatar;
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


    /**
     * A leading byte of 0 means the id was null; any other value means a long follows.
     */
    protected TeamMemberCommonBean(Parcel in) {
        memberName = in.readString();
        if (in.readByte() == 0) {
            memberId = null;
        } else {
            memberId = in.readLong();
        }
        avatarDomain = in.readString();
        avatarKey = in.readString();
        ext = in.readString();
        fileName = in.readString();
        avatar = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding the object from a
     * Parcel.
     */
    public static final Creator<TeamMemberCommonBean> CREATOR = new Creator<TeamMemberCommonBean>() {
        @Override
        public TeamMemberCommonBean createFromParcel(Parcel in) {
            return new TeamMemberCommonBean(in);
        }

        @Override
        public TeamMemberCommonBean[] newArray(int size) {
            return new TeamMemberCommonBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a 0 or 1 flag before memberId because a Parcel has no null long. The field order here
     * must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberName);
        if (memberId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(memberId);
        }
        dest.writeString(avatarDomain);
        dest.writeString(avatarKey);
        dest.writeString(ext);
        dest.writeString(fileName);
        dest.writeString(avatar);
    }
}

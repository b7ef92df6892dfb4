/*
 * Parcelable team-member record: writeToParcel and the Parcel constructor move the seven fields in
 * one fixed order, and CREATOR rebuilds an instance from that stream through Android's Parcel
 * mechanism.
 */
package com.pritania.app.android.travel.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a team (role 1 teacher, 2 student, 3 parent) with the avatar's storage domain and
 * key; stored in the Contacts table.
 */
public class Contacts implements Parcelable {
    private Long memberId;
    private String memberName;
    /**
     * role is a primitive int, so a Contacts made with the empty constructor has role 0 until
     * setRole is called.
     */
    private int role;
    private Long teamId;
    private String avatar;
    private String domain;
    private String fileKey;

    public Contacts() {
    }

    /**
     * avatar, domain and fileKey are left null by this constructor and must be filled through
     * their setters.
     */
    public Contacts(Long memberId, String memberName, int role, Long teamId) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.role = role;
        this.teamId = teamId;
    }

    /**
     * Reads must follow writeToParcel's order exactly: Long, String, int, Long, then three
     * Strings; swapping any two would shift every later field.
     */
    protected Contacts(Parcel in) {
        // readValue with Long's class loader pairs with writeValue in writeToParcel, which lets a
        // null memberId or teamId survive the round trip, unlike writeLong.
        memberId = (Long) in.readValue(Long.class.getClassLoader());
        memberName = in.readString();
        role = in.readInt();
        teamId = (Long) in.readValue(Long.class.getClassLoader());
        avatar = in.readString();
        domain = in.readString();
        fileKey = in.readString();
    }

    public static final Creator<Contacts> CREATOR = new Creator<Contacts>() {
        @Override
        public Contacts createFromParcel(Parcel in) {
            return new Contacts(in);
        }

        @Override
        public Contacts[] newArray(int size) {
            return new Contacts[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(memberId);
        dest.writeString(memberName);
        dest.writeInt(role);
        dest.writeValue(teamId);
        dest.writeString(avatar);
        dest.writeString(domain);
        dest.writeString(fileKey);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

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
}

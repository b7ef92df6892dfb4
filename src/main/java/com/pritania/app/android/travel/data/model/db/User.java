/*
 * Parcelable record of the signed-in account: writeToParcel writes ten fields and the Parcel
 * constructor, called by CREATOR, reads them back in the same order; toString prints five of them.
 */
package com.pritania.app.android.travel.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user (keyed by user name, the phone number); stored in the User table and in
 * the login cache.
 */
public class User implements Parcelable {
    private String userName;
    private String password;
    /**
     * role is the only primitive, so it reads 0 on a fresh User; every other field starts null.
     */
    private int role;
    private String avatarUrl;
    private String nickName;
    private String token;
    private String platform;
    private String stemFrom;
    private String clientId;
    private String deviceId;

    public User() {
    }

    /**
     * Each read mirrors the write at the same position in writeToParcel, nine strings around one
     * int in third place; a new field has to go in at the same spot in both.
     */
    protected User(Parcel in) {
        userName = in.readString();
        password = in.readString();
        role = in.readInt();
        avatarUrl = in.readString();
        nickName = in.readString();
        token = in.readString();
        platform = in.readString();
        stemFrom = in.readString();
        clientId = in.readString();
        deviceId = in.readString();
    }

    /**
     * CREATOR is the static field Android's Parcel machinery looks up by name; createFromParcel
     * delegates to the protected constructor and newArray builds typed arrays.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset string fields round-trip as null.
        dest.writeString(userName);
        dest.writeString(password);
        dest.writeInt(role);
        dest.writeString(avatarUrl);
        dest.writeString(nickName);
        dest.writeString(token);
        dest.writeString(platform);
        dest.writeString(stemFrom);
        dest.writeString(clientId);
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getStemFrom() {
        return stemFrom;
    }

    public void setStemFrom(String stemFrom) {
        this.stemFrom = stemFrom;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // Only userName, role, nickName, platform and stemFrom appear; password, token, avatarUrl,
        // clientId and deviceId are left out of the text.
        return "User{userName='" + userName + "', role=" + role + ", nickName='" + nickName
                + "', platform='" + platform + "', stemFrom='" + stemFrom + "'}";
    }
}

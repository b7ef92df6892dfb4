/*
 * A mutable holder of eight strings that the caller fills through setters and reads back through
 * getters. It has no logic of its own, so every field starts null and stays null until it is set.
 */
package com.pritania.app.android.travel.data.model.api;

/**
 * What the account screens send: phone, password, SMS code and action, the user's real name, and
 * where the request comes from (platform, stemFrom, device id).
 */
public class AuthBean {
    private String phone;
    private String password;
    private String smsCode;
    /**
     * Like every field here, action is not checked against any set of values, so whatever string
     * the caller sets is what the getter returns.
     */
    private String action;
    private String trueName;
    private String platform;
    private String stemFrom;
    /**
     * deviceId, platform and stemFrom are set independently of the credentials, and nothing here
     * requires or links them.
     */
    private String deviceId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

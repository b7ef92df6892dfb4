package com.pritania.app.android.travel.data.model.api.auth;

/**
 * The user's profile: nickname (spelled nikeName by the server) and avatar URL.
 */
public class UserInfo {
    private String nikeName;
    private String avatar;

    public String getNikeName() {
        return nikeName;
    }

    public String getAvatar() {
        return avatar;
    }
}

package com.pritania.app.android.travel.data.model.api;

/**
 * The avatar of one user who liked a travelogue.
 */
public class LikeHadImagesBean {
    private String domain;
    private String avatar;

    public String getDomain() {
        return domain;
    }

    public String getAvatar() {
        return avatar;
    }
}

package com.pritania.app.android.travel.ui.feature.team.detail.base;

/**
 * Implementations receive the string the grid adapter reads from the tapped image.
 */
public interface ImageClickCallback {
    // 获取Image url 或者 本地地址
    void onImageClick(String imgUrl);
}

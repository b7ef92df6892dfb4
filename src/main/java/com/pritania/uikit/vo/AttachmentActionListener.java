package com.pritania.uikit.vo;

/**
 * The four buttons of an image button bar (voice, album, camera, file), in their order on the bar.
 */
public interface AttachmentActionListener {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();

    void onFourthAction();
}

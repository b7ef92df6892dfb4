package com.pritania.app.android.travel.data.model.push;

/**
 * The JSON content of a push message: the team it is about, a title and the text.
 */
public class AliPushMessageBusinessBean {
    private Long id;
    private String title;
    private String content;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

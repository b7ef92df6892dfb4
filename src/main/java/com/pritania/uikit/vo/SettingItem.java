package com.pritania.uikit.vo;

import android.view.View;

/** One settings row: a title, a detail value on the right and an optional arrow. */
public class SettingItem {
    private String title;
    private String detail;
    private boolean showArrow;
    private int textColor;

    public SettingItem(String title) {
        this(title, null, false);
    }

    public SettingItem(String title, String detail, boolean showArrow) {
        this.title = title;
        this.detail = detail;
        this.showArrow = showArrow;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** Title colour; 0 keeps the layout's colour. */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Click on a row or on an attachment in it. */
    public interface Attachment {
        void onClick(View view);
    }
}

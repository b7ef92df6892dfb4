package com.pritania.app.android.travel.vo;

/**
 * A toolbar with a back button and a right-hand text.
 */
public class VOToolbarConfig extends ToolbarConfig {
    public VOToolbarConfig(String title, String leftText, String rightText) {
        super(title, leftText, rightText);
    }
}

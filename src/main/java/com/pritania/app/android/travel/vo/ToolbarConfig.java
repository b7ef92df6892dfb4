package com.pritania.app.android.travel.vo;

/**
 * What a toolbar shows: title, subtitle, the back button, and on the right a text (tip) or an
 * icon.
 */
public class ToolbarConfig {
    private String title;
    private String subtitle;
    private String tip;
    private boolean leftShow;
    private boolean rightShow;
    private int rightIcon;

    public ToolbarConfig(String title) {
        this(title, false);
    }

    public ToolbarConfig(String title, boolean leftShow) {
        this.title = title;
        this.leftShow = leftShow;
    }

    /**
     * A toolbar with a back button and a right-hand text, e.g. cancel and confirm.
     */
    public ToolbarConfig(String title, String leftText, String rightText) {
        this.title = title;
        this.leftShow = leftText != null;
        this.tip = rightText;
        this.rightShow = rightText != null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The right-hand text. */
    public String getTip() {
        return tip;
    }

    /** A right-hand text is an action: the right button (over the text) is shown with it. */
    public void setRightText(String rightText) {
        this.tip = rightText;
        this.rightShow = true;
    }

    /** A right-hand text is an action: the right button (over the text) is shown with it. */
    public void setActionText(String actionText) {
        this.tip = actionText;
        this.rightShow = true;
    }

    public boolean isLeftShow() {
        return leftShow;
    }

    public boolean isRightShow() {
        return rightShow;
    }

    public void setRightVisible(boolean visible) {
        this.rightShow = visible;
    }

    public void setShowMenu(boolean showMenu) {
        this.rightShow = showMenu;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int iconRes) {
        this.rightIcon = iconRes;
    }

    public void setActionIcon(int iconRes) {
        this.rightIcon = iconRes;
    }

    public void setMenuIconRes(int iconRes) {
        this.rightIcon = iconRes;
    }
}

package com.pritania.uikit.vo;

/** One on/off option of a new post, with its title. */
public class PostContent {
    private String title;
    private boolean checked;

    public PostContent(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

package com.pritania.app.android.travel.vo;

/**
 * A row of the contacts list: a letter or group header, or a member with id and avatar that can
 * be selected when the list is in select mode.
 */
public class MultiRvItem {
    private final String name;
    private final Long id;
    private final int itemType;
    private final boolean showSelect;
    private boolean selected;
    private String avatar;

    public MultiRvItem(String name, int itemType) {
        this(name, null, itemType, false);
    }

    public MultiRvItem(String name, Long id, int itemType, boolean showSelect) {
        this.name = name;
        this.id = id;
        this.itemType = itemType;
        this.showSelect = showSelect;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    /** The selection mark shows only in select mode. */
    public boolean isIconVisible() {
        return showSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImage() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "MultiRvItem{name='" + name + "', id=" + id + ", itemType=" + itemType
                + ", selected=" + selected + '}';
    }
}

package com.pritania.uikit.vo;

import com.pritania.uikit.ui.geometry.FileHasher;

/**
 * One list row: an empty-state note (title and icon) or an attachment (a local file or a remote
 * url with its name, extension, type code and, for voice, its length in seconds).
 */
public class CommonRvItem {
    private String id;
    private String title;
    private String subtitle;
    private String url;
    private String path;
    private String ext;
    private int iconRes;
    /** Attachment type code, e.g. {@link FileHasher#TYPE_AUDIO}. */
    private int type;
    /** How the file was picked: 0 a file or a recording, 1 an album picture, 2 a camera picture. */
    private int typeCode;
    private int duration;
    private Long width;
    private boolean showIcon;
    private boolean visible;
    private boolean actionEnabled;

    public CommonRvItem() {
    }

    public CommonRvItem(String title) {
        this.title = title;
    }

    /** A local file with its length in seconds (0 for anything but voice). */
    public static CommonRvItem of(String path, int duration) {
        return of(path, duration, 0);
    }

    public static CommonRvItem of(String path, int duration, int typeCode) {
        CommonRvItem item = new CommonRvItem(FileHasher.getFileName(path));
        item.id = path;
        item.path = path;
        item.url = path;
        item.ext = FileHasher.getExtension(path);
        item.type = FileHasher.getFileType(path);
        item.duration = duration;
        item.typeCode = typeCode;
        return item;
    }

    public CommonRvItem copy() {
        CommonRvItem copy = new CommonRvItem(title);
        copy.id = id;
        copy.subtitle = subtitle;
        copy.url = url;
        copy.path = path;
        copy.ext = ext;
        copy.iconRes = iconRes;
        copy.type = type;
        copy.typeCode = typeCode;
        copy.duration = duration;
        copy.width = width;
        copy.showIcon = showIcon;
        copy.visible = visible;
        copy.actionEnabled = actionEnabled;
        return copy;
    }

    /** The item itself, as lists of picked items hold it. */
    public CommonRvItem getValue() {
        return this;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileName(String fileName) {
        this.title = fileName;
    }

    /** The name shown under an attachment's thumbnail. */
    public String getLabel() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileUrl(String fileUrl) {
        this.url = fileUrl;
    }

    public String getPath() {
        return path;
    }

    /** What the row shows: the local file. */
    public String getContent() {
        return path;
    }

    /** The thumbnail source: the local file. */
    public String getIcon() {
        return path;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    /** The type code marks what the row shows; {@link FileHasher#TYPE_AUDIO} is a voice row. */
    public int getResId() {
        return type;
    }

    public void setFileType(Integer fileType) {
        this.type = fileType;
    }

    public void setMsgType(int msgType) {
        this.type = msgType;
    }

    public void setDataType(int dataType) {
        this.type = dataType;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Long getVoiceDuration() {
        return (long) duration;
    }

    public int getVoiceTimeLength() {
        return duration;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
    }

    @Override
    public String toString() {
        return "CommonRvItem{title=" + title + ", url=" + url + ", type=" + type + ", typeCode=" + typeCode
                + ", duration=" + duration + "}";
    }
}

package com.nornelin.rfilepicker.model;

/**
 * One row of the file picker: a folder header (id 0, with the number of files under it) or a
 * file (id above 0) whose parentId is the key of its folder header.
 */
public class FileEntity {
    private long id;
    private Long parentId;
    private String name;
    private String path;
    private String thumbnailPath;
    private long size;
    private long date;
    private int count;
    private boolean selected;

    /** A folder header. */
    public static FileEntity header(long parentId, String name, int count) {
        FileEntity header = new FileEntity();
        header.parentId = parentId;
        header.name = name;
        header.count = count;
        return header;
    }

    /** A file entry; id must not be 0. */
    public static FileEntity file(long id, long parentId, String path, String name, long size, long date) {
        FileEntity entity = new FileEntity();
        entity.id = id;
        entity.parentId = parentId;
        entity.path = path;
        entity.name = name;
        entity.size = size;
        entity.date = date;
        return entity;
    }

    public long getId() {
        return id;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

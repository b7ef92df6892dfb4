package com.pritania.app.android.travel.data.model.db;

/**
 * One paragraph of a travelogue: its place (seq, from 1), its type (101100 text, 101102 image),
 * the text or image key, the image's size and the domain it is served from.
 */
public class TourNewsContent {
    private int seq;
    private int type;
    private String content;
    private int width;
    private int height;
    private String pathDomain;

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPathDomain() {
        return pathDomain;
    }
}

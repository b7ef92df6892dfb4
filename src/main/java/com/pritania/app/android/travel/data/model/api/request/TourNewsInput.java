/*
 * Mutable request bean with one getter and setter per field and no logic, so whatever a caller
 * sets is sent as is.
 */
package com.pritania.app.android.travel.data.model.api.request;

/**
 * A travelogue or notice to publish: team, type, the item to replace when editing, cover, title
 * and the content as a JSON array.
 */
public class TourNewsInput {
    /**
     * Every field is a boxed Long or a String, so a field that is never set stays null rather than
     * taking a zero default.
     */
    private Long teamId;
    private Long issueType;
    private Long issueId;
    private Long coverType;
    private String title;
    private String cover;
    /**
     * contentJson is kept as a ready-made string; nothing here builds or checks the array.
     */
    private String contentJson;

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Long getIssueType() {
        return issueType;
    }

    public void setIssueType(Long issueType) {
        this.issueType = issueType;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getCoverType() {
        return coverType;
    }

    public void setCoverType(Long coverType) {
        this.coverType = coverType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }
}

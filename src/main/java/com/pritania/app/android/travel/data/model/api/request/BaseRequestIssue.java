/*
 * One mutable request shape shared by many team calls, where the constructors preset the team and
 * item ids and setters fill the rest. Unset object fields stay null while unset int fields stay 0,
 * so a receiver cannot tell an unset page number or duration from an explicit 0.
 */
package com.pritania.app.android.travel.data.model.api.request;

/**
 * The fields of a team request about feed items, comments, submissions, letters and their pages.
 * Only those a request needs are set.
 */
public class BaseRequestIssue {
    private Long teamId;
    private Long issueId;
    private Long memberId;
    private Long commentId;
    private Long submitId;
    private String content;
    /**
     * annexs is held as a single string rather than a list, so the caller must encode any set of
     * attachments before calling setAnnexs.
     */
    private String annexs;
    private int duration;
    private int msgType;
    /**
     * With only a constructor used and no page setters called, this holds page 0 of size 0.
     */
    private int pageNumber;
    private int pageSize;

    public BaseRequestIssue() {
    }

    public BaseRequestIssue(Long teamId) {
        this.teamId = teamId;
    }

    /**
     * Sets teamId and issueId together for calls about a single item, and every other field keeps
     * its default.
     */
    public BaseRequestIssue(Long teamId, Long issueId) {
        this.teamId = teamId;
        this.issueId = issueId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getSubmitId() {
        return submitId;
    }

    public void setSubmitId(Long submitId) {
        this.submitId = submitId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnnexs() {
        return annexs;
    }

    public void setAnnexs(String annexs) {
        this.annexs = annexs;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Prints every field, quoting content and annexs; null strings print as null inside the
        // quotes.
        return "BaseRequestIssue{teamId=" + teamId + ", issueId=" + issueId + ", memberId=" + memberId
                + ", commentId=" + commentId + ", submitId=" + submitId + ", content='" + content
                + "', annexs='" + annexs + "', duration=" + duration + ", msgType=" + msgType
                + ", pageNumber=" + pageNumber + ", pageSize=" + pageSize + '}';
    }
}

/*
 * Carries one team issue as it appears in a paged list response and converts it to and from the
 * database Issues entity. convertToIssues builds an Issues from the bean plus a team id and name
 * that the caller supplies, while the two static methods go the other way, one item or a whole
 * list at a time. Neither direction carries commentList, and team id and name are lost when going
 * from Issues back to the bean. When the Gson instance is built to exclude unannotated fields,
 * only the fields marked @Expose are read or written; otherwise all are mapped.
 */
package com.pritania.app.android.travel.data.model.api;

import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.data.model.db.Issues;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TeamIssuePageBean {

    private int isComment;
    private Long issueId;
    private String issueSubject;
    private String issueContent;
    private String producerName;
    /**
     * Boxed, so it can be null; convertToIssues turns null into 0.
     */
    private Long issueDeadline;
    private int isSubmit;
    @Expose
    private String issueRead;
    private int issueType;
    @Expose
    private String issueComment;
    private Long createTime;
    @Expose
    private String issueSubmit;
    private Long producerId;
    private int viewCount;

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public String getIssueSubject() {
        return issueSubject;
    }

    public void setIssueSubject(String issueSubject) {
        this.issueSubject = issueSubject;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public Long getIssueDeadline() {
        return issueDeadline;
    }

    public void setIssueDeadline(Long issueDeadline) {
        this.issueDeadline = issueDeadline;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getIssueRead() {
        return issueRead;
    }

    public void setIssueRead(String issueRead) {
        this.issueRead = issueRead;
    }

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public String getIssueComment() {
        return issueComment;
    }

    public void setIssueComment(String issueComment) {
        this.issueComment = issueComment;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getIssueSubmit() {
        return issueSubmit;
    }

    public void setIssueSubmit(String issueSubmit) {
        this.issueSubmit = issueSubmit;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public int getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(int issueStatus) {
        this.issueStatus = issueStatus;
    }

    /**
     * Filled only through the setter or JSON; neither conversion reads or writes it.
     */
    @Expose
    private List<CommentBean> commentList;

    /**
     * Passed to the Issues constructor rather than to a setter in convertToIssues.
     */
    @Expose
    private int issueStatus;

    /**
     * Prints every field; commentList appears through the list's own toString, so each
     * CommentBean's toString is included.
     */
    @Override
    public String toString() {
        return "TeamIssuePageBean{" +
                "isComment=" + isComment +
                ", issueId=" + issueId +
                ", issueSubject='" + issueSubject + '\'' +
                ", issueContent='" + issueContent + '\'' +
                ", producerName='" + producerName + '\'' +
                ", issueDeadline=" + issueDeadline +
                ", isSubmit=" + isSubmit +
                ", issueRead='" + issueRead + '\'' +
                ", issueType=" + issueType +
                ", issueComment='" + issueComment + '\'' +
                ", createTime=" + createTime +
                ", issueSubmit='" + issueSubmit + '\'' +
                ", producerId=" + producerId +
                ", viewCount=" + viewCount +
                ", issueStatus=" + issueStatus +
                ", commentList=" + commentList +
                '}';
    }

    /**
     * The bean holds no team fields, so the caller supplies teamId and teamName. They go into the
     * Issues constructor together with issueId, issueType, issueContent and issueStatus, and the
     * remaining fields are copied by setter. commentList is not copied, so comments must be stored
     * separately if they are needed.
     */
    public Issues convertToIssues(Long teamId, String teamName){
        Issues issues = new Issues(issueId, teamId, teamName, issueType, issueContent, issueStatus);
        issues.setIsComment(isComment);
        issues.setIssueSubject(issueSubject);
        issues.setProducerName(producerName);
        // The conditional mixes int 0 with Long, so its type is long and the Long is unboxed. The
        // null test must come first, or a missing deadline would throw NullPointerException.
        // Example: null gives 0, and 1500 gives 1500.
        issues.setIssueDeadline(issueDeadline==null?0:issueDeadline);
        issues.setIsSubmit(isSubmit);
        issues.setIssueRead(issueRead);
        issues.setIssueComment(issueComment);
        issues.setCreateTime(createTime);
        issues.setIssueSubmit(issueSubmit);
        issues.setProducerId(producerId);
        issues.setViewCount(viewCount);
        return issues;
    }


    /**
     * Returns null, not an empty list, for a null or empty input, so callers must test for null.
     * Null elements are skipped and order is kept: [a, null, b] yields two beans, for a and b. If
     * every element is null, the result is an empty list, not null.
     */
    public static List<TeamIssuePageBean> convertIssuesListToTeamIssuePageList(List<Issues> issuesList){
        if(issuesList != null && issuesList.size() >0){
            List<TeamIssuePageBean> teamIssuePageBeans = new ArrayList<>();
            for (Issues issues:issuesList) {
                TeamIssuePageBean teamIssuePageBean = convertIssuesToTeamIssuePage(issues);
                if(teamIssuePageBean != null){
                    teamIssuePageBeans.add(teamIssuePageBean);
                }
            }
            return teamIssuePageBeans;
        }
        return null;
    }

    /**
     * A null Issues gives null, which the list converter relies on to drop entries. Each field set
     * here is copied straight across; commentList stays null, and no team id or name is read from
     * Issues.
     */
    public static TeamIssuePageBean convertIssuesToTeamIssuePage(Issues issues){
        if(issues == null){
            return null;
        }
        TeamIssuePageBean teamIssuePageBean = new TeamIssuePageBean();
        teamIssuePageBean.setCreateTime(issues.getCreateTime());
        teamIssuePageBean.setIsComment(issues.getIsComment());
        teamIssuePageBean.setIsSubmit(issues.getIsSubmit());
        teamIssuePageBean.setIssueComment(issues.getIssueComment());
        teamIssuePageBean.setIssueContent(issues.getIssueContent());
        teamIssuePageBean.setIssueDeadline(issues.getIssueDeadline());
        teamIssuePageBean.setIssueId(issues.getIssueId());
        teamIssuePageBean.setIssueRead(issues.getIssueRead());
        teamIssuePageBean.setIssueSubject(issues.getIssueSubject());
        teamIssuePageBean.setIssueSubmit(issues.getIssueSubmit());
        teamIssuePageBean.setIssueType(issues.getIssueType());
        teamIssuePageBean.setProducerId(issues.getProducerId());
        teamIssuePageBean.setProducerName(issues.getProducerName());
        teamIssuePageBean.setViewCount(issues.getViewCount());
        teamIssuePageBean.setIssueStatus(issues.getIssueStatus());
        return teamIssuePageBean;
    }

}

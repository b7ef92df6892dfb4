/*
 * Read-only holder of one feed item's ids, type, subject and text plus the list of its comments.
 * It has no setters or value constructors, so each field keeps its default (null, or 0 for
 * issueType) unless it is set by reflection.
 */
package com.pritania.app.android.travel.data.model.api;

import java.util.List;

/**
 * A feed item of a team with the comments members left on it.
 */
public class MemberCommnetMsgBean {
    private Long issueId;
    private int issueType;
    private String issueSubject;
    private String issueContent;
    private Long producerId;
    private String producerName;
    private List<CommentListBean> commentList;

    public Long getIssueId() {
        return issueId;
    }

    public int getIssueType() {
        return issueType;
    }

    public String getIssueSubject() {
        return issueSubject;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public Long getProducerId() {
        return producerId;
    }

    public String getProducerName() {
        return producerName;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    /**
     * Each comment carries only its text, with no author or time in this type.
     */
    public static class CommentListBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

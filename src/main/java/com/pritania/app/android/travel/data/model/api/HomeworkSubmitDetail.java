package com.pritania.app.android.travel.data.model.api;

import java.util.List;

/**
 * One member's submission to a feed item, with the item itself: who submitted, the item's poster,
 * time, text and attachments, and the submission's state (submission and rating).
 */
public class HomeworkSubmitDetail {
    private String consumerName;
    private long createTime;
    private String producerName;
    private String issueContent;
    private List<AttachmentBean> issueAnnexs;
    private IssueStatusBean issueStatus;

    public String getConsumerName() {
        return consumerName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getProducerName() {
        return producerName;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public List<AttachmentBean> getIssueAnnexs() {
        return issueAnnexs;
    }

    public IssueStatusBean getIssueStatus() {
        return issueStatus;
    }

    /**
     * The submission's state, as on a feed item, with the item's type.
     */
    public static class IssueStatusBean extends FeedDetailEntity.IssueStatusBean {
        private int issueType;

        public int getIssueType() {
            return issueType;
        }
    }
}

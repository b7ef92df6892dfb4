package com.pritania.app.android.travel.data.model.api;

import java.util.List;

/**
 * A feed item in full: who posted it and when, its text, deadline and attachments, whether it
 * takes submissions online, and the user's state on it (submission and rating).
 */
public class FeedDetailEntity {
    private String producerName;
    private String createTime;
    private String issueContent;
    private Long deadline;
    private List<AttachmentBean> issueAnnexs;
    private int submitType;
    private int isSubmit;
    private IssueStatusBean issueStatus;

    public String getProducerName() {
        return producerName;
    }

    /** Epoch milliseconds, as text. */
    public String getCreateTime() {
        return createTime;
    }

    public String getIssueContent() {
        return issueContent;
    }

    /** Epoch milliseconds; 0 or null for none. */
    public Long getDeadline() {
        return deadline;
    }

    public List<AttachmentBean> getIssueAnnexs() {
        return issueAnnexs;
    }

    /** 1 when the item takes submissions online. */
    public int getSubmitType() {
        return submitType;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public IssueStatusBean getIssueStatus() {
        return issueStatus;
    }

    /**
     * The user's state on the item (above 3 submitted, 5 rated), the submission and the rating.
     */
    public static class IssueStatusBean {
        private int status;
        private SubmitBean submit;
        private ReadBean read;

        public int getStatus() {
            return status;
        }

        public SubmitBean getSubmit() {
            return submit;
        }

        public ReadBean getRead() {
            return read;
        }
    }

    public static class SubmitBean {
        private String content;
        private String submitTime;
        private List<AttachmentBean> submitAnnex;

        public String getContent() {
            return content;
        }

        /** Epoch milliseconds, as text. */
        public String getSubmitTime() {
            return submitTime;
        }

        public List<AttachmentBean> getSubmitAnnex() {
            return submitAnnex;
        }
    }

    public static class ReadBean {
        private List<ContentListBean> contentList;
        private List<AttachmentBean> readAnnex;

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public List<AttachmentBean> getReadAnnex() {
            return readAnnex;
        }
    }

    /**
     * One teacher's remark: who, when (epoch milliseconds as text) and what.
     */
    public static class ContentListBean {
        private String teacherName;
        private String readTime;
        private String content;

        public String getTeacherName() {
            return teacherName;
        }

        public String getReadTime() {
            return readTime;
        }

        public String getContent() {
            return content;
        }
    }
}

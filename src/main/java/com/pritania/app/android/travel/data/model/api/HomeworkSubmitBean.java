/*
 * Carries one submission to an issue: the submitter's id and name, the submit time, its text, its
 * attachments, a read flag and a list of read entries, each with its own attachments. Gson fills
 * it from JSON, with ReadContentBean entries and AttachmentBean lists nested under it. getAvatar
 * returns an avatar string given directly, or else builds one from avatarDomain and avatarKey.
 */
package com.pritania.app.android.travel.data.model.api;

import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.List;

public class HomeworkSubmitBean {

    /**
     * Ids are boxed Longs, so they stay null when the JSON lacks them; submitTime is a primitive
     * and stays 0 in that case.
     */
    private Long issueId;
    private Long issueSubmitId;
    private long submitTime;
    private boolean isRead/*是否已阅*/;
    private String content;
    private String memberName;
    private Long memberId;
    private List<ReadContentBean> readContent;
    private List<AttachmentBean> submitAnnex;

    @Expose
    private String avatarDomain;
    @Expose
    private String avatarKey;
    @Expose
    private String avatar;

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getIssueSubmitId() {
        return issueSubmitId;
    }

    public void setIssueSubmitId(Long issueSubmitId) {
        this.issueSubmitId = issueSubmitId;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * isIsRead/setIsRead and isRead/setRead read and write the same isRead field, so the two pairs
     * always agree.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public List<ReadContentBean> getReadContent() {
        return readContent;
    }

    public void setReadContent(List<ReadContentBean> readContent) {
        this.readContent = readContent;
    }

    public List<AttachmentBean> getSubmitAnnex() {
        return submitAnnex;
    }

    public void setSubmitAnnex(List<AttachmentBean> submitAnnex) {
        this.submitAnnex = submitAnnex;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    public String getAvatar() {
        // A non-null avatar wins. Otherwise domain and key are joined with File.separator, so "d"
        // and "k" give "d/k". If both are null the result is the string "null/null", not null.
        return avatar == null ? (avatarDomain + File.separator + avatarKey) : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Nested lists print through ReadContentBean.toString and AttachmentBean.toString for each
     * element.
     */
    @Override
    public String toString() {
        return "HomeworkSubmitBean{" +
                "issueId='" + issueId + '\'' +
                ", issueSubmitId=" + issueSubmitId +
                ", submitTime=" + submitTime +
                ", isRead=" + isRead +
                ", content='" + content + '\'' +
                ", memberName='" + memberName + '\'' +
                ", memberId=" + memberId +
                ", readContent=" + readContent +
                ", submitAnnex=" + submitAnnex +
                ", avatarDomain='" + avatarDomain + '\'' +
                ", avatarKey='" + avatarKey + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    /**
     * One read entry on a submission: the id and name held in teacherId and teacherName, the
     * entry's text and its own list of attachments, all filled by Gson from nested JSON.
     */
    public static class ReadContentBean {

        private Long teacherId;
        private String teacherName;
        private String readContent;
        private List<AttachmentBean> readAnnex;

        public String getReadContent() {
            return readContent;
        }

        public void setReadContent(String readContent) {
            this.readContent = readContent;
        }

        public Long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(Long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public List<AttachmentBean> getReadAnnex() {
            return readAnnex;
        }

        public void setReadAnnex(List<AttachmentBean> readAnnex) {
            this.readAnnex = readAnnex;
        }

        @Override
        public String toString() {
            return "ReadContentBean{" +
                    "teacherId=" + teacherId +
                    ", teacherName='" + teacherName + '\'' +
                    ", readContent='" + readContent + '\'' +
                    ", readAnnex=" + readAnnex +
                    '}';
        }
    }
}

/*
 * Holds one issue as listed by type: subject, content, producer, deadline, counters for reads,
 * comments, submissions and views, creation time, a type code and a nested status. Gson fills it
 * from JSON, and the Parcelable methods let it travel between Android components. writeToParcel
 * and the parcel constructor walk the same fields in the same order. Each nullable Long is encoded
 * as a presence byte followed by its value.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class IssueByTypeBean implements Parcelable {

    private Long issueId;
    private String issueSubject;
    private String issueContent;
    private String producerName;
    @Expose
    private long issueDeadline;
    private int issueRead/*已读数*/;
    private int issueType;
    /**
     * Not written to or read from the parcel, and IssueStatusBean is not Parcelable, so a copy
     * rebuilt through CREATOR has this field null.
     */
    @Expose
    private IssueStatusBean issueStatus;
    private int issueComment;
    private long createTime;
    private int issueSubmit;
    private Long producerId;
    private int viewCount;

    /**
     * A nullable Long comes in as a flag byte and then the value: 0 means null with nothing after
     * it, and 1 means a long follows. An issueId of 42 travels as byte 1 then long 42; a null
     * issueId is just the byte 0.
     */
    protected IssueByTypeBean(Parcel in) {
        if (in.readByte() == 0) {
            issueId = null;
        } else {
            issueId = in.readLong();
        }
        issueSubject = in.readString();
        issueContent = in.readString();
        producerName = in.readString();
        // Primitive deadline, counters and createTime are read without a flag, so an absent value
        // travels as 0.
        issueDeadline = in.readLong();
        issueRead = in.readInt();
        issueType = in.readInt();
        issueComment = in.readInt();
        createTime = in.readLong();
        issueSubmit = in.readInt();
        if (in.readByte() == 0) {
            producerId = null;
        } else {
            producerId = in.readLong();
        }
        viewCount = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild the bean from a parcel and to allocate typed arrays of it.
     */
    public static final Creator<IssueByTypeBean> CREATOR = new Creator<IssueByTypeBean>() {
        @Override
        public IssueByTypeBean createFromParcel(Parcel in) {
            return new IssueByTypeBean(in);
        }

        @Override
        public IssueByTypeBean[] newArray(int size) {
            return new IssueByTypeBean[size];
        }
    };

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

    public long getIssueDeadline() {
        return issueDeadline;
    }

    public void setIssueDeadline(long issueDeadline) {
        this.issueDeadline = issueDeadline;
    }

    public int getIssueRead() {
        return issueRead;
    }

    public void setIssueRead(int issueRead) {
        this.issueRead = issueRead;
    }

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public IssueStatusBean getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(IssueStatusBean issueStatus) {
        this.issueStatus = issueStatus;
    }

    public int getIssueComment() {
        return issueComment;
    }

    public void setIssueComment(int issueComment) {
        this.issueComment = issueComment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIssueSubmit() {
        return issueSubmit;
    }

    public void setIssueSubmit(int issueSubmit) {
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

    /**
     * Public no-argument constructor for beans built from JSON or by hand; counters and times
     * start at 0 and ids at null.
     */
    public IssueByTypeBean() {
        super();
    }

    @Override
    public String toString() {
        return "IssueByTypeBean{" +
                "issueId=" + issueId +
                ", issueSubject='" + issueSubject + '\'' +
                ", issueContent='" + issueContent + '\'' +
                ", producerName='" + producerName + '\'' +
                ", issueDeadline=" + issueDeadline +
                ", issueRead=" + issueRead +
                ", issueType=" + issueType +
                ", issueStatus=" + issueStatus +
                ", issueComment=" + issueComment +
                ", createTime=" + createTime +
                ", issueSubmit=" + issueSubmit +
                ", producerId=" + producerId +
                ", viewCount=" + viewCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must mirror the read order in the parcel constructor. A new field has to be
        // added at the same position on both sides, or every later read returns shifted data.
        if (issueId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(issueId);
        }
        dest.writeString(issueSubject);
        dest.writeString(issueContent);
        dest.writeString(producerName);
        dest.writeLong(issueDeadline);
        dest.writeInt(issueRead);
        dest.writeInt(issueType);
        dest.writeInt(issueComment);
        dest.writeLong(createTime);
        dest.writeInt(issueSubmit);
        if (producerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(producerId);
        }
        dest.writeInt(viewCount);
    }
}

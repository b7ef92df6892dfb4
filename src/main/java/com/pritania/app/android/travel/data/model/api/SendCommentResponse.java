/*
 * Holds the server's record of a sent comment and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Any field added,
 * removed or reordered has to change both sides together.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

public class SendCommentResponse implements Parcelable {
    private Long id;
    private Long issueId;
    private Long parentId;
    private Long producerId;
    private Long consumerId;
    private long createTime;
    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Long is written as a presence byte, 0 for null and 1 for present, followed
        // by the long only when present. For example, id null and issueId 5 write byte 0, then
        // byte 1 and the long 5.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        if (this.issueId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.issueId);
        }
        if (this.parentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.parentId);
        }
        if (this.producerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.producerId);
        }
        if (this.consumerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.consumerId);
        }
        // createTime is a primitive, so it is written without a presence byte; content goes
        // through writeString, which records null as well as text.
        dest.writeLong(this.createTime);
        dest.writeString(this.content);
    }

    protected SendCommentResponse(Parcel in) {
        // Reads the presence byte first; on 0 the field stays null and no long is consumed,
        // keeping later reads aligned with what writeToParcel wrote.
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        if (in.readByte() == 0) {
            this.issueId = null;
        } else {
            this.issueId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.parentId = null;
        } else {
            this.parentId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.producerId = null;
        } else {
            this.producerId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.consumerId = null;
        } else {
            this.consumerId = in.readLong();
        }
        this.createTime = in.readLong();
        this.content = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<SendCommentResponse> CREATOR = new Parcelable.Creator<SendCommentResponse>() {
        @Override
        public SendCommentResponse createFromParcel(Parcel source) {
            return new SendCommentResponse(source);
        }

        @Override
        public SendCommentResponse[] newArray(int size) {
            return new SendCommentResponse[size];
        }
    };
}

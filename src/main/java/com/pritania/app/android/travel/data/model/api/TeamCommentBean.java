/*
 * Holds one team comment with its producer, consumer, time and content, and implements Parcelable.
 * Nullable Long fields travel as a presence byte plus the value, while Strings go straight through
 * writeString. The protected Parcel constructor, reached through CREATOR, reads everything back in
 * the same interleaved order. The public no-argument constructor gives an empty bean to fill
 * through setters.
 */
package com.pritania.app.android.travel.data.model.api;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamCommentBean implements Parcelable {
    /**
     * With no SerializedName annotation, Gson matches this field to a JSON key spelled exactly
     * like the field, commnetId, and the accessors keep that spelling.
     */
    private Long commnetId;
    private Long consumerId;
    private String producerName;
    private Long producerId;
    /**
     * time is a boxed Long, so it can be null and is parcelled with a presence byte like the ids.
     */
    private Long time;
    private String content;
    private String consumerName;

    public Long getCommnetId() {
        return commnetId;
    }

    public void setCommnetId(Long commnetId) {
        this.commnetId = commnetId;
    }

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public TeamCommentBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte 0 means null and nothing follows; 1 is followed by the long, e.g.
        // commnetId 7 writes byte 1 then the long 7.
        if (this.commnetId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.commnetId);
        }
        if (this.consumerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.consumerId);
        }
        // producerName sits between consumerId and producerId in the stream, so the reader must
        // take it at this same point.
        dest.writeString(this.producerName);
        if (this.producerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.producerId);
        }
        if (this.time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.time);
        }
        dest.writeString(this.content);
        dest.writeString(this.consumerName);
    }

    /**
     * Mirrors writeToParcel step by step; reading a string or a presence byte out of turn would
     * misread every later field.
     */
    protected TeamCommentBean(Parcel in) {
        if (in.readByte() == 0) {
            this.commnetId = null;
        } else {
            this.commnetId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.consumerId = null;
        } else {
            this.consumerId = in.readLong();
        }
        this.producerName = in.readString();
        if (in.readByte() == 0) {
            this.producerId = null;
        } else {
            this.producerId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.time = null;
        } else {
            this.time = in.readLong();
        }
        this.content = in.readString();
        this.consumerName = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TeamCommentBean> CREATOR = new Creator<TeamCommentBean>() {
        @Override
        public TeamCommentBean createFromParcel(Parcel source) {
            return new TeamCommentBean(source);
        }

        @Override
        public TeamCommentBean[] newArray(int size) {
            return new TeamCommentBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "TeamCommentBean{" +
                "commnetId=" + commnetId +
                ", consumerId=" + consumerId +
                ", producerName='" + producerName + '\'' +
                ", producerId=" + producerId +
                ", time=" + time +
                ", content='" + content + '\'' +
                ", consumerName='" + consumerName + '\'' +
                '}';
    }
}

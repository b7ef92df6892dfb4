/*
 * Holds one comment on an issue: its writer, the person it is addressed to, its text and its time.
 * It supports Parcel transfer and value equality. writeToParcel and the Parcel constructor share
 * one field order and put a presence byte before each nullable Long. equals and hashCode are built
 * from the same eight fields, so the result of equals matches the fields that hashCode mixes in,
 * which hash-based collections rely on.
 */
package com.pritania.app.android.travel.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.pritania.app.android.travel.util.ObjectsUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class CommentBean implements Parcelable {
	@Expose
	@NonNull
	private Long issueId;
	/**
	 * Gson reads and writes this field under the JSON key spelled in the annotation, not under the
	 * field's own name, so that key must match the data.
	 */
	@SerializedName(value = "commnetId")
	@NonNull
	private Long commentId;//评论Id
	private Long consumerId;
	private String producerName;
	private Long producerId;
	/**
	 * time is a primitive long, so it is written without a presence byte and defaults to 0.
	 */
	private long time;
	private String content;
	private String consumerName;//接收对象的名称

	public CommentBean() {
	}

	/**
	 * Reads in writeToParcel's order: issueId, commentId and consumerId each behind a presence
	 * byte, then producerName, producerId behind its byte, then time, content and consumerName.
	 */
	protected CommentBean(Parcel in) {
		if (in.readByte() == 0) {
			issueId = null;
		} else {
			issueId = in.readLong();
		}
		if (in.readByte() == 0) {
			commentId = null;
		} else {
			commentId = in.readLong();
		}
		if (in.readByte() == 0) {
			consumerId = null;
		} else {
			consumerId = in.readLong();
		}
		producerName = in.readString();
		if (in.readByte() == 0) {
			producerId = null;
		} else {
			producerId = in.readLong();
		}
		time = in.readLong();
		content = in.readString();
		consumerName = in.readString();
	}

	public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
		@Override
		public CommentBean createFromParcel(Parcel in) {
			return new CommentBean(in);
		}

		@Override
		public CommentBean[] newArray(int size) {
			return new CommentBean[size];
		}
	};

	public Long getCommentId() {
		return commentId;
	}

	public void setCommentId(Long commentId) {
		this.commentId = commentId;
	}

	@NonNull
	public Long getIssueId() {
		return issueId;
	}

	public void setIssueId(@NonNull Long issueId) {
		this.issueId = issueId;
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

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes must match the reads in the Parcel constructor; swapping two
		// of them would shift every later field on the reading side.
		if (issueId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(issueId);
		}
		if (commentId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(commentId);
		}
		if (consumerId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(consumerId);
		}
		dest.writeString(producerName);
		if (producerId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(producerId);
		}
		dest.writeLong(time);
		dest.writeString(content);
		dest.writeString(consumerName);
	}

	@Override
	public String toString() {
		return "CommentBean{" +
				"issueId=" + issueId +
				", commentId=" + commentId +
				", consumerId=" + consumerId +
				", producerName='" + producerName + '\'' +
				", producerId=" + producerId +
				", time=" + time +
				", content='" + content + '\'' +
				", consumerName='" + consumerName + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;

		CommentBean bean = (CommentBean) o;
		if (bean == null)
			return false;
		if (!ObjectsUtil.equals(commentId, bean.commentId))
			return false;
		if (!ObjectsUtil.equals(consumerId, bean.consumerId))
			return false;
		if (!ObjectsUtil.equals(producerId, bean.producerId))
			return false;
		if (!ObjectsUtil.equals(issueId, bean.issueId))
			return false;
		if (!ObjectsUtil.equals(consumerName, bean.consumerName)) {
			return false;
		}
		if (!ObjectsUtil.equals(content, bean.content)) {
			return false;
		}
		if (!ObjectsUtil.equals(producerName, bean.producerName)) {
			return false;
		}
		// The primitive time is autoboxed here so it can go through the same ObjectsUtil.equals
		// call as the other fields.
		if (!ObjectsUtil.equals(time, bean.time)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode mixes the same eight fields that equals compares, with time autoboxed; a
		// null element adds 0 to the hash.
		return Arrays.hashCode(new Object[]{commentId, consumerId, producerId, issueId,
				consumerName, content, producerName, time});
	}
}

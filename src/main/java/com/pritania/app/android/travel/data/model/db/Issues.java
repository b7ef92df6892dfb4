/*
 * Holds one issue of a team, with its type, subject, content, producer, deadline and status and
 * the counters issueComment, issueSubmit and issueRead, and moves it through a Parcel. The public
 * constructor sets only the id, team, phone, type, content and status. The other fields are filled
 * by the setters or by the Parcel constructor, reached through CREATOR. The three counters are
 * Strings that start as "-1" when the object is built through the public constructor.
 * writeToParcel and the Parcel constructor must keep the same field order, with a presence byte
 * before each nullable Long.
 */
package com.pritania.app.android.travel.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;

public class Issues implements Parcelable {
	/**
	 * issueId travels behind a presence byte like the other Long fields, so the Parcel code
	 * handles a null id as well.
	 */
	@NonNull
	private Long issueId;//作业的id
	@Expose
	private Long teamId;//团队的id
	@Expose
	private String phone;//作业属于哪个用户的
	private int issueType;//作业的类型
	private String issueSubject ;//作业标题
	private String issueContent;//作业详情
	/**
	 * The "-1" default holds only for objects built through the public constructor; the Parcel
	 * constructor replaces it with whatever string was written, which may be null.
	 */
	@Expose
	private String issueComment = "-1";//评语数
	private String producerName;//发布者姓名
	/**
	 * A primitive long that is 0 until set; it goes into the parcel directly, with no presence
	 * byte.
	 */
	@Expose
	private long issueDeadline;// 作业截止日期
	@Expose
	private String issueSubmit = "-1";//作业的提交数量
	private Long producerId;//发布者ID
	/**
	 * viewCount is a plain int counter, unlike the String counters around it.
	 */
	private int viewCount;//浏览次数
	@Expose
	private String issueRead = "-1";//作业查看次数
	@Expose
	private Long createTime;// 创建时间
	@Expose
	private int isComment;//是否有评论
	@Expose
	private int isSubmit;//是否有提交作业
	@Expose
	private int issueStatus;//作业的状态

	/**
	 * Reads in the order writeToParcel writes: issueId and teamId each behind a presence byte,
	 * then the strings and ints, with producerId and createTime behind their own bytes. A mismatch
	 * in the order shifts every later field.
	 */
	protected Issues(Parcel in) {
		if (in.readByte() == 0) {
			issueId = null;
		} else {
			issueId = in.readLong();
		}
		if (in.readByte() == 0) {
			teamId = null;
		} else {
			teamId = in.readLong();
		}
		phone = in.readString();
		issueType = in.readInt();
		issueSubject = in.readString();
		issueContent = in.readString();
		issueComment = in.readString();
		producerName = in.readString();
		issueDeadline = in.readLong();
		issueSubmit = in.readString();
		if (in.readByte() == 0) {
			producerId = null;
		} else {
			producerId = in.readLong();
		}
		viewCount = in.readInt();
		issueRead = in.readString();
		if (in.readByte() == 0) {
			createTime = null;
		} else {
			createTime = in.readLong();
		}
		isComment = in.readInt();
		isSubmit = in.readInt();
		issueStatus = in.readInt();
	}

	/**
	 * Fields not set here keep their defaults. issueSubject, producerName, producerId and
	 * createTime stay null, issueDeadline, viewCount, isComment and isSubmit stay 0, and the three
	 * String counters stay "-1".
	 */
	public Issues(@NonNull Long issueId, Long teamId, String phone, int issueType, String issueContent,
				  int issueStatus) {
		this.issueId = issueId;
		this.teamId = teamId;
		this.phone = phone;
		this.issueType = issueType;
		this.issueContent = issueContent;
		this.issueStatus = issueStatus;
	}

	/**
	 * Android finds this field by name to rebuild an Issues from a Parcel; newArray returns an
	 * array of nulls.
	 */
	public static final Parcelable.Creator<Issues> CREATOR = new Parcelable.Creator<Issues>() {
		@Override
		public Issues createFromParcel(Parcel source) {
			return new Issues(source);
		}

		@Override
		public Issues[] newArray(int size) {
			return new Issues[size];
		}
	};

	public int getIssueType() {
		return issueType;
	}

	public void setIssueType(int issueType) {
		this.issueType = issueType;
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

	public long getIssueDeadline() {
		return issueDeadline;
	}

	public void setIssueDeadline(long issueDeadline) {
		this.issueDeadline = issueDeadline;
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

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getIssueComment() {
		return issueComment;
	}

	public void setIssueComment(String issueComment) {
		this.issueComment = issueComment;
	}

	public String getIssueSubmit() {
		return issueSubmit;
	}

	public void setIssueSubmit(String issueSubmit) {
		this.issueSubmit = issueSubmit;
	}

	public String getIssueRead() {
		return issueRead;
	}

	public void setIssueRead(String issueRead) {
		this.issueRead = issueRead;
	}

	public int getIsComment() {
		return isComment;
	}

	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}

	public int getIsSubmit() {
		return isSubmit;
	}

	public void setIsSubmit(int isSubmit) {
		this.isSubmit = isSubmit;
	}

	public int getIssueStatus() {
		return issueStatus;
	}

	public void setIssueStatus(int issueStatus) {
		this.issueStatus = issueStatus;
	}

	@Override
	public String toString() {
		return "Issues{" +
				"issueId=" + issueId +
				", teamId=" + teamId +
				", phone='" + phone + '\'' +
				", issueType=" + issueType +
				", issueSubject='" + issueSubject + '\'' +
				", issueContent='" + issueContent + '\'' +
				", issueComment='" + issueComment + '\'' +
				", producerName='" + producerName + '\'' +
				", issueDeadline=" + issueDeadline +
				", issueSubmit='" + issueSubmit + '\'' +
				", producerId=" + producerId +
				", viewCount=" + viewCount +
				", issueRead='" + issueRead + '\'' +
				", createTime=" + createTime +
				", isComment=" + isComment +
				", isSubmit=" + isSubmit +
				", issueStatus=" + issueStatus +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// For a null issueId only byte 0 is written, and the reader then sets null and moves
		// straight on to teamId's presence byte; a non-null id writes byte 1 followed by the long.
		if (issueId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(issueId);
		}
		if (teamId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(teamId);
		}
		dest.writeString(phone);
		dest.writeInt(issueType);
		dest.writeString(issueSubject);
		dest.writeString(issueContent);
		dest.writeString(issueComment);
		dest.writeString(producerName);
		dest.writeLong(issueDeadline);
		dest.writeString(issueSubmit);
		if (producerId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(producerId);
		}
		dest.writeInt(viewCount);
		dest.writeString(issueRead);
		// createTime follows the same presence-byte rule and must stay between issueRead and
		// isComment to match the reader.
		if (createTime == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(createTime);
		}
		dest.writeInt(isComment);
		dest.writeInt(isSubmit);
		// issueStatus is the last value written and the last one the Parcel constructor reads.
		dest.writeInt(issueStatus);
	}
}

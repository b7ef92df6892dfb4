/*
 * Carries team, member, issue, comment and submission ids plus a team list between screens as one
 * Parcelable object. Callers fill it through one of the constructors or the setters. Android
 * copies it with writeToParcel and rebuilds it with the protected Parcel constructor, reached
 * through CREATOR. Both walk the fields in one fixed order, so any field that is added or moved
 * must change both places the same way. Boxed Long ids may stay null across the parcel, while the
 * int fields read 0 when never set.
 */
package com.pritania.app.android.travel.data.model.context;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritania.app.android.travel.data.model.api.SimpleTeamEntity;

import java.util.List;

/**
 * 页面内的数据传递参数(<i>Activity or Fragment </i>)
 */

public class BundleArguments implements Parcelable {
    /**
     * Ids are boxed Longs so that "not set" stays null instead of becoming 0; writeValue and
     * readValue keep that null through the parcel.
     */
    private Long teamId; //团队的id
    private String teamName; //团队的名称
    private Long memberId;
    private String memberName;
    /**
     * teamRole, isSelect, feedNewsType, issueType and isRead are plain ints that default to 0 when
     * never set; what each value means is left to the callers.
     */
    private int teamRole;
    private Long issueId; // 作业Id
    private Long commentId; // 评论Id，commentId评论的唯一标识
    private Long submitId; // 提交作业id
    private int isSelect;
    private int feedNewsType;
    private int issueType; // 作业的类型
    private String avatar;
    private Long timelineId;
    private int isRead;
    private List<SimpleTeamEntity> teamList;

    /**
     * Leaves every reference field null and every int 0; fill them with the setters.
     */
    public BundleArguments() {
    }

    public BundleArguments(Long teamId, String teamName) {
        this.teamId = teamId;
        this.teamName = teamName;
    }

    public BundleArguments(Long teamId, String teamName, int teamRole) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.teamRole = teamRole;
    }

    /**
     * Sets every field except avatar, timelineId and isRead, which stay null, null and 0 until
     * their setters run; the list reference is stored as passed.
     */
    public BundleArguments(Long teamId, String teamName, Long memberId,
                           String memberName, int teamRole, Long issueId, Long commentId, Long submitId,
                           int isSelect, int feedNewsType, int issueType, List<SimpleTeamEntity> teamList) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.memberId = memberId;
        this.memberName = memberName;
        this.teamRole = teamRole;
        this.issueId = issueId;
        this.commentId = commentId;
        this.submitId = submitId;
        this.isSelect = isSelect;
        this.feedNewsType = feedNewsType;
        this.issueType = issueType;
        this.teamList = teamList;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamRole() {
        return teamRole;
    }

    public void setTeamRole(int teamRole) {
        this.teamRole = teamRole;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getFeedNewsType() {
        return feedNewsType;
    }

    public void setFeedNewsType(int feedNewsType) {
        this.feedNewsType = feedNewsType;
    }

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public Long getSubmitId() {
        return submitId;
    }

    public void setSubmitId(Long submitId) {
        this.submitId = submitId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public List<SimpleTeamEntity> getTeamList() {
        return teamList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here and in what gets parcelled.
     */
    public void setTeamList(List<SimpleTeamEntity> teamList) {
        this.teamList = teamList;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(Long timelineId) {
        this.timelineId = timelineId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        // Builds a debug string; teamList is appended through the list's own toString, and null
        // fields print as "null".
        return "BundleArguments{" +
                "teamId=" + teamId +
                ", teamName='" + teamName + '\'' +
                ", memberId=" + memberId +
                ", memberName='" + memberName + '\'' +
                ", teamRole=" + teamRole +
                ", issueId=" + issueId +
                ", commentId=" + commentId +
                ", submitId=" + submitId +
                ", isSelect=" + isSelect +
                ", feedNewsType=" + feedNewsType +
                ", issueType=" + issueType +
                ", avatar='" + avatar + '\'' +
                ", timelineId=" + timelineId +
                ", isRead=" + isRead +
                ", teamList=" + teamList +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag and then the Long, or only a null tag, so a null id
        // survives the trip; the reader must call readValue at the same position.
        dest.writeValue(this.teamId);
        dest.writeString(this.teamName);
        dest.writeValue(this.memberId);
        dest.writeString(this.memberName);
        dest.writeInt(this.teamRole);
        dest.writeValue(this.issueId);
        dest.writeValue(this.commentId);
        dest.writeValue(this.submitId);
        dest.writeInt(this.isSelect);
        dest.writeInt(this.feedNewsType);
        dest.writeInt(this.issueType);
        dest.writeString(this.avatar);
        dest.writeValue(this.timelineId);
        dest.writeInt(this.isRead);
        // writeTypedList writes the size and then each SimpleTeamEntity through its own
        // writeToParcel; a null list is written as length -1 and comes back as null.
        dest.writeTypedList(this.teamList);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, and each read moves the
     * parcel forward. If the writes of issueId and commentId were swapped but the reads were not,
     * each value would land in the other's field.
     */
    protected BundleArguments(Parcel in) {
        this.teamId = (Long) in.readValue(Long.class.getClassLoader());
        this.teamName = in.readString();
        this.memberId = (Long) in.readValue(Long.class.getClassLoader());
        this.memberName = in.readString();
        this.teamRole = in.readInt();
        this.issueId = (Long) in.readValue(Long.class.getClassLoader());
        this.commentId = (Long) in.readValue(Long.class.getClassLoader());
        this.submitId = (Long) in.readValue(Long.class.getClassLoader());
        this.isSelect = in.readInt();
        this.feedNewsType = in.readInt();
        this.issueType = in.readInt();
        this.avatar = in.readString();
        this.timelineId = (Long) in.readValue(Long.class.getClassLoader());
        this.isRead = in.readInt();
        // Builds a new ArrayList through SimpleTeamEntity.CREATOR, so the receiver gets its own
        // list rather than the sender's instance.
        this.teamList = in.createTypedArrayList(SimpleTeamEntity.CREATOR);
    }

    /**
     * Android finds this static field by name when it unparcels; createFromParcel hands off to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<BundleArguments> CREATOR = new Creator<BundleArguments>() {
        @Override
        public BundleArguments createFromParcel(Parcel source) {
            return new BundleArguments(source);
        }

        @Override
        public BundleArguments[] newArray(int size) {
            return new BundleArguments[size];
        }
    };
}

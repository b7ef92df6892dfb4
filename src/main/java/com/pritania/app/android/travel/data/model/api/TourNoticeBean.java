/*
 * Models one notice record with twelve nullable fields, filled through setters or by Gson from
 * JSON. Two equality rules live side by side. equals and hashCode cover every field, so two beans
 * match only when all values agree. equalsTourNotice compares just five id fields. clone gives a
 * field-by-field copy.
 */
package com.pritania.app.android.travel.data.model.api;

import com.pritania.app.android.travel.util.ObjectsUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class TourNoticeBean implements Cloneable {

    private Long issueId;
    private Long dynamicId;
    private String nickName;
    private Long teamId;
    private String domain;
    private Long timelineId;
    /**
     * A boxed Long rather than a boolean, so it may be null when the source omits it, and equals
     * compares it like any other value.
     */
    private Long isRead;
    private String contentTex;
    private Long producerId;
    private String avatar;
    private String title;
    /**
     * Gson fills this field from the JSON key "produce_time"; no other field carries a
     * SerializedName annotation.
     */
    @SerializedName(value = "produce_time")
    private Long produceTime;

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(Long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Long getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(Long timelineId) {
        this.timelineId = timelineId;
    }

    public Long getIsRead() {
        return isRead;
    }

    public void setIsRead(Long isRead) {
        this.isRead = isRead;
    }

    public String getContentTex() {
        return contentTex;
    }

    public void setContentTex(String contentTex) {
        this.contentTex = contentTex;
    }

    public Long getProducerId() {
        return producerId;
    }

    public void setProducerId(Long producerId) {
        this.producerId = producerId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getProduceTime() {
        return produceTime;
    }

    public void setProduceTime(Long produceTime) {
        this.produceTime = produceTime;
    }

    @Override
    public String toString() {
        // Labels produceTime as produce_time to match its JSON key. String fields are quoted, so a
        // null prints as 'null'.
        return "TourNoticeBean{" +
                 "issueId=" + issueId +
                 ", dynamicId=" + dynamicId +
                 ", nickName='" + nickName + '\'' +
                 ", teamId=" + teamId +
                 ", domain='" + domain + '\'' +
                 ", timelineId=" + timelineId +
                 ", isRead=" + isRead +
                 ", contentTex='" + contentTex + '\'' +
                 ", producerId=" + producerId +
                 ", avatar='" + avatar + '\'' +
                 ", title='" + title + '\'' +
                 ", produce_time=" + produceTime +
                 '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof rather than a getClass check, so an instance of a subclass can compare equal
        // to a plain TourNoticeBean.
        if (!(obj instanceof TourNoticeBean)) return false;

        TourNoticeBean that = (TourNoticeBean) obj;

        // The double negation is true only when none of the twelve comparisons reports a mismatch,
        // and the || chain stops at the first field that differs.
        return !(!ObjectsUtil.equals(getIssueId(), that.getIssueId()) ||
                 !ObjectsUtil.equals(getDynamicId(), that.getDynamicId()) ||
                 !ObjectsUtil.equals(getNickName(), that.getNickName()) ||
                 !ObjectsUtil.equals(getTeamId(), that.getTeamId()) ||
                 !ObjectsUtil.equals(getDomain(), that.getDomain()) ||
                 !ObjectsUtil.equals(getTimelineId(), that.getTimelineId()) ||
                 !ObjectsUtil.equals(getIsRead(), that.getIsRead()) ||
                 !ObjectsUtil.equals(getContentTex(), that.getContentTex()) ||
                 !ObjectsUtil.equals(getProducerId(), that.getProducerId()) ||
                 !ObjectsUtil.equals(getAvatar(), that.getAvatar()) ||
                 !ObjectsUtil.equals(getTitle(), that.getTitle()) ||
                 !ObjectsUtil.equals(getProduceTime(), that.getProduceTime())
        );
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve values that equals compares, so beans equal under equals also
        // share a hash. Arrays.hashCode counts a null element as 0, so a bean with every field
        // null still hashes.
        return Arrays.hashCode(new Object[]{getIssueId(), getDynamicId(), getNickName(), getTeamId(),
                getDomain(), getTimelineId(), getIsRead(), getContentTex(), getProducerId(), getAvatar(),
                getTitle(), getProduceTime()});
    }


    /**
     * Compares only the identifying ids of two notices.
     */
    public boolean equalsTourNotice(TourNoticeBean that) {
        // Ignores nickName, domain, isRead, contentTex, avatar, title and produceTime, so a copy
        // whose read flag or text changed still matches here while equals says false. The argument
        // must be non-null, since that.getIssueId() would throw on null.
        if (this == that) return true;

        return !(!ObjectsUtil.equals(getIssueId(), that.getIssueId()) ||
                        !ObjectsUtil.equals(getDynamicId(), that.getDynamicId()) ||
                        !ObjectsUtil.equals(getTeamId(), that.getTeamId()) ||
                        !ObjectsUtil.equals(getTimelineId(), that.getTimelineId()) ||
                        !ObjectsUtil.equals(getProducerId(), that.getProducerId())
        );
    }

    @Override
    public TourNoticeBean clone() {
        TourNoticeBean topNoticeBean = null;

        try {
            // Object.clone copies each field reference. The fields are Long and String, which are
            // immutable, so sharing them between copy and original is harmless.
            topNoticeBean = (TourNoticeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here. The catch only
            // satisfies the checked-exception rule, and the null result cannot occur.
            e.printStackTrace();
        }

        return topNoticeBean;
    }
}

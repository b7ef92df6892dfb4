/*
 * Holds one timeline entry made of action, person and target fields, with two notions of sameness.
 * equals and hashCode cover all eleven fields together, so beans that are equal by equals hash
 * alike and work as set or map keys. equalsTourDynamic matches on issue id and timeline id alone.
 * clone gives a shallow copy that shares the String and Long values; these are immutable, so
 * calling setters on a copy leaves the original unchanged.
 */
package com.pritania.app.android.travel.data.model.api;

import com.pritania.app.android.travel.util.ObjectsUtil;
import java.util.Arrays;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class TourDynamicBean implements Cloneable{
    private String actionType;
    /**
     * One of the two fields equalsTourDynamic matches on.
     */
    private Long issueId;
    private String actionContent;
    private String nickName;
    private String domain;
    /**
     * The other field equalsTourDynamic matches on, together with issueId.
     */
    private Long timelineId;
    private Long isRead;
    private Long produceTime;
    private String avatar;
    private String actionTargetType;
    private String actionTargetContent;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public Long getProduceTime() {
        return produceTime;
    }

    public void setProduceTime(Long produceTime) {
        this.produceTime = produceTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getActionTargetType() {
        return actionTargetType;
    }

    public void setActionTargetType(String actionTargetType) {
        this.actionTargetType = actionTargetType;
    }

    public String getActionTargetContent() {
        return actionTargetContent;
    }

    public void setActionTargetContent(String actionTargetContent) {
        this.actionTargetContent = actionTargetContent;
    }

    @Override
    public String toString() {
        return "TourDynamicBean{" +
                "actionType='" + actionType + '\'' +
                ", issueId=" + issueId +
                ", actionContent='" + actionContent + '\'' +
                ", nickName='" + nickName + '\'' +
                ", domain='" + domain + '\'' +
                ", timelineId=" + timelineId +
                ", isRead=" + isRead +
                ", produceTime=" + produceTime +
                ", avatar='" + avatar + '\'' +
                ", actionTargetType='" + actionTargetType + '\'' +
                ", actionTargetContent='" + actionTargetContent + '\'' +
                '}';
    }

    /**
     * The instanceof test rejects null and unrelated types before the cast. Each field is then
     * compared through ObjectsUtil.equals, and the chain stops at the first difference.
     */
    @Override
    public boolean equals(Object o){
        if(this == o){
            return true;
        }
        if(!(o instanceof TourDynamicBean)){
            return false;
        }
        TourDynamicBean bean = (TourDynamicBean)o;
        return  ObjectsUtil.equals(this.getActionType(), bean.getActionType())&&
                ObjectsUtil.equals(this.getIssueId(), bean.getIssueId())&&
                ObjectsUtil.equals(this.getActionContent(), bean.getActionContent())&&
                ObjectsUtil.equals(this.getNickName(), bean.getNickName())&&
                ObjectsUtil.equals(this.getDomain(), bean.getDomain())&&
                ObjectsUtil.equals(this.getTimelineId(), bean.getTimelineId())&&
                ObjectsUtil.equals(this.getIsRead(), bean.getIsRead())&&
                ObjectsUtil.equals(this.getProduceTime(), bean.getProduceTime())&&
                ObjectsUtil.equals(this.getAvatar(), bean.getAvatar())&&
                ObjectsUtil.equals(this.getActionTargetType(), bean.getActionTargetType())&&
                ObjectsUtil.equals(this.getActionTargetContent(), bean.getActionTargetContent());
    }

    /**
     * Uses exactly the eleven fields that equals compares. Arrays.hashCode counts a null element
     * as 0, so unset fields do not throw.
     */
    @Override
    public int hashCode(){
        return Arrays.hashCode(new Object[]{actionType, issueId, actionContent, nickName, domain,
                timelineId, isRead, produceTime, avatar, actionTargetType, actionTargetContent});
    }

    /**
     * A looser match: two entries with the same issueId and timelineId match even if isRead or
     * content differ. bean must not be null, since its getters are called directly.
     */
    public boolean equalsTourDynamic(TourDynamicBean bean){
        if(this == bean){
            return true;
        }
        return ObjectsUtil.equals(this.getIssueId(), bean.getIssueId())&&
                ObjectsUtil.equals(this.getTimelineId(), bean.getTimelineId());
    }

    /**
     * Object.clone copies every field and succeeds because the class implements Cloneable. Should
     * it throw, the stack trace is printed and null is returned, so callers get either a copy or
     * null.
     */
    @Override
    public TourDynamicBean clone(){
        TourDynamicBean bean = null;
        try {
            bean = (TourDynamicBean) super.clone();
        }catch (CloneNotSupportedException e){
            ThrowableExtension.printStackTrace(e);
        }
        return bean;
    }
}

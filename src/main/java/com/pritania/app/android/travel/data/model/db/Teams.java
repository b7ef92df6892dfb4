/*
 * Describes one team as the current user sees it. It holds their membership (phone, role,
 * nickname, subject, member id, join time) plus team summary data such as name, avatar, message
 * count, member total and the latest issue. The class is Serializable and Cloneable, and
 * @SerializedName lets Gson map several JSON keys to differently named fields. The only
 * constructor sets six membership fields. The rest start at Java defaults and are filled by
 * setters or deserialization, and clone produces a shallow copy.
 */
package com.pritania.app.android.travel.data.model.db;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Teams implements Serializable,Cloneable {

    @NonNull
    private Long teamId;
    /**
     * Renamed JSON keys matter when reading: position fills role, memberName fills nickname and
     * memberId fills lastCreateId. A memberId in the payload therefore never reaches
     * currentUserTeamMemberId.
     */
    @Expose
    @NonNull
    private String phone;
    /**
     * 角色
     */
    @Expose
    @SerializedName(value = "position")
    private int role;
    /**
     * 成员姓名
     */
    @Expose
    @SerializedName(value = "memberName")
    private String nickname;
    /**
     * 学科分类
     */
    @Expose
    private int subjectId;
    /**
     * 私有号
     */
    @Expose
    private String code;
    /**
     * 用户加入时的最大数量
     */
    @Expose
    private int lastPage;
    /**
     * 团队名称
     */
    private String teamName;
    /**
     * 加入时间
     */
    @Expose
    private Long joinTime;
    /**
     * 团队头像
     */
    @Expose
    private String avatarKey;
    /**
     * 团队头像路径
     */
    @Expose
    private String avatarDomain;
    /**
     * 消息
     */
    @Expose
    private int teamMsg;
    /**
     * 最近通知
     */
    @Expose
    private String latestIssueContent;
    /**
     * 总人数
     */
    @Expose
    private int totalMember;
    /**
     * 最近一次创建人的id
     */
    @Expose
    @SerializedName(value = "memberId")
    private Long lastCreateId;
    /**
     * 最近一次创建时间
     */
    @Expose
    private Long latestIssueDate;
    /**
     * Exposed under its own name, and filled by the constructor's last argument.
     */
    @Expose
    private Long currentUserTeamMemberId;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getTeamMsg() {
        return teamMsg;
    }

    public void setTeamMsg(int teamMsg) {
        this.teamMsg = teamMsg;
    }

    public String getLatestIssueContent() {
        return latestIssueContent;
    }

    public void setLatestIssueContent(String latestIssueContent) {
        this.latestIssueContent = latestIssueContent;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    public Long getLatestIssueDate() {
        return latestIssueDate;
    }

    public void setLatestIssueDate(Long latestIssueDate) {
        this.latestIssueDate = latestIssueDate;
    }

    @NonNull
    public String getPhone() {
        return phone;
    }

    public void setPhone(@NonNull String phone) {
        this.phone = phone;
    }


    public Long getLastCreateId() {
        return lastCreateId;
    }

    public void setLastCreateId(Long lastCreateId) {
        this.lastCreateId = lastCreateId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;

    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public Long getCurrentUserTeamMemberId() {
        return currentUserTeamMemberId;
    }

    public void setCurrentUserTeamMemberId(Long currentUserTeamMemberId) {
        this.currentUserTeamMemberId = currentUserTeamMemberId;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    public String getAvatarDomain() {
        return avatarDomain;
    }

    public void setAvatarDomain(String avatarDomain) {
        this.avatarDomain = avatarDomain;
    }

    public Teams(@NonNull Long teamId, String phone, int role, String nickname, int subjectId, Long currentUserTeamMemberId) {
        this.teamId = teamId;
        this.phone = phone;
        this.role = role;
        this.nickname = nickname;
        this.subjectId = subjectId;
        this.currentUserTeamMemberId = currentUserTeamMemberId;
    }

    @Override
    public String toString() {
        return "Teams{" +
                "teamId=" + teamId +
                ", phone='" + phone + '\'' +
                ", role=" + role +
                ", nickname='" + nickname + '\'' +
                ", subjectId=" + subjectId +
                ", code='" + code + '\'' +
                ", lastPage=" + lastPage +
                ", teamName='" + teamName + '\'' +
                ", joinTime=" + joinTime +
                ", avatarKey='" + avatarKey + '\'' +
                ", avatarDomain='" + avatarDomain + '\'' +
                ", teamMsg=" + teamMsg +
                ", latestIssueContent='" + latestIssueContent + '\'' +
                ", totalMember=" + totalMember +
                ", lastCreateId=" + lastCreateId +
                ", latestIssueDate=" + latestIssueDate +
                ", currentUserTeamMemberId=" + currentUserTeamMemberId +
                '}';
    }

    @Override
    public Teams clone() {
        // Object.clone copies each field, so the Long and String values are shared. Because both
        // types are immutable, calling setters on the clone leaves the original unchanged.
        Teams clone = null;
        try {
            clone = (Teams) super.clone();
        } catch (Exception e) {
            return null;
        }

        return clone;
    }
}

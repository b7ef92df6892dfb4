package com.pritania.app.android.travel.data.model.api;

/**
 * The membership made by joining a team: the team, the position in it (1 leader), the nickname,
 * the subject chosen and the member id.
 */
public class JoinTeamEntity {
    private Long teamId;
    private int position;
    private String nickName;
    private int subject;
    private Long userId;

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSubject() {
        return subject;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "JoinTeamEntity{teamId=" + teamId + ", position=" + position + ", nickName='" + nickName
                + "', subject=" + subject + ", userId=" + userId + '}';
    }
}

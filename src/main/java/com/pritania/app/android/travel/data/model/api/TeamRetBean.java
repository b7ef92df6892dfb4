package com.pritania.app.android.travel.data.model.api;

/**
 * The answer to a team code: whether the team exists, its id, and the position the user would
 * join it in (1 leader).
 */
public class TeamRetBean {
    private boolean isExist;
    private int position;
    private Long teamId;

    public boolean isIsExist() {
        return isExist;
    }

    public int getPosition() {
        return position;
    }

    public Long getTeamId() {
        return teamId;
    }
}

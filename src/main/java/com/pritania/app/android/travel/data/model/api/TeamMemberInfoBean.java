package com.pritania.app.android.travel.data.model.api;

/**
 * The user's membership of a team, as /communication/memberInfo returns it.
 */
public class TeamMemberInfoBean {
    /** My member id in that team. */
    private Long memberId;

    public Long getMemberId() {
        return memberId;
    }
}

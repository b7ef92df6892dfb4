package com.pritania.app.android.travel.data.model.api;

/**
 * The user's membership of a team, as /communication/memberInfo returns it.
 */
public class TeamMemberInfoBean {
}

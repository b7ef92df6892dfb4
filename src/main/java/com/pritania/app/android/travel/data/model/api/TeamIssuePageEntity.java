/*
 * Fixes the generic BasePage to TeamIssuePageBean items and adds nothing.
 */
package com.pritania.app.android.travel.data.model.api;

public class TeamIssuePageEntity extends BasePage<TeamIssuePageBean> {
}

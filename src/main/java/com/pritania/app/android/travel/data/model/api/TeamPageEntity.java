/*
 * Fixes the generic BasePage to Teams items and adds nothing.
 */
package com.pritania.app.android.travel.data.model.api;

import com.pritania.app.android.travel.data.model.db.Teams;

public class TeamPageEntity extends BasePage<Teams> {
}

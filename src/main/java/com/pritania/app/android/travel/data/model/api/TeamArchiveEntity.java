/*
 * Binds BasePage's element type to TeamArchiveBean so the pairing exists as its own class.
 */
package com.pritania.app.android.travel.data.model.api;

public class TeamArchiveEntity extends BasePage<TeamArchiveBean>{
}

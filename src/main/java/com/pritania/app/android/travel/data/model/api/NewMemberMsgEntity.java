/*
 * Binds BasePage's element type to NewMemberMsgBean so the pairing exists as its own class.
 */
package com.pritania.app.android.travel.data.model.api;

public class NewMemberMsgEntity extends BasePage<NewMemberMsgBean> {
}

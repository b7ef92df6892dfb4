/*
 * Fixes BasePage's element type to MemberCommnetMsgBean, giving a concrete non-generic page class.
 */
package com.pritania.app.android.travel.data.model.api;

public class MemberCommnetMsgEntity extends BasePage<MemberCommnetMsgBean> {
}

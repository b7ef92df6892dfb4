/*
 * Fixes BasePage's element type to IssueByTypeBean, giving a concrete non-generic page class.
 */
package com.pritania.app.android.travel.data.model.api;

public class IssueByTypeEntity extends BasePage<IssueByTypeBean> {
}

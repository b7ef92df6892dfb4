/*
 * Fixes BasePage's element type to HomeworkSubmitBean, giving a concrete non-generic page class.
 */
package com.pritania.app.android.travel.data.model.api;

public class HomeworkSubmitEntity extends BasePage<HomeworkSubmitBean> {
}

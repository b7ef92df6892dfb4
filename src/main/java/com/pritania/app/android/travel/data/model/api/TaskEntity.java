/*
 * Binds BasePage's element type to TaskBean so the pairing exists as its own class.
 */
package com.pritania.app.android.travel.data.model.api;

public class TaskEntity extends BasePage<TaskBean> {
}

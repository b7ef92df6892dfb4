/*
 * Fixes the generic BasePage to TourDynamicBean items and adds nothing.
 */
package com.pritania.app.android.travel.data.model.api;

public class TourDynamicEntity extends BasePage<TourDynamicBean> {
}

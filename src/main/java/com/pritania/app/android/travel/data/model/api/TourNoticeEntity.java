/*
 * Binds BasePage's type parameter to TourNoticeBean and adds no members of its own.
 */
package com.pritania.app.android.travel.data.model.api;

public class TourNoticeEntity extends BasePage<TourNoticeBean> {

}

package com.pritania.app.android.travel.data.model.db;

import com.pritania.app.android.travel.data.model.api.BasePage;

/**
 * 讯息 实体
 */
public class TourNewsPageEntity extends BasePage<TourNews> {

}

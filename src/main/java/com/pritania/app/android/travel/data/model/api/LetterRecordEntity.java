/*
 * Fixes BasePage's element type to the db package's LetterRecordBean, giving a concrete page
 * class.
 */
package com.pritania.app.android.travel.data.model.api;

import com.pritania.app.android.travel.data.model.db.LetterRecordBean;

public class LetterRecordEntity extends BasePage<LetterRecordBean> {
}

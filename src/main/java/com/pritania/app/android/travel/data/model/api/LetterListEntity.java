package com.pritania.app.android.travel.data.model.api;

/**
 * 聊天列表实体
 */
public class LetterListEntity extends BasePage<LetterListBean> {
}

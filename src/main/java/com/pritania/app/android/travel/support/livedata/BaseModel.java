package com.pritania.app.android.travel.support.livedata;

/**
 * App 数据模型基类
 */

public abstract class BaseModel
{
}

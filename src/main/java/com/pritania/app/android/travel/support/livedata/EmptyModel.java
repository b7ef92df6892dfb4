/*
 * A BaseModel with no fields, for cases that carry no data.
 */
package com.pritania.app.android.travel.support.livedata;

public class EmptyModel extends BaseModel
{
}

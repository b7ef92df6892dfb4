/*
 * A BaseModel carrying one User in a public mutable field.
 */
package com.pritania.app.android.travel.support.livedata;

import com.pritania.app.android.travel.data.model.db.User;

public class UserModel extends BaseModel
{
    public User user;

    public UserModel(User user)
    {
        this.user = user;
    }

}

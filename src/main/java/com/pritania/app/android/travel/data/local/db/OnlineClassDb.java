/*
 * Room database base class that provides the two data-access objects used for local storage.
 */
package com.pritania.app.android.travel.data.local.db;

import android.arch.persistence.room.RoomDatabase;

public abstract class OnlineClassDb extends RoomDatabase {
    public abstract UserSubjectChunkDao getUserSubjectChunkDao();

    public abstract TravelDao getTravelDao();
}

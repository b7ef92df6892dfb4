/*
 * Supplies the app-wide objects: two Retrofit service proxies from one shared ApiClient, a Room
 * database and its two DAOs, an AppExecutors, and two repositories built from those. Each provider
 * is @Singleton, so within one AppComponent each object is built once and shared. The repositories
 * take the DAOs and APIs from this same graph rather than creating their own.
 */
package com.pritania.app.android.travel.di;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.pritania.app.android.travel.data.local.db.OnlineClassDb;
import com.pritania.app.android.travel.data.local.db.TravelDao;
import com.pritania.app.android.travel.data.local.db.UserSubjectChunkDao;
import com.pritania.app.android.travel.data.network.AccountApi;
import com.pritania.app.android.travel.data.network.TeamApi;
import com.pritania.app.android.travel.data.remote.client.ApiClient;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.support.AppExecutors;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Its provider methods are instance methods, so the graph needs an AppModule object, which is why
 * the factory classes in this package each take one.
 */
@Module
class AppModule {

    @Singleton
    @Provides
    AccountApi provideRemoteApi() {
        return ApiClient.getInstance().getRetrofit().create(AccountApi.class);
    }

    @Singleton
    @Provides
    TeamApi provideRemoteClient() {
        return ApiClient.getInstance().getRetrofit().create(TeamApi.class);
    }

    @Singleton
    @Provides
    OnlineClassDb provideDatabase(Application app) {
        // A missing migration wipes and rebuilds the tables instead of failing, and queries may
        // run on the main thread; renaming the file opens a separate, empty database.
        return Room.databaseBuilder(app, OnlineClassDb.class, "jx_online_class.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @Singleton
    @Provides
    UserSubjectChunkDao provideClassDao(OnlineClassDb db) {
        return db.getUserSubjectChunkDao();
    }

    @Singleton
    @Provides
    TravelDao provideLocalDao(OnlineClassDb db) {
        return db.getTravelDao();
    }

    @Singleton
    @Provides
    AppExecutors provideSupport() {
        return new AppExecutors();
    }

    @Singleton
    @Provides
    UserRepository provideRepository(AppExecutors support,
                                     UserSubjectChunkDao dao, AccountApi accountApi) {
        return new UserRepository(support, dao, accountApi);
    }

    @Singleton
    @Provides
    TeamRepository provideRemoteRepository(AppExecutors support, TravelDao localDao,
                                           TeamApi remoteApi, OnlineClassDb db) {
        return new TeamRepository(support, localDao, remoteApi, db);
    }
}

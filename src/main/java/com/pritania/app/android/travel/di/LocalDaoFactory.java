/*
 * Supplies the TravelDao by taking an OnlineClassDb from the database provider and passing it to
 * AppModule.provideLocalDao. get delegates to provideLocalDao, and create only wraps the
 * constructor.
 */
package com.pritania.app.android.travel.di;

import com.pritania.app.android.travel.data.local.db.OnlineClassDb;
import com.pritania.app.android.travel.data.local.db.TravelDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalDaoFactory implements Factory<TravelDao> {
  private final AppModule module;

  private final Provider<OnlineClassDb> databaseProvider;

  public LocalDaoFactory(AppModule module, Provider<OnlineClassDb> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TravelDao get() {
    return provideLocalDao();
  }

  // The database provider is asked on every call and the DAO is not kept here; a null result fails
  // with the message.
  public TravelDao provideLocalDao() {
    return Preconditions.checkNotNull(module.provideLocalDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalDaoFactory create(AppModule module, Provider<OnlineClassDb> databaseProvider) {
    return new LocalDaoFactory(module, databaseProvider);
  }
}

/*
 * Produces the UserSubjectChunkDao by asking the database provider for an OnlineClassDb and
 * handing it to AppModule.provideClassDao. get and provideClassDao do the same work, and create is
 * only a static shortcut for the constructor.
 */
package com.pritania.app.android.travel.di;

import com.pritania.app.android.travel.data.local.db.OnlineClassDb;
import com.pritania.app.android.travel.data.local.db.UserSubjectChunkDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassDaoFactory implements Factory<UserSubjectChunkDao> {
  private final AppModule module;

  private final Provider<OnlineClassDb> databaseProvider;

  public ClassDaoFactory(AppModule module, Provider<OnlineClassDb> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserSubjectChunkDao get() {
    return provideClassDao();
  }

  // Nothing here caches: every call fetches the database again, and a null DAO fails with the
  // stated message instead of being returned.
  public UserSubjectChunkDao provideClassDao() {
    return Preconditions.checkNotNull(module.provideClassDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClassDaoFactory create(AppModule module, Provider<OnlineClassDb> databaseProvider) {
    return new ClassDaoFactory(module, databaseProvider);
  }
}

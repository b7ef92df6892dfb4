/*
 * Builds the UserRepository from three providers, AppExecutors, UserSubjectChunkDao and
 * AccountApi, fed in that order to AppModule.provideRepository. get and provideRepository follow
 * the same path, and create wraps the constructor.
 */
package com.pritania.app.android.travel.di;

import com.pritania.app.android.travel.data.local.db.UserSubjectChunkDao;
import com.pritania.app.android.travel.data.network.AccountApi;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.support.AppExecutors;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryFactory implements Factory<UserRepository> {
  private final AppModule module;

  private final Provider<AppExecutors> supportProvider;

  private final Provider<UserSubjectChunkDao> daoProvider;

  private final Provider<AccountApi> apiProvider;

  // The providers are only stored here, so a provider that cannot produce its value fails at get,
  // not at construction.
  public RepositoryFactory(AppModule module, Provider<AppExecutors> supportProvider,
      Provider<UserSubjectChunkDao> daoProvider, Provider<AccountApi> apiProvider) {
    this.module = module;
    this.supportProvider = supportProvider;
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UserRepository get() {
    return provideRepository();
  }

  public UserRepository provideRepository() {
    // Each call reads all three providers once and the module builds a new repository; a null
    // result fails with the stated message.
    return Preconditions.checkNotNull(module.provideRepository(supportProvider.get(), daoProvider.get(), apiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryFactory create(AppModule module, Provider<AppExecutors> supportProvider,
      Provider<UserSubjectChunkDao> daoProvider, Provider<AccountApi> apiProvider) {
    return new RepositoryFactory(module, supportProvider, daoProvider, apiProvider);
  }
}

/*
 * Assembles the TeamRepository from four dependencies, each read from its own provider and passed
 * to AppModule.provideRemoteRepository. Because the class holds providers instead of values,
 * nothing is resolved until get is called, and every get resolves all four again. create and the
 * constructor only store the providers.
 */
package com.pritania.app.android.travel.di;

import com.pritania.app.android.travel.data.local.db.OnlineClassDb;
import com.pritania.app.android.travel.data.local.db.TravelDao;
import com.pritania.app.android.travel.data.network.TeamApi;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.support.AppExecutors;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteRepositoryFactory implements Factory<TeamRepository> {
  private final AppModule module;

  private final Provider<AppExecutors> supportProvider;

  private final Provider<TravelDao> localDaoProvider ;

  private final Provider<TeamApi> remoteClientProvider;

  private final Provider<OnlineClassDb> databaseProvider;

  // The provider order here mirrors the module method's parameters. Because all four types differ,
  // a swapped argument fails to compile rather than wiring the wrong object.
  public RemoteRepositoryFactory(AppModule module, Provider<AppExecutors> supportProvider,
      Provider<TravelDao> localDaoProvider,
      Provider<TeamApi> remoteClientProvider, Provider<OnlineClassDb> databaseProvider) {
    this.module = module;
    this.supportProvider = supportProvider;
    this.localDaoProvider = localDaoProvider;
    this.remoteClientProvider = remoteClientProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TeamRepository get() {
    return provideRemoteRepository();
  }

  public TeamRepository provideRemoteRepository() {
    // Providers are read left to right: executors, DAO, API, then database. A null repository
    // fails with the stated message.
    return Preconditions.checkNotNull(module.provideRemoteRepository(supportProvider.get(), localDaoProvider.get(), remoteClientProvider.get(), databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteRepositoryFactory create(AppModule module,
      Provider<AppExecutors> supportProvider,
      Provider<TravelDao> localDaoProvider,
      Provider<TeamApi> remoteClientProvider,
      Provider<OnlineClassDb> databaseProvider) {
    return new RemoteRepositoryFactory(module, supportProvider, localDaoProvider, remoteClientProvider, databaseProvider);
  }
}

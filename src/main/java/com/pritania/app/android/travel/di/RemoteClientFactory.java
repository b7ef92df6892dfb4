/*
 * Supplies TeamApi through AppModule.provideRemoteClient. No inputs are needed, so the module is
 * the only field; get forwards to provideRemoteClient, and create wraps the constructor.
 */
package com.pritania.app.android.travel.di;

import com.pritania.app.android.travel.data.network.TeamApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteClientFactory implements Factory<TeamApi> {
  private final AppModule module;

  public RemoteClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TeamApi get() {
    return provideRemoteClient();
  }

  // Calls the module on every request with no caching, and rejects a null result with the given
  // message.
  public TeamApi provideRemoteClient() {
    return Preconditions.checkNotNull(module.provideRemoteClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteClientFactory create(AppModule module) {
    return new RemoteClientFactory(module);
  }
}

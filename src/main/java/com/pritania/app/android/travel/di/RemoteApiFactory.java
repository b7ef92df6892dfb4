/*
 * Supplies AccountApi by calling AppModule.provideRemoteApi, which needs no other dependency, so
 * only the module is held. get delegates to provideRemoteApi, and create wraps the constructor.
 */
package com.pritania.app.android.travel.di;

import com.pritania.app.android.travel.data.network.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteApiFactory implements Factory<AccountApi> {
  private final AppModule module;

  public RemoteApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AccountApi get() {
    return provideRemoteApi();
  }

  // The module is called anew each time, and a null result fails with the stated message.
  public AccountApi provideRemoteApi() {
    return Preconditions.checkNotNull(module.provideRemoteApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteApiFactory create(AppModule module) {
    return new RemoteApiFactory(module);
  }
}

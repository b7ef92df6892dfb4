/*
 * Supplies the AppExecutors from AppModule.provideSupport, which takes no inputs, so only the
 * module is kept. get forwards to provideSupport, and create wraps the constructor.
 */
package com.pritania.app.android.travel.di;

import com.pritania.app.android.travel.support.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportFactory implements Factory<AppExecutors> {
  private final AppModule module;

  public SupportFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideSupport();
  }

  // Each call makes a new AppExecutors through the module; null fails with the message.
  public AppExecutors provideSupport() {
    return Preconditions.checkNotNull(module.provideSupport(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SupportFactory create(AppModule module) {
    return new SupportFactory(module);
  }
}

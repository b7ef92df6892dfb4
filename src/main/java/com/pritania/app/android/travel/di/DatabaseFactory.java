/*
 * Builds the OnlineClassDb by fetching the Application from its provider and passing it to
 * AppModule.provideDatabase. get simply delegates to provideDatabase, and create wraps the
 * constructor.
 */
package com.pritania.app.android.travel.di;

import android.app.Application;

import com.pritania.app.android.travel.data.local.db.OnlineClassDb;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseFactory implements Factory<OnlineClassDb> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OnlineClassDb get() {
    return provideDatabase();
  }

  // Each call runs the Room builder anew because nothing here keeps the result; a null return
  // fails with the given message.
  public OnlineClassDb provideDatabase() {
    return Preconditions.checkNotNull(module.provideDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new DatabaseFactory(module, applicationProvider);
  }
}

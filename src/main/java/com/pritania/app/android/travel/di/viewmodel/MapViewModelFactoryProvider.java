/*
 * Dagger Factory that produces MapViewModelFactory. Each get() reads the current map from the
 * wrapped provider and wraps it in a new MapViewModelFactory. The static create() only stores the
 * provider, so the map is not read until get() is called.
 */
package com.pritania.app.android.travel.di.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

public final class MapViewModelFactoryProvider implements Factory {
    private final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> factoryProvider;

    public MapViewModelFactoryProvider(javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public MapViewModelFactory get() {
        return new MapViewModelFactory(factoryProvider.get());
    }

    public static MapViewModelFactoryProvider create(javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> factoryProvider) {
        return new MapViewModelFactoryProvider(factoryProvider);
    }

}

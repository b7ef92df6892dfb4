package com.pritania.app.android.travel.di.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.a.c;

import java.util.Map;

public final class MapViewModelFactoryProvider implements c {
    private final javax.a.a_2<Map<Class<? extends ViewModel>, javax.a.a_2<ViewModel>>> factoryProvider;

    public MapViewModelFactoryProvider(javax.a.a_2<Map<Class<? extends ViewModel>, javax.a.a_2<ViewModel>>> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public MapViewModelFactory get() {
        return new MapViewModelFactory(factoryProvider.b());
    }

    public static MapViewModelFactoryProvider create(javax.a.a_2<Map<Class<? extends ViewModel>, javax.a.a_2<ViewModel>>> factoryProvider) {
        return new MapViewModelFactoryProvider(factoryProvider);
    }

}

/*
 * Dagger-style factory that builds a RegViewModel and injects a UserRepository taken from the
 * provider. Each get() or createViewModel() call returns a new instance.
 */
package com.pritania.app.android.travel.ui.feature.auth.register;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.pritania.app.android.travel.data.repository.UserRepository;

public final class RegViewModelFactory implements Factory {

    private final Provider<UserRepository> repositoryProvider;

    public RegViewModelFactory(Provider<UserRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return createViewModel();
    }

    public RegViewModel createViewModel() {
        RegViewModel instance = new RegViewModel();
        // The repository must be injected here, before the view model is handed out, because its
        // switchMap lambdas read it on the first request.
        RegViewModelInjector.setRepository(instance, repositoryProvider.get());
        return instance;
    }

    public static RegViewModelFactory create(Provider<UserRepository> repositoryProvider) {
        return new RegViewModelFactory(repositoryProvider);
    }

}

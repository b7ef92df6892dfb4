/*
 * Builds AuthViewModel instances: get and createViewModel each create a new one and fill its
 * repository and application fields from the two providers through AuthViewModelMembersInjector.
 */
package com.pritania.app.android.travel.ui.feature.auth.login;

import android.app.Application;

import com.pritania.app.android.travel.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModelFactory implements Factory {
    private final Provider<UserRepository> repositoryProvider;

    private final Provider<Application> applicationProvider;

    /**
     * Untyped Factory, so get returns Object; callers either cast it or call createViewModel
     * directly.
     */
    @Override
    public Object get() {
        return createViewModel();
    }

    public AuthViewModelFactory(Provider<UserRepository> repositoryProvider, Provider<Application> applicationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * The providers are queried on every call rather than once at construction.
     */
    public AuthViewModel createViewModel() {
        AuthViewModel instance = new AuthViewModel();
        AuthViewModelMembersInjector.injectRepository(instance, repositoryProvider.get());
        AuthViewModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    public static AuthViewModelFactory create(Provider<UserRepository> repositoryProvider, Provider<Application> applicationProvider) {
        return new AuthViewModelFactory(repositoryProvider, applicationProvider);
    }
}

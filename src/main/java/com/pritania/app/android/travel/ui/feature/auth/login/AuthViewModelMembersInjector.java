/*
 * Static setters for AuthViewModel's package-private repository and application; the repository
 * must be set before any request trigger is observed, since every switchMap function calls it.
 */
package com.pritania.app.android.travel.ui.feature.auth.login;

import android.app.Application;

import com.pritania.app.android.travel.data.repository.UserRepository;

public final class AuthViewModelMembersInjector {
    public static void injectRepository(AuthViewModel instance, UserRepository repository) {
        instance.repository = repository;
    }

    public static void injectApplication(AuthViewModel instance, Application application) {
        instance.application = application;
    }

}

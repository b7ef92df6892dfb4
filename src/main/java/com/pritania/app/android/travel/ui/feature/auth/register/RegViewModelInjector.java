/*
 * Sets RegViewModel's package-private repository field from outside its constructor.
 */
package com.pritania.app.android.travel.ui.feature.auth.register;

import com.pritania.app.android.travel.data.repository.UserRepository;

public final class RegViewModelInjector {

    public static void setRepository(RegViewModel instance, UserRepository repository) {
        instance.repository = repository;
    }
}

/*
 * Static setters that assign MainActivity's three injected fields, one setter per field, for the
 * dependency-injection code. They write the package-visible fields directly and check nothing.
 * They must run before onCreate reads the navigator and repository.
 */
package com.pritania.app.android.travel.ui;

import android.support.v4.app.Fragment;

import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

import dagger.android.DispatchingAndroidInjector;

/**
 * Injects the members of {@link MainActivity}
 */
public final class MainActivityInjector {

    public static void setFragmentInjector(MainActivity instance,
            DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }

    public static void setFragmentNavigator(MainActivity instance,
           ScreenNavigator fragmentNavigator) {
        instance.fragmentNavigator = fragmentNavigator;
    }

    public static void setSettings(MainActivity instance,
            UserRepository settings) {
        instance.settings = settings;
    }
}

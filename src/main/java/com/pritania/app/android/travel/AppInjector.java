/*
 * Sets the application's activity injector field directly, so a caller can supply the
 * DispatchingAndroidInjector without field injection.
 */
package com.pritania.app.android.travel;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class AppInjector {
    public static void injectActivityInjector(OnlineClassApp app,
                                                 DispatchingAndroidInjector<Activity> instance) {
        app.activityInjector = instance;
    }


}

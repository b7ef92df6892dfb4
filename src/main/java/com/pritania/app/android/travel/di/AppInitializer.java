/*
 * Sets up dependency injection once at startup. init builds the component, injects the
 * application, then registers an activity lifecycle callback. When an activity is created,
 * handleActivity injects it and registers a fragment lifecycle callback on its support fragment
 * manager, which injects matching fragments as they attach. The component must be built and the
 * application injected before the first activity is created, because AndroidInjection.inject
 * reaches the activity injector through the application.
 */
package com.pritania.app.android.travel.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.pritania.app.android.travel.OnlineClassApp;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Builds the app's component and injects the application, then every activity that holds a
 * fragment injector when it is created and every fragment that implements AppBindings when it is
 * attached, child fragments included.
 */
public final class AppInitializer {

    /**
     * Private and empty, since the class holds only static methods.
     */
    private AppInitializer() {
    }

    public static void init(OnlineClassApp app) {
        // The component is not stored; afterwards it is reached only through the injector the
        // application receives in this step.
        DaggerAppComponent.builder().application(app).build().inject(app);
        // Registered after injection, so even the first created activity finds the application
        // already holding its activity injector.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                handleActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void handleActivity(Activity activity) {
        // An activity without a support fragment injector is neither injected nor watched for
        // fragments.
        if (!(activity instanceof HasSupportFragmentInjector)) {
            return;
        }
        // Runs before the fragment callback is registered, so the activity's members are set
        // before any of its fragments can be injected. The cast on the next line also needs such
        // an activity to be a FragmentActivity.
        AndroidInjection.inject(activity);
        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
                        // A fragment that does not implement AppBindings attaches without
                        // injection.
                        if (fragment instanceof AppBindings) {
                            AndroidSupportInjection.inject(fragment);
                        }
                    }
                }, true);
    }
}

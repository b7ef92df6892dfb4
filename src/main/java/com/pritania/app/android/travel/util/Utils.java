package com.pritania.app.android.travel.util;

import android.app.Application;

/**
 * Keeps the application so helpers without a context can reach it.
 */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            throw new IllegalStateException("Utils.init has not been called");
        }
        return app;
    }
}

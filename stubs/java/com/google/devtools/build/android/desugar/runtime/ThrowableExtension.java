/*
 * Stand-in for the desugar runtime class com.google.devtools.build.android.desugar.runtime.ThrowableExtension,
 * which the Android build tools add to desugared apps and no registry serves. Only the member the app
 * calls is here; it hands the work to Throwable itself.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

package com.pritania.app.android.travel.support;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Holds a value for as long as the fragment's view lives; it is cleared when the view is
 * destroyed, so bindings and adapters do not outlive their views.
 */
public class FragmentValueHolder<T> {
    private T value;

    public FragmentValueHolder(@NonNull final Fragment fragment, T value) {
        final FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                            if (f == fragment) {
                                FragmentValueHolder.this.value = null;
                                fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                            }
                        }
                    }, false);
        }
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public T get() {
        return value;
    }
}

/*
 * The subcomponent injects MainActivity members, and its builder becomes available to any
 * component that includes this module; it is the only activity entry AppBindings lists.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.MainActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 声明 MainActivity 的注入子组件
 */

@Module(subcomponents = MainActivityModule.MainActivitySubcomponent.class)
public abstract class MainActivityModule {

    /**
     * No modules are listed, so it sees only parent bindings and the seeded activity.
     */
    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity>{
        @Subcomponent.Builder
        abstract class MainActivitySubcomponentBuilder extends AndroidInjector.Builder<MainActivity>{
        }
    }
}

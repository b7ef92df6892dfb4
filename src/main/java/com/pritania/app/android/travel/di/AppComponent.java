/*
 * Callers must pass the Application to the builder before build, then call inject on the app to
 * fill its members.
 */
package com.pritania.app.android.travel.di;

import android.app.Application;

import com.pritania.app.android.travel.OnlineClassApp;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Application 级别的依赖注入组件，注入的对象由 AppModule 提供。
 */

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(OnlineClassApp app);

    @Component.Builder
    interface AppComponentBuilder {
        /**
         * This bound instance is what AppModule.provideDatabase receives.
         */
        @BindsInstance
        AppComponentBuilder application(Application app);
        AppComponent build();
    }

}

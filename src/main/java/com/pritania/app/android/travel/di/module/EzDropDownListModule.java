/*
 * Declares an AndroidInjector subcomponent for the EzDropDownList widget rather than a fragment,
 * registered through this module for the including component.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.widget.ezddl.EzDropDownList;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = EzDropDownListModule.EzDropDownListSubcomponent.class)
public abstract class EzDropDownListModule {

    @Subcomponent
    public interface EzDropDownListSubcomponent extends AndroidInjector<EzDropDownList> {
        /**
         * create(widget) seeds the widget, then builds the injector.
         */
        @Subcomponent.Builder
        abstract class EzDropDownListSubcomponentBuilder extends AndroidInjector.Builder<EzDropDownList> {
        }
    }
}

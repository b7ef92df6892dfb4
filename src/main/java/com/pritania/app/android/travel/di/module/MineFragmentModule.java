/*
 * Declares an AndroidInjector interface for MineFragment and a nested abstract
 * AndroidInjector.Builder subclass, with no bindings or methods of their own.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.mine.MineFragment;

import dagger.android.AndroidInjector;

public abstract class MineFragmentModule {

    public interface MineFragmentSubcomponentBuilder extends AndroidInjector<MineFragment> {
        abstract class MineFragmentSubcomponentBuilderImpl extends AndroidInjector.Builder<MineFragment> {
        }
    }
}

/*
 * Declares an injector subcomponent for TaskListFragment, whose builder becomes available to any
 * component that includes this module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = TaskListFragmentModule.TaskListFragmentSubcomponent.class)
public abstract class TaskListFragmentModule {

    @Subcomponent
    public interface TaskListFragmentSubcomponent extends AndroidInjector<TaskListFragment> {
        /**
         * create(fragment) seeds the fragment and then builds.
         */
        @Subcomponent.Builder
        abstract class TaskListFragmentSubcomponentBuilder extends AndroidInjector.Builder<TaskListFragment> {
        }
    }
}

/*
 * Declares the member-injection subcomponent for TaskDetailFragment. It is named in this module
 * and in AppBindings so the parent graph can create it.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskDetailFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = TaskDetailFragmentModule.TaskDetailFragmentSubcomponent.class)
public abstract class TaskDetailFragmentModule {

    /**
     * inject(fragment) fills members from inherited bindings, since no modules are declared here.
     */
    @Subcomponent
    public interface TaskDetailFragmentSubcomponent extends AndroidInjector<TaskDetailFragment> {
        @Subcomponent.Builder
        abstract class TaskDetailFragmentSubcomponentBuilder extends AndroidInjector.Builder<TaskDetailFragment> {
        }
    }
}

package com.pritania.app.android.travel.di;

import com.pritania.app.android.travel.di.module.ArchiveDetailFragmentModule;
import com.pritania.app.android.travel.di.module.ArchiveFragmentModule;
import com.pritania.app.android.travel.di.module.ArchiveUploadListFragmentModule;
import com.pritania.app.android.travel.di.module.ChangePasswordFragmentModule;
import com.pritania.app.android.travel.di.module.ChatFragmentModule;
import com.pritania.app.android.travel.di.module.CommitFeedFragmentModule;
import com.pritania.app.android.travel.di.module.ContactsFragmentModule;
import com.pritania.app.android.travel.di.module.EditFragmentModule;
import com.pritania.app.android.travel.di.module.EzDropDownListModule;
import com.pritania.app.android.travel.di.module.FeedDetailFragmentModule;
import com.pritania.app.android.travel.di.module.FeedDetailsFragmentModule;
import com.pritania.app.android.travel.di.module.FeedDetailsManageFragmentModule;
import com.pritania.app.android.travel.di.module.FeedFragmentModule;
import com.pritania.app.android.travel.di.module.FeedOtherDetailsFragmentModule;
import com.pritania.app.android.travel.di.module.FeedOtherListFragmentModule;
import com.pritania.app.android.travel.di.module.ForgotFragmentModule;
import com.pritania.app.android.travel.di.module.HomeFragmentModule;
import com.pritania.app.android.travel.di.module.JoinTeamFragmentModule;
import com.pritania.app.android.travel.di.module.LetterFragmentModule;
import com.pritania.app.android.travel.di.module.LoginFragmentModule;
import com.pritania.app.android.travel.di.module.MainActivityModule;
import com.pritania.app.android.travel.di.module.PostFragmentModule;
import com.pritania.app.android.travel.di.module.PostsHistoryFragmentModule;
import com.pritania.app.android.travel.di.module.RegInputFragmentModule;
import com.pritania.app.android.travel.di.module.RegisterFragmentModule;
import com.pritania.app.android.travel.di.module.RssFragmentModule;
import com.pritania.app.android.travel.di.module.ScoreFragmentModule;
import com.pritania.app.android.travel.di.module.SettingsFragmentModule;
import com.pritania.app.android.travel.di.module.TaskDetailFragmentModule;
import com.pritania.app.android.travel.di.module.TaskListFragmentModule;
import com.pritania.app.android.travel.di.module.TeamFragmentModule;
import com.pritania.app.android.travel.di.module.TourNewsAddFragmentModule;
import com.pritania.app.android.travel.di.module.TourNewsDetailFragmentModule;
import com.pritania.app.android.travel.di.module.TourNewsFragmentModule;
import com.pritania.app.android.travel.di.module.TourNoticeAddFragmentModule;
import com.pritania.app.android.travel.di.module.WelcomeFragmentModule;

import dagger.Module;

/**
 * 依赖注入绑定关系
 */
@Module(subcomponents = {
        // Activities
        MainActivityModule.MainActivitySubcomponent.class,
        // Fragments
        LoginFragmentModule.LoginFragmentSubcomponent.class,
        RegisterFragmentModule.RegisterFragmentSubcomponent.class,
        RegInputFragmentModule.RegInputFragmentSubcomponent.class,
        ForgotFragmentModule.ForgotFragmentSubcomponent.class,
        WelcomeFragmentModule.WelcomeFragmentSubcomponent.class,
        HomeFragmentModule.HomeFragmentSubcomponent.class,
        ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent.class,
        TeamFragmentModule.TeamFragmentSubcomponent.class,
        JoinTeamFragmentModule.JoinTeamFragmentSubcomponent.class,
        FeedFragmentModule.FeedFragmentSubcomponent.class,
        EzDropDownListModule.EzDropDownListSubcomponent.class,
        PostFragmentModule.PostFragmentSubcomponent.class,
        TourNewsFragmentModule.TourNewsFragmentSubcomponent.class,
        TourNewsDetailFragmentModule.TourNewsDetailFragmentSubcomponent.class,
        TourNoticeAddFragmentModule.TourNoticeAddFragmentSubcomponent.class,
        ArchiveFragmentModule.ArchiveFragmentSubcomponent.class,
        ArchiveUploadListFragmentModule.ArchiveUploadListFragmentSubcomponent.class,
        ArchiveDetailFragmentModule.ArchiveDetailFragmentSubcomponent.class,
        TaskListFragmentModule.TaskListFragmentSubcomponent.class,
        TaskDetailFragmentModule.TaskDetailFragmentSubcomponent.class,
        LetterFragmentModule.LetterFragmentSubcomponent.class,
        ChatFragmentModule.ChatFragmentSubcomponent.class,
        PostsHistoryFragmentModule.PostsHistoryFragmentSubcomponent.class,
        ContactsFragmentModule.ContactsFragmentSubcomponent.class,
        FeedDetailFragmentModule.FeedDetailFragmentSubcomponent.class,
        FeedDetailsFragmentModule.FeedDetailsFragmentSubcomponent.class,
        FeedDetailsManageFragmentModule.FeedDetailsManageFragmentSubcomponent.class,
        FeedOtherListFragmentModule.FeedOtherListFragmentSubcomponent.class,
        FeedOtherDetailsFragmentModule.FeedOtherDetailsFragmentSubcomponent.class,
        RssFragmentModule.RssFragmentSubcomponent.class,
        CommitFeedFragmentModule.CommitFeedFragmentSubcomponent.class,
        SettingsFragmentModule.SettingsFragmentSubcomponent.class,
        EditFragmentModule.EditFragmentSubcomponent.class,
        TourNewsAddFragmentModule.TourNewsAddFragmentSubcomponent.class,
        ScoreFragmentModule.ScoreFragmentSubcomponent.class
})
public interface AppBindings {

}

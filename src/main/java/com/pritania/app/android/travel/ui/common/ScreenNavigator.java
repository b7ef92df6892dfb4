/*
 * Performs screen changes inside the single MainActivity container. Each show method builds its
 * fragment, mostly through the fragment's newInstance factory with the given arguments. It
 * replaces whatever is in R.id.frame_container and records the step on the back stack under a
 * path-like name such as "feed/". Every screen except the welcome screen also uses that name as
 * its fragment tag, so callers can find a fragment by tag or unwind to it with popBackStack. Show
 * transactions are committed with commitAllowingStateLoss and run asynchronously, while the two
 * pop methods act immediately.
 */
package com.pritania.app.android.travel.ui.common;

import android.support.v4.app.FragmentManager;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Contacts;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.feature.auth.forgot.ForgotFragment;
import com.pritania.app.android.travel.ui.feature.auth.login.LoginFragment;
import com.pritania.app.android.travel.ui.feature.auth.register.RegInputFragment;
import com.pritania.app.android.travel.ui.feature.home.HomeFragment;
import com.pritania.app.android.travel.ui.feature.mine.ChangePasswordFragment;
import com.pritania.app.android.travel.ui.feature.team.contacts.ContactsFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.commit.CommitFeedFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.details.FeedDetailFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.rating.ScoreFragment;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveDetailFragment;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveUploadListFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.FeedFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.create.PostFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.RssFragment;
import com.pritania.app.android.travel.ui.feature.team.join.JoinTeamFragment;
import com.pritania.app.android.travel.ui.feature.team.otherfeed.FeedOtherListFragment;
import com.pritania.app.android.travel.ui.feature.team.personal.conversation.ChatFragment;
import com.pritania.app.android.travel.ui.feature.team.settings.SettingsFragment;
import com.pritania.app.android.travel.ui.feature.team.settings.nickname.EditFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.MessageListFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsAddFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsDetailFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNoticeAddFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.history.PostsHistoryFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskDetailFragment;
import com.pritania.app.android.travel.ui.feature.welcome.WelcomeFragment;

import java.util.ArrayList;

/**
 * 拿到Fragment的fragmentManager,为所有Activity Fragment
 * 实现跳转等提供支持。
 */
public class ScreenNavigator {
    /**
     * Taken from the activity once in the constructor; every transaction and pop below goes
     * through it.
     */
    private final FragmentManager fragmentManager; //管理Fragment的跳转和退出等
    private final int containerId; //承载Fragment的容器ID

    /**
     * 构造函数
     * @param mainActivity 这是必须传入的参数
     */
    public ScreenNavigator(MainActivity mainActivity) {
        //Fragment依赖于MainActivity,因此此处的ID给的是这个R.id.frame_container(里面的值你可以去R里面查)
        this.containerId = R.id.frame_container;
        // The support manager is needed because replace() here accepts only support-library
        // fragments.
        this.fragmentManager = mainActivity.getSupportFragmentManager();
    }

    /**
     * Exposes the same manager, so callers can look up screens by the tags used below, for example
     * findFragmentByTag("home/").
     */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Unlike the other screens, the welcome fragment is added without a tag, so findFragmentByTag
     * cannot find it. It can still be unwound by its back-stack name "welcome/".
     */
    public void showWelcome() {
        //创建
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        //跳转
        fragmentManager.beginTransaction()
                .replace(containerId, welcomeFragment)
                .addToBackStack("welcome/") //加入回退栈,告诉系统我从哪里来
                .commitAllowingStateLoss();
    }

    /**
     * A fresh HomeFragment is built on each call. Pressing back reverses this replace, because the
     * step is on the back stack as "home/".
     */
    public void showHome() {
        HomeFragment homeFragment = new HomeFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, homeFragment, "home/")
                .addToBackStack("home/")
                .commitAllowingStateLoss();
    }

    /**
     * The register, forgot and login screens take no arguments and use the no-arg constructor.
     * Each call pushes a new back-stack entry.
     */
    public void showRegister() {
        RegInputFragment regInputFragment = new RegInputFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, regInputFragment, "register/")
                .addToBackStack("register/")
                .commitAllowingStateLoss();
    }

    /**
     * Same pattern as showRegister under the name "forgot/". popBackStack("forgot/") removes this
     * screen and everything pushed after it.
     */
    public void showForgot() {
        ForgotFragment forgotFragment = new ForgotFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, forgotFragment, "forgot/")
                .addToBackStack("forgot/")
                .commitAllowingStateLoss();
    }

    /**
     * The automatic variant below uses the name "login_auto/", so popping "login/" never matches
     * that entry.
     */
    public void showLogin() {
        LoginFragment loginFragment = new LoginFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, loginFragment, "login/")
                .addToBackStack("login/")
                .commitAllowingStateLoss();
    }

    /**
     * The flag is only passed to LoginFragment.newInstance; this class does not read it.
     */
    public void showAutoLogin(Boolean autoLogin) {
        //创建Fragment
        LoginFragment loginFragment = LoginFragment.newInstance(autoLogin);
        fragmentManager.beginTransaction()
                .replace(containerId, loginFragment, "login_auto/")
                .addToBackStack("login_auto/")
                .commitAllowingStateLoss();
    }

    /**
     * commitAllowingStateLoss still commits after the activity has saved its state, but the change
     * can be lost if the activity is later restored.
     */
    public void showJoinTeam() {
        JoinTeamFragment joinTeamFragment = new JoinTeamFragment();
        fragmentManager.beginTransaction()
                .replace(containerId, joinTeamFragment, "team_join/")
                .addToBackStack("team_join/")
                .commitAllowingStateLoss();
    }

    /**
     * The current BundleArguments and the whole list both go to FeedFragment.newInstance; nothing
     * here copies or checks them.
     */
    public void showFeed(BundleArguments bundleArguments, ArrayList<BundleArguments> bundleList) {
        FeedFragment feedFragment = FeedFragment.newInstance(bundleArguments, bundleList);
        fragmentManager.beginTransaction()
                .replace(containerId, feedFragment, "feed/")
                .addToBackStack("feed/")
                .commitAllowingStateLoss();
    }

    /**
     * videoFlag and the contacts list are handed unchanged to PostFragment.newInstance.
     */
    public void showFeedPost(BundleArguments bundleArguments, ArrayList<Contacts> contacts, int videoFlag) {
        PostFragment postFragment = PostFragment.newInstance(bundleArguments, contacts, videoFlag);
        fragmentManager.beginTransaction()
                .replace(containerId, postFragment, "feed_post/")
                .addToBackStack("feed_post/")
                .commitAllowingStateLoss();
    }

    /**
     * entry is passed straight to the fragment factory; its value is chosen by callers and never
     * read by this class.
     */
    public void showFeedCommit(BundleArguments bundleArguments, int entry) {
        CommitFeedFragment commitFeedFragment = CommitFeedFragment.newInstance(bundleArguments, entry);
        fragmentManager.beginTransaction()
                .replace(containerId, commitFeedFragment, "feed_commit/")
                .addToBackStack("feed_commit/")
                .commitAllowingStateLoss();
    }

    /**
     * All four arguments go to ContactsFragment.newInstance in the same order; the boolean flags
     * are not interpreted here.
     */
    public void showContacts(BundleArguments bundle, boolean filterSelf, int entry, boolean needSeeGroup) {
        ContactsFragment contactsFragment =
                ContactsFragment.newInstance(bundle, filterSelf, entry, needSeeGroup);
        fragmentManager.beginTransaction()
                .replace(containerId, contactsFragment, "team_contacts/")
                .addToBackStack("team_contacts/")
                .commitAllowingStateLoss();
    }

    /**
     * The back-stack name is "personal_letter_chat/", not "chat/", and popBackStack must use this
     * exact string.
     */
    public void showChat(BundleArguments bundleData) {
        ChatFragment chatFragment = ChatFragment.newInstance(bundleData);
        fragmentManager.beginTransaction()
                .replace(containerId, chatFragment, "personal_letter_chat/")
                .addToBackStack("personal_letter_chat/")
                .commitAllowingStateLoss();
    }

    /**
     * The RSS screen is recorded as "feed_news_rss/".
     */
    public void showRss(BundleArguments bundleData) {
        RssFragment rssFragment = RssFragment.newInstance(bundleData);
        fragmentManager.beginTransaction()
                .replace(containerId, rssFragment, "feed_news_rss/")
                .addToBackStack("feed_news_rss/")
                .commitAllowingStateLoss();
    }

    /**
     * bundleData and entry are forwarded as they are, the same way showFeedDetail does.
     */
    public void showFeedOtherList(BundleArguments bundleData, int entry) {
        FeedOtherListFragment feedOtherListFragment = FeedOtherListFragment.newInstance(bundleData, entry);
        fragmentManager.beginTransaction()
                .replace(containerId, feedOtherListFragment, "feed_other_list/")
                .addToBackStack("feed_other_list/")
                .commitAllowingStateLoss();
    }

    /**
     * The name "home_work_manage/" differs from the method name, so code that pops this screen
     * must use that string.
     */
    public void showFeedDetailsManage(BundleArguments bundleData, int entry) {
        FeedDetailsManageFragment manageFragment = FeedDetailsManageFragment.newInstance(bundleData, entry);
        fragmentManager.beginTransaction()
                .replace(containerId, manageFragment, "home_work_manage/")
                .addToBackStack("home_work_manage/")
                .commitAllowingStateLoss();
    }

    /**
     * Recorded as "home_work_detail_rating/", which is the string popBackStack needs.
     */
    public void showScore(BundleArguments bundleData) {
        ScoreFragment scoreFragment = ScoreFragment.newInstance(bundleData);
        fragmentManager.beginTransaction()
                .replace(containerId, scoreFragment, "home_work_detail_rating/")
                .addToBackStack("home_work_detail_rating/")
                .commitAllowingStateLoss();
    }

    /**
     * The name "feed_details/" is plural, unlike the method name.
     */
    public void showFeedDetail(BundleArguments bundleData, int entry) {
        FeedDetailFragment feedDetailFragment =
                FeedDetailFragment.newInstance(bundleData, entry);
        fragmentManager.beginTransaction()
                .replace(containerId, feedDetailFragment, "feed_details/")
                .addToBackStack("feed_details/")
                .commitAllowingStateLoss();
    }

    /**
     * Takes one BundleArguments, as showEditNickname does, and is named "team_settings/".
     */
    public void showSettings(BundleArguments bundleArguments) {
        SettingsFragment settingsFragment = SettingsFragment.newInstance(bundleArguments);
        fragmentManager.beginTransaction()
                .replace(containerId, settingsFragment, "team_settings/")
                .addToBackStack("team_settings/")
                .commitAllowingStateLoss();
    }

    /**
     * If this screen is opened on top of settings, popBackStack("team_settings/") removes it too,
     * because inclusive popping also takes every later entry.
     */
    public void showEditNickname(BundleArguments bundleArguments) {
        EditFragment editNickFragment = EditFragment.newInstance(bundleArguments);
        fragmentManager.beginTransaction()
                .replace(containerId, editNickFragment, "team_edit_nickname/")
                .addToBackStack("team_edit_nickname/")
                .commitAllowingStateLoss();
    }

    /**
     * The archive id string travels beside the bundle to ArchiveDetailFragment.newInstance.
     */
    public void showArchiveDetail(BundleArguments bundleData, String archiveId) {
        ArchiveDetailFragment archiveDetailFragment =
                ArchiveDetailFragment.newInstance(bundleData, archiveId);
        fragmentManager.beginTransaction()
                .replace(containerId, archiveDetailFragment, "team_archive_detail/")
                .addToBackStack("team_archive_detail/")
                .commitAllowingStateLoss();
    }

    /**
     * Recorded as "team_archive_upload_list/".
     */
    public void showArchiveUploadList(BundleArguments storeTitle) {
        ArchiveUploadListFragment archiveUploadListFragment =
                ArchiveUploadListFragment.newInstance(storeTitle);
        fragmentManager.beginTransaction()
                .replace(containerId, archiveUploadListFragment, "team_archive_upload_list/")
                .addToBackStack("team_archive_upload_list/")
                .commitAllowingStateLoss();
    }

    /**
     * Unlike the other screens that take arguments, this one takes a plain String, which is
     * forwarded to ChangePasswordFragment.newInstance.
     */
    public void showChangePassword(String arguments) {
        ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance(arguments);
        fragmentManager.beginTransaction()
                .replace(containerId, changePasswordFragment, "me_change_password/")
                .addToBackStack("me_change_password/")
                .commitAllowingStateLoss();
    }

    /**
     * Reads the entry count once, then pops one entry per loop. popBackStackImmediate completes
     * each pop before returning. For example, with 3 entries it pops three times, which undoes
     * every back-stacked transaction.
     */
    public void popAllBackStack() {
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount; ++i) {
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Pops the named entry and every entry above it at once because of POP_BACK_STACK_INCLUSIVE.
     * For example, with home/, feed/ and feed_details/ on the stack, "feed/" leaves only home/. A
     * name that is not on the stack pops nothing. The name is matched against back-stack names,
     * which equal the tags here.
     */
    public void popBackStack(String tag) {
        fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The tour screens below follow the same replace-and-push pattern; this one is recorded as
     * "tour_news_detail/".
     */
    public void showTourNewsDetail(BundleArguments bundleData) {
        TourNewsDetailFragment fragment = TourNewsDetailFragment.newInstance(bundleData);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "tour_news_detail/")
                .addToBackStack("tour_news_detail/")
                .commitAllowingStateLoss();
    }

    /**
     * The message list is named "tour_message/", not after its class.
     */
    public void showMessageList(BundleArguments bundle) {
        MessageListFragment fragment = MessageListFragment.newInstance(bundle);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "tour_message/")
                .addToBackStack("tour_message/")
                .commitAllowingStateLoss();
    }

    /**
     * Recorded as "tour_task_detail/".
     */
    public void showTaskDetail(BundleArguments bundleArguments) {
        TaskDetailFragment fragment = TaskDetailFragment.newInstance(bundleArguments);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "tour_task_detail/")
                .addToBackStack("tour_task_detail/")
                .commitAllowingStateLoss();
    }

    /**
     * The news and notice add screens use separate names, "tour_news_add/" and "tour_notice_add/",
     * so each can be popped on its own.
     */
    public void showTourNewsAdd(BundleArguments bundleArguments) {
        TourNewsAddFragment fragment = TourNewsAddFragment.newInstance(bundleArguments);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "tour_news_add/")
                .addToBackStack("tour_news_add/")
                .commitAllowingStateLoss();
    }

    public void showTourNoticeAdd(BundleArguments bundleArguments) {
        TourNoticeAddFragment fragment = TourNoticeAddFragment.newInstance(bundleArguments);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "tour_notice_add/")
                .addToBackStack("tour_notice_add/")
                .commitAllowingStateLoss();
    }

    /**
     * Named "post_history_list/", the only one of these tour screens whose name lacks the "tour_"
     * prefix.
     */
    public void showPostsHistory(BundleArguments bundleArguments) {
        PostsHistoryFragment fragment = PostsHistoryFragment.newInstance(bundleArguments);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, "post_history_list/")
                .addToBackStack("post_history_list/")
                .commitAllowingStateLoss();
    }
}

/*
 * Hand-wired dependency graph in three layers. The top component, made through Builder, keeps
 * memoized providers for executors, the database and its two DAOs, two network clients, two
 * repositories and one MapViewModelFactory over 14 view-model factories. Injecting the application
 * gives it an activity dispatcher whose single entry builds a MainActivitySubcomponentImpl for
 * each MainActivity. That component keeps the activity and a 40-entry fragment map, and each
 * fragment injection seeds a new builder, builds a small stateless component and, for most
 * fragments, calls static setters with a new ScreenNavigator and shared singletons. Field order in
 * initialize matters because each provider captures its inputs when created.
 */
package com.pritania.app.android.travel.di;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;

import com.pritania.app.android.travel.AppInjector;
import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.data.local.db.OnlineClassDb;
import com.pritania.app.android.travel.data.local.db.TravelDao;
import com.pritania.app.android.travel.data.local.db.UserSubjectChunkDao;
import com.pritania.app.android.travel.data.network.AccountApi;
import com.pritania.app.android.travel.data.network.TeamApi;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.repository.UserRepository;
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
import com.pritania.app.android.travel.di.module.MessageListFragmentModule;
import com.pritania.app.android.travel.di.module.MineFragmentModule;
import com.pritania.app.android.travel.di.module.NewRssFragmentModule;
import com.pritania.app.android.travel.di.module.NewsFragmentModule;
import com.pritania.app.android.travel.di.module.PostFragmentModule;
import com.pritania.app.android.travel.di.module.PostsHistoryFragmentModule;
import com.pritania.app.android.travel.di.module.RegInputFragmentModule;
import com.pritania.app.android.travel.di.module.RegisterFragmentModule;
import com.pritania.app.android.travel.di.module.RssFragmentModule;
import com.pritania.app.android.travel.di.module.ScoreFragmentModule;
import com.pritania.app.android.travel.di.module.SettingsFragmentModule;
import com.pritania.app.android.travel.di.module.TaskDetailFragmentModule;
import com.pritania.app.android.travel.di.module.TaskListFragmentModule;
import com.pritania.app.android.travel.di.module.TeamEmptyFragmentModule;
import com.pritania.app.android.travel.di.module.TeamFragmentModule;
import com.pritania.app.android.travel.di.module.TourNewsAddFragmentModule;
import com.pritania.app.android.travel.di.module.TourNewsDetailFragmentModule;
import com.pritania.app.android.travel.di.module.TourNewsFragmentModule;
import com.pritania.app.android.travel.di.module.TourNoticeAddFragmentModule;
import com.pritania.app.android.travel.di.module.WelcomeFragmentModule;
import com.pritania.app.android.travel.di.viewmodel.MapViewModelFactory;
import com.pritania.app.android.travel.di.viewmodel.MapViewModelFactoryProvider;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.MainActivityInjector;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.auth.forgot.ForgotFragment;
import com.pritania.app.android.travel.ui.feature.auth.forgot.ForgotFragmentMembersInjector;
import com.pritania.app.android.travel.ui.feature.auth.login.AuthViewModel;
import com.pritania.app.android.travel.ui.feature.auth.login.AuthViewModelFactory;
import com.pritania.app.android.travel.ui.feature.auth.login.LoginFragment;
import com.pritania.app.android.travel.ui.feature.auth.login.LoginFragmentMembersInjector;
import com.pritania.app.android.travel.ui.feature.auth.register.RegInputFragment;
import com.pritania.app.android.travel.ui.feature.auth.register.RegInputFragmentInjector;
import com.pritania.app.android.travel.ui.feature.auth.register.RegViewModel;
import com.pritania.app.android.travel.ui.feature.auth.register.RegViewModelFactory;
import com.pritania.app.android.travel.ui.feature.auth.register.RegisterFragment;
import com.pritania.app.android.travel.ui.feature.auth.register.RegisterFragmentInjector;
import com.pritania.app.android.travel.ui.feature.home.HomeFragment;
import com.pritania.app.android.travel.ui.feature.home.HomeFragmentInjector;
import com.pritania.app.android.travel.ui.feature.home.HomeViewModel;
import com.pritania.app.android.travel.ui.feature.home.HomeViewModelFactory;
import com.pritania.app.android.travel.ui.feature.mine.ChangePasswordFragment;
import com.pritania.app.android.travel.ui.feature.mine.ChangePasswordFragmentInjector;
import com.pritania.app.android.travel.ui.feature.mine.MineFragment;
import com.pritania.app.android.travel.ui.feature.mine.MineFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.TeamEmptyFragment;
import com.pritania.app.android.travel.ui.feature.team.TeamEmptyFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.TeamFragment;
import com.pritania.app.android.travel.ui.feature.team.TeamFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModel;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModelFactory;
import com.pritania.app.android.travel.ui.feature.team.contacts.ContactsFragment;
import com.pritania.app.android.travel.ui.feature.team.contacts.ContactsFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.contacts.ContactsViewModel;
import com.pritania.app.android.travel.ui.feature.team.contacts.ContactsViewModel_Factory;
import com.pritania.app.android.travel.ui.feature.team.detail.commit.CommitFeedFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.commit.CommitFeedFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.detail.commit.CommitFeedViewModel;
import com.pritania.app.android.travel.ui.feature.team.detail.commit.CommitFeedViewModelFactory;
import com.pritania.app.android.travel.ui.feature.team.detail.details.FeedDetailFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.details.FeedDetailFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.detail.details.FeedDetailsFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.details.FeedDetailsFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageViewModelFactory;
import com.pritania.app.android.travel.ui.feature.team.detail.rating.ScoreFragment;
import com.pritania.app.android.travel.ui.feature.team.detail.rating.ScoreFragmentBinder;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveDetailFragment;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveDetailFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveFragment;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveUploadListFragment;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveUploadListFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.feed.FeedFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.FeedFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.feed.create.PostFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.create.PostFragmentMembersInjector;
import com.pritania.app.android.travel.ui.feature.team.feed.create.PostViewModel;
import com.pritania.app.android.travel.ui.feature.team.feed.create.PostViewModelFactory;
import com.pritania.app.android.travel.ui.feature.team.feed.news.NewsFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.news.NewsFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.feed.news.NewsViewModel;
import com.pritania.app.android.travel.ui.feature.team.feed.news.NewsViewModelFactory;
import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.NewRssFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.NewRssFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.NewRssViewModel;
import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.NewRssViewModel_Factory;
import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.RssFragment;
import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.RssFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.join.JoinTeamFragment;
import com.pritania.app.android.travel.ui.feature.team.join.JoinTeamFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.join.JoinTeamViewModel;
import com.pritania.app.android.travel.ui.feature.team.join.JoinTeamViewModel_Factory;
import com.pritania.app.android.travel.ui.feature.team.otherfeed.FeedOtherDetailsFragment;
import com.pritania.app.android.travel.ui.feature.team.otherfeed.FeedOtherListFragment;
import com.pritania.app.android.travel.ui.feature.team.otherfeed.FeedOtherListFragmentFieldSetter;
import com.pritania.app.android.travel.ui.feature.team.personal.LetterFragment;
import com.pritania.app.android.travel.ui.feature.team.personal.LetterFragmentFieldSetter;
import com.pritania.app.android.travel.ui.feature.team.personal.LetterViewModel;
import com.pritania.app.android.travel.ui.feature.team.personal.LetterViewModelFactory;
import com.pritania.app.android.travel.ui.feature.team.personal.conversation.ChatFragment;
import com.pritania.app.android.travel.ui.feature.team.personal.conversation.ChatFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.settings.SettingsFragment;
import com.pritania.app.android.travel.ui.feature.team.settings.SettingsFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.settings.nickname.EditFragment;
import com.pritania.app.android.travel.ui.feature.team.settings.nickname.EditFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.MessageListFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.MessageListFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsAddFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsAddFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsDetailFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsDetailFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNoticeAddFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNoticeAddFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.TourViewModel;
import com.pritania.app.android.travel.ui.feature.team.tour.TourViewModelFactory;
import com.pritania.app.android.travel.ui.feature.team.tour.history.PostsHistoryFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.history.PostsHistoryInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskDetailFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskDetailFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskListFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskListFragmentInjector;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskViewModel;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskViewModelFactory;
import com.pritania.app.android.travel.ui.feature.welcome.WelcomeFragment;
import com.pritania.app.android.travel.ui.feature.welcome.WelcomeFragmentInjector;
import com.pritania.app.android.travel.ui.widget.ezddl.EzDropDownList;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Application component: holds the app-wide providers, the view-model factories and the
 * activity and fragment injectors.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Read only by activityInjectorMap, which keys it under MainActivity.class for the activity
     * dispatcher.
     */
    private Provider<MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder> mainActivitySubcomponentBuilderProvider;

    /**
     * Provider of the shared AppExecutors; assigned first in initialize because both repositories
     * and eleven fragment setters read it.
     */
    private Provider<AppExecutors> supportProvider;

    /**
     * Wraps the Application from the builder; read by the database provider and by
     * authViewModelFactory.
     */
    private Provider<Application> applicationProvider;

    /**
     * One database per component; both DAO providers and teamRepositoryProvider are built from it.
     */
    private Provider<OnlineClassDb> onlineClassDbProvider;

    /**
     * UserSubjectChunkDao provider; read by repositoryProvider and, in the activity component, by
     * ArchiveUploadListFragment injection.
     */
    private Provider<UserSubjectChunkDao> dbDaoProvider;

    /**
     * AccountApi provider; repositoryProvider is its only reader.
     */
    private Provider<AccountApi> remoteDataSourceProvider;

    /**
     * UserRepository provider; read by the auth, register and join-team factories and by five
     * injection sites: MainActivity, TeamFragment, MineFragment, ChangePasswordFragment and
     * MessageListFragment.
     */
    private Provider<UserRepository> repositoryProvider;

    /**
     * Like each view-model factory field here, read only once, when viewModelMapProvider is built
     * in initialize.
     */
    private com.pritania.app.android.travel.ui.feature.auth.login.AuthViewModelFactory authViewModelFactory;

    /**
     * Built from repositoryProvider alone and keyed under RegViewModel.class.
     */
    private com.pritania.app.android.travel.ui.feature.auth.register.RegViewModelFactory regViewModelFactory;

    /**
     * TravelDao provider; teamRepositoryProvider is its only reader.
     */
    private Provider<TravelDao> databaseDaoProvider;

    /**
     * TeamApi provider; only teamRepositoryProvider reads it.
     */
    private Provider<TeamApi> dataSourceProvider;

    /**
     * TeamRepository provider; read by twelve view-model factories and by TaskDetailFragment
     * injection.
     */
    private Provider<TeamRepository> teamRepositoryProvider;

    private com.pritania.app.android.travel.ui.feature.team.join.JoinTeamViewModel_Factory joinTeamViewModelFactory;

    private com.pritania.app.android.travel.ui.feature.team.contacts.ContactsViewModel_Factory contactsViewModelFactory;

    private com.pritania.app.android.travel.ui.feature.home.HomeViewModelFactory homeViewModelFactory;

    private com.pritania.app.android.travel.ui.feature.team.feed.news.NewsViewModelFactory newsViewModelFactory;

    private com.pritania.app.android.travel.ui.feature.team.feed.create.PostViewModelFactory postViewModelFactory;

    private com.pritania.app.android.travel.ui.feature.team.personal.LetterViewModelFactory letterViewModelFactory;

    private com.pritania.app.android.travel.ui.feature.team.feed.news.rss.NewRssViewModel_Factory newRssViewModelFactory;

    private FeedDetailsManageViewModelFactory feedDetailsManageViewModelFactory;

    private com.pritania.app.android.travel.ui.feature.team.detail.commit.CommitFeedViewModelFactory commitFeedViewModelFactory;

    private TeamViewModelFactory teamViewModelFactory;

    private TourViewModelFactory tourViewModelFactory;

    private TaskViewModelFactory taskViewModelFactory;

    /**
     * Maps each view-model class to its provider; because the values are providers, building the
     * map creates no view model.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    /**
     * The one MapViewModelFactory that every fragment with a factory setter receives; memoized, so
     * it is built on the first get().
     */
    private Provider<MapViewModelFactory> viewModelFactoryProvider;

    /**
     * Private: instances come only from builder(), whose build checks that the application is set
     * and supplies the AppModule.
     */
    private DaggerAppComponent(Builder builder) {
        // Every provider field is set here before the constructor returns, so no caller can reach
        // a finished component with an unassigned field.
        initialize(builder);
    }

    /**
     * Each call starts a fresh Builder, and each build makes a component with its own memoized
     * singletons, so two components would not share a database or repositories.
     */
    public static AppComponent.AppComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Only MainActivity has an entry, so injecting any other activity class finds no factory in
     * this map. The raw cast turns the builder provider into the
     * Provider<AndroidInjector.Factory<...>> value the map type demands.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMap() {
        // singletonMap gives an immutable one-entry map; supporting another activity class means
        // building a larger map and adding a builder provider field for it.
        return Collections
                .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>singletonMap(
                        MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider);
    }

    /**
     * Builds a new dispatcher over a new map on each call; injectApp calls it once per
     * inject(OnlineClassApp).
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        // The dispatcher keeps the given map and looks a factory up by the injected object's class
        // only when inject is called.
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
    }

    /**
     * Wires every app-wide provider in dependency order. Each create(...) call captures the
     * provider fields as they are at that moment, so any field passed as an argument must already
     * be assigned above it. Moving repositoryProvider above supportProvider, for example, would
     * hand the factory a null provider, which shows up only on the first get(). The unchecked
     * warnings come from the raw (Provider) casts used to put typed factories into the view-model
     * map.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Returns a new builder on every get(), so each MainActivity injection seeds its own
        // builder and no activity is kept between injections.
        this.mainActivitySubcomponentBuilderProvider =
                new Provider<MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder>() {
                    @Override
                    public MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder get() {
                        // A new builder every time: two MainActivity creations in a row, such as
                        // before and after a configuration change, yield two builders and so two
                        // separate activity components.
                        return new MainSubcomponentBuilder();
                    }
                };
        // DoubleCheck memoizes: the first get() builds the AppExecutors and every later get()
        // returns that same object, also across threads. Both repositories and several fragment
        // injectors below receive this one instance, whatever name their setter uses.
        this.supportProvider = DoubleCheck.provider(SupportFactory.create(builder.appModule));
        // The application already exists, so it is wrapped as is rather than built. Builder.build
        // has already checked that it is set.
        this.applicationProvider = InstanceFactory.create(builder.application);
        // Must follow applicationProvider, its argument. Being memoized, it yields one
        // OnlineClassDb, so the two DAO providers below and the team repository all work against
        // the same database object.
        this.onlineClassDbProvider = DoubleCheck.provider(DatabaseFactory.create(builder.appModule, applicationProvider));
        // Needs onlineClassDbProvider assigned above. This DAO feeds UserRepository and is also
        // handed straight to ArchiveUploadListFragment.
        this.dbDaoProvider = DoubleCheck.provider(ClassDaoFactory.create(builder.appModule, onlineClassDbProvider));
        // Depends only on the module, so it may sit anywhere before repositoryProvider, which
        // reads it.
        this.remoteDataSourceProvider = DoubleCheck.provider(RemoteApiFactory.create(builder.appModule));
        // Assigned only after its three inputs: supportProvider, dbDaoProvider and
        // remoteDataSourceProvider. Memoized, so MainActivity, TeamFragment, MineFragment,
        // ChangePasswordFragment, MessageListFragment and the auth, register and join-team
        // view-model factories all share one UserRepository.
        this.repositoryProvider =
                DoubleCheck.provider(
                        RepositoryFactory.create(
                                builder.appModule,
                                supportProvider,
                                dbDaoProvider,
                                remoteDataSourceProvider));
        // View-model factories are stored without DoubleCheck, so whether get() hands back one
        // instance or a new one each time is up to each factory. This one needs repositoryProvider
        // and applicationProvider, both assigned above.
        this.authViewModelFactory =
                AuthViewModelFactory.create(repositoryProvider, applicationProvider);
        // Needs only repositoryProvider, so it may sit anywhere after that field and before the
        // view-model map.
        this.regViewModelFactory = RegViewModelFactory.create(repositoryProvider);
        // Second DAO, drawn from the same memoized database as dbDaoProvider.
        this.databaseDaoProvider = DoubleCheck.provider(LocalDaoFactory.create(builder.appModule, onlineClassDbProvider));
        // Depends only on the module; it must precede teamRepositoryProvider, which reads it.
        this.dataSourceProvider = DoubleCheck.provider(RemoteClientFactory.create(builder.appModule));
        // Takes the database provider as well as its DAO, so onlineClassDbProvider must still be
        // assigned before this line. One TeamRepository is shared by the team-side view-model
        // factories below and by TaskDetailFragment.
        this.teamRepositoryProvider =
                DoubleCheck.provider(
                        RemoteRepositoryFactory.create(
                                builder.appModule,
                                supportProvider,
                                databaseDaoProvider,
                                dataSourceProvider,
                                onlineClassDbProvider));
        // The only view-model factory that takes both repositories, so it can sit no earlier than
        // teamRepositoryProvider.
        this.joinTeamViewModelFactory =
                JoinTeamViewModel_Factory.create(repositoryProvider, teamRepositoryProvider);
        // The view-model factories from here to taskViewModelFactory take only
        // teamRepositoryProvider, so among themselves their order does not matter.
        this.contactsViewModelFactory = ContactsViewModel_Factory.create(teamRepositoryProvider);
        // The factory fields from here on differ only in their type and map key; a new view model
        // follows the same two steps, create the factory here and put it in the map below.
        this.homeViewModelFactory =
                HomeViewModelFactory.create(teamRepositoryProvider);
        this.newsViewModelFactory = NewsViewModelFactory.create(teamRepositoryProvider);
        this.postViewModelFactory =
                PostViewModelFactory.create(teamRepositoryProvider);
        this.letterViewModelFactory = LetterViewModelFactory.create(teamRepositoryProvider);
        this.newRssViewModelFactory = NewRssViewModel_Factory.create(teamRepositoryProvider);
        this.feedDetailsManageViewModelFactory = FeedDetailsManageViewModelFactory.create(teamRepositoryProvider);
        this.commitFeedViewModelFactory = CommitFeedViewModelFactory.create(teamRepositoryProvider);
        this.teamViewModelFactory = TeamViewModelFactory.create(teamRepositoryProvider);
        this.tourViewModelFactory = TourViewModelFactory.create(teamRepositoryProvider);
        // Last factory field; viewModelMapProvider, which reads all of them, comes straight after.
        this.taskViewModelFactory = TaskViewModelFactory.create(teamRepositoryProvider);
        // The 14 passed to builder is the expected entry count and matches the 14 put calls below;
        // keep the two in step when adding or removing a view model. Keys are view-model classes,
        // so a new view model needs both a factory field above and a put here, or the map holds no
        // provider for its class. The raw (Provider) casts let a provider of one concrete view
        // model stand in for Provider<ViewModel>, which generics alone would refuse because type
        // arguments do not widen. Every factory field is read here, so this line must stay after
        // all of them.
        this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(14).put(AuthViewModel.class, (Provider) authViewModelFactory).put(RegViewModel.class, (Provider) regViewModelFactory).put(JoinTeamViewModel.class, (Provider) joinTeamViewModelFactory).put(ContactsViewModel.class, (Provider) contactsViewModelFactory).put(HomeViewModel.class, (Provider) homeViewModelFactory).put(NewsViewModel.class, (Provider) newsViewModelFactory).put(PostViewModel.class, (Provider) postViewModelFactory).put(LetterViewModel.class, (Provider) letterViewModelFactory).put(NewRssViewModel.class, (Provider) newRssViewModelFactory).put(FeedDetailsManageViewModel.class, (Provider) feedDetailsManageViewModelFactory).put(CommitFeedViewModel.class, (Provider) commitFeedViewModelFactory).put(TeamViewModel.class, (Provider) teamViewModelFactory).put(TourViewModel.class, (Provider) tourViewModelFactory).put(TaskViewModel.class, (Provider) taskViewModelFactory).build();
        // Memoized, so every fragment below receives this one MapViewModelFactory and, through it,
        // the same view-model map. Its only input is viewModelMapProvider, so it must come after
        // that line.
        this.viewModelFactoryProvider =
                DoubleCheck.provider(MapViewModelFactoryProvider.create(viewModelMapProvider));
    }

    /**
     * The only app injection entry; AppInitializer.init calls it right after build.
     */
    @Override
    public void inject(OnlineClassApp app) {
        injectApp(app);
    }

    /**
     * Hands the application the dispatcher it uses to inject MainActivity; until this runs, the
     * application has no activity dispatcher from this component.
     */
    private OnlineClassApp injectApp(OnlineClassApp instance) {
        // activityInjector() builds a new dispatcher for this call, and the static AppInjector
        // setter receives it together with the application.
        AppInjector.injectActivityInjector(instance, activityInjector());
        // The returned instance is dropped by inject.
        return instance;
    }

    /**
     * Builder for the MainActivity component; a fresh one comes from
     * mainActivitySubcomponentBuilderProvider for each activity injection.
     */
    private final class MainSubcomponentBuilder
            extends MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder {
        /**
         * Null until seedInstance; buildSubcomponent checks it, and the activity component copies
         * it into its own activity field.
         */
        private MainActivity mainActivity;

        /**
         * Delegates so the null check lives only in buildSubcomponent.
         */
        @Override
        public AndroidInjector build() {
            return buildSubcomponent();
        }

        /**
         * Refuses to build until seedInstance has supplied the activity; the dispatcher seeds
         * before it builds. The seeded activity is then copied by MainActivitySubcomponentImpl and
         * bound into every ScreenNavigator it makes.
         */
        public MainActivityModule.MainActivitySubcomponent buildSubcomponent() {
            // Catches a builder whose seedInstance never ran; a null argument is already refused
            // in seedInstance.
            if (mainActivity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            // Passes this builder so the new component can read mainActivity during its
            // initialize.
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MainActivity instance) {
            // checkNotNull throws NullPointerException on null, so a seeded builder always holds a
            // real activity.
            this.mainActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Component for one MainActivity. It holds the seeded activity and one builder provider per
     * fragment class. App-wide singletons are reached through the enclosing DaggerAppComponent fields,
     * so they are shared across activities and fragments.
     */
    private final class MainActivitySubcomponentImpl
            implements MainActivityModule.MainActivitySubcomponent {

        /**
         * The first of 40 builder provider fields, one per entry in fragmentInjectorMap, each
         * assigned in initialize below.
         */
        private Provider<WelcomeFragmentModule.WelcomeFragmentSubcomponent.WelcomeFragmentSubcomponentBuilder>
                welcomeInjectorProvider;

        private Provider<HomeFragmentModule.HomeFragmentSubcomponent.HomeFragmentSubcomponentBuilder>
                homeInjectorProvider;

        private Provider<LoginFragmentModule.LoginFragmentSubcomponent.LoginFragmentSubcomponentBuilder>
                loginInjectorProvider;

        private Provider<PostFragmentModule.PostFragmentSubcomponent.PostFragmentSubcomponentBuilder>
                postInjectorProvider;

        private Provider<RegisterFragmentModule.RegisterFragmentSubcomponent.RegisterFragmentSubcomponentBuilder>
                registerInjectorProvider;

        private Provider<RegInputFragmentModule.RegInputFragmentSubcomponent.RegInputFragmentSubcomponentBuilder>
                regInputInjectorProvider;

        private Provider<ForgotFragmentModule.ForgotFragmentSubcomponent.ForgotFragmentSubcomponentBuilder>
                forgotInjectorProvider;

        private Provider<TeamFragmentModule.TeamFragmentSubcomponent.TeamFragmentSubcomponentBuilder>
                teamInjectorProvider;

        /**
         * Typed with the module's BuilderImpl class, which TeamEmptySubcomponentBuilder extends.
         */
        private Provider<TeamEmptyFragmentModule.TeamEmptyFragmentSubcomponentBuilder.TeamEmptyFragmentSubcomponentBuilderImpl>
                teamEmptyInjectorProvider;

        private Provider<JoinTeamFragmentModule.JoinTeamFragmentSubcomponent.JoinTeamFragmentSubcomponentBuilder>
                joinTeamInjectorProvider;

        private Provider<SettingsFragmentModule.SettingsFragmentSubcomponent.SettingsFragmentSubcomponentBuilder>
                settingsInjectorProvider;

        private Provider<EditFragmentModule.EditFragmentSubcomponent.EditFragmentSubcomponentBuilder>
                editInjectorProvider;

        private Provider<FeedFragmentModule.FeedFragmentSubcomponent.FeedFragmentSubcomponentBuilder>
                feedInjectorProvider;

        /**
         * Same pattern as teamEmptyInjectorProvider, with NewsFragmentModule's types.
         */
        private Provider<NewsFragmentModule.NewsFragmentSubcomponentBuilder.NewsFragmentSubcomponentBuilderImpl>
                newsInjectorProvider;

        private Provider<ContactsFragmentModule.ContactsFragmentSubcomponent.ContactsFragmentSubcomponentBuilder>
                contactsInjectorProvider;

        private Provider<LetterFragmentModule.LetterFragmentSubcomponent.LetterFragmentSubcomponentBuilder>
                letterInjectorProvider;

        private Provider<ChatFragmentModule.ChatFragmentSubcomponent.ChatFragmentSubcomponentBuilder>
                chatInjectorProvider;

        /**
         * Serves EzDropDownList, whose component injects nothing.
         */
        private Provider<EzDropDownListModule.EzDropDownListSubcomponent.EzDropDownListSubcomponentBuilder>
                ezDropDownListInjectorProvider;

        /**
         * Typed with MineFragmentModule's BuilderImpl class, which MineSubcomponentBuilder
         * extends.
         */
        private Provider<MineFragmentModule.MineFragmentSubcomponentBuilder.MineFragmentSubcomponentBuilderImpl>
                mineInjectorProvider;

        private Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent.ChangePasswordFragmentSubcomponentBuilder>
                changePasswordInjectorProvider;

        private Provider<RssFragmentModule.RssFragmentSubcomponent.RssFragmentSubcomponentBuilder>
                rssInjectorProvider;

        /**
         * Typed with NewRssFragmentModule's BuilderImpl class, which NewRssSubcomponentBuilder
         * extends.
         */
        private Provider<NewRssFragmentModule.NewRssFragmentSubcomponentBuilder.NewRssFragmentSubcomponentBuilderImpl>
                newRssInjectorProvider;

        private Provider<FeedOtherListFragmentModule.FeedOtherListFragmentSubcomponent.FeedOtherListFragmentSubcomponentBuilder>
                feedOtherListInjectorProvider;

        /**
         * Builds the FeedOtherDetails component, whose inject sets no members.
         */
        private Provider<FeedOtherDetailsFragmentModule.FeedOtherDetailsFragmentSubcomponent.FeedOtherDetailsFragmentSubcomponentBuilder>
                feedOtherDetailsInjectorProvider;

        private Provider<FeedDetailsManageFragmentModule.FeedDetailsManageFragmentSubcomponent.FeedDetailsManageFragmentSubcomponentBuilder>
                feedDetailsManageInjectorProvider;

        private Provider<FeedDetailsFragmentModule.FeedDetailsFragmentSubcomponent.FeedDetailsFragmentSubcomponentBuilder>
                feedDetailsInjectorProvider;

        private Provider<FeedDetailFragmentModule.FeedDetailFragmentSubcomponent.FeedDetailFragmentSubcomponentBuilder>
                feedDetailInjectorProvider;

        private Provider<ScoreFragmentModule.ScoreFragmentSubcomponent.ScoreFragmentSubcomponentBuilder>
                scoreInjectorProvider;

        private Provider<CommitFeedFragmentModule.CommitFeedFragmentSubcomponent.CommitFeedFragmentSubcomponentBuilder>
                commitFeedInjectorProvider;

        private Provider<ArchiveFragmentModule.ArchiveFragmentSubcomponent.ArchiveFragmentSubcomponentBuilder>
                archiveInjectorProvider;

        private Provider<ArchiveDetailFragmentModule.ArchiveDetailFragmentSubcomponent.ArchiveDetailFragmentSubcomponentBuilder>
                archiveDetailInjectorProvider;

        /**
         * Builds the only fragment component that reads dbDaoProvider.
         */
        private Provider<ArchiveUploadListFragmentModule.ArchiveUploadListFragmentSubcomponent.ArchiveUploadListFragmentSubcomponentBuilder>
                archiveUploadListInjectorProvider;

        private Provider<TourNewsFragmentModule.TourNewsFragmentSubcomponent.TourNewsFragmentSubcomponentBuilder>
                tourNewsInjectorProvider;

        private Provider<TourNewsDetailFragmentModule.TourNewsDetailFragmentSubcomponent.TourNewsDetailFragmentSubcomponentBuilder>
                tourNewsDetailInjectorProvider;

        /**
         * Typed with MessageListFragmentModule's BuilderImpl class, which
         * MessageListSubcomponentBuilder extends.
         */
        private Provider<MessageListFragmentModule.MessageListFragmentSubcomponentBuilder.MessageListFragmentSubcomponentBuilderImpl>
                messageListInjectorProvider;

        private Provider<TaskListFragmentModule.TaskListFragmentSubcomponent.TaskListFragmentSubcomponentBuilder>
                taskListInjectorProvider;

        /**
         * Builds the only fragment component that reads teamRepositoryProvider directly.
         */
        private Provider<TaskDetailFragmentModule.TaskDetailFragmentSubcomponent.TaskDetailFragmentSubcomponentBuilder>
                taskDetailInjectorProvider;

        private Provider<TourNewsAddFragmentModule.TourNewsAddFragmentSubcomponent.TourNewsAddFragmentSubcomponentBuilder>
                tourNewsAddInjectorProvider;

        private Provider<TourNoticeAddFragmentModule.TourNoticeAddFragmentSubcomponent.TourNoticeAddFragmentSubcomponentBuilder>
                tourNoticeAddInjectorProvider;

        /**
         * Last of the 40 builder provider fields.
         */
        private Provider<PostsHistoryFragmentModule.PostsHistoryFragmentSubcomponent.PostsHistoryFragmentSubcomponentBuilder>
                postsHistoryInjectorProvider;

        /**
         * Set at the end of initialize and read only by commonHelper.
         */
        private MainActivity activity;

        /**
         * Called only from MainSubcomponentBuilder.buildSubcomponent, after its null check.
         */
        private MainActivitySubcomponentImpl(MainSubcomponentBuilder builder) {
            // Runs before the component is returned, so all fields are set before the dispatcher
            // calls inject.
            initialize(builder);
        }

        /**
         * Per-activity wiring. Each fragment provider returns a fresh builder on every get(), like
         * the activity provider, so a seeded fragment is never carried into a later injection. The
         * activity is copied last; nothing above reads it, and commonHelper reads it only when
         * something is injected.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final MainSubcomponentBuilder builder) {
            // Each provider is an anonymous class whose get() returns a new builder of one
            // concrete type; the 40 assignments below differ only in that type.
            this.welcomeInjectorProvider =
                    new Provider<WelcomeFragmentModule.WelcomeFragmentSubcomponent.WelcomeFragmentSubcomponentBuilder>() {
                        @Override
                        public WelcomeFragmentModule.WelcomeFragmentSubcomponent.WelcomeFragmentSubcomponentBuilder get() {
                            return new WelcomeSubcomponentBuilder();
                        }
                    };
            this.homeInjectorProvider =
                    new Provider<HomeFragmentModule.HomeFragmentSubcomponent.HomeFragmentSubcomponentBuilder>() {
                        @Override
                        public HomeFragmentModule.HomeFragmentSubcomponent.HomeFragmentSubcomponentBuilder get() {
                            return new HomeSubcomponentBuilder();
                        }
                    };
            this.loginInjectorProvider =
                    new Provider<LoginFragmentModule.LoginFragmentSubcomponent.LoginFragmentSubcomponentBuilder>() {
                        @Override
                        public LoginFragmentModule.LoginFragmentSubcomponent.LoginFragmentSubcomponentBuilder get() {
                            return new LoginSubcomponentBuilder();
                        }
                    };
            this.postInjectorProvider =
                    new Provider<PostFragmentModule.PostFragmentSubcomponent.PostFragmentSubcomponentBuilder>() {
                        @Override
                        public PostFragmentModule.PostFragmentSubcomponent.PostFragmentSubcomponentBuilder get() {
                            return new PostSubcomponentBuilder();
                        }
                    };
            this.registerInjectorProvider =
                    new Provider<RegisterFragmentModule.RegisterFragmentSubcomponent.RegisterFragmentSubcomponentBuilder>() {
                        @Override
                        public RegisterFragmentModule.RegisterFragmentSubcomponent.RegisterFragmentSubcomponentBuilder get() {
                            return new RegisterSubcomponentBuilder();
                        }
                    };
            this.regInputInjectorProvider =
                    new Provider<RegInputFragmentModule.RegInputFragmentSubcomponent.RegInputFragmentSubcomponentBuilder>() {
                        @Override
                        public RegInputFragmentModule.RegInputFragmentSubcomponent.RegInputFragmentSubcomponentBuilder get() {
                            return new RegInputSubcomponentBuilder();
                        }
                    };
            this.forgotInjectorProvider =
                    new Provider<ForgotFragmentModule.ForgotFragmentSubcomponent.ForgotFragmentSubcomponentBuilder>() {
                        @Override
                        public ForgotFragmentModule.ForgotFragmentSubcomponent.ForgotFragmentSubcomponentBuilder get() {
                            return new ForgotSubcomponentBuilder();
                        }
                    };
            this.teamInjectorProvider =
                    new Provider<TeamFragmentModule.TeamFragmentSubcomponent.TeamFragmentSubcomponentBuilder>() {
                        @Override
                        public TeamFragmentModule.TeamFragmentSubcomponent.TeamFragmentSubcomponentBuilder get() {
                            return new TeamSubcomponentBuilder();
                        }
                    };
            // Returns the TeamEmpty builder under the module's BuilderImpl type, matching the
            // field's declared type.
            this.teamEmptyInjectorProvider =
                    new Provider<TeamEmptyFragmentModule.TeamEmptyFragmentSubcomponentBuilder.TeamEmptyFragmentSubcomponentBuilderImpl>() {
                        @Override
                        public TeamEmptyFragmentModule.TeamEmptyFragmentSubcomponentBuilder.TeamEmptyFragmentSubcomponentBuilderImpl get() {
                            return new TeamEmptySubcomponentBuilder();
                        }
                    };
            this.joinTeamInjectorProvider =
                    new Provider<JoinTeamFragmentModule.JoinTeamFragmentSubcomponent.JoinTeamFragmentSubcomponentBuilder>() {
                        @Override
                        public JoinTeamFragmentModule.JoinTeamFragmentSubcomponent.JoinTeamFragmentSubcomponentBuilder get() {
                            return new JoinTeamSubcomponentBuilder();
                        }
                    };
            this.settingsInjectorProvider =
                    new Provider<SettingsFragmentModule.SettingsFragmentSubcomponent.SettingsFragmentSubcomponentBuilder>() {
                        @Override
                        public SettingsFragmentModule.SettingsFragmentSubcomponent.SettingsFragmentSubcomponentBuilder get() {
                            return new SettingsSubcomponentBuilder();
                        }
                    };
            this.editInjectorProvider =
                    new Provider<EditFragmentModule.EditFragmentSubcomponent.EditFragmentSubcomponentBuilder>() {
                        @Override
                        public EditFragmentModule.EditFragmentSubcomponent.EditFragmentSubcomponentBuilder get() {
                            return new EditSubcomponentBuilder();
                        }
                    };
            this.feedInjectorProvider =
                    new Provider<FeedFragmentModule.FeedFragmentSubcomponent.FeedFragmentSubcomponentBuilder>() {
                        @Override
                        public FeedFragmentModule.FeedFragmentSubcomponent.FeedFragmentSubcomponentBuilder get() {
                            return new FeedSubcomponentBuilder();
                        }
                    };
            this.newsInjectorProvider =
                    new Provider<NewsFragmentModule.NewsFragmentSubcomponentBuilder.NewsFragmentSubcomponentBuilderImpl>() {
                        @Override
                        public NewsFragmentModule.NewsFragmentSubcomponentBuilder.NewsFragmentSubcomponentBuilderImpl get() {
                            return new NewsSubcomponentBuilder();
                        }
                    };
            this.contactsInjectorProvider =
                    new Provider<ContactsFragmentModule.ContactsFragmentSubcomponent.ContactsFragmentSubcomponentBuilder>() {
                        @Override
                        public ContactsFragmentModule.ContactsFragmentSubcomponent.ContactsFragmentSubcomponentBuilder get() {
                            return new ContactsSubcomponentBuilder();
                        }
                    };
            this.letterInjectorProvider =
                    new Provider<LetterFragmentModule.LetterFragmentSubcomponent.LetterFragmentSubcomponentBuilder>() {
                        @Override
                        public LetterFragmentModule.LetterFragmentSubcomponent.LetterFragmentSubcomponentBuilder get() {
                            return new LetterSubcomponentBuilder();
                        }
                    };
            this.chatInjectorProvider =
                    new Provider<ChatFragmentModule.ChatFragmentSubcomponent.ChatFragmentSubcomponentBuilder>() {
                        @Override
                        public ChatFragmentModule.ChatFragmentSubcomponent.ChatFragmentSubcomponentBuilder get() {
                            return new ChatSubcomponentBuilder();
                        }
                    };
            // The EzDropDownList builder still has to be seeded before it builds, even though its
            // component injects nothing.
            this.ezDropDownListInjectorProvider =
                    new Provider<EzDropDownListModule.EzDropDownListSubcomponent.EzDropDownListSubcomponentBuilder>() {
                        @Override
                        public EzDropDownListModule.EzDropDownListSubcomponent.EzDropDownListSubcomponentBuilder get() {
                            return new EzDropDownListSubcomponentBuilder();
                        }
                    };
            this.mineInjectorProvider =
                    new Provider<MineFragmentModule.MineFragmentSubcomponentBuilder.MineFragmentSubcomponentBuilderImpl>() {
                        @Override
                        public MineFragmentModule.MineFragmentSubcomponentBuilder.MineFragmentSubcomponentBuilderImpl get() {
                            return new MineSubcomponentBuilder();
                        }
                    };
            this.changePasswordInjectorProvider =
                    new Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent.ChangePasswordFragmentSubcomponentBuilder>() {
                        @Override
                        public ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent.ChangePasswordFragmentSubcomponentBuilder get() {
                            return new ChangePasswordSubcomponentBuilder();
                        }
                    };
            this.rssInjectorProvider =
                    new Provider<RssFragmentModule.RssFragmentSubcomponent.RssFragmentSubcomponentBuilder>() {
                        @Override
                        public RssFragmentModule.RssFragmentSubcomponent.RssFragmentSubcomponentBuilder get() {
                            return new RssSubcomponentBuilder();
                        }
                    };
            this.newRssInjectorProvider =
                    new Provider<NewRssFragmentModule.NewRssFragmentSubcomponentBuilder.NewRssFragmentSubcomponentBuilderImpl>() {
                        @Override
                        public NewRssFragmentModule.NewRssFragmentSubcomponentBuilder.NewRssFragmentSubcomponentBuilderImpl get() {
                            return new NewRssSubcomponentBuilder();
                        }
                    };
            this.feedOtherListInjectorProvider =
                    new Provider<FeedOtherListFragmentModule.FeedOtherListFragmentSubcomponent.FeedOtherListFragmentSubcomponentBuilder>() {
                        @Override
                        public FeedOtherListFragmentModule.FeedOtherListFragmentSubcomponent.FeedOtherListFragmentSubcomponentBuilder get() {
                            return new FeedOtherListSubcomponentBuilder();
                        }
                    };
            this.feedOtherDetailsInjectorProvider =
                    new Provider<FeedOtherDetailsFragmentModule.FeedOtherDetailsFragmentSubcomponent.FeedOtherDetailsFragmentSubcomponentBuilder>() {
                        @Override
                        public FeedOtherDetailsFragmentModule.FeedOtherDetailsFragmentSubcomponent.FeedOtherDetailsFragmentSubcomponentBuilder get() {
                            return new FeedOtherDetailsSubcomponentBuilder();
                        }
                    };
            this.feedDetailsManageInjectorProvider =
                    new Provider<FeedDetailsManageFragmentModule.FeedDetailsManageFragmentSubcomponent.FeedDetailsManageFragmentSubcomponentBuilder>() {
                        @Override
                        public FeedDetailsManageFragmentModule.FeedDetailsManageFragmentSubcomponent.FeedDetailsManageFragmentSubcomponentBuilder get() {
                            return new FeedDetailsManageSubcomponentBuilder();
                        }
                    };
            this.feedDetailsInjectorProvider =
                    new Provider<FeedDetailsFragmentModule.FeedDetailsFragmentSubcomponent.FeedDetailsFragmentSubcomponentBuilder>() {
                        @Override
                        public FeedDetailsFragmentModule.FeedDetailsFragmentSubcomponent.FeedDetailsFragmentSubcomponentBuilder get() {
                            return new FeedDetailsSubcomponentBuilder();
                        }
                    };
            this.feedDetailInjectorProvider =
                    new Provider<FeedDetailFragmentModule.FeedDetailFragmentSubcomponent.FeedDetailFragmentSubcomponentBuilder>() {
                        @Override
                        public FeedDetailFragmentModule.FeedDetailFragmentSubcomponent.FeedDetailFragmentSubcomponentBuilder get() {
                            return new FeedDetailSubcomponentBuilder();
                        }
                    };
            this.scoreInjectorProvider =
                    new Provider<ScoreFragmentModule.ScoreFragmentSubcomponent.ScoreFragmentSubcomponentBuilder>() {
                        @Override
                        public ScoreFragmentModule.ScoreFragmentSubcomponent.ScoreFragmentSubcomponentBuilder get() {
                            return new ScoreSubcomponentBuilder();
                        }
                    };
            this.commitFeedInjectorProvider =
                    new Provider<CommitFeedFragmentModule.CommitFeedFragmentSubcomponent.CommitFeedFragmentSubcomponentBuilder>() {
                        @Override
                        public CommitFeedFragmentModule.CommitFeedFragmentSubcomponent.CommitFeedFragmentSubcomponentBuilder get() {
                            return new CommitFeedSubcomponentBuilder();
                        }
                    };
            this.archiveInjectorProvider =
                    new Provider<ArchiveFragmentModule.ArchiveFragmentSubcomponent.ArchiveFragmentSubcomponentBuilder>() {
                        @Override
                        public ArchiveFragmentModule.ArchiveFragmentSubcomponent.ArchiveFragmentSubcomponentBuilder get() {
                            return new ArchiveSubcomponentBuilder();
                        }
                    };
            this.archiveDetailInjectorProvider =
                    new Provider<ArchiveDetailFragmentModule.ArchiveDetailFragmentSubcomponent.ArchiveDetailFragmentSubcomponentBuilder>() {
                        @Override
                        public ArchiveDetailFragmentModule.ArchiveDetailFragmentSubcomponent.ArchiveDetailFragmentSubcomponentBuilder get() {
                            return new ArchiveDetailSubcomponentBuilder();
                        }
                    };
            this.archiveUploadListInjectorProvider =
                    new Provider<ArchiveUploadListFragmentModule.ArchiveUploadListFragmentSubcomponent.ArchiveUploadListFragmentSubcomponentBuilder>() {
                        @Override
                        public ArchiveUploadListFragmentModule.ArchiveUploadListFragmentSubcomponent.ArchiveUploadListFragmentSubcomponentBuilder get() {
                            return new ArchiveUploadListSubcomponentBuilder();
                        }
                    };
            this.tourNewsInjectorProvider =
                    new Provider<TourNewsFragmentModule.TourNewsFragmentSubcomponent.TourNewsFragmentSubcomponentBuilder>() {
                        @Override
                        public TourNewsFragmentModule.TourNewsFragmentSubcomponent.TourNewsFragmentSubcomponentBuilder get() {
                            return new TourNewsSubcomponentBuilder();
                        }
                    };
            this.tourNewsDetailInjectorProvider =
                    new Provider<TourNewsDetailFragmentModule.TourNewsDetailFragmentSubcomponent.TourNewsDetailFragmentSubcomponentBuilder>() {
                        @Override
                        public TourNewsDetailFragmentModule.TourNewsDetailFragmentSubcomponent.TourNewsDetailFragmentSubcomponentBuilder get() {
                            return new TourNewsDetailSubcomponentBuilder();
                        }
                    };
            this.messageListInjectorProvider =
                    new Provider<MessageListFragmentModule.MessageListFragmentSubcomponentBuilder.MessageListFragmentSubcomponentBuilderImpl>() {
                        @Override
                        public MessageListFragmentModule.MessageListFragmentSubcomponentBuilder.MessageListFragmentSubcomponentBuilderImpl get() {
                            return new MessageListSubcomponentBuilder();
                        }
                    };
            this.taskListInjectorProvider =
                    new Provider<TaskListFragmentModule.TaskListFragmentSubcomponent.TaskListFragmentSubcomponentBuilder>() {
                        @Override
                        public TaskListFragmentModule.TaskListFragmentSubcomponent.TaskListFragmentSubcomponentBuilder get() {
                            return new TaskListSubcomponentBuilder();
                        }
                    };
            this.taskDetailInjectorProvider =
                    new Provider<TaskDetailFragmentModule.TaskDetailFragmentSubcomponent.TaskDetailFragmentSubcomponentBuilder>() {
                        @Override
                        public TaskDetailFragmentModule.TaskDetailFragmentSubcomponent.TaskDetailFragmentSubcomponentBuilder get() {
                            return new TaskDetailSubcomponentBuilder();
                        }
                    };
            this.tourNewsAddInjectorProvider =
                    new Provider<TourNewsAddFragmentModule.TourNewsAddFragmentSubcomponent.TourNewsAddFragmentSubcomponentBuilder>() {
                        @Override
                        public TourNewsAddFragmentModule.TourNewsAddFragmentSubcomponent.TourNewsAddFragmentSubcomponentBuilder get() {
                            return new TourNewsAddSubcomponentBuilder();
                        }
                    };
            this.tourNoticeAddInjectorProvider =
                    new Provider<TourNoticeAddFragmentModule.TourNoticeAddFragmentSubcomponent.TourNoticeAddFragmentSubcomponentBuilder>() {
                        @Override
                        public TourNoticeAddFragmentModule.TourNoticeAddFragmentSubcomponent.TourNoticeAddFragmentSubcomponentBuilder get() {
                            return new TourNoticeAddSubcomponentBuilder();
                        }
                    };
            // Last of the 40 provider assignments; the activity copy follows.
            this.postsHistoryInjectorProvider =
                    new Provider<PostsHistoryFragmentModule.PostsHistoryFragmentSubcomponent.PostsHistoryFragmentSubcomponentBuilder>() {
                        @Override
                        public PostsHistoryFragmentModule.PostsHistoryFragmentSubcomponent.PostsHistoryFragmentSubcomponentBuilder get() {
                            return new PostsHistorySubcomponentBuilder();
                        }
                    };
            // Read by commonHelper. It is set once here, so every navigator this component makes
            // points at the same activity.
            this.activity = builder.mainActivity;
        }

        /**
         * Every value is a provider field assigned in initialize, so this can run only on a built
         * component; injectMainActivity is its only path in, through fragmentInjector.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
            // The 40 is the expected entry count and matches the 40 put calls; keep it in step. A
            // fragment class must appear here to be injectable, since the dispatcher looks its
            // factory up by exact class. EzDropDownList.class is keyed here as well, so it has to
            // be a Fragment subtype for the Class<? extends Fragment> key to accept it.
            return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(40).put(WelcomeFragment.class, (Provider) welcomeInjectorProvider).put(HomeFragment.class, (Provider) homeInjectorProvider).put(LoginFragment.class, (Provider) loginInjectorProvider).put(PostFragment.class, (Provider) postInjectorProvider).put(RegisterFragment.class, (Provider) registerInjectorProvider).put(RegInputFragment.class, (Provider) regInputInjectorProvider).put(ForgotFragment.class, (Provider) forgotInjectorProvider).put(TeamFragment.class, (Provider) teamInjectorProvider).put(TeamEmptyFragment.class, (Provider) teamEmptyInjectorProvider).put(JoinTeamFragment.class, (Provider) joinTeamInjectorProvider).put(SettingsFragment.class, (Provider) settingsInjectorProvider).put(EditFragment.class, (Provider) editInjectorProvider).put(FeedFragment.class, (Provider) feedInjectorProvider).put(NewsFragment.class, (Provider) newsInjectorProvider).put(ContactsFragment.class, (Provider) contactsInjectorProvider).put(LetterFragment.class, (Provider) letterInjectorProvider).put(ChatFragment.class, (Provider) chatInjectorProvider).put(EzDropDownList.class, (Provider) ezDropDownListInjectorProvider).put(MineFragment.class, (Provider) mineInjectorProvider).put(ChangePasswordFragment.class, (Provider) changePasswordInjectorProvider).put(RssFragment.class, (Provider) rssInjectorProvider).put(NewRssFragment.class, (Provider) newRssInjectorProvider).put(FeedOtherListFragment.class, (Provider) feedOtherListInjectorProvider).put(FeedOtherDetailsFragment.class, (Provider) feedOtherDetailsInjectorProvider).put(FeedDetailsManageFragment.class, (Provider) feedDetailsManageInjectorProvider).put(FeedDetailsFragment.class, (Provider) feedDetailsInjectorProvider).put(FeedDetailFragment.class, (Provider) feedDetailInjectorProvider).put(ScoreFragment.class, (Provider) scoreInjectorProvider).put(CommitFeedFragment.class, (Provider) commitFeedInjectorProvider).put(ArchiveFragment.class, (Provider) archiveInjectorProvider).put(ArchiveDetailFragment.class, (Provider) archiveDetailInjectorProvider).put(ArchiveUploadListFragment.class, (Provider) archiveUploadListInjectorProvider).put(TourNewsFragment.class, (Provider) tourNewsInjectorProvider).put(TourNewsDetailFragment.class, (Provider) tourNewsDetailInjectorProvider).put(MessageListFragment.class, (Provider) messageListInjectorProvider).put(TaskListFragment.class, (Provider) taskListInjectorProvider).put(TaskDetailFragment.class, (Provider) taskDetailInjectorProvider).put(TourNewsAddFragment.class, (Provider) tourNewsAddInjectorProvider).put(TourNoticeAddFragment.class, (Provider) tourNoticeAddInjectorProvider).put(PostsHistoryFragment.class, (Provider) postsHistoryInjectorProvider).build();
        }

        /**
         * Builds a new dispatcher over a new map on each call; only injectMainActivity calls it,
         * once per activity injection.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
        }

        /**
         * Not memoized: every call builds a new ScreenNavigator, so MainActivity and each injected
         * fragment get their own navigator, all bound to the one activity copied in initialize.
         */
        private ScreenNavigator commonHelper() {
            // Reads the activity field, so it needs initialize to have run. For example, one
            // MainActivity injection and one HomeFragment injection call this twice and produce
            // two distinct navigators for the same activity.
            return new ScreenNavigator(activity);
        }

        @Override
        public void inject(MainActivity mainActivity) {
            // The activity dispatcher reaches this entry for MainActivity; the returned instance
            // is dropped.
            injectMainActivity(mainActivity);
        }

        /**
         * Sets the fragment dispatcher, a new navigator and the app-wide UserRepository, in that
         * order. The repository is the same instance the fragments below receive.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            // Set first: the 40-entry fragment dispatcher built for this MainActivity.
            MainActivityInjector.setFragmentInjector(instance, fragmentInjector());
            // The activity's own navigator, separate from the ones its fragments receive.
            MainActivityInjector.setFragmentNavigator(instance, commonHelper());
            // The first get() builds the UserRepository, and later calls, including those from
            // fragment components, return that instance.
            MainActivityInjector.setSettings(instance, repositoryProvider.get());
            return instance;
        }

        /**
         * Builder for WelcomeFragment injection. The seeded fragment only gates build; the
         * component takes nothing from the builder, and inject works on the instance passed to it.
         */
        private final class WelcomeSubcomponentBuilder
                extends WelcomeFragmentModule.WelcomeFragmentSubcomponent.WelcomeFragmentSubcomponentBuilder {
            /**
             * Set by seedInstance and read only by the null check in buildSubcomponent; the
             * component never receives it.
             */
            private WelcomeFragment fragment;

            /**
             * Ends the builder contract by returning the typed component as a raw AndroidInjector.
             */
            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException if seedInstance was never called.
             */
            public WelcomeFragmentModule.WelcomeFragmentSubcomponent buildSubcomponent() {
                // A builder fresh from welcomeInjectorProvider holds no fragment yet, so building
                // it unseeded fails here.
                if (fragment == null) {
                    throw new IllegalStateException(WelcomeFragment.class.getCanonicalName() + " must be set");
                }
                return new WelcomeSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(WelcomeFragment instance) {
                // Null is rejected with NullPointerException, so build's own check catches only a
                // missing call.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless: it has no fields, and all it injects comes from the enclosing components at
         * inject time.
         */
        private final class WelcomeSubcomponentImpl
                implements WelcomeFragmentModule.WelcomeFragmentSubcomponent {
            /**
             * The builder argument is accepted but not read.
             */
            private WelcomeSubcomponentImpl(WelcomeSubcomponentBuilder builder) {
            }

            /**
             * The dispatcher calls this with the same fragment it seeded into the builder.
             */
            @Override
            public void inject(WelcomeFragment welcomeFragment) {
                injectFragment(welcomeFragment);
            }

            /**
             * WelcomeFragment gets only a navigator, and no view-model factory.
             */
            private WelcomeFragment injectFragment(WelcomeFragment instance) {
                // A new ScreenNavigator bound to this component's MainActivity.
                WelcomeFragmentInjector.setNavigator(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for HomeFragment injection. The seeded fragment only gates build; inject
         * receives the fragment again.
         */
        private final class HomeSubcomponentBuilder
                extends HomeFragmentModule.HomeFragmentSubcomponent.HomeFragmentSubcomponentBuilder {
            /**
             * Kept only to gate buildSubcomponent.
             */
            private HomeFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a HomeFragment is seeded.
             */
            public HomeFragmentModule.HomeFragmentSubcomponent buildSubcomponent() {
                // Fails for an unseeded builder; a null HomeFragment never gets this far, since
                // seedInstance refuses it first.
                if (fragment == null) {
                    throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
                }
                // Each successful build yields a new HomeSubcomponentImpl.
                return new HomeSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HomeFragment instance) {
                // checkNotNull returns its argument, so the check and the store happen in one
                // step.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for a single HomeFragment injection.
         */
        private final class HomeSubcomponentImpl
                implements HomeFragmentModule.HomeFragmentSubcomponent {
            private HomeSubcomponentImpl(HomeSubcomponentBuilder builder) {
            }

            @Override
            public void inject(HomeFragment homeFragment) {
                // The instance injectFragment returns is not used.
                injectFragment(homeFragment);
            }

            /**
             * The factory is the shared MapViewModelFactory, the same for every fragment here.
             */
            private HomeFragment injectFragment(HomeFragment instance) {
                // injectTabController receives a new ScreenNavigator.
                HomeFragmentInjector.injectTabController(instance, commonHelper());
                // Memoized, so the first get() anywhere builds the MapViewModelFactory, and this
                // call may be that first one.
                HomeFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for LoginFragment injection; a new one comes from loginInjectorProvider for each
         * fragment.
         */
        private final class LoginSubcomponentBuilder
                extends LoginFragmentModule.LoginFragmentSubcomponent.LoginFragmentSubcomponentBuilder {
            /**
             * Gate for buildSubcomponent, as in the other fragment builders.
             */
            private LoginFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a LoginFragment is seeded.
             */
            public LoginFragmentModule.LoginFragmentSubcomponent buildSubcomponent() {
                // For an unseeded builder the message reads
                // com.pritania.app.android.travel.ui.feature.auth.login.LoginFragment must be set.
                if (fragment == null) {
                    throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
                }
                return new LoginSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(LoginFragment instance) {
                // A null fragment throws NullPointerException here and never reaches build.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * No fields; the builder passed in is ignored.
         */
        private final class LoginSubcomponentImpl
                implements LoginFragmentModule.LoginFragmentSubcomponent {
            private LoginSubcomponentImpl(LoginSubcomponentBuilder builder) {
            }

            @Override
            public void inject(LoginFragment loginFragment) {
                injectFragment(loginFragment);
            }

            /**
             * The view-model factory is set before the navigator; both come from the enclosing
             * components.
             */
            private LoginFragment injectFragment(LoginFragment instance) {
                // The same MapViewModelFactory instance that HomeFragment and the other fragments
                // receive.
                LoginFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // Injecting two LoginFragments in turn calls this twice, and each fragment gets
                // its own navigator.
                LoginFragmentMembersInjector.injectNavigator(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for PostFragment injection.
         */
        private final class PostSubcomponentBuilder
                extends PostFragmentModule.PostFragmentSubcomponent.PostFragmentSubcomponentBuilder {
            /**
             * Holds the seeded PostFragment so buildSubcomponent can check that seeding happened.
             */
            private PostFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a PostFragment is seeded.
             */
            public PostFragmentModule.PostFragmentSubcomponent buildSubcomponent() {
                // Unseeded builders stop here with an IllegalStateException.
                if (fragment == null) {
                    throw new IllegalStateException(PostFragment.class.getCanonicalName() + " must be set");
                }
                // The component takes the builder but reads nothing from it.
                return new PostSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PostFragment instance) {
                // Rejects null at once, so build's check concerns only a missing seed.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one PostFragment injection.
         */
        private final class PostSubcomponentImpl
                implements PostFragmentModule.PostFragmentSubcomponent {
            private PostSubcomponentImpl(PostSubcomponentBuilder builder) {
            }

            @Override
            public void inject(PostFragment postFragment) {
                // Delegates; the returned fragment is discarded.
                injectFragment(postFragment);
            }

            /**
             * Three members: a new navigator, the shared view-model factory and the shared
             * AppExecutors.
             */
            private PostFragment injectFragment(PostFragment instance) {
                // Navigator first; it goes in through injectTeamNavigator.
                PostFragmentMembersInjector.injectTeamNavigator(instance, commonHelper());
                PostFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // The shared AppExecutors, the same instance the repositories use.
                PostFragmentMembersInjector.injectUploadStore(instance, supportProvider.get());
                // Returned for symmetry with the other injectFragment methods; inject does not use
                // it.
                return instance;
            }
        }

        /**
         * Builder for RegisterFragment injection.
         */
        private final class RegisterSubcomponentBuilder
                extends RegisterFragmentModule.RegisterFragmentSubcomponent
                .RegisterFragmentSubcomponentBuilder {
            /**
             * Set once by seedInstance and checked by buildSubcomponent.
             */
            private RegisterFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a RegisterFragment is seeded.
             */
            public RegisterFragmentModule.RegisterFragmentSubcomponent buildSubcomponent() {
                // Builds only after a RegisterFragment has been seeded.
                if (fragment == null) {
                    throw new IllegalStateException(RegisterFragment.class.getCanonicalName() + " must be set");
                }
                // Every build creates a new component object.
                return new RegisterSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(RegisterFragment instance) {
                // A null RegisterFragment is refused here with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Holds no state and ignores its builder.
         */
        private final class RegisterSubcomponentImpl
                implements RegisterFragmentModule.RegisterFragmentSubcomponent {
            private RegisterSubcomponentImpl(RegisterSubcomponentBuilder builder) {
            }

            @Override
            public void inject(RegisterFragment registerFragment) {
                // Delegates to injectFragment and drops its result.
                injectFragment(registerFragment);
            }

            /**
             * Only a navigator is set; RegisterFragment gets no view-model factory here.
             */
            private RegisterFragment injectFragment(RegisterFragment instance) {
                // A new navigator; RegisterFragment gets nothing else from this component.
                RegisterFragmentInjector.setNavigator(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for RegInputFragment injection.
         */
        private final class RegInputSubcomponentBuilder
                extends RegInputFragmentModule.RegInputFragmentSubcomponent
                .RegInputFragmentSubcomponentBuilder {
            /**
             * Checked by buildSubcomponent and not passed on.
             */
            private RegInputFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a RegInputFragment is seeded.
             */
            public RegInputFragmentModule.RegInputFragmentSubcomponent buildSubcomponent() {
                // Refuses to build before a RegInputFragment has been seeded.
                if (fragment == null) {
                    throw new IllegalStateException(RegInputFragment.class.getCanonicalName() + " must be set");
                }
                // New stateless component per build.
                return new RegInputSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(RegInputFragment instance) {
                // Null is refused here before build can run.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Component for one RegInputFragment injection; it keeps no fields.
         */
        private final class RegInputSubcomponentImpl
                implements RegInputFragmentModule.RegInputFragmentSubcomponent {
            private RegInputSubcomponentImpl(RegInputSubcomponentBuilder builder) {
            }

            @Override
            public void inject(RegInputFragment regInputFragment) {
                // Result of injectFragment is dropped.
                injectFragment(regInputFragment);
            }

            /**
             * Sets the shared view-model factory, then a new navigator, in that order.
             */
            private RegInputFragment injectFragment(RegInputFragment instance) {
                // The memoized MapViewModelFactory, shared with every other fragment that takes
                // one.
                RegInputFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
                // A new navigator bound to this component's MainActivity.
                RegInputFragmentInjector.setNavigator(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for ForgotFragment injection.
         */
        private final class ForgotSubcomponentBuilder
                extends ForgotFragmentModule.ForgotFragmentSubcomponent.ForgotFragmentSubcomponentBuilder {
            /**
             * Seeded ForgotFragment; only the null check reads it.
             */
            private ForgotFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a ForgotFragment is seeded.
             */
            public ForgotFragmentModule.ForgotFragmentSubcomponent buildSubcomponent() {
                // Fails with IllegalStateException when seedInstance was skipped.
                if (fragment == null) {
                    throw new IllegalStateException(ForgotFragment.class.getCanonicalName() + " must be set");
                }
                // The builder is handed over but not read.
                return new ForgotSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ForgotFragment instance) {
                // Refuses null with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for a ForgotFragment.
         */
        private final class ForgotSubcomponentImpl
                implements ForgotFragmentModule.ForgotFragmentSubcomponent {
            private ForgotSubcomponentImpl(ForgotSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ForgotFragment forgotFragment) {
                // Delegates; the returned instance is unused.
                injectFragment(forgotFragment);
            }

            /**
             * Same pair of members as LoginFragment, set in the same order: factory, then
             * navigator.
             */
            private ForgotFragment injectFragment(ForgotFragment instance) {
                // The shared MapViewModelFactory.
                ForgotFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // A navigator of its own, bound to the current MainActivity.
                ForgotFragmentMembersInjector.injectNavigator(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for TeamFragment injection.
         */
        private final class TeamSubcomponentBuilder
                extends TeamFragmentModule.TeamFragmentSubcomponent.TeamFragmentSubcomponentBuilder {
            /**
             * Seeded TeamFragment, read only by the null check.
             */
            private TeamFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a TeamFragment is seeded.
             */
            public TeamFragmentModule.TeamFragmentSubcomponent buildSubcomponent() {
                // Unseeded builders fail here instead of producing a component.
                if (fragment == null) {
                    throw new IllegalStateException(TeamFragment.class.getCanonicalName() + " must be set");
                }
                // A new component per successful build.
                return new TeamSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TeamFragment instance) {
                // Null is refused before it can be stored.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * No fields; everything comes from the enclosing components.
         */
        private final class TeamSubcomponentImpl
                implements TeamFragmentModule.TeamFragmentSubcomponent {
            private TeamSubcomponentImpl(TeamSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TeamFragment teamFragment) {
                // Delegates and drops the returned fragment.
                injectFragment(teamFragment);
            }

            /**
             * Three members: a new navigator, the shared factory and the app-wide UserRepository.
             */
            private TeamFragment injectFragment(TeamFragment instance) {
                // injectBaseDependency receives a new ScreenNavigator.
                TeamFragmentInjector.injectBaseDependency(instance, commonHelper());
                // The memoized MapViewModelFactory.
                TeamFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // Same UserRepository instance MainActivity holds.
                TeamFragmentInjector.injectUserRepository(instance, repositoryProvider.get());
                // Returned but unused by inject.
                return instance;
            }
        }

        /**
         * Builder for TeamEmptyFragment injection; its supertype and return type keep the module's
         * own names.
         */
        private final class TeamEmptySubcomponentBuilder
                extends TeamEmptyFragmentModule.TeamEmptyFragmentSubcomponentBuilder
                .TeamEmptyFragmentSubcomponentBuilderImpl {
            /**
             * Seeded TeamEmptyFragment, used only to gate build.
             */
            private TeamEmptyFragment fragment;

            @Override
            public AndroidInjector build() {
                // Delegates to the typed build below.
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a TeamEmptyFragment is seeded.
             */
            public TeamEmptyFragmentModule.TeamEmptyFragmentSubcomponentBuilder buildSubcomponent() {
                // Refuses to build until a TeamEmptyFragment is seeded.
                if (fragment == null) {
                    throw new IllegalStateException(TeamEmptyFragment.class.getCanonicalName() + " must be set");
                }
                // The component type is declared under the module's Builder interface name.
                return new TeamEmptySubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TeamEmptyFragment instance) {
                // Null is rejected with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one TeamEmptyFragment injection.
         */
        private final class TeamEmptySubcomponentImpl
                implements TeamEmptyFragmentModule.TeamEmptyFragmentSubcomponentBuilder {
            /**
             * Ignores the builder it is given.
             */
            private TeamEmptySubcomponentImpl(TeamEmptySubcomponentBuilder builder) {
            }

            @Override
            public void inject(TeamEmptyFragment teamEmptyFragment) {
                // Delegates; the return value is dropped.
                injectFragment(teamEmptyFragment);
            }

            private TeamEmptyFragment injectFragment(TeamEmptyFragment instance) {
                // The only member set is the navigator, passed through injectTeamEmptyFragment.
                TeamEmptyFragmentInjector.injectTeamEmptyFragment(instance, commonHelper());
                // The fragment gets no view-model factory from this component.
                return instance;
            }
        }

        /**
         * Builder for JoinTeamFragment injection.
         */
        private final class JoinTeamSubcomponentBuilder
                extends JoinTeamFragmentModule.JoinTeamFragmentSubcomponent
                .JoinTeamFragmentSubcomponentBuilder {
            /**
             * Seeded JoinTeamFragment; gate for build only.
             */
            private JoinTeamFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a JoinTeamFragment is seeded.
             */
            public JoinTeamFragmentModule.JoinTeamFragmentSubcomponent buildSubcomponent() {
                // IllegalStateException for an unseeded builder.
                if (fragment == null) {
                    throw new IllegalStateException(JoinTeamFragment.class.getCanonicalName() + " must be set");
                }
                // New component per build; the builder is not read.
                return new JoinTeamSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(JoinTeamFragment instance) {
                // Refuses null before storing.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one JoinTeamFragment.
         */
        private final class JoinTeamSubcomponentImpl
                implements JoinTeamFragmentModule.JoinTeamFragmentSubcomponent {
            /**
             * The builder parameter is unused.
             */
            private JoinTeamSubcomponentImpl(JoinTeamSubcomponentBuilder builder) {
            }

            @Override
            public void inject(JoinTeamFragment joinTeamFragment) {
                // Delegates and discards the result.
                injectFragment(joinTeamFragment);
            }

            private JoinTeamFragment injectFragment(JoinTeamFragment instance) {
                // Navigator first, unlike LoginFragment, which takes the factory first.
                JoinTeamFragmentInjector.injectNavigator(instance, commonHelper());
                // The shared factory; JoinTeamViewModel, the one view model built from both
                // repositories, is keyed in its map.
                JoinTeamFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for SettingsFragment injection.
         */
        private final class SettingsSubcomponentBuilder
                extends SettingsFragmentModule.SettingsFragmentSubcomponent.SettingsFragmentSubcomponentBuilder {
            /**
             * Seeded SettingsFragment, read only in the null check.
             */
            private SettingsFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a SettingsFragment is seeded.
             */
            public SettingsFragmentModule.SettingsFragmentSubcomponent buildSubcomponent() {
                // Building before seeding fails here.
                if (fragment == null) {
                    throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
                }
                // Each build creates a new stateless component.
                return new SettingsSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(SettingsFragment instance) {
                // Null is refused with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Component for one SettingsFragment injection; no fields.
         */
        private final class SettingsSubcomponentImpl
                implements SettingsFragmentModule.SettingsFragmentSubcomponent {
            /**
             * Builder accepted but not used.
             */
            private SettingsSubcomponentImpl(SettingsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(SettingsFragment settingsFragment) {
                // Delegates; the returned fragment is dropped.
                injectFragment(settingsFragment);
            }

            private SettingsFragment injectFragment(SettingsFragment instance) {
                // setListener receives a new ScreenNavigator.
                SettingsFragmentInjector.setListener(instance, commonHelper());
                // The same MapViewModelFactory as every other fragment with a factory setter.
                SettingsFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for EditFragment injection.
         */
        private final class EditSubcomponentBuilder
                extends EditFragmentModule.EditFragmentSubcomponent.EditFragmentSubcomponentBuilder {
            /**
             * Seeded EditFragment; only the build check reads it.
             */
            private EditFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until an EditFragment is seeded.
             */
            public EditFragmentModule.EditFragmentSubcomponent buildSubcomponent() {
                // Fails when no EditFragment was seeded.
                if (fragment == null) {
                    throw new IllegalStateException(EditFragment.class.getCanonicalName() + " must be set");
                }
                // A fresh component per build.
                return new EditSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EditFragment instance) {
                // Rejects null right away.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one EditFragment.
         */
        private final class EditSubcomponentImpl
                implements EditFragmentModule.EditFragmentSubcomponent {
            /**
             * The builder is not read.
             */
            private EditSubcomponentImpl(EditSubcomponentBuilder builder) {
            }

            @Override
            public void inject(EditFragment editFragment) {
                // Delegates and drops the result.
                injectFragment(editFragment);
            }

            private EditFragment injectFragment(EditFragment instance) {
                // injectCommonHelper receives a new ScreenNavigator bound to the current activity.
                EditFragmentInjector.injectCommonHelper(instance, commonHelper());
                // The shared memoized factory.
                EditFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for FeedFragment injection.
         */
        private final class FeedSubcomponentBuilder
                extends FeedFragmentModule.FeedFragmentSubcomponent.FeedFragmentSubcomponentBuilder {
            /**
             * Seeded FeedFragment; used only to gate build.
             */
            private FeedFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a FeedFragment is seeded.
             */
            public FeedFragmentModule.FeedFragmentSubcomponent buildSubcomponent() {
                // IllegalStateException when seedInstance was never called.
                if (fragment == null) {
                    throw new IllegalStateException(FeedFragment.class.getCanonicalName() + " must be set");
                }
                // Returns a new component; the builder's field is not passed on.
                return new FeedSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FeedFragment instance) {
                // Null fails here with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one FeedFragment injection.
         */
        private final class FeedSubcomponentImpl
                implements FeedFragmentModule.FeedFragmentSubcomponent {
            /**
             * Builder parameter unused.
             */
            private FeedSubcomponentImpl(FeedSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedFragment feedFragment) {
                // Delegates; the returned instance is not used.
                injectFragment(feedFragment);
            }

            private FeedFragment injectFragment(FeedFragment instance) {
                // injectViewModel is passed the shared MapViewModelFactory, not a view model.
                FeedFragmentInjector.injectViewModel(instance, viewModelFactoryProvider.get());
                // injectPresenter receives a new ScreenNavigator.
                FeedFragmentInjector.injectPresenter(instance, commonHelper());
                // Two members in all: the factory and the navigator.
                return instance;
            }
        }

        /**
         * Builder for NewsFragment injection; its supertype and return type keep the module's own
         * names.
         */
        private final class NewsSubcomponentBuilder
                extends NewsFragmentModule.NewsFragmentSubcomponentBuilder.NewsFragmentSubcomponentBuilderImpl {
            /**
             * Seeded NewsFragment; read only by the null check.
             */
            private NewsFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a NewsFragment is seeded.
             */
            public NewsFragmentModule.NewsFragmentSubcomponentBuilder buildSubcomponent() {
                // Refuses to build for an unseeded builder.
                if (fragment == null) {
                    throw new IllegalStateException(NewsFragment.class.getCanonicalName() + " must be set");
                }
                // Component type declared under the module's Builder interface name.
                return new NewsSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(NewsFragment instance) {
                // Null is refused before storing.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one NewsFragment.
         */
        private final class NewsSubcomponentImpl
                implements NewsFragmentModule.NewsFragmentSubcomponentBuilder {
            /**
             * Ignores its builder.
             */
            private NewsSubcomponentImpl(NewsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(NewsFragment newsFragment) {
                // Delegates and discards the returned fragment.
                injectFragment(newsFragment);
            }

            private NewsFragment injectFragment(NewsFragment instance) {
                // Factory first, then the navigator through injectFeedActions.
                NewsFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // injectFeedActions receives a new ScreenNavigator.
                NewsFragmentInjector.injectFeedActions(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for ContactsFragment injection.
         */
        private final class ContactsSubcomponentBuilder
                extends ContactsFragmentModule.ContactsFragmentSubcomponent.ContactsFragmentSubcomponentBuilder {
            /**
             * Seeded ContactsFragment; gate for build.
             */
            private ContactsFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a ContactsFragment is seeded.
             */
            public ContactsFragmentModule.ContactsFragmentSubcomponent buildSubcomponent() {
                // Unseeded builders fail with IllegalStateException.
                if (fragment == null) {
                    throw new IllegalStateException(ContactsFragment.class.getCanonicalName() + " must be set");
                }
                // A new component per build.
                return new ContactsSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ContactsFragment instance) {
                // Rejects null with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * No fields; it injects from the enclosing components.
         */
        private final class ContactsSubcomponentImpl
                implements ContactsFragmentModule.ContactsFragmentSubcomponent {
            /**
             * The builder argument is unused.
             */
            private ContactsSubcomponentImpl(ContactsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ContactsFragment contactsFragment) {
                // Delegates; the result is dropped.
                injectFragment(contactsFragment);
            }

            /**
             * Factory, then navigator, the same two members most fragments here receive.
             */
            private ContactsFragment injectFragment(ContactsFragment instance) {
                // The shared MapViewModelFactory.
                ContactsFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // A new navigator bound to the current MainActivity.
                ContactsFragmentInjector.injectScreenNavigator(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for LetterFragment injection.
         */
        private final class LetterSubcomponentBuilder
                extends LetterFragmentModule.LetterFragmentSubcomponent.LetterFragmentSubcomponentBuilder {
            /**
             * Seeded LetterFragment, read only by the null check.
             */
            private LetterFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a LetterFragment is seeded.
             */
            public LetterFragmentModule.LetterFragmentSubcomponent buildSubcomponent() {
                // Refuses to build before seeding.
                if (fragment == null) {
                    throw new IllegalStateException(LetterFragment.class.getCanonicalName() + " must be set");
                }
                // New stateless component each time.
                return new LetterSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(LetterFragment instance) {
                // Null is rejected here.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Component for one LetterFragment injection.
         */
        private final class LetterSubcomponentImpl
                implements LetterFragmentModule.LetterFragmentSubcomponent {
            /**
             * Builder accepted but unused.
             */
            private LetterSubcomponentImpl(LetterSubcomponentBuilder builder) {
            }

            @Override
            public void inject(LetterFragment letterFragment) {
                // Delegates and drops the return value.
                injectFragment(letterFragment);
            }

            /**
             * Members go through LetterFragmentFieldSetter rather than a class named Injector; the
             * values are the usual navigator and shared factory.
             */
            private LetterFragment injectFragment(LetterFragment instance) {
                // A new ScreenNavigator for this fragment.
                LetterFragmentFieldSetter.setNavigator(instance, commonHelper());
                // The memoized factory shared across fragments.
                LetterFragmentFieldSetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for ChatFragment injection.
         */
        private final class ChatSubcomponentBuilder
                extends ChatFragmentModule.ChatFragmentSubcomponent.ChatFragmentSubcomponentBuilder {
            /**
             * Seeded ChatFragment; gate for build only.
             */
            private ChatFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a ChatFragment is seeded.
             */
            public ChatFragmentModule.ChatFragmentSubcomponent buildSubcomponent() {
                // IllegalStateException for an unseeded builder.
                if (fragment == null) {
                    throw new IllegalStateException(ChatFragment.class.getCanonicalName() + " must be set");
                }
                // The builder is passed but not read by the component.
                return new ChatSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ChatFragment instance) {
                // Null fails with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one ChatFragment.
         */
        private final class ChatSubcomponentImpl
                implements ChatFragmentModule.ChatFragmentSubcomponent {
            /**
             * Ignores the builder.
             */
            private ChatSubcomponentImpl(ChatSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ChatFragment chatFragment) {
                // Delegates; the returned fragment is unused.
                injectFragment(chatFragment);
            }

            /**
             * Three members: navigator, shared AppExecutors and shared factory, set in that order.
             */
            private ChatFragment injectFragment(ChatFragment instance) {
                // setListener receives a new ScreenNavigator.
                ChatFragmentInjector.setListener(instance, commonHelper());
                // setBindingHolder is passed the shared AppExecutors.
                ChatFragmentInjector.setBindingHolder(instance, supportProvider.get());
                // The shared MapViewModelFactory.
                ChatFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for EzDropDownList injection; its field is named list, not fragment.
         */
        private final class EzDropDownListSubcomponentBuilder
                extends EzDropDownListModule.EzDropDownListSubcomponent
                .EzDropDownListSubcomponentBuilder {
            /**
             * Seeded EzDropDownList; the null check is its only reader.
             */
            private EzDropDownList list;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until an EzDropDownList is seeded.
             */
            public EzDropDownListModule.EzDropDownListSubcomponent buildSubcomponent() {
                // Even this empty injection needs a seeded builder to build.
                if (list == null) {
                    throw new IllegalStateException(EzDropDownList.class.getCanonicalName() + " must be set");
                }
                // A new component, whose inject does nothing.
                return new EzDropDownListSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EzDropDownList instance) {
                // Null is refused with NullPointerException.
                this.list = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component with no members to set.
         */
        private final class EzDropDownListSubcomponentImpl
                implements EzDropDownListModule.EzDropDownListSubcomponent {
            /**
             * The builder is ignored.
             */
            private EzDropDownListSubcomponentImpl(EzDropDownListSubcomponentBuilder builder) {
            }

            /**
             * Sets no members. The map entry still lets an EzDropDownList be injected through the
             * dispatcher instead of failing for want of a factory.
             */
            @Override
            public void inject(EzDropDownList ezDropDownList) {
            }
        }

        /**
         * Builder for MineFragment injection; its supertype and return type keep the module's own
         * names.
         */
        private final class MineSubcomponentBuilder
                extends MineFragmentModule.MineFragmentSubcomponentBuilder.MineFragmentSubcomponentBuilderImpl {
            /**
             * Seeded MineFragment, used only to gate build.
             */
            private MineFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a MineFragment is seeded.
             */
            public MineFragmentModule.MineFragmentSubcomponentBuilder buildSubcomponent() {
                // Unseeded builders fail here.
                if (fragment == null) {
                    throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
                }
                // Component type declared under the module's Builder interface name.
                return new MineSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(MineFragment instance) {
                // Refuses null before storing.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one MineFragment injection.
         */
        private final class MineSubcomponentImpl
                implements MineFragmentModule.MineFragmentSubcomponentBuilder {
            /**
             * Builder parameter unused.
             */
            private MineSubcomponentImpl(MineSubcomponentBuilder builder) {
            }

            @Override
            public void inject(MineFragment mineFragment) {
                // Delegates and drops the result.
                injectFragment(mineFragment);
            }

            /**
             * MineFragment gets the most members here: navigator, user repository, view-model
             * factory and AppExecutors.
             */
            private MineFragment injectFragment(MineFragment instance) {
                // A new navigator bound to this component's activity.
                MineFragmentInjector.setNavigator(instance, commonHelper());
                // The app-wide UserRepository.
                MineFragmentInjector.setUserRepository(instance, repositoryProvider.get());
                // The same MapViewModelFactory as the other fragments.
                MineFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
                // The shared AppExecutors.
                MineFragmentInjector.setAppExecutors(instance, supportProvider.get());
                return instance;
            }
        }

        /**
         * Builder for ChangePasswordFragment injection.
         */
        private final class ChangePasswordSubcomponentBuilder
                extends ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent
                .ChangePasswordFragmentSubcomponentBuilder {
            /**
             * Seeded ChangePasswordFragment; only the null check reads it.
             */
            private ChangePasswordFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a ChangePasswordFragment is seeded.
             */
            public ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent buildSubcomponent() {
                // IllegalStateException when no fragment was seeded.
                if (fragment == null) {
                    throw new IllegalStateException(ChangePasswordFragment.class.getCanonicalName() + " must be set");
                }
                // New component per build; the builder is not read.
                return new ChangePasswordSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ChangePasswordFragment instance) {
                // Null is rejected with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one ChangePasswordFragment.
         */
        private final class ChangePasswordSubcomponentImpl
                implements ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent {
            /**
             * The builder argument is unused.
             */
            private ChangePasswordSubcomponentImpl(ChangePasswordSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ChangePasswordFragment passwordFragment) {
                // Delegates; the return value is dropped.
                injectFragment(passwordFragment);
            }

            private ChangePasswordFragment injectFragment(ChangePasswordFragment instance) {
                // A new navigator for this fragment.
                ChangePasswordFragmentInjector.setNavigator(instance, commonHelper());
                // The shared memoized factory.
                ChangePasswordFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
                // The app-wide UserRepository, also held by MainActivity.
                ChangePasswordFragmentInjector.setUserRepository(instance, repositoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for RssFragment injection; its component class, RssSubcomponentImpl, follows the
         * message-list classes.
         */
        private final class RssSubcomponentBuilder
                extends RssFragmentModule.RssFragmentSubcomponent.RssFragmentSubcomponentBuilder {
            /**
             * Seeded RssFragment; gate for build.
             */
            private RssFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until an RssFragment is seeded.
             */
            public RssFragmentModule.RssFragmentSubcomponent buildSubcomponent() {
                // Refuses to build for an unseeded builder.
                if (fragment == null) {
                    throw new IllegalStateException(RssFragment.class.getCanonicalName() + " must be set");
                }
                // Builds the component declared after the message-list classes.
                return new RssSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(RssFragment instance) {
                // Null is refused here.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Builder for MessageListFragment injection; its supertype and return type keep the
         * module's own names.
         */
        private final class MessageListSubcomponentBuilder
                extends MessageListFragmentModule.MessageListFragmentSubcomponentBuilder
                .MessageListFragmentSubcomponentBuilderImpl {
            /**
             * Seeded MessageListFragment, read only by the null check.
             */
            private MessageListFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a MessageListFragment is seeded.
             */
            public MessageListFragmentModule.MessageListFragmentSubcomponentBuilder buildSubcomponent() {
                // IllegalStateException when seedInstance was skipped.
                if (fragment == null) {
                    throw new IllegalStateException(MessageListFragment.class.getCanonicalName() + " must be set");
                }
                // Component type declared under the module's Builder interface name.
                return new MessageListSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(MessageListFragment instance) {
                // Rejects null with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one MessageListFragment.
         */
        private final class MessageListSubcomponentImpl
                implements MessageListFragmentModule.MessageListFragmentSubcomponentBuilder {
            /**
             * The builder is not read.
             */
            private MessageListSubcomponentImpl(MessageListSubcomponentBuilder builder) {
            }

            @Override
            public void inject(MessageListFragment messageListFragment) {
                // Delegates and discards the returned fragment.
                injectFragment(messageListFragment);
            }

            private MessageListFragment injectFragment(MessageListFragment instance) {
                // injectCommonHelper receives a new ScreenNavigator.
                MessageListFragmentInjector.injectCommonHelper(instance, commonHelper());
                // Same UserRepository instance MainActivity holds.
                MessageListFragmentInjector.injectUserRepository(instance, repositoryProvider.get());
                // Factory last here, after the navigator and the repository.
                MessageListFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Component built by RssSubcomponentBuilder above.
         */
        private final class RssSubcomponentImpl
                implements RssFragmentModule.RssFragmentSubcomponent {
            /**
             * Ignores the builder it receives.
             */
            private RssSubcomponentImpl(RssSubcomponentBuilder builder) {
            }

            /**
             * Called by the dispatcher with the same RssFragment it seeded.
             */
            @Override
            public void inject(RssFragment rssFragment) {
                injectFragment(rssFragment);
            }

            /**
             * Navigator first, then the shared factory.
             */
            private RssFragment injectFragment(RssFragment instance) {
                // A new ScreenNavigator bound to the current activity.
                RssFragmentInjector.injectNavigator(instance, commonHelper());
                // The memoized MapViewModelFactory.
                RssFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for NewRssFragment injection.
         */
        private final class NewRssSubcomponentBuilder
                extends NewRssFragmentModule.NewRssFragmentSubcomponentBuilder
                .NewRssFragmentSubcomponentBuilderImpl {
            /**
             * Seeded NewRssFragment; gate for build only.
             */
            private NewRssFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a NewRssFragment is seeded.
             */
            public NewRssFragmentModule.NewRssFragmentSubcomponentBuilder buildSubcomponent() {
                // Fails when no NewRssFragment was seeded.
                if (fragment == null) {
                    throw new IllegalStateException(NewRssFragment.class.getCanonicalName() + " must be set");
                }
                // Component type declared under the module's Builder interface name.
                return new NewRssSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(NewRssFragment instance) {
                // Null is refused with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one NewRssFragment.
         */
        private final class NewRssSubcomponentImpl
                implements NewRssFragmentModule.NewRssFragmentSubcomponentBuilder {
            /**
             * The builder parameter is unused.
             */
            private NewRssSubcomponentImpl(NewRssSubcomponentBuilder builder) {
            }

            @Override
            public void inject(NewRssFragment newRssFragment) {
                // Delegates; the result is dropped.
                injectFragment(newRssFragment);
            }

            /**
             * The same two members as RssFragment, in the same order.
             */
            private NewRssFragment injectFragment(NewRssFragment instance) {
                // A new navigator for this fragment.
                NewRssFragmentInjector.injectNavigator(instance, commonHelper());
                // The shared factory, whose map holds the entry for NewRssViewModel.
                NewRssFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for FeedOtherListFragment injection.
         */
        private final class FeedOtherListSubcomponentBuilder
                extends FeedOtherListFragmentModule.FeedOtherListFragmentSubcomponent
                .FeedOtherListFragmentSubcomponentBuilder {
            /**
             * Seeded FeedOtherListFragment, read only by the null check.
             */
            private FeedOtherListFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a FeedOtherListFragment is seeded.
             */
            public FeedOtherListFragmentModule.FeedOtherListFragmentSubcomponent buildSubcomponent() {
                // Refuses to build before seeding.
                if (fragment == null) {
                    throw new IllegalStateException(FeedOtherListFragment.class.getCanonicalName() + " must be set");
                }
                // A new component per build.
                return new FeedOtherListSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FeedOtherListFragment instance) {
                // Null is rejected here.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one FeedOtherListFragment.
         */
        private final class FeedOtherListSubcomponentImpl
                implements FeedOtherListFragmentModule.FeedOtherListFragmentSubcomponent {
            /**
             * The builder is ignored.
             */
            private FeedOtherListSubcomponentImpl(FeedOtherListSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedOtherListFragment otherListFragment) {
                // Delegates and drops the result.
                injectFragment(otherListFragment);
            }

            /**
             * Members go through FeedOtherListFragmentFieldSetter; the factory is set before the
             * navigator.
             */
            private FeedOtherListFragment injectFragment(FeedOtherListFragment instance) {
                // The shared MapViewModelFactory.
                FeedOtherListFragmentFieldSetter.setViewModelFactory(instance, viewModelFactoryProvider.get());
                // A new navigator bound to the current activity.
                FeedOtherListFragmentFieldSetter.setNavigator(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for FeedOtherDetailsFragment injection.
         */
        private final class FeedOtherDetailsSubcomponentBuilder
                extends FeedOtherDetailsFragmentModule.FeedOtherDetailsFragmentSubcomponent
                .FeedOtherDetailsFragmentSubcomponentBuilder {
            /**
             * Seeded FeedOtherDetailsFragment; only the null check reads it.
             */
            private FeedOtherDetailsFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a FeedOtherDetailsFragment is seeded, even though
             * inject sets nothing.
             */
            public FeedOtherDetailsFragmentModule.FeedOtherDetailsFragmentSubcomponent buildSubcomponent() {
                if (fragment == null) {
                    throw new IllegalStateException(
                            FeedOtherDetailsFragment.class.getCanonicalName() + " must be set");
                }
                // Returns a component whose inject is empty.
                return new FeedOtherDetailsSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FeedOtherDetailsFragment instance) {
                // Null is refused with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component with nothing to inject.
         */
        private final class FeedOtherDetailsSubcomponentImpl
                implements FeedOtherDetailsFragmentModule.FeedOtherDetailsFragmentSubcomponent {
            /**
             * Builder accepted but unused.
             */
            private FeedOtherDetailsSubcomponentImpl(
                    FeedOtherDetailsSubcomponentBuilder builder) {
            }

            /**
             * Sets no members; the entry only lets injection of this fragment find a factory and
             * return.
             */
            @Override
            public void inject(FeedOtherDetailsFragment otherDetailsFragment) {
            }
        }

        /**
         * Builder for FeedDetailsManageFragment injection.
         */
        private final class FeedDetailsManageSubcomponentBuilder
                extends FeedDetailsManageFragmentModule.FeedDetailsManageFragmentSubcomponent
                .FeedDetailsManageFragmentSubcomponentBuilder {
            /**
             * Seeded FeedDetailsManageFragment; gate for build.
             */
            private FeedDetailsManageFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a FeedDetailsManageFragment is seeded.
             */
            public FeedDetailsManageFragmentModule.FeedDetailsManageFragmentSubcomponent
            buildSubcomponent() {
                // IllegalStateException for an unseeded builder.
                if (fragment == null) {
                    throw new IllegalStateException(
                            FeedDetailsManageFragment.class.getCanonicalName() + " must be set");
                }
                // A fresh component; the builder's field is not read.
                return new FeedDetailsManageSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FeedDetailsManageFragment instance) {
                // Null is refused before storing.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one FeedDetailsManageFragment.
         */
        private final class FeedDetailsManageSubcomponentImpl
                implements FeedDetailsManageFragmentModule.FeedDetailsManageFragmentSubcomponent {
            /**
             * Ignores its builder.
             */
            private FeedDetailsManageSubcomponentImpl(
                    FeedDetailsManageSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedDetailsManageFragment detailsManageFragment) {
                // Delegates; the returned fragment is unused.
                injectFragment(detailsManageFragment);
            }

            /**
             * Three members: navigator, shared AppExecutors and shared factory, set in that order.
             */
            private FeedDetailsManageFragment injectFragment(FeedDetailsManageFragment instance) {
                // injectAdapter receives a new ScreenNavigator.
                FeedDetailsManageFragmentInjector.injectAdapter(instance, commonHelper());
                // injectHelper receives the shared AppExecutors.
                FeedDetailsManageFragmentInjector.injectHelper(instance, supportProvider.get());
                // The memoized factory, whose map holds FeedDetailsManageViewModel.
                FeedDetailsManageFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for FeedDetailsFragment injection.
         */
        private final class FeedDetailsSubcomponentBuilder
                extends FeedDetailsFragmentModule.FeedDetailsFragmentSubcomponent
                .FeedDetailsFragmentSubcomponentBuilder {
            /**
             * Seeded FeedDetailsFragment, read only by the null check.
             */
            private FeedDetailsFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a FeedDetailsFragment is seeded.
             */
            public FeedDetailsFragmentModule.FeedDetailsFragmentSubcomponent buildSubcomponent() {
                // Refuses to build before seeding.
                if (fragment == null) {
                    throw new IllegalStateException(FeedDetailsFragment.class.getCanonicalName() + " must be set");
                }
                // A new component per build.
                return new FeedDetailsSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FeedDetailsFragment instance) {
                // Rejects null with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one FeedDetailsFragment.
         */
        private final class FeedDetailsSubcomponentImpl
                implements FeedDetailsFragmentModule.FeedDetailsFragmentSubcomponent {
            /**
             * The builder parameter is unused.
             */
            private FeedDetailsSubcomponentImpl(FeedDetailsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedDetailsFragment detailsFragment) {
                // Delegates and drops the result.
                injectFragment(detailsFragment);
            }

            private FeedDetailsFragment injectFragment(FeedDetailsFragment instance) {
                // injectAndroidInjector receives the shared AppExecutors, not an AndroidInjector;
                // go by the argument type.
                FeedDetailsFragmentInjector.injectAndroidInjector(instance, supportProvider.get());
                // A new navigator bound to this component's activity.
                FeedDetailsFragmentInjector.injectNavigator(instance, commonHelper());
                // The shared MapViewModelFactory.
                FeedDetailsFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for FeedDetailFragment injection, distinct from FeedDetailsFragment above.
         */
        private final class FeedDetailSubcomponentBuilder
                extends FeedDetailFragmentModule.FeedDetailFragmentSubcomponent
                .FeedDetailFragmentSubcomponentBuilder {
            /**
             * Seeded FeedDetailFragment; gate for build only.
             */
            private FeedDetailFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a FeedDetailFragment is seeded.
             */
            public FeedDetailFragmentModule.FeedDetailFragmentSubcomponent buildSubcomponent() {
                // Fails when no FeedDetailFragment was seeded.
                if (fragment == null) {
                    throw new IllegalStateException(FeedDetailFragment.class.getCanonicalName() + " must be set");
                }
                // The component is built without reading the builder's field.
                return new FeedDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(FeedDetailFragment instance) {
                // Null is refused here.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one FeedDetailFragment.
         */
        private final class FeedDetailSubcomponentImpl
                implements FeedDetailFragmentModule.FeedDetailFragmentSubcomponent {
            /**
             * Builder argument ignored.
             */
            private FeedDetailSubcomponentImpl(FeedDetailSubcomponentBuilder builder) {
            }

            @Override
            public void inject(FeedDetailFragment detailFragment) {
                // Delegates; the result is unused.
                injectFragment(detailFragment);
            }

            private FeedDetailFragment injectFragment(FeedDetailFragment instance) {
                // As in FeedDetailsFragment, injectAndroidInjector is passed the shared
                // AppExecutors.
                FeedDetailFragmentInjector.injectAndroidInjector(instance, supportProvider.get());
                // A new navigator, then the shared factory on the next line, as in
                // FeedDetailsFragment.
                FeedDetailFragmentInjector.injectNavigator(instance, commonHelper());
                FeedDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for ScoreFragment injection.
         */
        private final class ScoreSubcomponentBuilder
                extends ScoreFragmentModule.ScoreFragmentSubcomponent.ScoreFragmentSubcomponentBuilder {
            /**
             * Seeded ScoreFragment, read only by the null check.
             */
            private ScoreFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a ScoreFragment is seeded.
             */
            public ScoreFragmentModule.ScoreFragmentSubcomponent buildSubcomponent() {
                // IllegalStateException when seedInstance was skipped.
                if (fragment == null) {
                    throw new IllegalStateException(ScoreFragment.class.getCanonicalName() + " must be set");
                }
                // A new component per build.
                return new ScoreSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ScoreFragment instance) {
                // Null fails with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one ScoreFragment.
         */
        private final class ScoreSubcomponentImpl
                implements ScoreFragmentModule.ScoreFragmentSubcomponent {
            /**
             * The builder is not read.
             */
            private ScoreSubcomponentImpl(ScoreSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ScoreFragment scoreFragment) {
                // Delegates and drops the returned fragment.
                injectFragment(scoreFragment);
            }

            /**
             * Members go through ScoreFragmentBinder; the setter names do not match the values
             * passed.
             */
            private ScoreFragment injectFragment(ScoreFragment instance) {
                // setListener receives a new ScreenNavigator.
                ScoreFragmentBinder.setListener(instance, commonHelper());
                // setCallback receives the shared AppExecutors.
                ScoreFragmentBinder.setCallback(instance, supportProvider.get());
                // The shared MapViewModelFactory, set last.
                ScoreFragmentBinder.setViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for CommitFeedFragment injection.
         */
        private final class CommitFeedSubcomponentBuilder
                extends CommitFeedFragmentModule.CommitFeedFragmentSubcomponent
                .CommitFeedFragmentSubcomponentBuilder {
            /**
             * Seeded CommitFeedFragment; gate for build.
             */
            private CommitFeedFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a CommitFeedFragment is seeded.
             */
            public CommitFeedFragmentModule.CommitFeedFragmentSubcomponent buildSubcomponent() {
                // Refuses to build for an unseeded builder.
                if (fragment == null) {
                    throw new IllegalStateException(CommitFeedFragment.class.getCanonicalName() + " must be set");
                }
                // New stateless component each time.
                return new CommitFeedSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(CommitFeedFragment instance) {
                // Rejects null before storing.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Component for one CommitFeedFragment injection.
         */
        private final class CommitFeedSubcomponentImpl
                implements CommitFeedFragmentModule.CommitFeedFragmentSubcomponent {
            /**
             * Ignores the builder.
             */
            private CommitFeedSubcomponentImpl(CommitFeedSubcomponentBuilder builder) {
            }

            @Override
            public void inject(CommitFeedFragment commitFeedFragment) {
                // Delegates; the return value is dropped.
                injectFragment(commitFeedFragment);
            }

            private CommitFeedFragment injectFragment(CommitFeedFragment instance) {
                // injectPageCallback receives a new ScreenNavigator.
                CommitFeedFragmentInjector.injectPageCallback(instance, commonHelper());
                // The memoized factory, whose map holds CommitFeedViewModel.
                CommitFeedFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // injectUploadService receives the shared AppExecutors.
                CommitFeedFragmentInjector.injectUploadService(instance, supportProvider.get());
                // Three members set in all: navigator, factory and executors.
                return instance;
            }
        }

        /**
         * Builder for ArchiveFragment injection.
         */
        private final class ArchiveSubcomponentBuilder
                extends ArchiveFragmentModule.ArchiveFragmentSubcomponent.ArchiveFragmentSubcomponentBuilder {
            /**
             * Seeded ArchiveFragment, read only by the null check.
             */
            private ArchiveFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until an ArchiveFragment is seeded.
             */
            public ArchiveFragmentModule.ArchiveFragmentSubcomponent buildSubcomponent() {
                // Unseeded builders fail here.
                if (fragment == null) {
                    throw new IllegalStateException(ArchiveFragment.class.getCanonicalName() + " must be set");
                }
                // A fresh component per build.
                return new ArchiveSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ArchiveFragment instance) {
                // Null is refused with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one ArchiveFragment.
         */
        private final class ArchiveSubcomponentImpl
                implements ArchiveFragmentModule.ArchiveFragmentSubcomponent {
            /**
             * The builder parameter is unused.
             */
            private ArchiveSubcomponentImpl(ArchiveSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ArchiveFragment archiveFragment) {
                // Delegates and drops the result.
                injectFragment(archiveFragment);
            }

            private ArchiveFragment injectFragment(ArchiveFragment instance) {
                // Factory first, then the navigator.
                ArchiveFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // injectPresenter receives a new ScreenNavigator.
                ArchiveFragmentInjector.injectPresenter(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for ArchiveDetailFragment injection.
         */
        private final class ArchiveDetailSubcomponentBuilder
                extends ArchiveDetailFragmentModule.ArchiveDetailFragmentSubcomponent
                .ArchiveDetailFragmentSubcomponentBuilder {
            /**
             * Seeded ArchiveDetailFragment; gate for build only.
             */
            private ArchiveDetailFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until an ArchiveDetailFragment is seeded.
             */
            public ArchiveDetailFragmentModule.ArchiveDetailFragmentSubcomponent buildSubcomponent() {
                // IllegalStateException when nothing was seeded.
                if (fragment == null) {
                    throw new IllegalStateException(
                            ArchiveDetailFragment.class.getCanonicalName() + " must be set");
                }
                // A new component; the builder is passed but not read.
                return new ArchiveDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ArchiveDetailFragment instance) {
                // Null is rejected here.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one ArchiveDetailFragment.
         */
        private final class ArchiveDetailSubcomponentImpl
                implements ArchiveDetailFragmentModule.ArchiveDetailFragmentSubcomponent {
            /**
             * Builder accepted but unused.
             */
            private ArchiveDetailSubcomponentImpl(ArchiveDetailSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ArchiveDetailFragment archiveDetailFragment) {
                // Delegates; the result is dropped.
                injectFragment(archiveDetailFragment);
            }

            private ArchiveDetailFragment injectFragment(ArchiveDetailFragment instance) {
                // The shared MapViewModelFactory.
                ArchiveDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // injectPresenter receives a new ScreenNavigator, as in ArchiveFragment.
                ArchiveDetailFragmentInjector.injectPresenter(instance, commonHelper());
                return instance;
            }
        }

        /**
         * Builder for ArchiveUploadListFragment injection.
         */
        private final class ArchiveUploadListSubcomponentBuilder
                extends ArchiveUploadListFragmentModule.ArchiveUploadListFragmentSubcomponent
                .ArchiveUploadListFragmentSubcomponentBuilder {
            /**
             * Seeded ArchiveUploadListFragment, read only by the null check.
             */
            private ArchiveUploadListFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until an ArchiveUploadListFragment is seeded.
             */
            public ArchiveUploadListFragmentModule.ArchiveUploadListFragmentSubcomponent buildSubcomponent() {
                // Refuses to build before seeding.
                if (fragment == null) {
                    throw new IllegalStateException(ArchiveUploadListFragment.class.getCanonicalName() + " must be set");
                }
                // A new component per build.
                return new ArchiveUploadListSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(ArchiveUploadListFragment instance) {
                // Null fails with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one ArchiveUploadListFragment.
         */
        private final class ArchiveUploadListSubcomponentImpl
                implements ArchiveUploadListFragmentModule.ArchiveUploadListFragmentSubcomponent {
            /**
             * The builder is ignored.
             */
            private ArchiveUploadListSubcomponentImpl(ArchiveUploadListSubcomponentBuilder builder) {
            }

            @Override
            public void inject(ArchiveUploadListFragment archiveUploadListFragment) {
                // Delegates and discards the returned fragment.
                injectFragment(archiveUploadListFragment);
            }

            /**
             * The only fragment here that gets no navigator; it receives a DAO instead.
             */
            private ArchiveUploadListFragment injectFragment(ArchiveUploadListFragment instance) {
                // injectLocalDatabase receives the memoized UserSubjectChunkDao, not the
                // OnlineClassDb itself.
                ArchiveUploadListFragmentInjector.injectLocalDatabase(instance, dbDaoProvider.get());
                // The shared factory, set between the DAO and the executors.
                ArchiveUploadListFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // injectLoadingIndicator receives the shared AppExecutors.
                ArchiveUploadListFragmentInjector.injectLoadingIndicator(instance, supportProvider.get());
                // Three members set, none of them a navigator.
                return instance;
            }
        }

        /**
         * Builder for TourNewsFragment injection.
         */
        private final class TourNewsSubcomponentBuilder
                extends TourNewsFragmentModule.TourNewsFragmentSubcomponent.TourNewsFragmentSubcomponentBuilder {
            /**
             * Seeded TourNewsFragment; gate for build.
             */
            private TourNewsFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a TourNewsFragment is seeded.
             */
            public TourNewsFragmentModule.TourNewsFragmentSubcomponent buildSubcomponent() {
                // Fails for an unseeded builder.
                if (fragment == null) {
                    throw new IllegalStateException(TourNewsFragment.class.getCanonicalName() + " must be set");
                }
                // New stateless component per build.
                return new TourNewsSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TourNewsFragment instance) {
                // Null is refused here.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Component for one TourNewsFragment injection; no fields.
         */
        private final class TourNewsSubcomponentImpl
                implements TourNewsFragmentModule.TourNewsFragmentSubcomponent {
            /**
             * The builder parameter is unused.
             */
            private TourNewsSubcomponentImpl(TourNewsSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TourNewsFragment tourNewsFragment) {
                // Delegates; the return value is dropped.
                injectFragment(tourNewsFragment);
            }

            private TourNewsFragment injectFragment(TourNewsFragment instance) {
                // injectCommonHelper receives a new ScreenNavigator.
                TourNewsFragmentInjector.injectCommonHelper(instance, commonHelper());
                // The memoized MapViewModelFactory, whose map holds TourViewModel.
                TourNewsFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for TourNewsDetailFragment injection.
         */
        private final class TourNewsDetailSubcomponentBuilder
                extends TourNewsDetailFragmentModule.TourNewsDetailFragmentSubcomponent
                .TourNewsDetailFragmentSubcomponentBuilder {
            /**
             * Seeded TourNewsDetailFragment, read only by the null check.
             */
            private TourNewsDetailFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a TourNewsDetailFragment is seeded.
             */
            public TourNewsDetailFragmentModule.TourNewsDetailFragmentSubcomponent buildSubcomponent() {
                // IllegalStateException when seedInstance was skipped.
                if (fragment == null) {
                    throw new IllegalStateException(TourNewsDetailFragment.class.getCanonicalName() + " must be set");
                }
                // A fresh component; the builder's field is not read.
                return new TourNewsDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TourNewsDetailFragment instance) {
                // Rejects null with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one TourNewsDetailFragment.
         */
        private final class TourNewsDetailSubcomponentImpl
                implements TourNewsDetailFragmentModule.TourNewsDetailFragmentSubcomponent {
            /**
             * Ignores its builder.
             */
            private TourNewsDetailSubcomponentImpl(TourNewsDetailSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TourNewsDetailFragment tourNewsDetailFragment) {
                // Delegates and drops the result.
                injectFragment(tourNewsDetailFragment);
            }

            private TourNewsDetailFragment injectFragment(TourNewsDetailFragment instance) {
                // injectCommonHelper receives a new ScreenNavigator.
                TourNewsDetailFragmentInjector.injectCommonHelper(instance, commonHelper());
                // The shared factory, the same instance TourNewsFragment receives.
                TourNewsDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for TaskListFragment injection.
         */
        private final class TaskListSubcomponentBuilder
                extends TaskListFragmentModule.TaskListFragmentSubcomponent.TaskListFragmentSubcomponentBuilder {
            /**
             * Seeded TaskListFragment; gate for build only.
             */
            private TaskListFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a TaskListFragment is seeded.
             */
            public TaskListFragmentModule.TaskListFragmentSubcomponent buildSubcomponent() {
                // Refuses to build before seeding.
                if (fragment == null) {
                    throw new IllegalStateException(TaskListFragment.class.getCanonicalName() + " must be set");
                }
                // A new component per build.
                return new TaskListSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TaskListFragment instance) {
                // Null is refused before storing.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one TaskListFragment.
         */
        private final class TaskListSubcomponentImpl
                implements TaskListFragmentModule.TaskListFragmentSubcomponent {
            /**
             * Builder accepted but not read.
             */
            private TaskListSubcomponentImpl(TaskListSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TaskListFragment taskListFragment) {
                // Delegates; the result is unused.
                injectFragment(taskListFragment);
            }

            private TaskListFragment injectFragment(TaskListFragment instance) {
                // A new navigator bound to the current activity.
                TaskListFragmentInjector.injectNavigator(instance, commonHelper());
                // The shared factory, whose map holds TaskViewModel.
                TaskListFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for TaskDetailFragment injection.
         */
        private final class TaskDetailSubcomponentBuilder
                extends TaskDetailFragmentModule.TaskDetailFragmentSubcomponent
                .TaskDetailFragmentSubcomponentBuilder {
            /**
             * Seeded TaskDetailFragment, read only by the null check.
             */
            private TaskDetailFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a TaskDetailFragment is seeded.
             */
            public TaskDetailFragmentModule.TaskDetailFragmentSubcomponent buildSubcomponent() {
                // Fails when no TaskDetailFragment was seeded.
                if (fragment == null) {
                    throw new IllegalStateException(TaskDetailFragment.class.getCanonicalName() + " must be set");
                }
                // New component per build.
                return new TaskDetailSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TaskDetailFragment instance) {
                // Null is rejected with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one TaskDetailFragment.
         */
        private final class TaskDetailSubcomponentImpl
                implements TaskDetailFragmentModule.TaskDetailFragmentSubcomponent {
            /**
             * The builder is unused.
             */
            private TaskDetailSubcomponentImpl(TaskDetailSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TaskDetailFragment taskDetailFragment) {
                // Delegates and drops the returned fragment.
                injectFragment(taskDetailFragment);
            }

            private TaskDetailFragment injectFragment(TaskDetailFragment instance) {
                // A new navigator for this fragment.
                TaskDetailFragmentInjector.injectNavigator(instance, commonHelper());
                // The memoized MapViewModelFactory.
                TaskDetailFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // The only fragment handed TeamRepository directly; it is the same instance the
                // team view-model factories use.
                TaskDetailFragmentInjector.injectRepository(instance, teamRepositoryProvider.get());
                return instance;
            }
        }

        /**
         * Builder for TourNewsAddFragment injection.
         */
        private final class TourNewsAddSubcomponentBuilder
                extends TourNewsAddFragmentModule.TourNewsAddFragmentSubcomponent
                .TourNewsAddFragmentSubcomponentBuilder {
            /**
             * Seeded TourNewsAddFragment; gate for build.
             */
            private TourNewsAddFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a TourNewsAddFragment is seeded.
             */
            public TourNewsAddFragmentModule.TourNewsAddFragmentSubcomponent buildSubcomponent() {
                // IllegalStateException for an unseeded builder.
                if (fragment == null) {
                    throw new IllegalStateException(TourNewsAddFragment.class.getCanonicalName() + " must be set");
                }
                // A fresh stateless component per build.
                return new TourNewsAddSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TourNewsAddFragment instance) {
                // Null is refused here.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Component for one TourNewsAddFragment injection.
         */
        private final class TourNewsAddSubcomponentImpl
                implements TourNewsAddFragmentModule.TourNewsAddFragmentSubcomponent {
            /**
             * Ignores the builder.
             */
            private TourNewsAddSubcomponentImpl(TourNewsAddSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TourNewsAddFragment tourNewsAddFragment) {
                // Delegates; the return value is dropped.
                injectFragment(tourNewsAddFragment);
            }

            private TourNewsAddFragment injectFragment(TourNewsAddFragment instance) {
                // injectCommonHelper receives a new ScreenNavigator.
                TourNewsAddFragmentInjector.injectCommonHelper(instance, commonHelper());
                // The shared MapViewModelFactory.
                TourNewsAddFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // injectSupportHelper receives the shared AppExecutors.
                TourNewsAddFragmentInjector.injectSupportHelper(instance, supportProvider.get());
                return instance;
            }
        }

        /**
         * Builder for TourNoticeAddFragment injection.
         */
        private final class TourNoticeAddSubcomponentBuilder
                extends TourNoticeAddFragmentModule.TourNoticeAddFragmentSubcomponent
                .TourNoticeAddFragmentSubcomponentBuilder {
            /**
             * Seeded TourNoticeAddFragment, read only by the null check.
             */
            private TourNoticeAddFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a TourNoticeAddFragment is seeded.
             */
            public TourNoticeAddFragmentModule.TourNoticeAddFragmentSubcomponent buildSubcomponent() {
                // Refuses to build before seeding.
                if (fragment == null) {
                    throw new IllegalStateException(TourNoticeAddFragment.class.getCanonicalName() + " must be set");
                }
                // A new component; the builder is not read.
                return new TourNoticeAddSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TourNoticeAddFragment instance) {
                // Rejects null with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one TourNoticeAddFragment; its members match
         * TourNewsAddFragment's.
         */
        private final class TourNoticeAddSubcomponentImpl
                implements TourNoticeAddFragmentModule.TourNoticeAddFragmentSubcomponent {
            /**
             * The builder parameter is unused.
             */
            private TourNoticeAddSubcomponentImpl(TourNoticeAddSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TourNoticeAddFragment tourNoticeAddFragment) {
                // Delegates and drops the result.
                injectFragment(tourNoticeAddFragment);
            }

            private TourNoticeAddFragment injectFragment(TourNoticeAddFragment instance) {
                // injectCommonHelper receives a new ScreenNavigator.
                TourNoticeAddFragmentInjector.injectCommonHelper(instance, commonHelper());
                // The shared memoized factory.
                TourNoticeAddFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
                // injectSupportHelper receives the shared AppExecutors.
                TourNoticeAddFragmentInjector.injectSupportHelper(instance, supportProvider.get());
                return instance;
            }
        }

        /**
         * Builder for PostsHistoryFragment injection.
         */
        private final class PostsHistorySubcomponentBuilder
                extends PostsHistoryFragmentModule.PostsHistoryFragmentSubcomponent
                .PostsHistoryFragmentSubcomponentBuilder {
            /**
             * Seeded PostsHistoryFragment; gate for build only.
             */
            private PostsHistoryFragment fragment;

            @Override
            public AndroidInjector build() {
                return buildSubcomponent();
            }

            /**
             * Throws IllegalStateException until a PostsHistoryFragment is seeded.
             */
            public PostsHistoryFragmentModule.PostsHistoryFragmentSubcomponent buildSubcomponent() {
                // Fails when no PostsHistoryFragment was seeded.
                if (fragment == null) {
                    throw new IllegalStateException(PostsHistoryFragment.class.getCanonicalName() + " must be set");
                }
                // Last of the 40 fragment components; a new one per build.
                return new PostsHistorySubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PostsHistoryFragment instance) {
                // Null is refused with NullPointerException.
                this.fragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Stateless component for one PostsHistoryFragment.
         */
        private final class PostsHistorySubcomponentImpl
                implements PostsHistoryFragmentModule.PostsHistoryFragmentSubcomponent {
            /**
             * Builder accepted but not read.
             */
            private PostsHistorySubcomponentImpl(PostsHistorySubcomponentBuilder builder) {
            }

            @Override
            public void inject(PostsHistoryFragment historyFragment) {
                // Delegates; the result is unused.
                injectFragment(historyFragment);
            }

            /**
             * Members go through PostsHistoryInjector, whose name drops the Fragment suffix used
             * elsewhere.
             */
            private PostsHistoryFragment injectFragment(PostsHistoryFragment instance) {
                // A new navigator bound to this component's activity.
                PostsHistoryInjector.setNavigator(instance, commonHelper());
                // The shared MapViewModelFactory.
                PostsHistoryInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
                return instance;
            }
        }
    }

    /**
     * Collects the application before the component is built. The module is never supplied from
     * outside; build creates it.
     */
    private static final class Builder implements AppComponent.AppComponentBuilder {
        /**
         * Null until build, which fills it with a new AppModule; every module-backed provider in
         * initialize then takes this one instance.
         */
        private com.pritania.app.android.travel.di.AppModule appModule;

        /**
         * Set only by setApplication; build will not proceed while it is null.
         */
        private Application application;

        /**
         * Entry point from the AppComponentBuilder interface; it delegates so the null check sits
         * in one place.
         */
        @Override
        public AppComponent.AppComponentBuilder application(Application application) {
            // The interface returns AppComponentBuilder while setApplication returns the concrete
            // Builder; both hand back this same object.
            return setApplication(application);
        }

        /**
         * No method here sets appModule, so build always creates a new AppModule. The application
         * must have been given, or build throws IllegalStateException.
         */
        @Override
        public AppComponent build() {
            // Runs before the application check, so a build that fails still leaves a module in
            // place, and a retried build reuses it.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // Checked after the module is filled in; without an application the database provider
            // would have nothing to wrap.
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            // The constructor reads appModule and application from this builder during initialize.
            return new DaggerAppComponent(this);
        }

        /**
         * Null is rejected here with NullPointerException, so the IllegalStateException in build
         * fires only when no application was ever passed.
         */
        public Builder setApplication(Application application) {
            // Calling it again replaces the earlier application, so only the last one reaches
            // build.
            this.application = Preconditions.checkNotNull(application);
            // Returns this for chaining, as in AppInitializer's
            // builder().application(app).build().
            return this;
        }
    }
}

/*
 * Shows a team's settings screen: setting rows bound through data binding, each opening another
 * screen through the ScreenNavigator, plus a quit-team flow. Team data arrives as a
 * BundleArguments parcel stored by newInstance and read back in onActivityCreated. That method
 * then runs initViews before observeTeamInfo, because the latter uses the viewModel and
 * nickNameItem that the former creates. onCreateView must run first, since every viewBinder.get()
 * call reads the binding it stores. The quit flow and the title refresh each start a ViewModel
 * request and react to the LiveData result it exposes.
 */
package com.pritania.app.android.travel.ui.feature.team.settings;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.SettingBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModel;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.uikit.ui.widget.ConfirmDialog;
import com.pritania.uikit.vo.SettingItem;

/**
 * <li>Redirect to homework list</li>
 * <li>Redirect to notice and announcement lists</li>
 * <li>Contact list</li>
 * <li>Edit nickname</li>
 * <li>Quit team section</li>
 */
public class SettingsFragment extends Fragment implements AppBindings {

    /**
     * Kept as fields so that observeTeamInfo can later update nickNameItem's detail on the bound
     * row.
     */
    private SettingItem homeworkItem;
    private SettingItem noticeItem;
    private SettingItem announcementItem;
    private SettingItem contactsItem;
    private SettingItem nickNameItem;
    private SettingItem quitItem;

    /**
     * Navigator used by every row action; it is assigned by SettingsFragmentInjector and has to be
     * set before any click arrives.
     */
    ScreenNavigator listener;

    /**
     * Handed to ViewModelProviders in initViews to build the TeamViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;

    private TeamViewModel viewModel;
    private BundleArguments teamArguments;

    /**
     * Holds the binding made in onCreateView, and each later get() reads it.
     */
    FragmentValueHolder<SettingBinding> viewBinder;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    public static SettingsFragment newInstance(BundleArguments teamArguments) {
        Bundle args = new Bundle();
        // The key must match the one onActivityCreated reads with getParcelable.
        args.putParcelable("team_context", teamArguments);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        SettingBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.team_settings_fragment, container, false, bindingComponent);
        viewBinder = new FragmentValueHolder<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, teamArguments stays null, and both observe methods then skip their
        // requests.
        if (getArguments() != null) {
            teamArguments = getArguments().getParcelable("team_context");
        }

        initViews();
        observeTeamInfo();
    }

    /**
     * Define/init all components
     */
    private void initViews() {
        // Scoped to this fragment, so the ViewModel lives as long as the fragment does.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);

        homeworkItem = new SettingItem(getString(R.string.post_title_homework), "", true);
        viewBinder.get().setSeventhItem(homeworkItem);

        noticeItem = new SettingItem(getString(R.string.post_title_notice), "", true);
        viewBinder.get().setTenthItem(noticeItem);

        announcementItem = new SettingItem(getString(R.string.post_title_announcement), "", true);
        viewBinder.get().setNinthItem(announcementItem);

        contactsItem = new SettingItem(getString(R.string.team_contacts_title), "", true);
        viewBinder.get().setSixthItem(contactsItem);

        // The nickname row shows a placeholder text unless the arguments carry a non-empty member
        // name.
        String nickNameValue = getString(R.string.team_setting_nick_name_empty);
        if (teamArguments != null && ObjectsUtil.isNotEmpty(teamArguments.getMemberName())) {
            nickNameValue = teamArguments.getMemberName();
        }
        nickNameItem = new SettingItem(getString(R.string.team_setting_nick_name), nickNameValue, true);
        viewBinder.get().setTitleItem(nickNameItem);

        // The quit row gets a red text color from resources.
        quitItem = new SettingItem(getString(R.string.team_setting_quit_team));
        quitItem.setTextColor(getResources().getColor(R.color.jx_quit_txt_red));
        viewBinder.get().setHeaderItem(quitItem);
        viewBinder.get().teamNameText.setText(teamArguments.getTeamName());

        bindListeners();
    }

    /**
     * Assign all click events to respective actions
     */
    private void bindListeners() {

        // The three feed actions differ only in the numeric code passed to showFeedOtherList along
        // with the team arguments.
        viewBinder.get().setFourthAction(new SettingItem.Attachment() {
            @Override
            public void onClick(View view) {
                listener.showFeedOtherList(teamArguments, 100100);
            }
        });

        viewBinder.get().setEighthAction(new SettingItem.Attachment() {
            @Override
            public void onClick(View view) {
                listener.showFeedOtherList(teamArguments, 100101);
            }
        });

        viewBinder.get().setFirstAction(new SettingItem.Attachment() {
            @Override
            public void onClick(View view) {
                listener.showFeedOtherList(teamArguments, 100102);
            }
        });

        viewBinder.get().setSecondAction(new SettingItem.Attachment() {
            @Override
            public void onClick(View view) {
                listener.showContacts(teamArguments, false, 0, false);
            }
        });

        viewBinder.get().setFifthAction(new SettingItem.Attachment() {
            @Override
            public void onClick(View view) {
                // Popping first takes this settings screen off the back stack before the nickname
                // editor opens.
                getFragmentManager().popBackStack();
                listener.showEditNickname(teamArguments);
            }
        });

        viewBinder.get().backButton.setOnClickListener((View view) -> {
            timber.log.Timber.d(" back ");
            getFragmentManager().popBackStack();
        });

        viewBinder.get().setThirdAction(new SettingItem.Attachment() {
            @Override
            // Ask for confirmation before quitting the team
            public void onClick(View view) {
                // observeQuit runs only when the dialog listener reports confirm as true, and a
                // refusal does nothing.
                new ConfirmDialog(getContext(), getString(R.string.team_quit_dialog_content, teamArguments.getTeamName()), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        if (confirm) {
                            observeQuit();
                        }
                    }
                });
            }
        });
    }

    /**
     * User confirmed to quit team action
     */
    private void observeQuit() {
        if (teamArguments != null) {
            // The quit is sent through requestTeamInfo with the team id, and its outcome is read
            // from getInfoResult.
            viewModel.requestTeamInfo(teamArguments.getTeamId());

            // Dropping earlier observers keeps a second confirm from registering a second callback
            // that would toast and navigate twice.
            viewModel.getInfoResult().removeObservers(this);
            viewModel.getInfoResult().observe(this, resource -> {
                // On error, the server message is shown if it is non-empty, otherwise the generic
                // retry text; statuses other than ERROR and SUCCESS are ignored.
                if (resource.status == Status.ERROR) {
                    String msg = getString(R.string.err_retry);
                    if (ObjectsUtil.isNotEmpty(resource.message)) {
                        msg = resource.message;
                    }
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }

                if (resource.status == Status.SUCCESS) {
                    Toast.makeText(getContext(), getString(R.string.team_setting_quit_team_ok), Toast.LENGTH_SHORT).show();

                    // After a successful quit, this screen is popped and the navigator returns to
                    // home.
                    getFragmentManager().popBackStack();
                    listener.showHome();
                }
            });
        }
    }

    /**
     * Display team name and member count as title and update the nickname value
     */
    private void observeTeamInfo() {
        if (teamArguments != null) {
            viewModel.requestTeam(teamArguments.getTeamId());


            // For a team named Hiking with 12 members, the title becomes "Hiking (12 人)",
            // replacing the bare name set in initViews.
            viewModel.getTeamResult().observe(this, resource -> {
                if (resource.status == Status.SUCCESS) {
                    viewBinder.get().teamNameText.setText(resource.data.getTeamName() + " (" +resource.data.getTotalMember()+" 人)");
                    if (ObjectsUtil.isNotEmpty(resource.data.getNickname())) {
                        nickNameItem.setDetail(resource.data.getNickname());
                        // Writing the nickname back into teamArguments means the edit-nickname
                        // action later receives the current value.
                        teamArguments.setMemberName(resource.data.getNickname());
                    }
                }
            });
        }
    }
}

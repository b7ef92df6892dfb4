package com.pritania.app.android.travel.ui.feature.team;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TeamListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.request.BaseTeamPageEntity;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.data.model.push.AliPushMessageBusinessBean;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.vo.EmptyStateViewModel;
import com.pritania.app.android.travel.vo.ToolbarConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * 团队列表
 */
public class TeamFragment extends Fragment implements AppBindings {

    @Inject
    ScreenNavigator navigator;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    UserRepository teamRepository;

    FragmentValueHolder<TeamListBinding> bindingHolder;
    FragmentValueHolder<TeamAdapter> adapterHolder;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    private String teamParam;
    private TeamViewModel viewModel;
    private ArrayList<BundleArguments> teamArguments = null;
    private List<Teams> teams;
    private Long selectedTeamId = 0L;
    private boolean pendingOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TeamListBinding binding = DataBindingUtil.inflate(inflater, R.layout.team_list_fragment, container, false, bindingComponent);
        binding.setRefreshHandler(() -> {
            viewModel.refreshTeamPage();
        });
        bindingHolder = new FragmentValueHolder<>(this, binding);
        return binding.getRoot();
    }

    // called after onAttach()
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);
        if ((getArguments() != null)) {
            teamParam = getArguments().getString("param1");
        }
        ToolbarConfig toolbarConfig = new ToolbarConfig(teamParam);
        bindingHolder.getValue().setTeam(toolbarConfig);
        bindingHolder.getValue().setNoTeams(false);

        bindingHolder.getValue().joinButton.setOnClickListener(retryClickListener);
        bindingHolder.getValue().setHandler(statusListener);
        bindingHolder.getValue().joinButton.setVisibility(View.GONE);

        TeamAdapter rvAdapter = new TeamAdapter(bindingComponent, team -> {
            timber.log.Timber.d("----- click team %s", team.toString());
            BundleArguments bundleArguments = new BundleArguments(team.getTeamId(), team.getTeamName(), team.getRole());
            bundleArguments.setMemberName(team.getNickname());
            bundleArguments.setMemberId(team.getCurrentUserTeamMemberId());
            navigator.showFeed(bundleArguments, teamArguments);
        });
        adapterHolder = new FragmentValueHolder<>(this, rvAdapter);
        bindingHolder.getValue().teamList.setAdapter(rvAdapter);
        bindingHolder.getValue().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refreshTeamPage();
            }
        });

        loadTeams();
        // onResume, which always follows, adds the push observers.
    }

    @Override
    public void onResume() {
        // 注册一下。
        registerPushListeners();
        super.onResume();
    }

    @Override
    public void onPause() {
        LiveDataBus.remove(2006);
        LiveDataBus.remove(2005);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LiveDataBus.remove(2006);
        LiveDataBus.remove(2005);
        super.onDestroy();
    }

    private void loadTeams() {
        BaseTeamPageEntity baseTeamPageEntity = new BaseTeamPageEntity();
        baseTeamPageEntity.setPageSize(10);
        baseTeamPageEntity.setPageNumber(1);
        viewModel.updateTeamPage(baseTeamPageEntity, true);
        viewModel.getTeamPage().observe(this, result -> {
            bindingHolder.getValue().setResource(result);
            if (result.status == Status.LOADING) {
                bindingHolder.getValue().swipeRefresh.setRefreshing(true);
                return;
            }
            bindingHolder.getValue().setNoTeams(false);
            bindingHolder.getValue().swipeRefresh.setRefreshing(false);
            if (result.status == Status.ERROR) {
                if (result.code == 43001) {
                    navigator.showAutoLogin(true);
                }
            } else {
                if ((result != null) && (result.data != null)) {
                    this.teams = result.data;

                    bindingHolder.getValue().joinButton.setVisibility(View.VISIBLE);
                    teamArguments = new ArrayList<>();
                    for (Teams team : result.data) {
                        BundleArguments bundleArguments = new BundleArguments(team.getTeamId(), team.getTeamName(), team.getRole());
                        bundleArguments.setMemberName(team.getNickname());
                        bundleArguments.setMemberId(team.getCurrentUserTeamMemberId());
                        teamArguments.add(bundleArguments);
                    }
                    openPendingTeam();      // 此处可以重新打开。
                    bindingHolder.getValue().setNoTeams(result.data.isEmpty());
                    timber.log.Timber.d("----  team page list size: %s", result.data.size());
                    adapterHolder.getValue().setItems(result.data != null && !result.data.isEmpty() ? result.data : null);
                } else {
                    bindingHolder.getValue().setNoTeams(true);
                    adapterHolder.getValue().setItems(Collections.emptyList());
                    bindingHolder.getValue().joinButton.setVisibility(View.GONE);
                }
                bindingHolder.getValue().executePendingBindings();
            }
        });
    }

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 用户点击去添加新团
            navigator.showJoinTeam();
        }
    };

    private EmptyStateViewModel statusListener = new EmptyStateViewModel() {
        @Override
        public void onActionClick() {
            // 用户点击去添加新团
            navigator.showJoinTeam();
        }

        @Override
        public void onRetryClick() {
        }

        @Override
        public void onCancelClick() {
        }
    };

    private void registerPushListeners() {
        LiveDataBus.observe(2006, this, obj -> {
            timber.log.Timber.d("SUBJECT_PUSH_MESSAGE_FEED_NEWS");
            if (obj instanceof AliPushMessageBusinessBean) {
                AliPushMessageBusinessBean receiverBean = (AliPushMessageBusinessBean) obj;
                if (null != receiverBean) {
                    viewModel.refreshTeamPage();
                    // 团队中的新动态的消息。
                    if (ObjectsUtil.isNotEmpty(receiverBean.getId())) {
                        // 团队ID不为空。
                        selectedTeamId = receiverBean.getId();
                        // 请求新动态消息。
                        viewModel.requestNewFeed(receiverBean.getId());
                        observeTotalMsg();
                    }
                }
            }
        });

        LiveDataBus.observe(2005, this, obj -> {
            timber.log.Timber.d("SUBJECT_PUSH_MESSAGE_LETTER_CHAT");
            if (obj instanceof AliPushMessageBusinessBean) {
                AliPushMessageBusinessBean receiverBean = (AliPushMessageBusinessBean) obj;
                if (null != receiverBean) {
                    viewModel.refreshTeamPage();
                    // 团队中的新动态的消息。
                    if (ObjectsUtil.isNotEmpty(receiverBean.getId())) {
                        // 团队ID不为空。
                        selectedTeamId = receiverBean.getId();
                        // 请求新动态消息。
                        viewModel.requestNewFeed(receiverBean.getId());
                        observeTotalMsg();
                    }
                }
            }

            if (obj instanceof Long) {
                Long receiverTeamId = (Long) obj;
                // 打开该团的新动态
                if (null != receiverTeamId) {
                    selectedTeamId = receiverTeamId;
                    pendingOpen = true;
                }
            }

        });
    }

    private void observeTotalMsg() {
        viewModel.getNewFeedResult().removeObservers(this);
        viewModel.getNewFeedResult().observe(this, result -> {
            if (result.status == Status.SUCCESS) {
                timber.log.Timber.d("------- 获取总数为：%s , teamId: %s", result.data.getTotalMsg(), selectedTeamId);
                if (result.data.getTotalMsg() > 0) {
                    // 标记团队有新消息并刷新列表。
                    List<Teams> newTeams = markTeamsUnread(result.data.getTotalMsg());
                    if (null != newTeams && newTeams.size() > 0) {
                        adapterHolder.getValue().setItems(newTeams);
                        bindingHolder.getValue().executePendingBindings();
                    }
                }
            }
        });
    }

    private List<Teams> markTeamsUnread(int totalMsg) {
        List<Teams> newTeams = new ArrayList<>();
        if (teams != null) {
            if (teams.size() > 0) {
                for (int i = 0; i < teams.size(); i++) {
                    newTeams.add(teams.get(i));
                    if (ObjectsUtil.equals(newTeams.get(i).getTeamId(), selectedTeamId)) {
                        // 设置该团的消息为未读
                        newTeams.get(i).setTeamMsg(totalMsg);
                        timber.log.Timber.d("---- new team :%s", newTeams.get(i).toString());
                    }
                }
            }
        }
        return newTeams;
    }

    private Teams findTeam(Long teamId) {
        if (teams != null) {
            if (teams.size() > 0) {
                for (Teams team : teams) {
                    if (ObjectsUtil.equals(team.getTeamId(), teamId)) {
                        return team;
                    }
                }
            }
        }
        return null;
    }


    private void openPendingTeam() {
        if (pendingOpen) {
            Teams selectedTeam = findTeam(selectedTeamId);
            if (null != selectedTeam) {
                BundleArguments bundleArguments = new BundleArguments(selectedTeamId, selectedTeam.getTeamName(), selectedTeam.getRole());
                bundleArguments.setMemberName(selectedTeam.getNickname());
                bundleArguments.setMemberId(selectedTeam.getCurrentUserTeamMemberId());
                pendingOpen = false;
                navigator.showFeed( bundleArguments, teamArguments);
            }
        }
    }

}

/*
 * Shows the details of one team submission, identified by a BundleArguments parcel read from the
 * "team_context" argument. onActivityCreated runs the setup in a fixed order: toolbar, then views
 * (which create the view model and adapter), then the keyboard handler, then observers that also
 * start the first load. Swipe refresh, the retry handler and a successful submit all reload the
 * same detail. Voice rows play their content through AudioPlaybackManager with an animated icon,
 * and onDestroy stops playback. Members with team role 1 get a remark button that opens the commit
 * screen; the button is hidden again when the issue status is 5.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.details;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.FeedDetailsBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.TouchListener;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.vo.TeamFeedDetailRvItem;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.vo.AttachmentActionListener;
import com.nornelin.ezaudioinputlib.manager.AudioPlaybackManager;
import logging.Logger;

import java.util.Collections;
import java.util.List;

@Deprecated
public class FeedDetailsFragment extends Fragment implements AppBindings {

    /**
     * These three are package-visible so FeedDetailsFragmentInjector can set them; setupViews
     * reads androidInjector and viewModelFactory, so they have to be set before onActivityCreated.
     */
    ScreenNavigator navigator;
    AppExecutors androidInjector;
    ViewModelProvider.Factory viewModelFactory;

    /**
     * The binding and adapter are reached through getValue() on every use rather than held
     * directly.
     */
    FragmentValueHolder<FeedDetailsBinding> binding;
    FragmentValueHolder<DataBoundListAdapter> adapterHolder;

    private FeedDetailsManageViewModel viewModel;
    private BundleArguments teamContext;
    private LoadingDialog loadingDialog;
    private TouchListener touchEventListener;
    private InputMethodManager inputMethodManager;
    private LinearLayoutManager layoutManager;

    /**
     * Created when the fragment is constructed, so it already exists when onCreateView inflates
     * the layout with it.
     */
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing bindingComponent makes the layout's binding adapters resolve through this
        // fragment's component.
        FeedDetailsBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.feed_details_fragment,
                container,
                false,
                bindingComponent);

        binding = new FragmentValueHolder<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // The parcel holds the team id, issue id, submit id, member name and team role used by
            // the rest of the screen.
            teamContext = getArguments().getParcelable("team_context");
            Logger.debug(teamContext.toString());
        }

        // setupViews must precede observeViewModel, because it creates the view model and the
        // adapter holder that the observers use.
        setupToolbar();
        setupViews();
        setupKeyboardListener();
        observeViewModel();
    }

    @Override
    public void onAttach(Context context) {
        // The listener returns false for every event, so it never consumes a touch; onDestroy
        // removes it from the host.
        touchEventListener = new TouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                return false;
            }
        };

        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (touchEventListener != null) {
            ((MainActivity) getContext()).removeTouchListener(touchEventListener);
        }

        touchEventListener = null;

        // If the keyboard is still shown, the refresh layout's scroll offset is reset to the top.
        if (isSoftInputShown()) {
            scrollToTop();
        }

        // Playback is stopped so audio started from a row does not go on after the screen is
        // destroyed.
        AudioPlaybackManager.stop();
    }

    private void setupToolbar() {
        // The title is the homework-detail string formatted with the member name.
        ToolbarConfig toolbarConfig = new ToolbarConfig(getString(R.string.head_title_homework_detail, teamContext.getMemberName()), true);
        binding.getValue().setFeedDetail(toolbarConfig);

        binding.getValue().toolbarInclude.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("----- 点击返回");
                // Back pops this fragment off the back stack at once instead of scheduling the
                // pop.
                getFragmentManager().popBackStackImmediate();
            }
        });
    }

    private void setupKeyboardListener() {
        // Only the first action is handled: if the keyboard is open the offset is reset first,
        // then a scroll brings the commit box into view; the other three actions do nothing.
        binding.getValue().setUiState(new AttachmentActionListener() {
            @Override
            public void onFirstAction() {
                if (isSoftInputShown()) {
                    scrollToTop();
                }

                scrollToBottom(binding.getValue().commitBox);
            }
            @Override
            public void onSecondAction() {}
            @Override
            public void onThirdAction() {}
            @Override
            public void onFourthAction() {}
        });
    }

    private void setupViews() {
        // Executors are passed to the fragment's binding adapters before the adapter exists, so
        // they are set before any row is bound.
        bindingComponent.getFragmentBindingAdapters().setAppExecutors(androidInjector);
        // The view model is scoped to this fragment, so the same instance is returned while the
        // fragment lives.
        viewModel = ViewModelProviders.of(FeedDetailsFragment.this, viewModelFactory).get(FeedDetailsManageViewModel.class);
        loadingDialog = new LoadingDialog(getContext());

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        FeedDetailsAdapter myAdapter = new FeedDetailsAdapter(
                bindingComponent,
                (item, view) -> {
                    Logger.debug("--- %s", item.toString());
                    // 语音消息点击录音播放
                    if (item != null && item.getDataType() == 101101) {

                        // The text view is looked up inside the clicked view, so it is found for
                        // an attachment click or a row click as long as that view contains it.
                        TextView voiceText = view.findViewById(R.id.tv_jx_attachment_voice);
                        final AnimationDrawable animation =
                                (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.ez_attachment_voice_animation_left_list);
                        // setCompoundDrawables uses the drawable's bounds as they are, so the
                        // bounds are set to its minimum size first, or it would draw with empty
                        // bounds.
                        animation.setBounds(0, 0, animation.getMinimumWidth(), animation.getMinimumHeight());
                        if (voiceText != null) {
                            voiceText.setCompoundDrawables(animation, null, null, null);
                            animation.start();
                        }

                        // On completion the animation stops and is replaced by a still frame; the
                        // try covers a missing text view or a context that is gone by the time
                        // playback ends.
                        AudioPlaybackManager.play(getContext(), item.getContent(), new MediaPlayer
                                .OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Logger.debug("---------- 语音播放完成！！！！！");
                                if (animation != null) {
                                    animation.stop();
                                }
                                try {
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.ico_attachment_animation_list_left_3);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    voiceText.setCompoundDrawables(drawable, null, null, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
        );

        // The adapter is kept in a holder so the detail observer can hand it new items.
        adapterHolder = new FragmentValueHolder<>(this, myAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        binding.getValue().feedDetailsList.setLayoutManager(layoutManager);
        binding.getValue().feedDetailsList.setAdapter(myAdapter);

        binding.getValue().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        binding.getValue().setRetryHandler(new Refreshable() {
            @Override
            public void refresh() {
                loadData();
            }
        });

        // Role 1 gets a remark button that opens the commit screen with this team context and 0;
        // any other role loses both the button and the commit box.
        if (teamContext.getTeamRole() == 1) {
            binding.getValue().writeRemarkButton.setOnClickListener((v) -> {
                navigator.showFeedCommit(teamContext, 0);
            });
        } else {
            binding.getValue().writeRemarkButton.setVisibility(View.GONE);
            binding.getValue().commitBox.setVisibility(View.GONE);
        }

    }


    private void loadData() {
        // The result does not come back from this call but arrives through the getSubmitDetail
        // LiveData observed below.
        viewModel.requestSubmitDetail(teamContext.getTeamId()
                , teamContext.getIssueId()
                , teamContext.getSubmitId());
    }

    private void observeViewModel() {

        // The first request is sent before observing; the result is delivered to the observer
        // while the fragment is at least started.
        loadData();

        viewModel.getSubmitDetail().observe(this, result -> {
            // The refresh spinner runs only while the status is LOADING, and the whole resource is
            // bound so the layout can show its state.
            binding.getValue().refreshLayout.setRefreshing(result.status == Status.LOADING);
            binding.getValue().setResource(result);
            if (result.status != Status.LOADING) {

                if (result.status == Status.SUCCESS) {
                    if (result.data != null) {
                        try {
                            //通过issue状态来判断需不需要显示提交按钮
                            if (teamContext.getTeamRole() == 1) {
                                // Both views are made visible on every successful load before the
                                // status check, so a change of issue status is reflected on
                                // reload; any exception here is swallowed.
                                binding.getValue().commitBox.setVisibility(View.VISIBLE);
                                binding.getValue().writeRemarkButton.setVisibility(View.VISIBLE);
                                if (result.data.getIssueStatus() != null && result.data.getIssueStatus().getStatus() == 5) {
                                    binding.getValue().writeRemarkButton.setVisibility(View.GONE);
                                    binding.getValue().commitBox.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception e) {

                        }


                        List<TeamFeedDetailRvItem> dataList = TeamFeedDetailRvItem.fromSubmitDetail(result.data);
                        // A null or empty conversion result becomes an empty list, so the adapter
                        // is never given null and old rows are cleared.
                        if (dataList == null || dataList.size() <= 0) {
                            adapterHolder.getValue().setItems(Collections.emptyList());
                        } else {
                            adapterHolder.getValue().setItems(dataList);
                        }
                    }
                } else {
                    // Any finished status other than SUCCESS shows the resource message as a
                    // toast.
                    Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This status stream drives a blocking loading dialog: shown while LOADING, dismissed
        // otherwise, with a toast on ERROR and a reload of the detail on SUCCESS.
        viewModel.getSubmitError().observe(this, result -> {
            if (result.status == Status.LOADING) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();

                if (result.status == Status.ERROR) {
                    Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                }

                if (result.status == Status.SUCCESS) {
                    loadData();
                }
            }
        });

    }

    /**
     * Scrolls the list to its first visible position, which leaves it where it is, and resets the
     * refresh layout offset to 0, undoing the offset scrollToBottom applies.
     */
    public void scrollToTop() {
        binding.getValue().feedDetailsList.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
        binding.getValue().refreshLayout.scrollTo(0, 0);
    }


    private boolean isSoftInputShown() {
        // The keyboard counts as shown whenever ScreenUtils reports a non-zero soft input height.
        return ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0;
    }

    private void scrollToBottom(View v) {
        // Posted so it runs after layout, when the commit box has a measured height; with a 120 px
        // box the refresh layout is scrolled to (0, 120) after the list scrolls to its last
        // visible item.
        v.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int commitBoxHeight = binding.getValue().commitBox.getHeight();
                    binding.getValue().feedDetailsList.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition());
                    binding.getValue().refreshLayout.scrollTo(0, commitBoxHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

/*
 * Shows the management view of one team feed item: it fetches the item's detail and its list of
 * member submissions through FeedDetailsManageViewModel, lays the item's attachments out as
 * audio/file rows plus one image grid, fills three member rosters, and lets the user post a
 * comment on a chosen submission. onActivityCreated runs the setup steps in a fixed order, and
 * observeFeedDetail, once the detail loads, wires the roster and submission observers when the
 * team role equals 1. Adapter clicks come back through ClickCallback and meet shared state here:
 * cached image URLs per submission, the item's own image URLs, the attachment lookup by view id,
 * and the selected submission id and row. While a preview or the comment box is open, a back-press
 * listener and a touch listener registered with MainActivity close them and dismiss the keyboard.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.manage;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.AttachmentBean;
import com.pritania.app.android.travel.data.model.api.FeedDetailEntity;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitBean;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitEntity;
import com.pritania.app.android.travel.data.model.api.TeamMemberCommonBean;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.FeedDetailManageBinding;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.glide.GlideImageLoader;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.ActionListener;
import com.pritania.app.android.travel.ui.common.listener.TouchListener;
import com.pritania.app.android.travel.ui.feature.team.detail.base.DetailEzNineGridImageViewAdapter;
import com.pritania.app.android.travel.ui.feature.team.detail.base.ImageClickCallback;
import com.pritania.app.android.travel.ui.feature.team.detail.base.NineGridImageLoader;
import com.pritania.app.android.travel.ui.feature.team.detail.details.FeedDetailsAdapter;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.Strings;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.util.view.BasicViewUtil;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.model.RosterInfo;
import com.pritania.uikit.ui.widget.EzAttachmentComponent;
import com.pritania.uikit.ui.widget.EzRosterTextView;
import com.pritania.uikit.ui.widget.ezimage.EzImageSee;
import com.pritania.uikit.ui.widget.ezimage.ImageSeeBuilder;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.nornelin.ezaudioinputlib.manager.AudioPlaybackManager;
import com.xulaoyao.ezninegridimage.EzImage;
import com.xulaoyao.ezninegridimage.EzNineGridImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedDetailsManageFragment extends Fragment implements AppBindings, FeedDetailsManageAdapter.ClickCallback {

    /**
     * navigator, bindingHandler and viewModelFactory are never assigned in this class, yet
     * initRecyclerView, the toolbar and the click handlers use them, so they must be set before
     * onActivityCreated runs.
     */
    ScreenNavigator navigator;
    AppExecutors bindingHandler;
    ViewModelProvider.Factory viewModelFactory;
    /**
     * One binding component tied to this fragment serves the layout inflation and both adapters,
     * so the app executors set on its binding adapters reach every bound view.
     */
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    /**
     * The binding and the two adapters are reached through getValue() everywhere a view or adapter
     * is touched.
     */
    FragmentValueHolder<FeedDetailManageBinding> binding;
    FragmentValueHolder<FeedDetailsManageAdapter> adapter;
    FragmentValueHolder<DataBoundListAdapter> detailsAdapter;

    private FeedDetailsManageViewModel viewModel;

    private BundleArguments teamContext;
    private EzImageSee imageViewer;
    private ActionListener backPressedListener;
    private TouchListener touchListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private LinearLayoutManager layoutManager;
    private LoadingDialog loadingDialog;

    //feed detail type
    private int feedType = 0;
    /**
     * Maps a submission id, cut to int, to the image URLs (domain + separator + fileKey) of that
     * submission; cacheSubmitImages fills it and onImageClick reads it for the preview gallery.
     */
    private SparseArray<List> submitImagePaths = new SparseArray<>();
    /**
     * Image URLs of the feed item's own attachments, each kept once; the image grid and
     * imageClickListener copy it as the full preview gallery.
     */
    private List<String> attachmentPaths = new ArrayList<>();
    /**
     * Stops renderAttachments from adding the attachment views again on later detail emissions;
     * onResume sets it false, and a successful render or onDestroy sets it true.
     */
    private boolean annexesLoaded = false;
    //任务单选择的语音路径
    private SparseArray<EzAttachmentInfo> voiceAttachments = new SparseArray<>();
    //作业点击的位置
    private int selectedPosition = 0;
    //作业提交列表
    private List<HomeworkSubmitBean> homeworkSubmits = new ArrayList<>();
    private int pageIndex = 0;
    //评语点击的Y坐标点
    private int commentY = 0;

    /**
     * Id of the submission the comment box is open for; onSubmitClick sets it and the send button
     * puts it in the request.
     */
    private Long submitId = 0L;

    /**
     * Stores the team context and feed type under the same keys that onActivityCreated reads back,
     * so the two must stay in step.
     */
    public static FeedDetailsManageFragment newInstance(BundleArguments teamContext, int feedType) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamContext);
        args.putInt("arg_team_feed_type", feedType);
        FeedDetailsManageFragment fragment = new FeedDetailsManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with bindingComponent lets the layout's binding adapters reach this fragment's
        // component instead of the default one.
        FeedDetailManageBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.feed_details_manage_fragment,
                container, false, bindingComponent);
        this.binding = new FragmentValueHolder<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read first because initTitleBar and initRecyclerView branch on feedType
        // and observeFeedDetail needs teamContext.
        if (getArguments() != null) {
            this.teamContext = getArguments().getParcelable("team_context");
            this.feedType = getArguments().getInt("arg_team_feed_type");
            timber.log.Timber.d(" =-=-=-= %s, type:%s", teamContext.toString(), feedType);
        }
        // Order matters: initRecyclerView creates the view model, adapter, layout manager and
        // loading dialog that observeFeedDetail, onSubmitClick and the send button use later.
        initImageLoader();
        initTitleBar();
        initRecyclerView();
        initDetailsList();
        observeFeedDetail();
        initCommentInput();
    }

    @Override
    public void onAttach(Context context) {
        // Registered with MainActivity whenever an image preview opens; on back it hides the
        // viewer, the comment box and any open keyboard, then unregisters itself. A failure in
        // these steps is printed rather than thrown.
        backPressedListener = new ActionListener() {
            @Override
            public void onAction() {
                imageViewer.hide();
                try {
                    binding.getValue().llRateBox.setVisibility(View.GONE);
                    // A soft-input height other than 0 means the keyboard is showing, so it is
                    // dismissed only then.
                    if (ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0) {
                        KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().etRate.getWindowToken());
                    }

                    ((MainActivity) getContext()).unregisterOnFragmentBackPressedListener(backPressedListener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // Built once per fragment instance, so a second onAttach keeps the same object that
        // MainActivity may already hold and can later remove.
        if (touchListener == null) {
            touchListener = new TouchListener() {
                @Override
                public boolean onTouch(MotionEvent ev) {
                    try {
                        // A touch outside the comment box hides and clears it; the event is
                        // consumed (true) only when a keyboard was open and got dismissed,
                        // otherwise it passes on (false), including when the check throws.
                        boolean touched = ScreenUtils.isTouchPointInView(binding.getValue().llRateBox, ev.getX(), ev.getY());
                        if (!touched) {
                            //不在 说明点击了空白处  隐藏
                            binding.getValue().llRateBox.setVisibility(View.GONE);
                            binding.getValue().etRate.setText("");
                            if (ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0) {
                                KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().etRate.getWindowToken());
                                return true;
                            }
                        }
                        return false;
                    } catch (Exception ex) {
                        return false;
                    }
                }
            };
        }

        super.onAttach(context);
    }

    /**
     * The touch listener is removed in onPause and added again in onResume, so outside taps are
     * watched only while the fragment is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).removeTouchListener(touchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).addTouchListener(touchListener);
        // Reset so a detail emission that arrives after resuming may render the attachments again.
        annexesLoaded = false;
    }

    @Override
    public void onDestroy() {
        // Marks attachments as loaded so no late detail emission renders into the dying view,
        // stops any playing audio, and removes the layout and touch listeners; failures here are
        // ignored.
        annexesLoaded = true;
        AudioPlaybackManager.stop();
        try {
            if (layoutListener != null) {
                binding.getValue().flContainer.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
            ((MainActivity) getActivity()).removeTouchListener(touchListener);
        } catch (Exception ignore) {}

        super.onDestroy();
    }

    /**
     * Homework strings are the default; feedType 100101 switches the title, empty text and icon to
     * the notice set and 100102 to the announcement set, and any other value keeps the homework
     * title with the layout's own icon.
     */
    private void initTitleBar() {
        String headTitle = getString(R.string.head_title_homework_manage);
        String headEmpty = getString(R.string.feed_empty_news_homework);
        if (feedType == 100101) {
            headTitle = getString(R.string.head_title_notice_manage);
            headEmpty = getString(R.string.feed_empty_news_notice);
            binding.getValue().ivFeedDetailTitle.setImageResource(R.drawable.ic_feed_detail_notice);
        }
        if (feedType == 100102) {
            headTitle = getString(R.string.head_title_announcement_manage);
            headEmpty = getString(R.string.feed_empty_news_announcement);
            binding.getValue().ivFeedDetailTitle.setImageResource(R.drawable.ic_feed_detail_announcement);
        }
        ToolbarConfig toolbarConfig = new ToolbarConfig(headTitle, true);
        binding.getValue().setFeedDetailVo(toolbarConfig);
        binding.getValue().tvFeedDetailTitle.setText(headEmpty);
        // Back pops this fragment at once, pops the navigator stack to "home_work_manage/", and
        // posts the issue id on LiveDataBus under key 0 for listeners on that key.
        binding.getValue().toolbar.leftButton.setOnClickListener(view -> {

            getFragmentManager().popBackStackImmediate();
            navigator.popBackStack("home_work_manage/");
            LiveDataBus.post(0, teamContext.getIssueId());
        });
    }

    /**
     * Besides the list, this creates the loading dialog and the view model that later steps rely
     * on, so it must run before observeFeedDetail and initCommentInput.
     */
    private void initRecyclerView() {
        loadingDialog = new LoadingDialog(getContext());
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(FeedDetailsManageViewModel.class);
        bindingComponent.getFragmentBindingAdapters().setAppExecutors(bindingHandler);
        FeedDetailsManageAdapter adapter = new FeedDetailsManageAdapter(getContext(), bindingComponent, this);
        // The adapter receives feedType as its status, so its rows can differ by feed type.
        adapter.setStatus(feedType);
        this.adapter = new FragmentValueHolder<>(this, adapter);
        binding.getValue().rvFeedDetails.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getContext());
        binding.getValue().rvFeedDetails.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls with the outer nsvManageTeacher, whose
        // scroll offset onSubmitClick adjusts.
        binding.getValue().rvFeedDetails.setNestedScrollingEnabled(false);
        //添加自定义分割线
        LeftPaddingDividerItemDecoration divider = new LeftPaddingDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        binding.getValue().rvFeedDetails.addItemDecoration(divider);
        //名单先隐藏
        binding.getValue().tvRosterOne.setVisibility(View.GONE);
        binding.getValue().tvRosterTwo.setVisibility(View.GONE);
        binding.getValue().tvRosterThree.setVisibility(View.GONE);
    }

    /**
     * Both requests are sent before observing; LOADING is ignored, and any other status than
     * SUCCESS shows its message in a toast.
     */
    private void observeFeedDetail() {
        if (teamContext != null) {
            viewModel.requestFeedDetail(teamContext.getTeamId(), teamContext.getIssueId());
            viewModel.requestSubmitEntity(teamContext.getTeamId(), teamContext.getIssueId());

            viewModel.getFeedDetail().observe(this, detailResource -> {
                if (detailResource.status == Status.LOADING) {
                } else if (detailResource.status == Status.SUCCESS) {
                    if (detailResource.data != null) {
                        try {
                            binding.getValue().nsvManageTeacher.setVisibility(View.VISIBLE);
                            // createTime is a string parsed as epoch millis via Long.valueOf; a
                            // parse failure is caught, leaving the time text as it was while the
                            // rest of the detail still binds.
                            if (ObjectsUtil.isNotEmpty(detailResource.data.getCreateTime())) {
                                binding.getValue().tvFeedDetailAt.setText(TimeUtil.formatDisplayTime(Long.valueOf(detailResource.data.getCreateTime())));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        binding.getValue().setFeedDetail(detailResource.data);
                        if (detailResource.data.getIssueAnnexs() != null && detailResource.data.getIssueAnnexs().size() > 0) {
                            // The attachment views are built only once, but image paths are
                            // collected on every emission; collectAttachmentPaths skips URLs it
                            // already holds.
                            if (!annexesLoaded) {
                                renderAttachments(binding.getValue().llManageTeacherSubmitBox, detailResource.data.getIssueAnnexs());
                                annexesLoaded = true;
                            }
                            collectAttachmentPaths(detailResource.data.getIssueAnnexs());
                        }
                    }
                    // Roster and submission observers are attached only for team role 1, using the
                    // item's isSubmit count from this same detail.
                    if (teamContext.getTeamRole() == 1 && detailResource.data != null) {
                        observeSubmitLists(detailResource.data.getIsSubmit());
                    }
                } else {
                    Toast.makeText(getContext(), detailResource.message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The read roster is always observed; the submitted roster, unsubmitted roster and submission
     * list only when isSubmit is above 0. Each roster view is shown only when its list is
     * non-empty and hidden otherwise.
     */
    private void observeSubmitLists(int isSubmit) {
        viewModel.getTeamMembers().observe(this, rosterResource -> {
            if (rosterResource.status == Status.LOADING) {
            } else if (rosterResource.status == Status.SUCCESS) {
                if (rosterResource.data != null && rosterResource.data.size() > 0) {
                    binding.getValue().tvRosterThree.setVisibility(View.VISIBLE);
                    showReadRoster(rosterResource.data);
                } else {
                    binding.getValue().tvRosterThree.setVisibility(View.GONE);
                }
            }
        });
        if (isSubmit > 0) {
            viewModel.getTeamMemberRoster().observe(this, rosterResource -> {
                if (rosterResource.status == Status.LOADING) {
                } else if (rosterResource.status == Status.SUCCESS) {
                    if (rosterResource.data != null && rosterResource.data.size() > 0) {
                        showPostRoster(rosterResource.data);
                        binding.getValue().tvRosterOne.setVisibility(View.VISIBLE);
                    } else {
                        binding.getValue().tvRosterOne.setVisibility(View.GONE);
                    }
                }
            });
            viewModel.getTeamMemberList().observe(this, rosterResource -> {
                if (rosterResource.status == Status.LOADING) {
                } else if (rosterResource.status == Status.SUCCESS) {
                    if (rosterResource.data != null && rosterResource.data.size() > 0) {
                        showUnpostRoster(rosterResource.data);
                        binding.getValue().tvRosterTwo.setVisibility(View.VISIBLE);
                    } else {
                        binding.getValue().tvRosterTwo.setVisibility(View.GONE);
                    }
                }
            });

            viewModel.getSubmitEntity().observe(this, submitEntityResource -> {
                if (submitEntityResource.status == Status.LOADING) {
                } else if (submitEntityResource.status == Status.SUCCESS && submitEntityResource.data != null) {
                    // Rows are used only when present and totals is above 0; for example totals 0
                    // with two rows still takes the clearing branch.
                    if (submitEntityResource.data.getRows() != null
                            && submitEntityResource.data.getTotals() > 0) {
                        homeworkSubmits = submitEntityResource.data.getRows();
                        //所有图片
                        cacheSubmitImages(submitEntityResource.data.getRows());
                        // data is already known to be non-null here, so the ternary passes null to
                        // the adapter when rows is empty and the row list itself otherwise.
                        adapter.getValue().setItems(((submitEntityResource.data == null) || submitEntityResource.data.getRows().isEmpty()) ? null : submitEntityResource.data.getRows());
                    } else {
                        // Clearing keeps selectSubmit from matching ids of submissions no longer
                        // shown.
                        if (homeworkSubmits != null) {
                            homeworkSubmits.clear();
                        }
                        adapter.getValue().setItems(Collections.emptyList());
                    }
                }
            });
        }

    }

    /**
     * 显示已读列表
     */
    private void showReadRoster(List<TeamMemberCommonBean> readers) {
        // Turns each member into a RosterInfo with its id cut to int (0 when null) and its name,
        // then builds the read roster with its title and icon.
        List<RosterInfo> rosterInfos = new ArrayList<>();
        for (TeamMemberCommonBean item : readers) {
            rosterInfos.add(new RosterInfo()
                    .setId(item.getMemberId() != null ? item.getMemberId().intValue() : 0)
                    .setNickname(item.getMemberName()));
        }
        binding.getValue().tvRosterThree
                .setTitle(getString(R.string.feed_view))
                .setIcon(R.mipmap.ic_read_num)
                .setRosters(rosterInfos)
                .build();

        // Item clicks are only logged and the more button does nothing.
        binding.getValue().tvRosterThree.setOnRosterClickListener(new EzRosterTextView.OnRosterClickListener() {
            @Override
            public void onItemClick(int position, RosterInfo t) {
                timber.log.Timber.d("view onClick  "
                        + "position = [" + position + "], "
                        + t.toString() + "\r\n");
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    /**
     * 显示提交列表
     */
    private void showPostRoster(List<TeamMemberCommonBean> rosters) {
        // Same conversion as the read roster, but fills tvRosterOne with the submitted title and
        // icon; clicks only log.
        List<RosterInfo> rosterInfos = new ArrayList<>();
        for (TeamMemberCommonBean item : rosters) {
            rosterInfos.add(new RosterInfo()
                    .setId(item.getMemberId() != null ? item.getMemberId().intValue() : 0)
                    .setNickname(item.getMemberName()));
        }
        binding.getValue().tvRosterOne
                .setTitle(getString(R.string.feed_post))
                .setIcon(R.mipmap.ic_post_num)
                .setRosters(rosterInfos)
                .build();

        binding.getValue().tvRosterOne.setOnRosterClickListener(new EzRosterTextView.OnRosterClickListener() {
            @Override
            public void onItemClick(int position, RosterInfo t) {
                timber.log.Timber.d("commit onClick  "
                        + "position = [" + position + "], "
                        + t.toString() + "\r\n");
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    /**
     * 没有提交列表
     */
    private void showUnpostRoster(List<TeamMemberCommonBean> rosters) {
        // Same conversion again for tvRosterTwo with the unsubmitted title and icon; clicks only
        // log.
        List<RosterInfo> rosterInfos = new ArrayList<>();
        for (TeamMemberCommonBean item : rosters) {
            rosterInfos.add(new RosterInfo()
                    .setId(item.getMemberId() != null ? item.getMemberId().intValue() : 0)
                    .setNickname(item.getMemberName()));
        }
        binding.getValue().tvRosterTwo
                .setTitle(getString(R.string.feed_un_post))
                .setIcon(R.mipmap.ic_unpost_num)
                .setRosters(rosterInfos)
                .build();

        binding.getValue().tvRosterTwo.setOnRosterClickListener(new EzRosterTextView.OnRosterClickListener() {
            @Override
            public void onItemClick(int position, RosterInfo t) {
                timber.log.Timber.d("un commit onClick  "
                        + "position = [" + position + "], "
                        + t.toString() + "\r\n");
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    /**
     * 初始化图片加载控件
     */
    private void initImageLoader() {
        // The loader is set through a static method, so it applies to every EzNineGridImageView,
        // including the grid built in renderAttachments.
        EzNineGridImageView.setImageLoaderListener(new NineGridImageLoader());
    }


    /**
     * Opens the comment box for this submission: focuses the input, records submitId, finds the
     * row index with selectSubmit, then scrolls so the row's bottom lands at the box.
     */
    @Override
    public void onSubmitClick(HomeworkSubmitBean item) {
        timber.log.Timber.d("---- 评语 %s", item.toString());
        binding.getValue().llRateBox.setVisibility(View.VISIBLE);
        binding.getValue().etRate.setFocusable(true);
        binding.getValue().etRate.setFocusableInTouchMode(true);
        binding.getValue().etRate.requestFocus();
        submitId = item.getIssueSubmitId();
        selectSubmit(item.getIssueSubmitId());
        KeyboardUtil.showSoftKeyboard(getActivity(), binding.getValue().etRate);

        // commentY is the screen y of the selected row's bottom edge, measured before the keyboard
        // moves the layout.
        int[] location = new int[2];
        layoutManager.findViewByPosition(selectedPosition).getLocationOnScreen(location);
        commentY = location[1] + layoutManager.findViewByPosition(selectedPosition).getMeasuredHeight();
        // After 100 ms, once the box and keyboard are laid out, the scroll grows by the gap
        // between row bottom and box top; with row bottom 1200, box top 900 and scrollY 300 it
        // scrolls to 600.
        binding.getValue().llRateBox.postDelayed(() -> {
            int[] location1 = new int[2];
            binding.getValue().llRateBox.getLocationOnScreen(location1);
            int offset = commentY - location1[1];
            int getScrollY = binding.getValue().nsvManageTeacher.getScrollY();
            timber.log.Timber.d("--------- pos: %s click Y:%s, edit Y:%s  offset> %s  getScrollY:%s", selectedPosition, commentY, location1[1], offset, getScrollY);
            binding.getValue().nsvManageTeacher.scrollTo(0, offset + getScrollY);
        }, 100);
    }

    /**
     * Takes the playback branch when the ext maps to 101101 through FileHasher or equals "101101";
     * opens the archive view when the ext contains "pdf", or equals "101100" with "pdf" in the
     * title; other attachments are ignored.
     */
    @Override
    public void onAttachmentClick(EzAttachmentInfo attachment, View view) {
        timber.log.Timber.d("------------- > fragment 接收到 ：%s", attachment.toString());
        if (FileHasher.getFileType(attachment.getExt()) == 101101
                || attachment.getExt().equals(String.valueOf(101101))) {
            TextView voiceType = view.findViewById(R.id.tv_ez_attachment_view_voice);
            playVoice(attachment.getUrl(), voiceType);
        } else if (attachment.getExt().indexOf("pdf") > -1
                ||
                (attachment.getExt().equals(String.valueOf(101100))
                        && attachment.getTitle().indexOf("pdf") > -1)
                ) {
            try {
                // Passes only the text after the URL's last separator, e.g. "a/b/doc.pdf" gives
                // "doc.pdf"; a failure to navigate is printed.
                navigator.showArchiveDetail(teamContext, attachment.getUrl().substring(attachment.getUrl().lastIndexOf(File.separator) + 1));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Image taps either open scoring or preview the submission's cached images; the back listener
     * is registered only for the preview.
     */
    @Override
    public void onImageClick(HomeworkSubmitBean submit, String originUrl) {
        // For feedType 100100 the shared teamContext is changed in place with this submission's
        // id, member name and issue id before showScore reads it.
        if (feedType == 100100) {
//            任务  点击图片进行评分
            teamContext.setSubmitId(submit.getIssueSubmitId());
            teamContext.setMemberName(submit.getMemberName());
            teamContext.setIssueId(submit.getIssueId());
            navigator.showScore(teamContext);
        } else {
            // The gallery is the list cached for this submission id; if none was cached the viewer
            // receives null.
            showImagePreview(originUrl, submitImagePaths.get(submit.getIssueSubmitId().intValue()));
            ((MainActivity) getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
        }
    }


    //    加载附件,暂时没有用到
    @Deprecated
    private void initDetailsList() {
        // Builds a FeedDetailsAdapter whose item click plays audio for items of file type 101101,
        // wrapped in detailsAdapter.
        bindingComponent.getFragmentBindingAdapters().setAppExecutors(bindingHandler);
        FeedDetailsAdapter feedDetailsAdapter = new FeedDetailsAdapter(bindingComponent, (item, view) -> {
            timber.log.Timber.d("--- %s", item.toString());
            if (item != null && item.getFileType() == 101101) {
                TextView voiceType = view.findViewById(R.id.tv_jx_attachment_voice);
                playVoice(item.getPath(), voiceType);
            }
        });
        this.detailsAdapter = new FragmentValueHolder<>(this, feedDetailsAdapter);
    }

    /**
     * Shows an animated speaker on the left of the given TextView while the file plays, and swaps
     * in a still frame when playback completes.
     */
    private void playVoice(String path, TextView voiceType) {
        AnimationDrawable drawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.ez_attachment_voice_animation_left_list);
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing without them.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (voiceType != null) {
            voiceType.setCompoundDrawables(drawable, null, null, null);//只放左边
            drawable.start();
        }
        // Playback goes through the shared AudioPlaybackManager, which onDestroy stops; the
        // completion callback may run after the view is gone, so the reset is wrapped in a try.
        AudioPlaybackManager.play(getContext(), path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                timber.log.Timber.d("---------- 语音播放完成！！！！！");
                if (drawable != null) {
                    drawable.stop();
                }
                try {
                    BasicViewUtil.textViewSetCompoundDrawables(getContext(), R.drawable.ico_attachment_animation_list_left_3, 0, voiceType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    //    显示预览图片
    private void showImagePreview(String originUrl, List<String> originImagePathList) {
        // A new viewer is built for every preview and kept in imageViewer so the back-press
        // listener can hide the most recent one.
        imageViewer = new ImageSeeBuilder(getActivity())
                .setImageLoader(new GlideImageLoader())
                .build();
        imageViewer.show(originImagePathList, originUrl);
    }

    /**
     * 缓存提交作业的图片
     */
    private void cacheSubmitImages(List<HomeworkSubmitBean> submitBeans) {
        // For each submission, gathers attachments whose fileType is "101102" as domain +
        // separator + fileKey URLs; e.g. id 42 with two such files stores two URLs under key 42.
        if (submitBeans == null) return;
        for (int i = 0; i < submitBeans.size(); i++) {
            List<AttachmentBean> attachments = submitBeans.get(i).getSubmitAnnex();
            if (attachments != null && attachments.size() > 0) {
                List<String> imagePaths = new ArrayList<>();
                for (AttachmentBean item : attachments) {
                    // fileType is compared as a string, so a null fileType would throw here.
                    if (item.getFileType().equals(String.valueOf(101102))) {
                        imagePaths.add(item.getDomain() + File.separator + item.getFileKey());
                    }
                }
                if (imagePaths.size() > 0) {
                    // Only non-empty lists are stored; an id reused by a later load overwrites its
                    // entry, and entries for ids no longer listed stay.
                    submitImagePaths.put(submitBeans.get(i).getIssueSubmitId().intValue(), imagePaths);
                }
            }
        }
    }

    /**
     * 收集任务单中的图片，用于预览
     */
    private void collectAttachmentPaths(List<AttachmentBean> attachments) {
        // Adds each attachment URL that is an image by ext or has fileType "101102"; since it runs
        // on every detail emission, the contains check keeps each URL once.
        if (attachments == null) return;
        if (attachments.size() > 0) {
            for (int i = 0; i < attachments.size(); i++) {
                if (FileHasher.isImage(attachments.get(i).getExt())
                        || attachments.get(i).getFileType().equals(String.valueOf(101102))
                        ) {
                    String currentUrl = attachments.get(i).getDomain() + File.separator + attachments.get(i).getFileKey();
                    // The attachmentPaths null check never fails, as the field is created at
                    // declaration and never reassigned.
                    if (attachmentPaths != null && !attachmentPaths.contains(currentUrl)) {
                        attachmentPaths.add(currentUrl);
                    }
                }
            }
        }
    }

    /**
     * 处理附件
     */
    private void renderAttachments(ViewGroup attachViews, List<AttachmentBean> attachments) {
        // Non-image attachments become one EzAttachmentComponent each, added in list order; all
        // images go into a single nine-grid appended after them. Items with an empty domain are
        // skipped in both cases.
        List<EzImage> imageList = new ArrayList<>();

        for (AttachmentBean item : attachments) {
            //处理图片
            if (FileHasher.isImage(item.getExt())) {
                Strings.generateViewId();
                if (ObjectsUtil.isNotEmpty(item.getDomain())) {
                    String currentUrl = item.getDomain() + File.separator + item.getFileKey();
                    // A fileType of "0" is replaced with the type FileHasher derives from the ext,
                    // changing the bean itself.
                    if ("0".equals(item.getFileType())) {
                        item.setFileType(String.valueOf(FileHasher.getFileType(item.getExt())));
                    }
                    imageList.add(new EzImage(currentUrl));
                }
                //处理其他附件
            } else {
                if (ObjectsUtil.isNotEmpty(item.getDomain())) {
                    // The generated view id keys voiceAttachments, which is how
                    // attachmentClickListener finds the info for a tapped row.
                    int attachmentViewId = Strings.generateViewId();
                    String currentUrl = item.getDomain() + File.separator + item.getFileKey();
                    EzAttachmentComponent info = new EzAttachmentComponent(getContext());
                    info.setId(attachmentViewId);
                    EzAttachmentInfo attachmentView_voice = new EzAttachmentInfo();
                    attachmentView_voice.setUrl(currentUrl);
                    if (ObjectsUtil.isNotEmpty(item.getFileType())) {
                        attachmentView_voice.setType(Integer.valueOf(item.getFileType()));
                    }
                    attachmentView_voice.setExt(item.getExt());
                    // The stored file name passes through QiniuTools.convertHexToString before it
                    // is shown as the title.
                    String fileNameTraditional = QiniuTools.convertHexToString(item.getFileName());
                    attachmentView_voice.setTitle(fileNameTraditional);
                    // The stored duration is multiplied by 1000, so 7 becomes 7000 on the
                    // component.
                    attachmentView_voice.setDuration(item.getFileDuration() * 1000);
                    attachmentView_voice.setPhotoType(0);
                    info.setVoiceOrFileLinearLayout(attachmentView_voice);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), SizeUtils.dp2px(12));
                    info.setLayoutParams(layoutParams);
                    info.setOnClickListener(attachmentClickListener);
                    // Registered under the same id the component carries, so the click lookup
                    // succeeds only for views built here.
                    voiceAttachments.put(attachmentViewId, attachmentView_voice);
                    attachViews.addView(info);
                }
            }
        }
        //           如果图片不为空 则添加图片展示
        if (imageList != null && imageList.size() > 0) {
            // The grid uses margins of 15dp on the sides and bottom, against 12dp below each
            // attachment row.
            EzNineGridImageView imageView = new EzNineGridImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
            imageView.setLayoutParams(layoutParams);
            imageView.setId(Strings.generateViewId());
            imageView.setAdapter(new DetailEzNineGridImageViewAdapter(getContext(), imageList, new ImageClickCallback() {
                @Override
                public void onImageClick(String url) {
                    // The preview gets a copy of every collected image URL and opens at the tapped
                    // URL; taps are ignored until at least one path has been collected.
                    if (attachmentPaths != null && attachmentPaths.size() > 0
                            && ObjectsUtil.isNotEmpty(url)) {
                        List<String> currentImagePaths = new ArrayList<>();
                        for (int j = 0; j < attachmentPaths.size(); j++) {
                            currentImagePaths.add(attachmentPaths.get(j));
                        }
                        showImagePreview(url, currentImagePaths);
                        ((MainActivity) getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
                    }
                }
            }));
            attachViews.addView(imageView);
        }
    }

    /**
     * Any tapped attachment row that is found in voiceAttachments is passed to playVoice, whatever
     * its file type; unknown ids do nothing.
     */
    private View.OnClickListener attachmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (voiceAttachments != null && voiceAttachments.size() > 0) {
                EzAttachmentInfo attachmentInfo = voiceAttachments.get(v.getId());
                if (attachmentInfo != null) {
                    TextView voiceType = v.findViewById(R.id.tv_ez_attachment_view_voice);
                    playVoice(attachmentInfo.getUrl(), voiceType);
                }
            }
        }
    };
    //查看图片
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        // Uses the clicked view's id as an index into attachmentPaths, then previews that image
        // against a copy of the whole list.
        @Override
        public void onClick(View v) {
            if (attachmentPaths != null && attachmentPaths.size() > 0) {
                String imagePath = attachmentPaths.get(v.getId());
                if (ObjectsUtil.isNotEmpty(imagePath)) {
                    List<String> currentImagePaths = new ArrayList<>();
                    for (int j = 0; j < attachmentPaths.size(); j++) {
                        currentImagePaths.add(attachmentPaths.get(j));
                    }
                    showImagePreview(imagePath, currentImagePaths);
                    ((MainActivity) getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
                }
            }
        }
    };

    /**
     * 选择提交作业
     */
    private void selectSubmit(Long submitId) {
        // Linear search by Long equality; ids [5, 9, 12] and submitId 9 give position 1. A null
        // list gives 0, and no match leaves the previous position.
        if (homeworkSubmits == null) {
            selectedPosition = 0;
            return;
        }
        if (homeworkSubmits != null && homeworkSubmits.size() > 0) {
            for (int i = 0; i < homeworkSubmits.size(); i++) {
                if (homeworkSubmits.get(i).getIssueSubmitId().equals(submitId)) {
                    selectedPosition = i;
                    return;
                }
            }
        }
    }

    /**
     * Send starts disabled; the watcher caps the input at 100 characters and enables send whenever
     * the text is not empty.
     */
    private void initCommentInput() {
        binding.getValue().btnRateSend.setEnabled(false);
        binding.getValue().etRate.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;  //  前文
            private int editStart;
            private int editEnd;

            //            其次文本改变方法 先进入beforeTextChanged在onTextChanged
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // temp holds the whole current text, which afterTextChanged uses for the length
                // checks.
                temp = s;
            }

            //第一个进入文本改变的方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s原输入文本  start输入总文本的开始位置   count改变前的字符数量 after改变后的字符数量
            }

            @Override
            public void afterTextChanged(Editable s) {
                //最后改变调用的方法 光标会移动
                editStart = binding.getValue().etRate.getSelectionStart();
                // editStart and editEnd are the cursor range just after the edit, needed to cut
                // away the overflowing characters at the cursor.
                editEnd = binding.getValue().etRate.getSelectionEnd();
                boolean canSend = false;
                // The limit is 100 characters counted as UTF-16 chars. Anything longer is trimmed
                // back to exactly 100, which can be sent.
                if (temp.length() > 100) {  // 按字符数截取
                    Toast.makeText(getContext(), getString(R.string.err_input_is_max, 100), Toast.LENGTH_SHORT).show();
                    // The excess is removed just before the cursor: 98 chars plus 5 pasted at the
                    // end gives length 103 and cursor 103, so chars 100 to 103 are deleted,
                    // leaving 100.
                    s.delete(editStart - (temp.length() - 100), editEnd);
                    // setText re-enters this watcher and overwrites editEnd
                    int selection = editEnd;
                    binding.getValue().etRate.setText(s);
                    binding.getValue().etRate.setSelection(Math.min(selection, binding.getValue().etRate.length()));
                    // The re-entered watcher sees exactly 100 characters and also enables send, so
                    // both passes agree.
                    canSend = true;
                } else if (temp.length() != 0) {
                    canSend = true;
                }
                binding.getValue().btnRateSend.setSelected(canSend);
                binding.getValue().btnRateSend.setEnabled(canSend);
            }
        });
        // Text is trimmed here, so whitespace-only input that the watcher enabled still ends in
        // the hint toast rather than a request.
        binding.getValue().btnRateSend.setOnClickListener(view -> {
            String content = binding.getValue().etRate.getText().toString().trim();
            if (ObjectsUtil.isEmpty(content)) {
                Toast.makeText(getContext(), getString(R.string.hint_input_rate), Toast.LENGTH_SHORT).show();
            } else {
                BaseRequestIssue requestIssue = new BaseRequestIssue();
                requestIssue.setTeamId(teamContext.getTeamId());
                requestIssue.setSubmitId(submitId);
                requestIssue.setContent(content);
                requestIssue.setAnnexs("");
                timber.log.Timber.d("---------- 教师评语：%s", requestIssue.toString());
                // Earlier observers are removed before each send, so one result is not handled by
                // several stacked observers.
                viewModel.getSubmitError().removeObservers(this);
                viewModel.requestSubmitError(requestIssue);
                viewModel.getSubmitError().observe(this, result -> {
                    if (result.status == Status.LOADING) {
                        loadingDialog.showLoading();
                    } else {
                        loadingDialog.hideLoading();
                    }
                    //  刷新数据
                    if (result.status == Status.SUCCESS) {
                        // On success the submission list is requested again so the new comment
                        // appears, and the box and keyboard are closed; on error the server
                        // message is shown, or a retry message when it is empty.
                        viewModel.requestSubmitEntity(teamContext.getTeamId(), teamContext.getIssueId());
                        binding.getValue().etRate.setText("");
                        binding.getValue().llRateBox.setVisibility(View.GONE);
                        KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
                    } else if (result.status == Status.ERROR) {
                        if (ObjectsUtil.isNotEmpty(result.message)) {
                            Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

}

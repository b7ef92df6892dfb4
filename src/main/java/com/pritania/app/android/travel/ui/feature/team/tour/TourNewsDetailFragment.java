/*
 * Shows one tour news post: a header, its content blocks and its comments in a list, with like,
 * comment and reply input and a full-screen image preview. onViewCreated gets three view models,
 * sets up the title bar and the list, starts the detail load and then subscribes to the results in
 * observeData. The news-detail result builds the header, content and comments-header entries in
 * postDetails and then asks for comments. The comments result adds the comment entries and hands
 * deep copies of postDetails to the adapter. Sending a comment asks for comments again, which
 * refreshes the list through the same path.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.pritania.app.android.travel.ImageLoader;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.PostDetailBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.adapter.PostDetail;
import com.pritania.app.android.travel.data.model.api.PostCommentBean;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.data.model.db.TourNewsContent;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.glide.GlideImageLoader;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.ActionListener;
import com.pritania.app.android.travel.ui.common.listener.TouchListener;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.pritania.app.android.travel.ui.feature.team.feed.news.NewsViewModel;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.Strings;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.ezimage.EzImageSee;
import com.pritania.uikit.ui.widget.ezimage.ImageSeeBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the comment box's editor-action listener, so pressing Done on the keyboard sends a
 * comment through onEditorAction.
 */
public class TourNewsDetailFragment extends Fragment implements TextView.OnEditorActionListener, AppBindings {

    private LoadingDialog loadingDialog;
    ScreenNavigator activityCallback;

    ViewModelProvider.Factory viewModelFactory;
    private TourViewModel tourViewModel;
    private NewsViewModel newsViewModel;
    private FeedDetailsManageViewModel feedDetailsViewModel;

    /**
     * The holder is filled in onCreateView, so binding stays null until then. Code that can run
     * earlier, such as the touch listener, has to expect that.
     */
    FragmentValueHolder<PostDetailBinding> binding;

    private TourNews tourNews;

    private BundleArguments arguments;
    private BaseRequestIssue issueRequest;

    private ToolbarConfig titleBarInfo;
    private Target<Drawable> avatarRequest;

    /**
     * Created in setupRecyclerView. The comments observer reads the adapter from here, so
     * setupRecyclerView has to run before observeData.
     */
    private FragmentValueHolder<TourNewsDetailAdapter> adapterHolder;

    private LinearLayoutManager layoutManager;

    private TouchListener touchListener;

    /**
     * The list model behind the adapter: a type-3 header, then type-0 content entries, a type-4
     * comments header, and type-1 comments. The adapter never gets this list itself, only clones
     * made by copyPostDetails.
     */
    private List<PostDetail> postDetails;
    // 图片查看器
    private EzImageSee imageViewer;
    private ActionListener backPressedListener;

    DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);

    /**
     * The list index that the comment button scrolls to. It holds 2 until the detail loads, and
     * after that it holds the size of postDetails just after the comments header is added.
     */
    private int commentPosition = 2;

    /**
     * Keyed by ids from Strings.generateViewId and valued by sized image URLs. URLs already
     * present are not added again, so repeated content does not show up twice in the preview.
     */
    private SparseArray<String> imageUrls = new SparseArray<>();

    /**
     * The arguments travel under the "team_context" key, and onCreateView reads them back from
     * there.
     */
    public static TourNewsDetailFragment newInstance(BundleArguments arguments) {
        TourNewsDetailFragment instance = new TourNewsDetailFragment();
        Bundle arguments1 = new Bundle();
        arguments1.putParcelable("team_context", arguments);
        instance.setArguments(arguments1);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's DataBindingComponent, so binding adapters in the layout can
        // use fragment-scoped helpers.
        PostDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.tour_news_detail_fragment, container,
                        false, dataBindingComponent);
        this.binding = new FragmentValueHolder<>(this, binding);
        arguments = getArguments().getParcelable("team_context");
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingDialog = new LoadingDialog(getContext());
        tourViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(TourViewModel.class);
        newsViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(NewsViewModel.class);

        feedDetailsViewModel =
                ViewModelProviders.of(this, viewModelFactory).get(FeedDetailsManageViewModel.class);

        // This order matters. The title bar and list must exist before observers write to them,
        // and issueRequest must be set before observeData, because the detail observer passes it
        // to requestComments.
        setupTitleBar();

        setupRecyclerView();
        // 进入页面自动加载
        tourViewModel.loadNewsDetail(arguments.getTeamId(), arguments.getIssueId());
        issueRequest = new BaseRequestIssue();
        issueRequest.setTeamId(arguments.getTeamId());
        issueRequest.setIssueId(arguments.getIssueId());

        postDetails = new ArrayList<>();

        // Runs only for an unread entry that has a timeline id. The lookup uses the id as text,
        // and its result is only logged in observeData.
        if (arguments != null && arguments.getIsRead() == 0 && ObjectsUtil.isNotEmpty(arguments.getTimelineId())) {
            tourViewModel.searchKeyword(String.valueOf(arguments.getTimelineId()));
        }

        observeData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered only when an image preview opens. It closes the preview and unregisters
        // itself, so back presses after that reach normal handling again.
        backPressedListener = new ActionListener() {
            @Override
            public void onAction() {
                imageViewer.dismiss();
                ((MainActivity) getContext()).unregisterOnFragmentBackPressedListener(backPressedListener);
            }
        };
        // Hides the soft keyboard when a touch on the activity lands outside the footer that holds
        // the comment box. It returns false so the touch still reaches its normal targets. The
        // catch covers touches that arrive before the binding exists or after its views are gone.
        touchListener = new TouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {
                try {
                    boolean isShouldClose = !ScreenUtils.isTouchPointInView(binding.getValue().footer, event.getX(), event.getY());
                    if (isShouldClose) {
                        KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().etComment.getWindowToken());
                    }
                } catch (Throwable ex) {
                    // ignored.
                }
                return false;
            }
        };
        ((MainActivity) getContext()).addTouchListener(touchListener);
        super.onAttach(context);
    }

    private void setupTitleBar() {
        // The toolbar starts with a fixed title and a placeholder avatar, 20 by 20 pixels. The
        // detail observer later replaces both, using the producer name and a loaded avatar.
        titleBarInfo = new ToolbarConfig(getString(R.string.team_contacts_title), true);
        Drawable drawable = getResources().getDrawable(R.drawable.ico_default_avatar);
        drawable.setBounds(0, 0, 20, 20);
        binding.getValue().toolbar.titleText.setCompoundDrawables(drawable, null, null, null);
        binding.getValue().setViewModel(titleBarInfo);
        // Before popping the back stack, the back button cancels any pending avatar load and
        // releases the loading dialog.
        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("----- 点击返回");
                if (avatarRequest != null) {
                    ImageLoader.with(getContext().getApplicationContext()).clear(avatarRequest);
                }
                if (loadingDialog != null) {
                    loadingDialog.release();
                }
                getFragmentManager().popBackStack();
            }
        });
    }

    private void setupRecyclerView() {
        binding.getValue().postDetailSrl.setRefreshing(false);
        TourNewsDetailAdapter adapter =
                new TourNewsDetailAdapter(dataBindingComponent, new TourNewsDetailAdapter.OnItemActionListener() {
                    @Override
                    public void onReply(Long id, String username) {
                        Logger.debug("--- id %s, name:%s", id, username);
                        binding.getValue().etComment.setTag(id);
                        binding.getValue().etComment.setHint("回复" + username + ":");
                        binding.getValue().etComment.setFocusable(true);
                        binding.getValue().etComment.setFocusableInTouchMode(true);
                        binding.getValue().etComment.requestFocus();
                        KeyboardUtil.showSoftKeyboard(getActivity(), binding.getValue().etComment);
                    }

                    @Override
                    public void onImageClick(String url, int width, int height) {
                        if (ObjectsUtil.isNotEmpty(url)) {
                            // The clicked image gets the same width and height suffix as the URLs
                            // collected in imageUrls. This lets the preview find the clicked URL
                            // inside the list it is given.
                            int heightReal = SizeUtils.measuredImageHeightByMaxWidth(width, height, ScreenUtils.getScreenWidth());
                            String originUrl = url + "?imageView2/1/w/" + ScreenUtils.getScreenWidth() + "/h/" + heightReal;
                            Logger.debug("---------- url: %s", originUrl);
                            List<String> originUrls = new ArrayList<>();
                            // SparseArray iterates in ascending key order. The preview list
                            // therefore follows the order of the generated view ids, not the order
                            // of clicks.
                            int size = imageUrls.size();
                            for (int i = 0; i < size; i++) {
                                originUrls.add(imageUrls.get(imageUrls.keyAt(i)));
                            }
                            showImagePreview(originUrl, originUrls);
                            ((MainActivity) getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
                        }
                    }
                });
        layoutManager = new LinearLayoutManager(getContext());
        adapterHolder = new FragmentValueHolder<>(this, adapter);
        binding.getValue().rvPostDetail.setLayoutManager(layoutManager);
        binding.getValue().rvPostDetail.setAdapter(adapter);
        // Pulling to refresh only stops the spinner. It does not reload the post or its comments.
        binding.getValue().postDetailSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.getValue().postDetailSrl.setRefreshing(false);
            }
        });
        binding.getValue().etComment.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // commentPosition is the index of the first comment. For example, a header plus three
        // content entries plus the comments header give a size of 5, and index 5 is the first
        // comment added after them.
        binding.getValue().btnComment.setOnClickListener(v -> layoutManager.scrollToPosition(commentPosition));

        // The dialog shown here is dismissed by the issue-action observer once the like request is
        // no longer loading.
        binding.getValue().btnLike.setOnClickListener(v -> {
            loadingDialog.setMessage("正在提交点赞!").show();
            tourViewModel.performIssueAction(arguments.getIssueId(), arguments.getTeamId());
        });
    }

    private void observeData() {
        // The dialog stays up from the first load until the detail or comments result finishes.
        loadingDialog.show();
        tourViewModel.getNewsDetail().observe(this, res -> {
            // Comments are requested on any finished detail result, errors included. So the
            // comments observer runs, and the list is pushed to the adapter, even when the detail
            // failed.
            if (res.status != Status.LOADING) {
                loadingDialog.dismiss();
                feedDetailsViewModel.requestComments(issueRequest);
            }
            if (res.status == Status.SUCCESS) {
                tourNews = res.data;
                // An already-liked post has its like button disabled and tinted orange, matching
                // the colour resource. This blocks a second like from this screen.
                if (tourNews.getIsLike() == 1) {
                    binding.getValue().btnLike.setEnabled(false);
                    VectorDrawableCompat drawable =
                            VectorDrawableCompat.create(getResources(), R.drawable.ic_ico_like_btn, getActivity().getTheme());
                    drawable.setTint(getResources().getColor(R.color.colorF87413));
                    binding.getValue().btnLike.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    binding.getValue().btnLike.setTextColor(Color.rgb(248, 116, 19));
                }
                binding.getValue().setTourNews(res.data);
                binding.getValue().btnComment.setText(String.valueOf(tourNews.getCommentCount()));
                binding.getValue().btnLike.setText(String.valueOf(tourNews.getLikeCount()));
                titleBarInfo.setTitle(tourNews.getProducerName());
                String avatarUrl = arguments.getAvatar();
                // Loads the producer avatar as a 20dp circle into the title's left drawable,
                // replacing the placeholder. The target is kept so that the back button and
                // onDestroy can cancel the load.
                avatarRequest = ImageLoader.with(getContext()).load(avatarUrl).thumbnail(0.5f).circleCrop().dontAnimate()
                        .override(SizeUtils.dp2px(20), SizeUtils.dp2px(20))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                drawable.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                                binding.getValue().toolbar.titleText.setCompoundDrawables(drawable, null, null, null);
                            }
                        });
                binding.getValue().setViewModel(titleBarInfo);
                // The type-3 header entry carries title, creation time and view count. It is
                // always the first entry added for a loaded post.
                PostDetail postTitle = new PostDetail();
                postTitle.setTitle(tourNews.getTitle());
                postTitle.setType(3);
                postTitle.setCreateAt(tourNews.getCreateTime());
                postTitle.setReadNum(tourNews.getViewCount());
                postDetails.add(postTitle);
                if (res.data != null && res.data.getContent() != null) {
                    int i = 1;
                    // i runs from 1 to size inclusive and reads get(i - 1). A content list of
                    // three items reads indexes 0, 1 and 2.
                    while (i < res.data.getContent().size() + 1) {
                        PostDetail info = new PostDetail();
                        TourNewsContent content = res.data.getContent().get(i - 1);
                        info.setPostContent(content);
                        info.setType(0);
                        // A content entry is added only if postDetails does not already contain an
                        // equal entry, as decided by PostDetail's equals.
                        if (!postDetails.contains(info)) {
                            postDetails.add(info);
                        }
                        // Entries of type 101102 also get their URL collected into imageUrls for
                        // the preview.
                        if (content.getType() == 101102) {
                            int viewId = Strings.generateViewId();
                            if (content != null) {
                                String url = null;
                                if (ObjectsUtil.isNotEmpty(content.getPathDomain())) {
                                    // When a path domain is present, the file path is joined to it
                                    // with the platform separator, so domain D and path P give
                                    // D/P. Otherwise the content is used as a full URL.
                                    url = content.getPathDomain() + File.separator + content.getContent();
                                } else {
                                    url = content.getContent();
                                }
                                int heightReal = SizeUtils.measuredImageHeightByMaxWidth(content.getWidth(), content.getHeight(), ScreenUtils.getScreenWidth());
                                // Appends a sizing suffix made of the screen width and the height
                                // that SizeUtils derives for that width from the stored
                                // dimensions.
                                url = url + "?imageView2/1/w/" + ScreenUtils.getScreenWidth() + "/h/" + heightReal;
                                if (imageUrls.indexOfValue(url) == -1) {
                                    imageUrls.put(viewId, url);
                                }
                            }
                        }
                        i++;
                    }
                }
                // The type-4 comments header shows the comment count. The size of postDetails
                // taken right after adding it is the index of the first comment that follows.
                PostDetail comment = new PostDetail();
                comment.setTitle("精彩评论");
                comment.setType(4);
                comment.setReadNum(tourNews.getCommentCount());
                postDetails.add(comment);
                commentPosition = postDetails.size();
            }
        });

        feedDetailsViewModel.getComments().observe(this, resource -> {
            Logger.error("获取评论 : " + resource.toString());
            if (resource.status == Status.SUCCESS && resource.data != null && resource.data != null) {
                // Each returned comment becomes a type-1 entry. updateComment first swaps in the
                // new data for a matching existing entry, and the contains check then skips adding
                // that entry a second time when PostDetail's equals matches.
                for (int i = 0; i < resource.data.size(); i++) {
                    PostDetail info = new PostDetail();
                    info.setComment(resource.data.get(i));
                    info.setType(1);
                    updateComment(info);
                    if (!postDetails.contains(info)) {
                        postDetails.add(info);
                    }
                }
            }
            if (resource.status != Status.LOADING) {
                loadingDialog.dismiss();
                Logger.debug(" 详情 size:" + postDetails.size());
                // The adapter is given clones, so later changes to postDetails do not reach rows
                // already shown until the next setItems call. An empty postDetails hands the
                // adapter null.
                adapterHolder.getValue().setItems(copyPostDetails());
                binding.getValue().executePendingBindings();
            }
        });

        // A successful send asks for comments again. That result comes back through the comments
        // observer, which adds new comments and updates changed ones.
        newsViewModel.getSendCommentResult().observe(this, result -> {
            if( result.status != Status.LOADING) {
                loadingDialog.dismiss();
            }
            if (result.status == Status.SUCCESS) {
                feedDetailsViewModel.requestComments(issueRequest);
                Toast.makeText(getActivity(), "评论成功!", Toast.LENGTH_SHORT).show();
            }
        });

        tourViewModel.getIssueActionResult().observe(this, result -> {
            if (result.status != Status.LOADING) {
                loadingDialog.dismiss();
            }
            if (result.status == Status.SUCCESS) {
                Toast.makeText(getActivity(), "点赞成功!", Toast.LENGTH_SHORT).show();
            }
        });

        tourViewModel.getKeywordResult().observe(this, result -> {
            if (result.status == Status.SUCCESS) {
                Logger.debug("res: %s", result.data);
            }
        });
    }

    /**
     * Hides the keyboard while the comment box's window token is still available, before the views
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding.getValue().etComment != null) {
            KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().etComment.getWindowToken());
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the avatar load (through the application, as the activity may already be
        // destroyed) and removes the listeners registered on MainActivity, so the
        // activity keeps no references to this fragment.
        if (avatarRequest != null) {
            ImageLoader.with(getContext().getApplicationContext()).clear(avatarRequest);
        }
        if (touchListener != null) {
            ((MainActivity) getContext()).removeTouchListener(touchListener);
        }
        ((MainActivity) getContext()).unregisterOnFragmentBackPressedListener(backPressedListener);
        touchListener = null;
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action sends. Any other action returns false, so the edit text keeps its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Whitespace-only text counts as empty. It shows an error and returns false, so
            // nothing is sent.
            if (binding.getValue().etComment.getText().toString().trim().length() < 1) {
                binding.getValue().etComment.setError("请输入评论内容");
                return false;
            }
            loadingDialog.setMessage("正在提交评论!").show();
            BaseRequestIssue issueRequest = new BaseRequestIssue();
            issueRequest.setTeamId(arguments.getTeamId());
            issueRequest.setIssueId(arguments.getIssueId());
            issueRequest.setCommentId(null);
            // A reply target set by onReply becomes the commentId. Long.valueOf parses the tag's
            // text, so any tag that passes isNotEmpty must hold a number.
            if (ObjectsUtil.isNotEmpty(binding.getValue().etComment.getTag())) {
                issueRequest.setCommentId(Long.valueOf(binding.getValue().etComment.getTag().toString()));
            }
            issueRequest.setContent(binding.getValue().etComment.getText().toString());
            newsViewModel.sendComment(issueRequest);
            // Once the request has been handed to newsViewModel, the box is cleared and reset: the
            // text is emptied, the plain hint restored and the reply tag replaced. The next
            // comment is then a top-level comment unless onReply sets a new target.
            binding.getValue().etComment.setText("");
            binding.getValue().etComment.setHint("请输入评论");
            binding.getValue().etComment.setTag("");
            return true;
        }
        return false;
    }

    // 对List对象数据深拷贝
    private List<PostDetail> copyPostDetails() {
        if (postDetails != null && postDetails.size() > 0) {
            List<PostDetail> details = new ArrayList<>();
            for (PostDetail detail : postDetails) {
                details.add((PostDetail) detail.clone());
            }
            return details;
        }
        return null;
    }

    /**
     * Looks for an existing type-1 entry whose comment has the same id, producer, parents,
     * consumer and content as the new one but a different child list. That entry takes the new
     * comment, so updated replies show after a refresh.
     */
    private void updateComment(PostDetail die) {
        if (postDetails != null && postDetails.size() > 0) {
            for (PostDetail detail : postDetails) {
                if ((detail.getType() == 1) && detail.getComment() != null && die != null && die.getComment() != null) {
                    PostCommentBean sr = detail.getComment(); // 初始评论
                    PostCommentBean de = die.getComment();   // 新评论
                    if (ObjectsUtil.equals(sr.getCommentId(), de.getCommentId()) &&
                            ObjectsUtil.equals(sr.getProducerId(), de.getProducerId()) &&
                            ObjectsUtil.equals(sr.getParentId(), de.getParentId()) &&
                            ObjectsUtil.equals(sr.getParentTopId(), de.getParentTopId()) &&
                            ObjectsUtil.equals(sr.getConsumerId(), de.getConsumerId()) &&
                            ObjectsUtil.equals(sr.getContent(), de.getContent()) &&
                            !ObjectsUtil.equals(sr.getChildList(), de.getChildList())) {
                        detail.setComment(de);
                    }
                }
            }
        }
    }

    private void showImagePreview(String url, List<String> urls) {
        // A new viewer is built on every image click. The back-pressed listener dismisses the
        // viewer built most recently.
        imageViewer = new ImageSeeBuilder(getActivity()).setImageLoader(new GlideImageLoader()).build();
        imageViewer.show(urls, url);
    }
}

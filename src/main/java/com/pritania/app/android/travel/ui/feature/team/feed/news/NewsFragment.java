/*
 * Shows a team's feed of issues in a pull-to-refresh list, lets the user comment on an issue or
 * reply to a comment through a bottom input box, and shows a count of new messages. NewsViewModel
 * LiveData flows into observers set up in onActivityCreated. These fill NewsAdapter and switch the
 * empty, loading and add-button views. Adapter click callbacks write the target issue and comment
 * ids into the shared teamArguments, and the send button reads them from there. The team role in
 * teamArguments decides which detail screen opens and whether the add button and empty-state
 * actions do anything. Between onResume and onPause the fragment listens for LiveDataBus events
 * and for touches passed from MainActivity, and scrollPosition decides where the list scrolls
 * after each finished load.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.FeedNewsBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.SendCommentResponse;
import com.pritania.app.android.travel.data.model.api.TeamIssuePageBean;
import com.pritania.app.android.travel.data.model.api.TeamNewMsgEntity;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.data.model.push.AliPushMessageBusinessBean;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.TouchListener;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.TeamActionCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

public class NewsFragment extends Fragment implements AppBindings {
  /**
   * Filled in by NewsFragmentInjector, together with feedActions; both must be set before
   * onActivityCreated, because initViews builds the view model from this factory and the click
   * handlers navigate through feedActions.
   */
  ViewModelProvider.Factory viewModelFactory;
  ScreenNavigator feedActions;
  FragmentValueHolder<FeedNewsBinding> bindingHolder;
  FragmentValueHolder<NewsAdapter> adapterHolder;
  FragmentValueHolder<Integer> pageHolder;
  DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
  /**
   * hasMore is cleared on pull-to-refresh and otherwise copied from the paging event's isRetried
   * flag.
   */
  private boolean firstLoad = true, hasMore = false;
  /**
   * Shared mutable team context: adapter callbacks write the issue and comment ids here for the
   * send button to read, and the team info observer overwrites name, member id and role.
   */
  private BundleArguments teamArguments;
  /**
   * Last list delivered by a finished feed load; scrollToIssue searches it to turn an issue id
   * into a list index.
   */
  private List<TeamIssuePageBean> issues;
  /**
   * Index the list scrolls to after each finished feed load: 0 smooth-scrolls to the top, a
   * positive index scrolls with an offset, and a negative value skips scrolling.
   */
  private Integer scrollPosition;
  private InputMethodManager inputMethodManager;
  private NewsViewModel viewModel;
  private LinearLayoutManager layoutManager;
  private TouchListener touchInterceptor;

  /**
   * The same arguments bundle also carries the saved scroll index under rv_team_feed_pos, written
   * by saveScrollPosition and read back in onActivityCreated.
   */
  public static NewsFragment newInstance(BundleArguments arguments) {
    NewsFragment fragment = new NewsFragment();
    Bundle arg = new Bundle();
    arg.putParcelable("team_context", arguments);
    // fragment关联一下argument，保存状态的时候会用到
    fragment.setArguments(arg);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FeedNewsBinding binding = DataBindingUtil.inflate(inflater, R.layout.feed_news_fragment, container, false, bindingComponent);
    bindingHolder = new FragmentValueHolder<>(this, binding);
    return binding.getRoot();
  }

  /**
   * Order matters: initViews creates the view model, adapter and layout manager that
   * setupCommentInput, observeData and observeNewMsg all use.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getArguments() != null) {
      teamArguments = getArguments().getParcelable("team_context");
      scrollPosition = getArguments().getInt("rv_team_feed_pos", 0);
      timber.log.Timber.d(" team: %s, pos: %s", teamArguments.toString(), scrollPosition);
    }
    initViews();
    setupCommentInput();
    scrollPosition = 0;
    observeData();
    // onResume, which always follows, adds the push observers.
    observeNewMsg();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Writes into the arguments bundle rather than outState, so onActivityCreated reads it back
    // from getArguments.
    saveScrollPosition();
  }

  @Override public void onAttach(Context context) {
    timber.log.Timber.d("------onAttach");
    super.onAttach(context);
    // Built once per fragment instance, so the same object is added in onResume and removed in
    // onPause and onDestroy.
    if (touchInterceptor == null)
      touchInterceptor = new TouchListener() {
        @Override public boolean onTouch(MotionEvent motionEvent) {
          try {
            // A tap outside the comment box while the keyboard is up closes the keyboard and the
            // box, brings back the add button and consumes the touch; any other touch passes
            // through.
            if (!ScreenUtils.isTouchPointInView(bindingHolder.getValue().mCommentBox, motionEvent.getX(), motionEvent.getY()) && isSoftInputShown()) {
              hideCommentInput();
              bindingHolder.getValue().mCommentBox.setVisibility(View.GONE);
              showFab();// ,显示添加按钮
              return true;
            }
            return false;
          } catch (Exception e) {
            return false;
          }
        }
      };
  }

  @Override public void onDetach() {
    timber.log.Timber.d("---- onDetach ");
    super.onDetach();
  }

  @Override public void onResume() {
    timber.log.Timber.d("---- onResume ");
    // The bus observers and the touch listener added here are dropped again in onPause, so each
    // resume registers them afresh.
    observePushEvents();
    ((MainActivity)getActivity()).addTouchListener(touchInterceptor);
    super.onResume();
  }

  @Override public void onPause() {
    timber.log.Timber.d("---- onPause");
    super.onPause();
    // Removes the two bus keys that observePushEvents registers.
    LiveDataBus.remove(2006);
    LiveDataBus.remove(0);
    ((MainActivity)getActivity()).removeTouchListener(touchInterceptor);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    LiveDataBus.remove(2006);
    LiveDataBus.remove(0);
    ((MainActivity)getActivity()).removeTouchListener(touchInterceptor);
  }

  private void initViews() {
    pageHolder = new FragmentValueHolder<>(this, 1);
    // ViewModelProviders scopes the view model to this fragment, so it and its LiveData outlive a
    // recreated view.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewsViewModel.class);
    inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The empty-state layout sends its action taps to teamActionCallback.
    bindingHolder.getValue().setEmptyInfo(teamActionCallback);
    bindingHolder.getValue().setCommentDisabled(false);
    // Stays hidden until a feed load finishes with no items.
    bindingHolder.getValue().mContentLayout.setVisibility(View.GONE);
    NewsAdapter adapter = new NewsAdapter(bindingComponent, new NewsAdapter.OnNewsActionListener() {
      @Override public void onIssueClick(TeamIssuePageBean item) {
        hideCommentInput();
        // Records the clicked issue's index so the list returns to it after the next reload.
        scrollToIssue(item.getIssueId());
        // Role 2 opens showFeedDetail; every other role opens showFeedDetailsManage.
        if (teamArguments.getTeamRole() == 2) {
          teamArguments.setIssueId(item.getIssueId());
          feedActions.showFeedDetail(teamArguments, item.getIssueType());
        } else {
          teamArguments.setIssueId(item.getIssueId());
          feedActions.showFeedDetailsManage(teamArguments, item.getIssueType());
        }
      }

      // Opens the comment box aimed at this issue; the send button later reads the issue id from
      // teamArguments.
      @Override public void onAvatarClick(TeamIssuePageBean item) {
        scrollToIssue(item.getIssueId());
        showCommentInput();// 显示输入窗口
        hideFab();
        teamArguments.setIssueId(item.getIssueId());
        timber.log.Timber.d("--------- >comment click :%s", item.toString());
      }

      @Override public void onCommentClick(TeamIssuePageBean item, Long commentId) {
        scrollToIssue(item.getIssueId());
        timber.log.Timber.d("--------- > 回复某人 comment click :%s", item.toString());
        teamArguments.setIssueId(item.getIssueId());
        // A set commentId makes the next send a reply to that comment; it is cleared only after a
        // successful send.
        teamArguments.setCommentId(commentId);
        showCommentInput();// 显示输入窗口
        hideFab();
      }
    });
    adapterHolder = new FragmentValueHolder<>(this, adapter);
    // Both values come from the arguments for now; the team info observer replaces them when the
    // loaded team reports its own.
    adapterHolder.getValue().setCurrentUserId(teamArguments.getMemberId()); // 标识当前用户id
    adapterHolder.getValue().setTeacherMode(teamArguments.getTeamRole() == 1);
    // Kept as a field so the feed observer can scroll with an offset and hideCommentInput can read
    // the first visible item.
    layoutManager = new LinearLayoutManager(getContext());// 手动设置滚动位置
    bindingHolder.getValue().mNewsList.setLayoutManager(layoutManager);
    bindingHolder.getValue().mNewsList.setAdapter(adapter);
    bindingHolder.getValue().mAddButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dispatchAction(100100);
      }
    });
    // The spinner stays on until the first feed result arrives, and the feed observer then sets it
    // from the status.
    bindingHolder.getValue().mRefreshLayout.setRefreshing(true);
    bindingHolder.getValue().mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        hasMore = false;
        bindingHolder.getValue().mRefreshLayout.setRefreshing(true);
        // refresh re-sends the current page query, so it relies on loadFeed in observeData having
        // set one.
        viewModel.refresh(true);
      }
    });
    bindingHolder.getValue().mNewNumText.setOnClickListener((v)-> {
      feedActions.showRss(teamArguments);
    });
  }

  private void observeData() {
    // Starts the load before observing; if the view model skips it, the observers still receive
    // the value the LiveData already holds.
    viewModel.loadFeed(teamArguments.getTeamId());
    viewModel.getPagingState().observe(this, (state) -> {
      // A null event hides the loading-more row; otherwise the row shows, and any message from
      // getContentIfNotHandled appears in a Snackbar.
      if (state == null) {
        bindingHolder.getValue().setLoading(false);
        bindingHolder.getValue().mLoadingMoreLayout.setVisibility(View.GONE);
      } else {
        bindingHolder.getValue().mLoadingMoreLayout.setVisibility(View.VISIBLE);
        hasMore = state.isRetried();
        bindingHolder.getValue().mContentLayout.setVisibility(View.GONE);
        bindingHolder.getValue().setLoading(state.isFromCache());
        String errorMessage = state.getContentIfNotHandled();
        if (errorMessage != null) {
          Snackbar.make(bindingHolder.getValue().mProgressBar, errorMessage, Snackbar.LENGTH_LONG).show();
        }
      }
      bindingHolder.getValue().executePendingBindings();
    });
    viewModel.getFeedResult().observe(this, (resource -> {
      // Spinner follows the status: on while LOADING, off for every other status.
      bindingHolder.getValue().mRefreshLayout.setRefreshing(resource.status == Status.LOADING);
      bindingHolder.getValue().setResource(resource);
      // LOADING results only toggle the spinner; the list, empty state and scrolling update once
      // the load ends.
      if (resource.status != Status.LOADING) {
        issues = resource.data;
        adapterHolder.getValue().setItems(resource == null ? null : resource.data);
        // Commenting is disabled when the list is null or empty.
        bindingHolder.getValue().setCommentDisabled(resource.data == null || (resource.data != null && resource.data.size() == 0));
        if (resource.data != null && (resource.data == null || resource.data.size() != 0)) {
          // 有数据
          if (teamArguments.getTeamRole() == 1) {
            showFab();
          } else {
            bindingHolder.getValue().mAddButton.setVisibility(View.GONE);
          }
          bindingHolder.getValue().mContentLayout.setVisibility(View.GONE);
        } else {
          // 无数据
          bindingHolder.getValue().mContentLayout.setVisibility(View.VISIBLE);
          // 学生看老师empty
          if (teamArguments != null && teamArguments.getTeamRole() == 2) {
            // For role 2 the empty view hides its bottom box and action text, leaving only the
            // message.
            bindingHolder.getValue().mEmptyFragment.clBottomBox.setVisibility(View.GONE);
            bindingHolder.getValue().mEmptyFragment.tvEmptyAction.setVisibility(View.GONE);
          }
        }
        bindingHolder.getValue().executePendingBindings();
        // Example: scrollPosition 3 puts item 3 at 105 dp, converted to pixels by SizeUtils.dp2px,
        // below the list top, while 0 smooth-scrolls to the first item.
        if (scrollPosition > -1) {
          if (scrollPosition == 0) {
            bindingHolder.getValue().mNewsList.smoothScrollToPosition(scrollPosition);
          } else {
            layoutManager.scrollToPositionWithOffset(scrollPosition, SizeUtils.dp2px(105.0F));
          }
        }
      }
    }));
    viewModel.getTeamResult().observe(this, (resource -> {
      // Only a successful, non-null team result changes anything; each field is copied only when
      // non-empty, so later role checks and comment requests use the refreshed values.
      if (resource.status == Status.SUCCESS && resource.data != null) {
        timber.log.Timber.d("-----> team info: %s", resource.data.toString());
        if (ObjectsUtil.isNotEmpty(resource.data.getNickname()))
          teamArguments.setMemberName(resource.data.getNickname());
        // Member id and the adapter's user and teacher mode are updated only when getLastCreateId
        // is non-empty.
        if (ObjectsUtil.isNotEmpty(resource.data.getLastCreateId())) {
          teamArguments.setMemberId(resource.data.getCurrentUserTeamMemberId());
          adapterHolder.getValue().setCurrentUserId(resource.data.getCurrentUserTeamMemberId());
          adapterHolder.getValue().setTeacherMode(resource.data.getRole() == 1);
        }
        if (ObjectsUtil.isNotEmpty(resource.data.getTeamName())) {
          teamArguments.setTeamName(resource.data.getTeamName());
        }
        if (ObjectsUtil.isNotEmpty(resource.data.getRole())) {
          teamArguments.setTeamRole(resource.data.getRole());
        }
      }
    }));
  }

  /**
   * Bound as the empty-state callback; each action opens the post screen only for role 1, and for
   * other roles the taps do nothing.
   */
  private TeamActionCallback teamActionCallback = new TeamActionCallback() {
    @Override public void onSendDateClick() {
      if (teamArguments.getTeamRole() == 1) dispatchAction(100100);
    }

    @Override public void onSendPhotoClick() {
      if (teamArguments.getTeamRole() == 1)
        dispatchAction(100101);
    }

    @Override public void onSendRecipeClick() {
      if (teamArguments.getTeamRole() == 1)
        dispatchAction(100102);
    }
  };

  /** 点add按钮的处理方法 */
  private void dispatchAction(int action) {
    // Opens the post screen with the current team context and the action code; the add button and
    // the first empty-state action both use 100100.
    feedActions.showFeedPost(teamArguments, null, action);
  }

  /** 获取新消息数量 */
  private void observeNewMsg() {
    // Without teamArguments the count is never requested, though the observer is still attached.
    if (teamArguments != null) viewModel.loadNewMsgCount(teamArguments.getTeamId());
    viewModel.getNewMsgResult().observe(this, (r) -> {
      // A success with a total of 0 leaves the count view as it was; any non-success status,
      // LOADING included, hides it.
      if (r.status == Status.SUCCESS) {
        if (r.data.getTotalMsg() > 0) {
          bindingHolder.getValue().mNewNumText.setVisibility(View.VISIBLE);
          bindingHolder.getValue().mNewNumText.setText(getString(R.string.team_feed_new_num, r.data.getTotalMsg()));
        }
      } else {
        bindingHolder.getValue().mNewNumText.setVisibility(View.GONE);
      }
    });
  }

  /** 处理推送及定位事件 */
  private void observePushEvents() {
    // Only push payloads whose id matches this team trigger a reload of the count and the feed;
    // scrollPosition is reset so the reloaded list goes back to the top.
    LiveDataBus.observe(2006, this, ((key) -> {
      // 有推送事件重新获取新消息
      if (key instanceof AliPushMessageBusinessBean) {
        try {
          if (((AliPushMessageBusinessBean)key).getId().equals(teamArguments.getTeamId())) {
            viewModel.reloadNewMsg();
            viewModel.refresh(true);
            scrollPosition = 0;
          }
        } catch (Exception e) {
          // Failures, such as a payload whose id is null, are printed and dropped.
          ThrowableExtension.printStackTrace(e);
        }
      }
    }));
    // 滚动到某项并定位
    LiveDataBus.observe(0, this, (key) -> {
      // An issue id posted under key 0 is turned into an index and scrolled to at once, without
      // waiting for a reload.
      if (key instanceof Long) {
        Long issueId = (Long)key;
        if (issueId != null) {
          scrollToIssue(issueId);
          try {
            timber.log.Timber.d("---- 回传定位到：%s", scrollPosition);
            layoutManager.scrollToPosition(scrollPosition);
          } catch (Exception e) {
            ;
          }
        }
      }
    });
  }

  /* 回复评论 */
  private TextWatcher mTextWatcher = new TextWatcher() {
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      text = s;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable s) {
      selectionStart = bindingHolder.getValue().mCommentInput.getSelectionStart();
      selectionEnd = bindingHolder.getValue().mCommentInput.getSelectionEnd();
      // Text over 100 characters is cut just before the cursor: typing to 103 characters with the
      // cursor at the end deletes the range 100 to 103, leaving 100.
      boolean reachMaxLength = text.length() > 100;
      if (reachMaxLength) {
        Toast.makeText(getContext(), getString(R.string.err_input_is_max, 100), Toast.LENGTH_SHORT).show();
        s.delete(selectionStart - (text.length() - 100), selectionEnd);
        // after delete ,reset mark point
        int tempSelection = selectionEnd;
        bindingHolder.getValue().mCommentInput.setText(s);
        bindingHolder.getValue().mCommentInput.setSelection(tempSelection);
      }

      // The send button is enabled only for 1 to 100 characters.
      boolean enabled = s.length() <= 100 && s.length() != 0;
      bindingHolder.getValue().mSendButton.setSelected(enabled);
      // 更新状态
      bindingHolder.getValue().mSendButton.setEnabled(enabled);
    }
  };

  /** 回复评论，初始化 */
  private void setupCommentInput() {
    // Starts disabled until the watcher sees valid text.
    bindingHolder.getValue().mSendButton.setEnabled(false);
    bindingHolder.getValue().mCommentInput.addTextChangedListener(mTextWatcher);
    bindingHolder.getValue().mSendButton.setOnClickListener((view) -> {
      // Empty input only shows a hint toast, and nothing is sent.
      if (ObjectsUtil.isEmpty(bindingHolder.getValue().mCommentInput.getText().toString())) {
        Toast.makeText(getContext(), getString(R.string.hint_input_comment), Toast.LENGTH_SHORT).show();
        return;
      }
      // The request targets the issue, and for replies the comment, recorded by the last adapter
      // click.
      BaseRequestIssue comment = new BaseRequestIssue();
      comment.setTeamId(teamArguments.getTeamId());
      comment.setIssueId(teamArguments.getIssueId());
      if (ObjectsUtil.isNotEmpty(teamArguments.getCommentId())) comment.setCommentId(teamArguments.getCommentId());
      comment.setContent(bindingHolder.getValue().mCommentInput.getText().toString());
      // 发送结果，触发观察
      viewModel.sendComment(comment);
    });
    // Attached from here, so it runs on each onActivityCreated; the guard inside keeps a single
    // observer.
    observeSendComment();
  }

  private void observeSendComment() {
    // Once per fragment: onActivityCreated runs again when the view is made again, and a new
    // observer would first get the last result.
    if (viewModel.getSendCommentResult().hasObservers()) {
      return;
    }
    viewModel.getSendCommentResult().observe(this, (resource -> {
      if (resource.status != Status.LOADING) {
        // 发送成功
        if (resource.status == Status.SUCCESS) {
          // Clearing the input fires the watcher, which disables the send button again.
          bindingHolder.getValue().mCommentInput.setText("");
          // 发送成功后，重新获取新消息数量
          viewModel.reloadNewMsg();
          viewModel.refresh(true);
          // 隐藏commentBox
          bindingHolder.getValue().mCommentBox.setVisibility(View.GONE);
          if (isSoftInputShown()) {
            hideCommentInput();
          }
          teamArguments.setCommentId(null);// 发送成功后重置为null
          Toast.makeText(getContext(), getString(R.string.send_msg_is_success), Toast.LENGTH_SHORT).show();
          // Storing the commented issue's index before the refresh below makes the reloaded list
          // scroll back to it.
          scrollToIssue(resource.data.getIssueId());// 定位位置
          viewModel.refresh(true);
        } else {
          // Toast 错误信息
          if (ObjectsUtil.isNotEmpty(resource.message)) {
            Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
          }
        }
      }
    }));
  }

  /** 显示评论输入窗口 */
  private void showCommentInput() {
    bindingHolder.getValue().mCommentBox.setVisibility(View.VISIBLE);
    // The focus flags are set before requestFocus so the field can take focus and the forced
    // toggle can raise the keyboard; a failing toggle is ignored.
    bindingHolder.getValue().mCommentInput.setFocusable(true);// 软键盘无法弹出处理
    bindingHolder.getValue().mCommentInput.setFocusableInTouchMode(true);
    bindingHolder.getValue().mCommentInput.requestFocus();
    try {
      inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    } catch (Exception ignore) {
    }
  }

  /** 隐藏评论输入窗口 */
  public void hideCommentInput() {
    try {
      if (bindingHolder.getValue().mCommentInput != null) {
        inputMethodManager.hideSoftInputFromWindow(bindingHolder.getValue().mCommentInput.getWindowToken(), 0);
        // After the keyboard hides, the list smooth-scrolls to its first visible item.
        bindingHolder.getValue().mNewsList.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
      }
    } catch (Exception ignore) {
    }
  }

  /** 是否显示键盘 */
  private boolean isSoftInputShown() {
    // Any non-zero keyboard height reported by ScreenUtils counts as shown.
    return ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0;
  }

  private void scrollToIssue(Long issueId) {
    // Linear search: if several items share the id the last one wins, and with no match or no list
    // scrollPosition keeps its previous value.
    if (issues != null && issues.size() > 0)
      for (int i = 0; i < issues.size(); i++)
        if (issues.get(i).getIssueId().equals(issueId)) scrollPosition = i;
  }

  private void showFab() {
    // Only role 1 ever sees the add button; hideFab below hides it for any role.
    if (teamArguments != null && teamArguments.getTeamRole() == 1) {
      bindingHolder.getValue().mAddButton.setVisibility(View.VISIBLE);
      Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fab_btn_show);
      bindingHolder.getValue().mAddButton.setAnimation(enterAnim);
    }
  }

  private void hideFab() {
    Animation exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fab_btn_hide);
    bindingHolder.getValue().mAddButton.setAnimation(exitAnim);
    bindingHolder.getValue().mAddButton.setVisibility(View.GONE);
  }

  private void saveScrollPosition() {
    // Stored in the arguments bundle that newInstance created, which the framework saves with the
    // fragment.
    getArguments().putInt("rv_team_feed_pos", scrollPosition);
  }
}

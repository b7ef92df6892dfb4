/*
 * Holds the team feed state for NewsFragment as query LiveData mapped to result LiveData with
 * switchMap, so each value set on a query starts a fresh repository call and drops the previous
 * source. pageQuery drives both the issue list and the team info, newMsgQuery the new-message
 * count, and sendCommentQuery the comment send. The fragment calls loadFeed first; refresh,
 * reloadNewMsg and sendComment then re-emit or set these queries.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.pritania.app.android.travel.data.model.api.SendCommentResponse;
import com.pritania.app.android.travel.data.model.api.TeamIssuePageBean;
import com.pritania.app.android.travel.data.model.api.TeamNewMsgEntity;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.api.request.BaseTeamPageEntity;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.lifecycle.Event;
import com.pritania.app.android.travel.data.transfer.lifecycle.NetworkBoundResource;
import com.pritania.app.android.travel.support.AbsentLiveData;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

public class NewsViewModel extends ViewModel {
  /**
   * Reset on every new or refreshed feed query; its result is exposed as the paging state.
   */
  private final FeedPager pager;
  // 先定三个主要查询观察：为了支持刷新功能，使用MutableLiveData包住查询条件，若是条件更新后则重新刷新查询数据。
  private final MutableLiveData<BaseTeamPageEntity> pageQuery = new MutableLiveData<>();
  private final LiveData<Resource<List<TeamIssuePageBean>>> feedResult;
  private final LiveData<Resource<Teams>> teamResult;
  //团队最新消息数
  private final MutableLiveData<Long> newMsgQuery = new MutableLiveData<>();
  private final LiveData<Resource<TeamNewMsgEntity>> newMsgResult;
  // 发送评论
  private final MutableLiveData<BaseRequestIssue> sendCommentQuery = new MutableLiveData<>();
  private final LiveData<Resource<SendCommentResponse>> sendCommentResult;


  private boolean firstLoad = true;
  public NewsViewModel(TeamRepository repository) {
    this.pager = new FeedPager(repository);
    // A null query yields AbsentLiveData instead of a repository call; the other switchMaps follow
    // the same rule.
    this.feedResult = Transformations.switchMap(pageQuery, page -> {
      if (page== null) return AbsentLiveData.create();
      else return repository.loadTeamIssues(page);
    });
    this.newMsgResult = Transformations.switchMap(newMsgQuery, page -> {
      if (page== null) return AbsentLiveData.create();
      else return repository.syncTeamNewMsg(page);
    });
    this.sendCommentResult = Transformations.switchMap(sendCommentQuery, page -> {
      if (page== null) return AbsentLiveData.create();
      else return repository.sendIssueComment(page);
    });
    // Shares pageQuery with feedResult, so each feed load or refresh also reloads the team info.
    teamResult = Transformations.switchMap(pageQuery, page -> page == null ? AbsentLiveData.create() : repository.loadTeamInfo(page.getTeamId()));
  }

  /**
   * Needs a prior loadFeed, because it changes the current query in place; setting the same object
   * again still runs both switchMaps, giving a fresh page-1 load.
   */
  public void refresh(boolean firstLoaded) {
    firstLoad = firstLoaded;
    this.pager.reset();
    // 触发分页查询
    pageQuery.getValue().setPageNumber(1);
    pageQuery.setValue(pageQuery.getValue());
  }

  public void loadNewMsgCount(Long teamId) {
    timber.log.Timber.d("------ get new feed num :%s",teamId);
    newMsgQuery.setValue(teamId);
  }
  public LiveData<Resource<TeamNewMsgEntity>> getNewMsgResult() {
    return newMsgResult;
  }
  public void reloadNewMsg() {
    // Re-sets the current team id to fetch the count again; before loadNewMsgCount this re-emits
    // null, which yields AbsentLiveData.
    newMsgQuery.setValue(newMsgQuery.getValue());
  }

  public void sendComment(BaseRequestIssue comment) {
    // Each call starts a new send; a null comment yields AbsentLiveData.
    sendCommentQuery.setValue(comment);
  }
  public LiveData<Resource<SendCommentResponse>> getSendCommentResult() {
    return sendCommentResult;
  }

  public LiveData<Resource<Teams>> getTeamResult() {
    return teamResult;
  }

  public void loadFeed( @NonNull Long teamId) {
    // Skips only when firstLoad is false, which only refresh(false) can cause, and the current
    // query is for the same team at page 1.
    if (pageQuery != null && !firstLoad && pageQuery.getValue() != null && ObjectsUtil.equals(teamId, pageQuery.getValue().getTeamId()) && ObjectsUtil.equals(1, pageQuery.getValue().getPageNumber()))   return;
    // Otherwise a new query object for the team is emitted after the pager is reset.
    BaseTeamPageEntity query = new BaseTeamPageEntity(10, 1, teamId);
    timber.log.Timber.d(" setTeamFeedQuery string: %s", query.toString());
    this.pager.reset();
    pageQuery.setValue(query);
  }

  public LiveData<Resource<List<TeamIssuePageBean>>> getFeedResult() {
    return feedResult;
  }

  @VisibleForTesting
  public LiveData<Event> getPagingState() {
    return pager.getResult();
  }

  /**
   * Binds NetworkBoundResource to the repository; its paging result comes from the base class.
   */
  static class FeedPager extends NetworkBoundResource<TeamRepository> {
    private int loadedPages = 0;

    public FeedPager(TeamRepository  pagingFun) {
      super(pagingFun);
    }
  }
}

/*
 * Turns request values into LiveData streams of repository results for an issue's detail screen.
 * Each request method sets a MutableLiveData trigger, and a Transformations.switchMap built in the
 * constructor maps that trigger to a repository call, or to AbsentLiveData.create() when the
 * trigger holds null. detailRequest feeds five streams, so one requestFeedDetail call drives the
 * detail, three member lists and the submissions with ratings together. Each other trigger feeds
 * one stream. Triggers are set with setValue, so the request methods must run on the main thread.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.manage;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.FeedDetailEntity;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitDetail;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitEntity;
import com.pritania.app.android.travel.data.model.api.PostCommentBean;
import com.pritania.app.android.travel.data.model.api.TeamMemberCommonBean;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.db.CheckRating;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

public class FeedDetailsManageViewModel extends ViewModel {

    private final LiveData<Resource<FeedDetailEntity>> feedDetail;
    private final LiveData<Resource<List<PostCommentBean>>> comments;
    private final LiveData<Resource<List<TeamMemberCommonBean>>> teamMembers;

    private final LiveData<Resource<List<TeamMemberCommonBean>>> teamMemberRoster;

    private final LiveData<Resource<List<TeamMemberCommonBean>>> teamMemberList;

    private final LiveData<Resource<HomeworkSubmitEntity>> submitEntity;
    private final LiveData<Resource<HomeworkSubmitDetail>> submitDetail;

    private final LiveData<Resource<ErrorResponse>> submitError;

    private final LiveData<Resource<HomeworkSubmitEntity>> submitInfo;

    private final LiveData<Resource<ErrorResponse>> ratingResult;

    private final LiveData<List<CheckRating>> ratings;

    private final MutableLiveData<BaseRequestIssue> detailRequest = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> commentRequest = new MutableLiveData<>();

    private final MutableLiveData<BaseRequestIssue> submitEntityRequest = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> submitDetailRequest = new MutableLiveData<>();

    private final MutableLiveData<BaseRequestIssue> errorRequest = new MutableLiveData<>();
    private final MutableLiveData<CheckRating> ratingRequest = new MutableLiveData<>();
    private final MutableLiveData<Long> idRequest = new MutableLiveData<>();

    public FeedDetailsManageViewModel(TeamRepository teamRepository) {
        // 动态详情
        feedDetail = Transformations.switchMap(detailRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadFeedDetail(requesto);
            }
        });

        // loadIssueComments
        comments = Transformations.switchMap(commentRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadIssueComments(requesto);
            }
        });

        // - loadIssueMembers
        teamMembers = Transformations.switchMap(detailRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadIssueMembers(requesto);
            }
        });

        // ----- loadIssueReaders
        teamMemberRoster = Transformations.switchMap(detailRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadIssueReaders(requesto);
            }
        });

        // ----- loadIssueReceivers
        teamMemberList = Transformations.switchMap(detailRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadIssueReceivers(requesto);
            }
        });

        submitEntity = Transformations.switchMap(submitEntityRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadHomeworkSubmits(requesto);
            }
        });

        submitDetail = Transformations.switchMap(submitDetailRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadHomeworkSubmitDetail(requesto);
            }
        });

        submitError = Transformations.switchMap(errorRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.submitHomework(requesto);
            }
        });

        // submitInfo listens to detailRequest, not submitEntityRequest, so it reloads with each
        // requestFeedDetail and its page of 100, and not with requestSubmitEntity.
        submitInfo = Transformations.switchMap(detailRequest, requesto -> {
            if (requesto == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadHomeworkSubmitsWithRatings(requesto);
            }
        });

        // ratingRequest carries a CheckRating to save, and the stream yields the ErrorResponse
        // resource for that save.
        ratingResult = Transformations.switchMap(ratingRequest, lessonId -> {
            if (lessonId == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.saveCheckRating(lessonId);
            }
        });

        // Keyed by the Long in idRequest. Unlike the other streams, this one carries a plain list
        // rather than a Resource.
        ratings = Transformations.switchMap(idRequest, id -> {
            if (id == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadCheckRatings(id);
            }
        });
    }

    /**
     * 获取动态详情
     */
    public void requestFeedDetail(Long teamId, Long issueId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue(teamId, issueId);
        // Always asks for the first page of up to 100 items, and items past that are not
        // requested.
        requestIssue.setPageNumber(1);
        requestIssue.setPageSize(100);
        detailRequest.setValue(requestIssue);
    }

    public void requestSubmitEntity(Long teamId, Long issueId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue(teamId, issueId);
        requestIssue.setPageNumber(1);
        requestIssue.setPageSize(100);
        submitEntityRequest.setValue(requestIssue);
    }

    public void requestSubmitDetail(Long teamId, Long issueId, Long submitId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue(teamId, issueId);
        // No page number or size is set for detail requests.
        requestIssue.setSubmitId(submitId);

        // Unlike the other requests, this one is ignored when the team, issue and submission ids
        // all equal the pending request, so repeated calls do not restart the load. A change in
        // any one of the three ids sends the new request.
        if (submitDetailRequest.getValue() != null
                && ObjectsUtil.equals(submitDetailRequest.getValue().getTeamId(), teamId)
                && ObjectsUtil.equals(submitDetailRequest.getValue().getIssueId(), issueId)
                && ObjectsUtil.equals(submitDetailRequest.getValue().getSubmitId(), submitId)) {
            return;
        }

        submitDetailRequest.setValue(requestIssue);
    }

    /**
     * 获取动态详情，返回LiveData
     */
    public LiveData<Resource<FeedDetailEntity>> getFeedDetail() {
        return feedDetail;
    }

    public void requestComments(BaseRequestIssue requestIssue) {
        // The caller builds the request, including any paging, and a null request switches
        // comments to the absent source.
        commentRequest.setValue(requestIssue);
    }

    /**
     * 获取动态评论，返回LiveData
     */
    public LiveData<Resource<List<PostCommentBean>>> getComments() {
        return comments;
    }

    public LiveData<Resource<List<TeamMemberCommonBean>>> getTeamMembers() {
        return teamMembers;
    }

    public LiveData<Resource<List<TeamMemberCommonBean>>> getTeamMemberRoster() {
        return teamMemberRoster;
    }

    public LiveData<Resource<List<TeamMemberCommonBean>>> getTeamMemberList() {
        return teamMemberList;
    }

    public LiveData<Resource<HomeworkSubmitEntity>> getSubmitEntity() {
        return submitEntity;
    }

    public LiveData<Resource<HomeworkSubmitDetail>> getSubmitDetail() {
        return submitDetail;
    }

    public void requestSubmitError(BaseRequestIssue issueRequest) {
        // Once the stream is observed, a request set here calls submitHomework, and the result is
        // read through getSubmitError.
        errorRequest.setValue(issueRequest);
    }

    public LiveData<Resource<ErrorResponse>> getSubmitError() {
        return submitError;
    }

    public LiveData<Resource<HomeworkSubmitEntity>> getSubmitInfo() {
        return submitInfo;
    }

    public void requestRating(CheckRating rating) {
        ratingRequest.setValue(rating);
    }

    public LiveData<Resource<ErrorResponse>> getRatingResult() {
        return ratingResult;
    }

    public void requestRatings(Long id) {
        // A null id switches ratings to the absent source instead of loading.
        idRequest.setValue(id);
    }

    public LiveData<List<CheckRating>> getRatings() {
        return ratings;
    }

}

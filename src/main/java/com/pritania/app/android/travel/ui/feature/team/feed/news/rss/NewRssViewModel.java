/*
 * Turns one-shot request calls into LiveData streams of repository results. Each request method
 * posts a value into a MutableLiveData trigger, and Transformations.switchMap maps each new
 * trigger value to a fresh repository call, dropping the previous call's stream. A null trigger
 * value maps to AbsentLiveData instead of a call. A repository call runs only while the matching
 * getter's LiveData is observed. A request made with no observer waits until one attaches and then
 * uses the latest trigger value.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.MemberCommnetMsgEntity;
import com.pritania.app.android.travel.data.model.api.NewMemberMsgEntity;
import com.pritania.app.android.travel.data.model.api.TeamNewMsgEntity;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.api.request.BaseTeamPageEntity;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

public class NewRssViewModel extends ViewModel {
    private final MutableLiveData<BaseTeamPageEntity> teamPageRequest = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> issueRequest = new MutableLiveData<>();
    /**
     * Feeds both newMsgCount and unreadCount, so one requestNewMsgCount call starts
     * markTeamMsgRead and fetchTeamMsgStatus, each only if its own stream is observed.
     */
    private final MutableLiveData<Long> msgCountTeamId = new MutableLiveData<>();
    private final MutableLiveData<Long> markUnreadTeamId = new MutableLiveData<>();
    private final MutableLiveData<Long> markReadTeamId = new MutableLiveData<>();

    private final LiveData<Resource<NewMemberMsgEntity>> newMembers;
    private final LiveData<Resource<MemberCommnetMsgEntity>> commentMsgs;
    private final LiveData<Resource<TeamNewMsgEntity>> newMsgCount;
    private final LiveData<Resource<TeamNewMsgEntity>> unreadCount;
    private final LiveData<Resource<ErrorResponse>> markUnreadResult;
    private final LiveData<Resource<ErrorResponse>> markReadResult;

    public NewRssViewModel(TeamRepository repository) {

        newMembers = Transformations.switchMap(teamPageRequest, requestPage -> {
            if(requestPage==null){
                return AbsentLiveData.create();
            }else {
                return repository.loadNewMembers(requestPage);
            }
        });

        commentMsgs = Transformations.switchMap(issueRequest,requestIssue -> {
            if(requestIssue==null){
                return AbsentLiveData.create();
            }else{
                return repository.loadMemberComments(requestIssue);
            }
        });

        newMsgCount = Transformations.switchMap(msgCountTeamId,teamId -> {
            if(teamId==null){
                return AbsentLiveData.create();
            }else{
                return repository.markTeamMsgRead(teamId);
            }
        });

        unreadCount = Transformations.switchMap(msgCountTeamId,teamId -> {
            if(teamId==null){
                return AbsentLiveData.create();
            }else{
                return repository.fetchTeamMsgStatus(teamId);
            }
        });

        markUnreadResult = Transformations.switchMap(markUnreadTeamId,teamId -> {
            if(teamId==null){
                return AbsentLiveData.create();
            }else{
                // markUnreadResult passes option 0 and markReadResult passes option 1 to
                // updateTeamOption for the given team id.
                return repository.updateTeamOption(teamId,0);
            }
        });

        markReadResult = Transformations.switchMap(markReadTeamId,teamId -> {
            if(teamId==null){
                return AbsentLiveData.create();
            }else{
                return repository.updateTeamOption(teamId,1);
            }
        });

    }

    public void requestTeamPage(Long teamId) {
        // Every call builds a new request object around the team id with the same fixed values 10
        // and 1. Because setValue always dispatches, a refresh starts a new load even for the same
        // team.
        BaseTeamPageEntity pageEntity = new BaseTeamPageEntity(10,1,teamId);
        // setValue must be called on the main thread, so every request method here must be called
        // from it.
        teamPageRequest.setValue(pageEntity);
    }

    public LiveData<Resource<NewMemberMsgEntity>> getNewMembers() {
        return newMembers;
    }

    public void requestIssue(Long teamId) {
        BaseRequestIssue issue = new BaseRequestIssue(teamId);
        issueRequest.setValue(issue);
    }


    public LiveData<Resource<MemberCommnetMsgEntity>> getCommentMsgs() {
        return commentMsgs;
    }

    public void requestNewMsgCount(Long teamId) {
        msgCountTeamId.setValue(teamId);
    }

    public LiveData<Resource<TeamNewMsgEntity>> getNewMsgCount() {
        return newMsgCount;
    }

    public LiveData<Resource<TeamNewMsgEntity>> getUnreadCount() {
        return unreadCount;
    }

    public void requestMarkRead(Long teamId){ markReadTeamId.setValue(teamId); }

    /**
     * Sets markUnreadTeamId, so the result comes from updateTeamOption with option 0 and is read
     * through getMarkInfoResult.
     */
    public void requestMarkInfoRead(Long teamId){ markUnreadTeamId.setValue(teamId); }

    public LiveData<Resource<ErrorResponse>> getMarkInfoResult() { return markUnreadResult; }

    /**
     * Returns the result stream of requestMarkRead, which calls updateTeamOption with option 1.
     */
    public LiveData<Resource<ErrorResponse>> getActionError() { return markReadResult; }
}

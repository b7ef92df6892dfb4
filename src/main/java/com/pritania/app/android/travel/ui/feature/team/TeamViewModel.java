/*
 * Holds the team screen's request triggers and the LiveData results derived from them, with
 * TeamRepository doing all loading and writing. Each public request or update method builds or
 * passes a value into a MutableLiveData trigger. Transformations.switchMap on that trigger calls
 * one repository method, and the matching getter exposes the resulting LiveData. A null trigger
 * value maps to AbsentLiveData.create() rather than to a repository call. The refresh methods set
 * a trigger's current value again, which makes its switchMap run again. Triggers are set with
 * setValue, so callers must be on the main thread.
 */
package com.pritania.app.android.travel.ui.feature.team;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.model.api.AuthBean;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.IssueByTypeEntity;
import com.pritania.app.android.travel.data.model.api.SimpleTeamEntity;
import com.pritania.app.android.travel.data.model.api.Summary.AllNavigationSummary;
import com.pritania.app.android.travel.data.model.api.TeamMemberInfoBean;
import com.pritania.app.android.travel.data.model.api.TeamNewMsgEntity;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.api.request.BaseTeamPageEntity;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;
import com.pritania.app.android.travel.util.ObjectsUtil;
import logging.Logger;

import java.util.List;

public class TeamViewModel extends ViewModel {

    /**
     * Read inside the teamPage switchMap function each time that function runs, not captured at
     * construction, so it must be assigned before teamPageTrigger is set. Once refreshTeamPage
     * sets it to true, it stays true until updateTeamPage assigns it again.
     */
    private boolean forceRefresh = false;

    private final MutableLiveData<BaseTeamPageEntity> teamPageTrigger = new MutableLiveData<>();
    private final LiveData<Resource<List<Teams>>> teamPage;

    private final LiveData<List<SimpleTeamEntity>> simpleTeams;

    private final MutableLiveData<BaseRequestIssue> contentRequest = new MutableLiveData<>();
    private final LiveData<Resource<ErrorResponse>> messageResult;

    private final MutableLiveData<BaseRequestIssue> teamRequest = new MutableLiveData<>();
    private final LiveData<Resource<ErrorResponse>> infoResult;

    private final MutableLiveData<BaseRequestIssue> teamDetailRequest = new MutableLiveData<>();
    private final LiveData<Resource<Teams>> teamResult;
    private final LiveData<Resource<TeamMemberInfoBean>> memberResult;

    private final MutableLiveData<BaseRequestIssue> issueTypeRequest = new MutableLiveData<>();
    private final LiveData<Resource<IssueByTypeEntity>> issueTypeResult;

    private final MutableLiveData<Long> teamIdTrigger = new MutableLiveData<>();
    private final MutableLiveData<Archive> fileRequest = new MutableLiveData<>();
    private final MutableLiveData<Archive> archiveRequest = new MutableLiveData<>();
    private final MutableLiveData<Archive> archiveUpdateRequest = new MutableLiveData<>();
    private final MutableLiveData<Archive> archiveSaveRequest = new MutableLiveData<>();
    private final MutableLiveData<List<Archive>> archiveListRequest = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> archiveQueryRequest = new MutableLiveData<>();
    private final MutableLiveData<Archive> archiveRemoveRequest = new MutableLiveData<>();

    private final MutableLiveData<AuthBean> authRequest = new MutableLiveData<>();
    private final MutableLiveData<Long> newMsgRequest = new MutableLiveData<>();
    private final MutableLiveData<Long> newFeedRequest = new MutableLiveData<>();
    private final MutableLiveData<Long> summaryRequest = new MutableLiveData<>();

    private final LiveData<Resource<ErrorResponse>> authResult;
    private final LiveData<Resource<TeamNewMsgEntity>> newMsgResult;
    private final LiveData<Resource<TeamNewMsgEntity>> newFeedResult;
    private final LiveData<Resource<List<Archive>>> archivesResult;
    private final LiveData<Resource<List<Archive>>> teamArchivesResult;
    private final LiveData<Resource<Archive>> fileResult;
    private final LiveData<Resource<ErrorResponse>> archiveResult;
    private final LiveData<Resource<ErrorResponse>> archiveListResult;
    private final LiveData<Resource<ErrorResponse>> archiveUpdateResult;
    private final LiveData<Resource<ErrorResponse>> archiveSaveResult;
    private final LiveData<Resource<List<Archive>>> archiveQueryResult;
    private final LiveData<Resource<ErrorResponse>> archiveRemoveResult;
    private final LiveData<Resource<AllNavigationSummary>> summaryResult;

    public TeamViewModel(TeamRepository teamRepository) {

        // The lambda reads the forceRefresh field when a new BaseTeamPageEntity arrives, so the
        // flag in effect is the value last stored before that emission.
        teamPage = Transformations.switchMap(teamPageTrigger,
                entity -> entity == null ? AbsentLiveData.create() :
                        teamRepository.loadTeamPage(entity, forceRefresh));

        // Unlike the other results, this is loaded once, when the view model is built, and is not
        // tied to any trigger.
        simpleTeams = teamRepository.loadSimpleTeams(true);

        // Although sendMessage feeds it, this switchMap calls updateTeamNickname with the request
        // that carries the team id and content.
        messageResult = Transformations.switchMap(contentRequest,
                content -> content == null ? AbsentLiveData.create() :
                        teamRepository.updateTeamNickname(content));

        // requestTeamInfo feeds this trigger, and the switchMap calls deleteTeam with that
        // request.
        infoResult = Transformations.switchMap(teamRequest,
                content -> content == null ? AbsentLiveData.create() :
                        teamRepository.deleteTeam(content));

        // teamDetailRequest drives two results: one request from requestTeam makes both teamResult
        // and memberResult load, each by the same getTeamId value.
        teamResult = Transformations.switchMap(teamDetailRequest,
                request -> request == null ? AbsentLiveData.create() :
                        teamRepository.loadTeamInfo(request.getTeamId()));
        memberResult = Transformations.switchMap(teamDetailRequest,
                request -> request == null ? AbsentLiveData.create() :
                        teamRepository.loadTeamMemberInfo(request.getTeamId()));

        issueTypeResult = Transformations.switchMap(issueTypeRequest,
                content -> content == null ? AbsentLiveData.create() :
                        teamRepository.loadIssueTypeCounts(content));

        // teamIdTrigger also drives two results: a team id set by requestArchives starts
        // loadArchives, with 1 as its second argument, and loadArchivesByTeam below.
        archivesResult = Transformations.switchMap(teamIdTrigger,
                teamId -> teamId == null ? AbsentLiveData.create() :
                        teamRepository.loadArchives(teamId, 1));
        // Reads the archive's teamId and fileKey fields directly; the rest of the Archive is not
        // passed on.
        fileResult = Transformations.switchMap(fileRequest,
                archive -> archive == null ? AbsentLiveData.create() :
                        teamRepository.loadArchive(archive.teamId, archive.fileKey));
        // requestArchive feeds archiveRequest, and this switchMap calls saveArchive on the
        // repository.
        archiveResult = Transformations.switchMap(archiveRequest,
                archive -> archive == null ? AbsentLiveData.create() :
                        teamRepository.saveArchive(archive));
        authResult = Transformations.switchMap(authRequest,
                request -> request == null ? AbsentLiveData.create() :
                        teamRepository.authenticate(request));
        newMsgResult = Transformations.switchMap(newMsgRequest, teamId -> teamId == null ? AbsentLiveData.create() : teamRepository.fetchTeamMsgCount(teamId));
        newFeedResult = Transformations.switchMap(newFeedRequest, teamId -> teamId == null ? AbsentLiveData.create() : teamRepository.syncTeamNewMsg(teamId));

        teamArchivesResult = Transformations.switchMap(teamIdTrigger,
                teamId -> teamId == null ? AbsentLiveData.create() :
                        teamRepository.loadArchivesByTeam(teamId));
        archiveListResult = Transformations.switchMap(archiveListRequest,
                archiveList -> archiveList == null ? AbsentLiveData.create() :
                        teamRepository.saveArchives(archiveList));
        // updateArchive feeds this trigger, and the call made is deleteArchive; likewise,
        // saveArchive leads to deleteArchiveFile below.
        archiveUpdateResult = Transformations.switchMap(archiveUpdateRequest,
                archive -> archive == null ? AbsentLiveData.create() :
                        teamRepository.deleteArchive(archive));
        archiveSaveResult = Transformations.switchMap(archiveSaveRequest,
                archive -> archive == null ? AbsentLiveData.create() :
                        teamRepository.deleteArchiveFile(archive));
        archiveQueryResult = Transformations.switchMap(archiveQueryRequest,
                content -> content == null ? AbsentLiveData.create() :
                        teamRepository.loadTeamArchives(content));
        // removeArchive passes an Archive here, and it goes to deleteRemoteArchive.
        archiveRemoveResult = Transformations.switchMap(archiveRemoveRequest,
                request -> request == null ? AbsentLiveData.create() :
                        teamRepository.deleteRemoteArchive(request));

        summaryResult = Transformations.switchMap(summaryRequest,
                teamId -> teamId == null ? AbsentLiveData.create() :
                        teamRepository.loadNavigationSummary(teamId));
    }

    public void updateTeamPage(BaseTeamPageEntity baseTeamPageEntity, boolean forceRefresh) {
        // Returns without emitting when the new entity equals the current one, so a duplicate call
        // is dropped along with its forceRefresh argument. For example, updateTeamPage(e, true)
        // while e is already set loads nothing; refreshTeamPage reloads in that case.
        if (ObjectsUtil.equals(teamPageTrigger.getValue(), baseTeamPageEntity)) {
            return;
        }
        // Stored before setValue because setting the trigger can run the switchMap function right
        // away, and that function reads this field.
        this.forceRefresh = forceRefresh;
        teamPageTrigger.setValue(baseTeamPageEntity);
    }

    public LiveData<Resource<List<Teams>>> getTeamPage() {
        return teamPage;
    }

    public void refreshTeamPage() {
        // Set before the null check, so it stays true even when no page has been requested yet.
        forceRefresh = true;
        if (teamPageTrigger.getValue() != null) {
            // Setting the same object again is enough to rerun the switchMap, since LiveData
            // notifies on every setValue without comparing values.
            teamPageTrigger.setValue(teamPageTrigger.getValue());
        }
    }

    public LiveData<List<SimpleTeamEntity>> getSimpleTeams()  {
        return simpleTeams;
    }

    public void sendMessage(Long teamId, String content) {
        // Each call emits a new request with no duplicate check, unlike updateTeamPage.
        BaseRequestIssue data = new BaseRequestIssue(teamId);
        data.setContent(content);
        contentRequest.setValue(data);
    }

    public LiveData<Resource<ErrorResponse>> getMessageResult() {
        return messageResult;
    }

    public void requestTeamInfo(Long teamId) {
        BaseRequestIssue data = new BaseRequestIssue(teamId);
        teamRequest.setValue(data);
    }

    public LiveData<Resource<ErrorResponse>> getInfoResult() {
        return infoResult;
    }

    public void requestTeam(Long teamId) {
        BaseRequestIssue data = new BaseRequestIssue(teamId);
        teamDetailRequest.setValue(data);
    }

    public LiveData<Resource<Teams>> getTeamResult() {
        return teamResult;
    }

    public LiveData<Resource<TeamMemberInfoBean>> getMemberResult() {
        return memberResult;
    }

    public void requestIssueType(Long teamId, int msgType) {
        // Always asks for the first page of 10 items for the given message type.
        BaseRequestIssue data = new BaseRequestIssue(teamId);
        data.setMsgType(msgType);
        data.setPageSize(10);
        data.setPageNumber(1);
        issueTypeRequest.setValue(data);
    }

    public void refreshIssueType() {
        // Emits again only when a request was made before, so calling this first does nothing.
        if (issueTypeRequest.getValue() != null) {
            issueTypeRequest.setValue(issueTypeRequest.getValue());
        }
    }

    public LiveData<Resource<IssueByTypeEntity>> getIssueTypeResult() {
        return issueTypeResult;
    }

    public void requestArchives(Long teamId) {
        teamIdTrigger.setValue(teamId);
    }

    public void refreshArchives() {
        // Has no null check: before any requestArchives call it emits null, which both
        // teamIdTrigger switchMaps map to AbsentLiveData.create() instead of a repository call.
        teamIdTrigger.setValue(teamIdTrigger.getValue());
    }

    /**
     * A null archive is passed on here and maps to AbsentLiveData.create().
     */
    public void requestFile(Archive archive) {
        fileRequest.setValue(archive);
    }

    public LiveData<Resource<Archive>> getFileResult() {
        return fileResult;
    }

    public void requestArchive(Archive archive) {
        // A null archive is dropped here, so this method never gives archiveRequest a null value.
        if (archive == null) {
            return;
        }

        archiveRequest.setValue(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveResult() {
        return archiveResult;
    }

    public LiveData<Resource<List<Archive>>> getTeamArchivesResult() {
        return teamArchivesResult;
    }

    /**
     * The whole list is one trigger value and goes to saveArchives in a single call.
     */
    public void requestArchiveList(List<Archive> archives) {
        archiveListRequest.setValue(archives);
    }

    public void removeArchive(Archive archive) {
        archiveRemoveRequest.setValue(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveRemoveResult() {
        return archiveRemoveResult;
    }

    public LiveData<Resource<ErrorResponse>> getArchiveListResult() {
        return archiveListResult;
    }

    public void updateArchive(Archive archive) {
        archiveUpdateRequest.setValue(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveUpdateResult() {
        return archiveUpdateResult;
    }

    public void saveArchive(Archive archive) {
        archiveSaveRequest.setValue(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveSaveResult() {
        return archiveSaveResult;
    }

    public void requestArchiveQuery(Long teamId) {
        // Built with the no-argument constructor plus setTeamId, and asks for page 1 with a page
        // size of 100.
        BaseRequestIssue data = new BaseRequestIssue();
        data.setTeamId(teamId);
        data.setPageNumber(1);
        data.setPageSize(100);
        archiveQueryRequest.setValue(data);
    }

    public LiveData<Resource<List<Archive>>> getArchiveQueryResult() {
        return archiveQueryResult;
    }

    public void refreshArchiveQuery() {
        // Emits the last query again only if requestArchiveQuery has run.
        if (archiveQueryRequest.getValue() != null) {
            archiveQueryRequest.setValue(archiveQueryRequest.getValue());
        }
    }

    public void requestAuth(AuthBean authBean) {
        authRequest.setValue(authBean);
    }

    public LiveData<Resource<ErrorResponse>> getAuthResult() {
        return authResult;
    }

    /**
     * newMsgRequest leads to fetchTeamMsgCount for this team id.
     */
    public void requestNewMsg(Long teamId) {
        newMsgRequest.setValue(teamId);
    }

    public void requestNewFeed(Long teamId) {
        // Logs the team id before handing it to newFeedRequest, whose switchMap calls
        // syncTeamNewMsg.
        Logger.debug("------ get new feed num :%s", teamId);
        newFeedRequest.setValue(teamId);
    }

    public LiveData<Resource<TeamNewMsgEntity>> getNewMsgResult() {
        return newMsgResult;
    }

    public void requestSummary(Long teamId) {
        summaryRequest.setValue(teamId);
    }

    public LiveData<Resource<TeamNewMsgEntity>> getNewFeedResult() {
        return newFeedResult;
    }

    public LiveData<Resource<AllNavigationSummary>> getSummaryResult() {
        return summaryResult;
    }
}

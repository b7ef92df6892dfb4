package com.pritania.app.android.travel.ui.feature.team;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.l;
import android.arch.lifecycle.r;
import android.arch.lifecycle.s;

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

/**
 * Each request holder below drives one result. A null request maps to AbsentLiveData, so the
 * repository is called only for non-null input.
 */
public class TeamViewModel extends s {

    /**
     * Read when a team page request is mapped, not when it is set, so it must be assigned before
     * teamPageTrigger gets a new value.
     */
    private boolean forceRefresh = false;

    private final l<BaseTeamPageEntity> teamPageTrigger = new l<>();
    private final LiveData<Resource<List<Teams>>> teamPage;

    private final LiveData<List<SimpleTeamEntity>> simpleTeams;

    private final l<BaseRequestIssue> contentRequest = new l<>();
    private final LiveData<Resource<ErrorResponse>> messageResult;

    private final l<BaseRequestIssue> teamRequest = new l<>();
    private final LiveData<Resource<ErrorResponse>> infoResult;

    /**
     * Shared by teamResult and memberResult: one requestTeam call loads both the team info and the
     * member info for the same teamId.
     */
    private final l<BaseRequestIssue> teamDetailRequest = new l<>();
    private final LiveData<Resource<Teams>> teamResult;
    private final LiveData<Resource<TeamMemberInfoBean>> memberResult;

    private final l<BaseRequestIssue> issueTypeRequest = new l<>();
    private final LiveData<Resource<IssueByTypeEntity>> issueTypeResult;

    /**
     * Feeds both archivesResult and teamArchivesResult, so each teamId set here runs loadArchives
     * and loadArchivesByTeam.
     */
    private final l<Long> teamIdTrigger = new l<>();
    private final l<Archive> fileRequest = new l<>();
    private final l<Archive> archiveRequest = new l<>();
    private final l<Archive> archiveUpdateRequest = new l<>();
    private final l<Archive> archiveSaveRequest = new l<>();
    private final l<List<Archive>> archiveListRequest = new l<>();
    private final l<BaseRequestIssue> archiveQueryRequest = new l<>();
    private final l<Archive> archiveRemoveRequest = new l<>();

    private final l<AuthBean> authRequest = new l<>();
    private final l<Long> newMsgRequest = new l<>();
    private final l<Long> newFeedRequest = new l<>();
    private final l<Long> summaryRequest = new l<>();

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

        // The lambda reads the forceRefresh field as it stands when each new request arrives.
        teamPage = r.a(teamPageTrigger,
                entity -> entity == null ? AbsentLiveData.create() :
                        teamRepository.loadTeamPage(entity, forceRefresh));

        // Started once at construction with true, apart from any request; no method here reloads
        // it.
        simpleTeams = teamRepository.loadSimpleTeams(true);

        // sendMessage feeds this, and the content goes to updateTeamNickname.
        messageResult = r.a(contentRequest,
                content -> content == null ? AbsentLiveData.create() :
                        teamRepository.updateTeamNickname(content));

        // requestTeamInfo feeds this, and a non-null request runs deleteTeam.
        infoResult = r.a(teamRequest,
                content -> content == null ? AbsentLiveData.create() :
                        teamRepository.deleteTeam(content));

        teamResult = r.a(teamDetailRequest,
                request -> request == null ? AbsentLiveData.create() :
                        teamRepository.loadTeamInfo(request.getTeamId()));
        memberResult = r.a(teamDetailRequest,
                request -> request == null ? AbsentLiveData.create() :
                        teamRepository.loadTeamMemberInfo(request.getTeamId()));

        issueTypeResult = r.a(issueTypeRequest,
                content -> content == null ? AbsentLiveData.create() :
                        teamRepository.loadIssueTypeCounts(content));

        // Always asks for page 1.
        archivesResult = r.a(teamIdTrigger,
                teamId -> teamId == null ? AbsentLiveData.create() :
                        teamRepository.loadArchives(teamId, 1));
        fileResult = r.a(fileRequest,
                archive -> archive == null ? AbsentLiveData.create() :
                        teamRepository.loadArchive(archive.teamId, archive.fileKey));
        archiveResult = r.a(archiveRequest,
                archive -> archive == null ? AbsentLiveData.create() :
                        teamRepository.saveArchive(archive));
        authResult = r.a(authRequest,
                request -> request == null ? AbsentLiveData.create() :
                        teamRepository.authenticate(request));
        newMsgResult = r.a(newMsgRequest, teamId -> teamId == null ? AbsentLiveData.create() : teamRepository.fetchTeamMsgCount(teamId));
        newFeedResult = r.a(newFeedRequest, teamId -> teamId == null ? AbsentLiveData.create() : teamRepository.syncTeamNewMsg(teamId));

        teamArchivesResult = r.a(teamIdTrigger,
                teamId -> teamId == null ? AbsentLiveData.create() :
                        teamRepository.loadArchivesByTeam(teamId));
        archiveListResult = r.a(archiveListRequest,
                archiveList -> archiveList == null ? AbsentLiveData.create() :
                        teamRepository.saveArchives(archiveList));
        // updateArchive feeds this and runs deleteArchive.
        archiveUpdateResult = r.a(archiveUpdateRequest,
                archive -> archive == null ? AbsentLiveData.create() :
                        teamRepository.deleteArchive(archive));
        // saveArchive feeds this and runs deleteArchiveFile.
        archiveSaveResult = r.a(archiveSaveRequest,
                archive -> archive == null ? AbsentLiveData.create() :
                        teamRepository.deleteArchiveFile(archive));
        archiveQueryResult = r.a(archiveQueryRequest,
                content -> content == null ? AbsentLiveData.create() :
                        teamRepository.loadTeamArchives(content));
        archiveRemoveResult = r.a(archiveRemoveRequest,
                request -> request == null ? AbsentLiveData.create() :
                        teamRepository.deleteRemoteArchive(request));

        summaryResult = r.a(summaryRequest,
                teamId -> teamId == null ? AbsentLiveData.create() :
                        teamRepository.loadNavigationSummary(teamId));
    }

    /**
     * A request equal to the current one is ignored along with its forceRefresh flag, so resending
     * the same entity with true does nothing; refreshTeamPage covers that case.
     */
    public void updateTeamPage(BaseTeamPageEntity baseTeamPageEntity, boolean forceRefresh) {
        if (ObjectsUtil.equals(teamPageTrigger.getValue(), baseTeamPageEntity)) {
            return;
        }
        // Must come before setValue, since the mapping reads this field when the new value
        // arrives.
        this.forceRefresh = forceRefresh;
        teamPageTrigger.setValue(baseTeamPageEntity);
    }

    public LiveData<Resource<List<Teams>>> getTeamPage() {
        return teamPage;
    }

    /**
     * Leaves forceRefresh true for every later page request until updateTeamPage sets it again.
     * Before any request only the flag changes.
     */
    public void refreshTeamPage() {
        forceRefresh = true;
        if (teamPageTrigger.getValue() != null) {
            teamPageTrigger.setValue(teamPageTrigger.getValue());
        }
    }

    public LiveData<List<SimpleTeamEntity>> getSimpleTeams()  {
        return simpleTeams;
    }

    public void sendMessage(Long teamId, String content) {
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

    /**
     * Always the first page of 10 items. refreshIssueType resends this same request.
     */
    public void requestIssueType(Long teamId, int msgType) {
        BaseRequestIssue data = new BaseRequestIssue(teamId);
        data.setMsgType(msgType);
        data.setPageSize(10);
        data.setPageNumber(1);
        issueTypeRequest.setValue(data);
    }

    public void refreshIssueType() {
        // Does nothing before the first requestIssueType.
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

    /**
     * Resends the current teamId to both archive results. If none was set, null yields
     * AbsentLiveData and no repository call.
     */
    public void refreshArchives() {
        teamIdTrigger.setValue(teamIdTrigger.getValue());
    }

    public void requestFile(Archive archive) {
        fileRequest.setValue(archive);
    }

    public LiveData<Resource<Archive>> getFileResult() {
        return fileResult;
    }

    /**
     * Null is dropped here, so archiveResult keeps its current value.
     */
    public void requestArchive(Archive archive) {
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

    /**
     * Asks for the first 100 archives of the team. refreshArchiveQuery resends this request
     * unchanged.
     */
    public void requestArchiveQuery(Long teamId) {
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

    public void requestNewMsg(Long teamId) {
        newMsgRequest.setValue(teamId);
    }

    public void requestNewFeed(Long teamId) {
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

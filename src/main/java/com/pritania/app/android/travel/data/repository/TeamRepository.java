/*
 * Serves team screens by combining a remote TeamApi, a local TravelDao and an OnlineClassDb that
 * is used for explicit transactions, and delivers every result as LiveData. Members, joins, teams,
 * team info, issues, letter records and team archives are built on NetworkBoundResource subclasses
 * that supply loadFromDb, shouldFetch, createCall and saveCallResult. Most other methods post
 * Resource.loading at once and run a blocking Retrofit call on an executor. They then post success
 * with the body, or an error with the server message, data and code, using 500501 as the code
 * whenever an exception is thrown. Local rows are keyed by the signed-in user's name, which
 * currentUser reads from the auth cache on each call, so most paths need someone signed in.
 */
package com.pritania.app.android.travel.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pritania.app.android.travel.data.local.db.OnlineClassDb;
import com.pritania.app.android.travel.data.local.db.TravelDao;
import com.pritania.app.android.travel.data.model.api.AddNewsResult;
import com.pritania.app.android.travel.data.model.api.AttachmentBean;
import com.pritania.app.android.travel.data.model.api.AuthBean;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.FeedDetailEntity;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitBean;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitDetail;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitEntity;
import com.pritania.app.android.travel.data.model.api.IssueByTypeEntity;
import com.pritania.app.android.travel.data.model.api.JoinTeamEntity;
import com.pritania.app.android.travel.data.model.api.LetterListEntity;
import com.pritania.app.android.travel.data.model.api.LetterRecordEntity;
import com.pritania.app.android.travel.data.model.api.MemberCommnetMsgEntity;
import com.pritania.app.android.travel.data.model.api.NewMemberMsgEntity;
import com.pritania.app.android.travel.data.model.api.PostCommentBean;
import com.pritania.app.android.travel.data.model.api.SendCommentResponse;
import com.pritania.app.android.travel.data.model.api.SimpleTeamEntity;
import com.pritania.app.android.travel.data.model.api.Summary.AllNavigationSummary;
import com.pritania.app.android.travel.data.model.api.TaskBean;
import com.pritania.app.android.travel.data.model.api.TaskEntity;
import com.pritania.app.android.travel.data.model.api.TeamArchiveBean;
import com.pritania.app.android.travel.data.model.api.TeamArchiveEntity;
import com.pritania.app.android.travel.data.model.api.TeamIssuePageBean;
import com.pritania.app.android.travel.data.model.api.TeamIssuePageEntity;
import com.pritania.app.android.travel.data.model.api.TeamMemberCommonBean;
import com.pritania.app.android.travel.data.model.api.TeamMemberInfoBean;
import com.pritania.app.android.travel.data.model.api.TeamMembersEntity;
import com.pritania.app.android.travel.data.model.api.TeamNewMsgEntity;
import com.pritania.app.android.travel.data.model.api.TeamPageEntity;
import com.pritania.app.android.travel.data.model.api.TourDynamicEntity;
import com.pritania.app.android.travel.data.model.api.TourNoticeEntity;
import com.pritania.app.android.travel.data.model.api.TourStateBean;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.api.request.BaseTeamPageEntity;
import com.pritania.app.android.travel.data.model.api.request.SendTeamIssueEntity;
import com.pritania.app.android.travel.data.model.api.request.StudentSubmitIssueEntity;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.model.db.CheckRating;
import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.data.model.db.Contacts;
import com.pritania.app.android.travel.data.model.db.Issues;
import com.pritania.app.android.travel.data.model.db.LetterRecordBean;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.data.model.db.TourNewsPageEntity;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.data.network.TeamApi;
import com.pritania.app.android.travel.data.transfer.ApiResponse;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.RateLimiter;
import com.pritania.app.android.travel.util.comm.CacheUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 团队信息交互
 */
public class TeamRepository {
    /**
     * DAO used for the local reads and writes below. saveLetterRecords instead reaches a DAO
     * through database.getTravelDao().
     */
    TravelDao localDao;
    /**
     * Supplies the disk and network executors that run the blocking execute() calls. Results go
     * back through postValue, which may be called from those background threads.
     */
    private final AppExecutors appExecutors;
    /**
     * Remote endpoints, used in two ways: LiveData-returning calls inside
     * NetworkBoundResource.createCall, and call objects run synchronously with execute() on an
     * executor thread.
     */
    TeamApi remoteApi;
    /**
     * Provides beginTransaction, setTransactionSuccessful and endTransaction around DAO writes. A
     * transaction ended without setTransactionSuccessful is rolled back, which is how the catch
     * blocks below discard partial writes.
     */
    private final OnlineClassDb database;
    final CacheUtils docCache;
    /**
     * Holds the signed-in user under the key PREF_USER. currentUser reads it so that user-scoped
     * queries are keyed by that user's name.
     */
    final CacheUtils authCache;
    /**
     * Throttles loadTeamPage refetches per user name and is constructed with a one-minute window.
     * onFetchFailed in loadTeamPage resets the entry for that user after a failed call.
     */
    private RateLimiter<String> rateLimiter = new RateLimiter<>(1, TimeUnit.MINUTES);

    /**
     * Both caches are opened from CacheUtils when the repository is built. The signed-in user is
     * not read here but on each call, through currentUser.
     */
    public TeamRepository(AppExecutors appExecutors, TravelDao localDao, TeamApi teamApi, OnlineClassDb database) {
        this.appExecutors = appExecutors;
        this.localDao = localDao;
        this.remoteApi = teamApi;
        docCache = CacheUtils.getInstance(CacheUtils.getDocCacheFile());
        authCache = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
        this.database = database;
    }

    /**
     * The signed-in user, read from the auth cache at each use, so a user who signs in after
     * another one is the one whose teams are shown. Null when nobody is signed in.
     */
    private User currentUser() {
        return authCache != null ? authCache.getParcelable("PREF_USER", User.CREATOR) : null;
    }

    /**
     * 团队成员
     * @param teamId
     * @param filter
     * @param forceRefresh
     */
    public LiveData<Resource<List<Contacts>>> loadTeamMembers(Long teamId, String filter, boolean forceRefresh){
        // Shows the team's members from the local contacts table and refetches when that table is
        // empty for the team or forceRefresh is set. filter is passed only to the server call, so
        // the local list observed by teamId is not narrowed by it.
        NetworkBoundResource bound = new NetworkBoundResource<List<Contacts>, TeamMembersEntity>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull TeamMembersEntity item) {
                saveMembers(item);
            }

            // Flattens the three member groups into Contacts rows tagged with the team id and a
            // role code: teachers 1, students 2, parents 3. For example, a response with 2
            // teachers, 5 students and no parents yields 7 rows, the first two with role 1.
            // Nothing is inserted when all three groups are empty.
            protected void saveMembers(@NonNull TeamMembersEntity item) {
                if(item!=null){
                    List<Contacts> members = new ArrayList<>();
                    List<TeamMemberCommonBean> teachers = item.getTeacherMembers();
                    List<TeamMemberCommonBean> students = item.getStudentMembers();
                    List<TeamMemberCommonBean> parents = item.getParentMembers();
                    Contacts contact = null;
                    for (TeamMemberCommonBean s : teachers) {
                        contact = new Contacts(s.getMemberId(), s.getMemberName(), 1, teamId);
                        contact.setAvatar(s.getAvatar());
                        contact.setDomain(s.getAvatarDomain());
                        contact.setFileKey(s.getAvatarKey());
                        members.add(contact);
                    }
                    for (TeamMemberCommonBean s : students) {
                        contact = new Contacts(s.getMemberId(), s.getMemberName(), 2, teamId);
                        contact.setAvatar(s.getAvatar());
                        contact.setDomain(s.getAvatarDomain());
                        contact.setFileKey(s.getAvatarKey());
                        members.add(contact);
                    }
                    for (TeamMemberCommonBean s : parents) {
                        contact = new Contacts(s.getMemberId(), s.getMemberName(), 3, teamId);
                        contact.setAvatar(s.getAvatar());
                        contact.setDomain(s.getAvatarDomain());
                        contact.setFileKey(s.getAvatarKey());
                        members.add(contact);
                    }
                    if(members!=null && members.size()>0){
                        localDao.insertContacts(members);
                    }
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<Contacts> data) {
                // A non-empty cached list is shown without a network call unless forceRefresh is
                // true.
                return data == null || data.size() == 0 || forceRefresh;
            }

            @NonNull
            @Override
            protected LiveData<List<Contacts>> loadFromDb() {
                return localDao.observeContacts(teamId);
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<TeamMembersEntity>> createCall() {
                return remoteApi.getTeamMembers(teamId, filter);
            }

            // Returns the parsed body unchanged as the value handed to saveCallResult.
            @Override
            protected TeamMembersEntity processResponse(ApiResponse<TeamMembersEntity> responseBody) {
                return responseBody.data;
            }
        };
        return bound.getResult();
    }

    /**
     * 申请加入团队
     * @param teamId
     * @param memberType
     */
    public LiveData<Resource<JoinTeamEntity>> joinTeam(Long teamId, Integer memberType){
        // Asks the server to add the user to the team as memberType and records the joined team
        // locally. shouldFetch always returns true, so every call reaches the server.
        NetworkBoundResource bound = new NetworkBoundResource<JoinTeamEntity, JoinTeamEntity>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull JoinTeamEntity item) {
                saveJoinedTeam(item);
            }

            // Builds a Teams row from the join response, with the signed-in user's name as the
            // second constructor argument, or an empty string when nobody is signed in. The row is
            // inserted inside a transaction that is committed only when the insert completes.
            protected void saveJoinedTeam(@NonNull JoinTeamEntity item) {
                Log.d("ss", "saveCall, item: "+item.toString());
                if(item!=null){
                    User user = currentUser();
                    String name = user!=null? user.getUserName():"";
                    Teams team = new Teams(item.getTeamId(), name,
                            item.getPosition(),
                            item.getNickName(),
                            item.getSubject(),
                            item.getUserId());
                    timber.log.Timber.d("---- join team : %s", team.toString());
                    database.beginTransaction();
                    try {
                        localDao.insertTeam(team);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable JoinTeamEntity data) {
                Log.d("join", "shouldFetch: ");

                return true;
            }

            @NonNull
            @Override
            protected LiveData<JoinTeamEntity> loadFromDb() {
                Log.d("join", "loadFromDb: ");
                // Observes the user's stored row for this team and maps it to a JoinTeamEntity:
                // teamId as stored, position from the stored role, and userId from
                // currentUserTeamMemberId. When there is no row yet, it returns
                // AbsentLiveData.create() instead of building an entity.
                return Transformations.switchMap(localDao.observeTeamByUser(teamId, currentUser().getUserName()), item -> {
                    if (item == null) {
                        return AbsentLiveData.create();
                    } else {
                        MutableLiveData<JoinTeamEntity> itemLiveData = new MutableLiveData<>();
                        JoinTeamEntity i = new JoinTeamEntity();
                        if(item!=null){
                            i.setTeamId(item.getTeamId());
                            i.setPosition(item.getRole());
                            i.setUserId(item.getCurrentUserTeamMemberId());
                        }
                        itemLiveData.postValue(i);
                        return itemLiveData;
                    }
                });
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<JoinTeamEntity>> createCall() {
                Log.d("join", "createCall: --------->");
                return remoteApi.joinTeam(teamId, memberType);
            }
        };
        return bound.getResult();
    }

    /**
     * 加载我的团队
     * @param forceRefresh
     */
    public LiveData<List<SimpleTeamEntity>> loadSimpleTeams(boolean forceRefresh){
        // Fetches the user's team list straight from the server on the disk executor, with no
        // local cache behind it.
        MutableLiveData<List<SimpleTeamEntity>> resultLiveData = new MutableLiveData<>();
        appExecutors.getDiskIO().execute(()->{
            try{
                // execute() blocks this executor thread until the server answers. A non-2xx HTTP
                // status is caught before any ApiResponse is built and is logged with its error
                // body.
                retrofit2.Response response = remoteApi.getSimpleTeamList().execute();
                if (response.isSuccessful()) {
                    ApiResponse<List<SimpleTeamEntity>> apiResponse = new ApiResponse<>(response);
                    if (apiResponse.isSuccessful()) {
                        // A successful response posts the teams; every failure is logged and
                        // posts null, so observers such as the home screen still go on.
                        resultLiveData.postValue(apiResponse.data);
                    }else {
                        timber.log.Timber.e("error : "+apiResponse.errorMessage);
                        resultLiveData.postValue(null);
                    }
                }else{
                    timber.log.Timber.e("error : "+response.errorBody());
                    resultLiveData.postValue(null);
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                timber.log.Timber.e("error : "+ex.getMessage());
                resultLiveData.postValue(null);
            }
        });
        return resultLiveData;
    }


    /**
     * 分页加载我的团队
     * @param data
     * @param forceRefresh
     */
    public LiveData<Resource<List<Teams>>> loadTeamPage(BaseTeamPageEntity data, boolean forceRefresh){
        // Pages through the signed-in user's teams. The local teams table is reconciled against
        // each returned page and observed by user name.
        NetworkBoundResource bound = new NetworkBoundResource<List<Teams>, TeamPageEntity>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull TeamPageEntity item) {
                saveTeams(item);
            }

            // Reconciles local teams with the page in three steps. Local teams of this user whose
            // id is missing from the rows are deleted, existing ones are updated field by field,
            // and the rest are collected as new. For example, local ids {1, 2, 3} against rows {2,
            // 3, 4} delete 1, update 2 and 3, and mark 4 as new.
            protected void saveTeams(@NonNull TeamPageEntity item) {
                List<Teams> teams = new ArrayList<>();
                User user = currentUser();
                if (user != null) {
                    List<Teams> local = localDao.getTeams(user.getUserName());
                    for (Teams team : local) {
                        boolean isRemove = true;
                        for (Teams t : item.getRows()) {
                            if (team.getTeamId().equals(t.getTeamId())) {
                                isRemove = false;
                            }
                        }
                        // 本地删除本用户不在服务器的团队信息
                        if (isRemove) {
                            localDao.deleteTeam(team);
                        }
                    }

                    for (Teams t : item.getRows()) {
                        // Each row is stamped with the user name so that the per-user queries
                        // observeTeams and getTeamByUser find it later.
                        t.setPhone(user.getUserName());
                        timber.log.Timber.d("---- teamId:%s, phone:%s", t.getTeamId(), user.getUserName());
                        // 判断用户的团队是否存在
                        Teams teams1 = localDao.getTeamByUser(t.getTeamId(), user.getUserName());
                        if (teams1 != null) {
                            // 存在更新
                            teams1.setTeamName(t.getTeamName());
                            teams1.setTeamMsg(t.getTeamMsg());
                            teams1.setLatestIssueContent(t.getLatestIssueContent());
                            teams1.setTotalMember(t.getTotalMember());
                            teams1.setLastCreateId(t.getLastCreateId());
                            // A null member id in the response keeps the stored one instead of
                            // clearing it.
                            if (t.getCurrentUserTeamMemberId() != null) {
                                teams1.setCurrentUserTeamMemberId(t.getCurrentUserTeamMemberId());
                            }
                            teams1.setRole(t.getRole());
                            localDao.updateTeam(teams1);
                            timber.log.Timber.d("---- update team : %s", teams1.toString());
                        } else {
                            // 添加新的团队信息
                            timber.log.Timber.d("=-=-=- insert team: %s", t.toString());
                            teams.add(t);
                        }
                    }
                }
                // When at least one row is new, the whole rows list, already stamped with the user
                // name, is passed to insertTeams.
                if(teams!=null && teams.size()>0){
                    localDao.insertTeams(item.getRows());
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<Teams> data) {
                // Fetches when nothing is cached, when the rate limiter allows a call for this
                // user name, or when forceRefresh is set.
                return data == null ||
                        rateLimiter.shouldFetch(currentUser().getUserName()) || forceRefresh;
            }

            @NonNull
            @Override
            protected LiveData<List<Teams>> loadFromDb() {
                // With nobody signed in there is no user name to query by, so AbsentLiveData is
                // returned.
                if(currentUser() == null){
                    return AbsentLiveData.create();
                }
                timber.log.Timber.d("---------- findTeamsByPhone %s", currentUser().getUserName());
                return localDao.observeTeams(currentUser().getUserName());
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<TeamPageEntity>> createCall() {
                // Only the page size and page number are read from data for this request.
                return remoteApi.getTeamPage(data.getPageSize(),data.getPageNumber());
            }

            @Override
            protected void onFetchFailed() {
                // Resets the limiter entry for this user, so a failed fetch does not hold back the
                // next attempt for the rest of the window.
                rateLimiter.reset(currentUser().getUserName());
            }
        };
        return bound.getResult();
    }

    /**
     * 加载成员信息
     * @param teamId
     */
    public LiveData<Resource<Teams>> loadTeamInfo(Long teamId) {
        // Always refetches the user's view of one team and writes it into the existing local row.
        // loadFromDb observes that same row by team id and user name.
        NetworkBoundResource bound = new NetworkBoundResource<Teams, Teams>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull Teams item) {
                saveTeam(item);
            }

            // Copies the server fields onto the stored row inside a transaction. When no local row
            // exists for this team and user, nothing is inserted and the transaction ends without
            // being marked successful. The stored member id is taken from the response's
            // lastCreateId.
            protected void saveTeam(@NonNull Teams item) {
                if(item==null){
                    return;
                }
                database.beginTransaction();
                try {
                    Teams team = localDao.getTeamByUser(teamId, currentUser().getUserName());
                    if (team != null) {
                        team.setTeamName(item.getTeamName());
                        team.setJoinTime(item.getJoinTime());
                        team.setAvatarKey(item.getAvatarKey());
                        team.setAvatarDomain(item.getAvatarDomain());
                        team.setNickname(item.getNickname());
                        team.setRole(item.getRole());
                        team.setTotalMember(item.getTotalMember());
                        team.setCurrentUserTeamMemberId(item.getLastCreateId());

                        localDao.updateTeam(team);
                        database.setTransactionSuccessful();
                        timber.log.Timber.d("---- TeamMemberInfo update team : %s", team.toString());
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable Teams data) {
                // 每次从服务器取最新的数据
                return true;
            }

            @NonNull
            @Override
            protected LiveData<Teams> loadFromDb() {
                return localDao.observeTeamByUser(teamId, currentUser().getUserName());
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<Teams>> createCall() {
                return remoteApi.getMemberInfoLive(teamId);
            }
        };
        return bound.getResult();
    }

    /**
     * 加载团队动态
     * @param data
     */
    public LiveData<Resource<List<TeamIssuePageBean>>> loadTeamIssues(BaseTeamPageEntity data){
        // Loads a page of team issues. shouldFetch always returns true, so the server page is
        // requested on every call.
        NetworkBoundResource bound = new NetworkBoundResource<List<TeamIssuePageBean>, TeamIssuePageEntity>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull TeamIssuePageEntity item) {
                saveIssues(item);
            }

            // Writes the page in one transaction. Each row becomes an Issues record for the team
            // and user, and its comments not yet stored are inserted with their issue id set to
            // the parent row's id. Any exception is printed and the transaction is left unmarked,
            // so nothing from the page is kept. A null or empty page returns before the
            // transaction starts.
            protected void saveIssues(@NonNull TeamIssuePageEntity item) {
                if(item ==null || item.getRows()==null || item.getRows().size()==0){
                    return;
                }
                database.beginTransaction();
                try {
                    List<Issues> issues = new ArrayList<>();
                    String userName = currentUser().getUserName();
                    for(TeamIssuePageBean i : item.getRows()){
                        issues.add(i.convertToIssues(data.getTeamId(), userName));

                        if(i.getCommentList() !=null && i.getCommentList().size()>0){
                            // 加载评论
                            List<CommentBean> comments = new ArrayList<>();
                            for(CommentBean c : i.getCommentList()){
                                // The lookup uses the comment's issue id as received, before it is
                                // replaced with the parent's id below.
                                CommentBean tmpComment = localDao.getComment(c.getIssueId(), c.getCommentId());
                                if(tmpComment == null){
                                    c.setIssueId(i.getIssueId());
                                    comments.add(c);
                                    timber.log.Timber.d("----- insert CommentBean: %s", c.toString());
                                }else {
                                    timber.log.Timber.d("----- update _ CommentBean tmpComment: %s", tmpComment.toString());
                                }
                            }
                            if(comments!=null && comments.size()>0){
                                localDao.insertComments(comments);
                            }
                        }

                    }
                    Log.d("--", "Issues saveCallResult: beginTransaction save: "+item.getRows().size());
                    // Issues are inserted in one batch after the comment batches, all within the
                    // same transaction.
                    localDao.insertIssues(issues);
                    database.setTransactionSuccessful();
                } catch (Exception ex){
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<TeamIssuePageBean> data) {
                return true;
            }

            @NonNull
            @Override
            protected LiveData<List<TeamIssuePageBean>> loadFromDb() {
                // Builds the cached view on the disk executor because these DAO reads are
                // synchronous. Each stored issue becomes a TeamIssuePageBean with its stored
                // comments attached. Null is posted when the user has no stored issues for the
                // team.
                MutableLiveData<List<TeamIssuePageBean>> result = new MutableLiveData<>();
                appExecutors.getDiskIO().execute(()->{
                    List<Issues> issues = localDao.getIssuesByUser(data.getTeamId(), currentUser().getUserName());
                    if(issues!=null && issues.size() >0){
                        List<TeamIssuePageBean> uis = new ArrayList<>();
                        TeamIssuePageBean page;
                        for(Issues i : issues){
                            page = new TeamIssuePageBean();
                            page = TeamIssuePageBean.convertIssuesToTeamIssuePage(i);
                            // 加载评论
                            List<CommentBean> comments = localDao.getComments(i.getIssueId());
                            if(comments!=null && comments.size() >0){
                                page.setCommentList(comments);
                            }
                            uis.add(page);
                        }
                        result.postValue(uis);
                        Log.d("load db", " TeamIssuePageBean loadFromDb: "+issues.size());
                    }else {
                        result.postValue(null);
                    }
                });
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<TeamIssuePageEntity>> createCall() {
                // Sends the team id together with the paging fields of data.
                return remoteApi.getIssuePage(data.getTeamId(), data.getPageSize(), data.getPageNumber());
            }
        };
        return bound.getResult();
    }

    /**
     * 发布团队动态
     * @param dto
     */
    public LiveData<Resource<ErrorResponse>> sendTeamIssue(SendTeamIssueEntity dto){
        // Sets the shape most one-shot calls below share. Loading is posted right away and the
        // blocking call runs on the network executor. A successful ApiResponse posts success with
        // its data, a failed one posts an error with its message, data and code, and a thrown
        // exception posts an error with code 500501 and no data.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.releaseIssue(dto).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 同步团队新动态
     * @param teamId
     */
    public LiveData<Resource<TeamNewMsgEntity>> syncTeamNewMsg(Long teamId) {
        // Fetches the team's new-message totals. On success the total is also written into the
        // stored team's teamMsg on the disk executor, and success is posted without waiting for
        // that write.
        MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getTeamNewMsg(teamId).execute();
                ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    appExecutors.getDiskIO().execute(() ->{
                        try{
                            // 更新本地的团队新动态消息
                            Teams team = localDao.getTeamByUser(teamId, currentUser().getUserName());
                            if(team!= null){
                                team.setTeamMsg(apiResponse.data.getTotalMsg());

                            }
                            localDao.updateTeam(team);
                        } catch (Exception ex) {

                        }
                    });

                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * @param teamId
     */
    public LiveData<Resource<TeamNewMsgEntity>> markTeamMsgRead(Long teamId) {
        // Calls getTeamNewMsgDynamic for the team and relays the result in the common success or
        // error shape. Nothing is stored locally.
        MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getTeamNewMsgDynamic(teamId).execute();
                ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * @param teamId
     */
    public LiveData<Resource<TeamNewMsgEntity>> fetchTeamMsgSummary(Long teamId) {
        // Same flow with getTeamNewMsgDynAndComm; the body is relayed unchanged.
        MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getTeamNewMsgDynAndComm(teamId).execute();
                ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * Same flow with getTeamNewMsgComment; nothing is cached.
     */
    public LiveData<Resource<TeamNewMsgEntity>> fetchTeamMsgStatus(Long teamId) {
        MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getTeamNewMsgComment(teamId).execute();
                ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * @param teamId
     */
    public LiveData<Resource<TeamNewMsgEntity>> fetchTeamMsgCount(Long teamId) {
        // Same flow with getTeamNewMsgPrivate; nothing is cached.
        MutableLiveData<Resource<TeamNewMsgEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getTeamNewMsgPrivate(teamId).execute();
                ApiResponse<TeamNewMsgEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 成员新消息
     * @param data
     * @return NewMemberMsgEntity
     */
    public LiveData<Resource<NewMemberMsgEntity>> loadNewMembers(BaseTeamPageEntity data){
        // Pages new-member messages using the team id, page size and page number from data. The
        // results are not cached.
        MutableLiveData<Resource<NewMemberMsgEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getMemberMsgList(data.getTeamId(),
                        data.getPageSize(), data.getPageNumber()).execute();
                ApiResponse<NewMemberMsgEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 成员加评论
     * @param data
     */
    public LiveData<Resource<MemberCommnetMsgEntity>> loadMemberComments(BaseRequestIssue data) {
        // Pages member comment messages, sending only the team id and paging fields of data. Both
        // catch branches post the same 500501 error; the IOException branch covers network
        // failures of execute().
        MutableLiveData<Resource<MemberCommnetMsgEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getMemberCommentMsgList(data.getTeamId(),
                        data.getPageSize(), data.getPageNumber()).execute();
                ApiResponse<MemberCommnetMsgEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * Loads one issue's detail by team id and issue id, using the common error shape on failure.
     */
    public LiveData<Resource<FeedDetailEntity>> loadFeedDetail(BaseRequestIssue data) {
        MutableLiveData<Resource<FeedDetailEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getIssueDetail(data.getTeamId(),
                        data.getIssueId()).execute();
                ApiResponse<FeedDetailEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 学生提交动态
     * @param dto
     */
    public LiveData<Resource<ErrorResponse>> submitStudentIssue(StudentSubmitIssueEntity dto){
        // Submits the student's DTO to submitIssue. The server's ErrorResponse body becomes the
        // success value.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.submitIssue(dto).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 动态评论
     * @param data
     */
    public LiveData<Resource<List<PostCommentBean>>> loadIssueComments(BaseRequestIssue data) {
        // Loads the comments of one issue by team id and issue id.
        MutableLiveData<Resource<List<PostCommentBean>>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getIssueComments(data.getTeamId(),
                        data.getIssueId()).execute();
                ApiResponse<List<PostCommentBean>> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 查看动态的用户
     * @param data
     */
    public LiveData<Resource<List<TeamMemberCommonBean>>> loadIssueMembers(BaseRequestIssue data) {
        // Relays the member list returned by getIssueViewMembers for the team and issue.
        MutableLiveData<Resource<List<TeamMemberCommonBean>>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getIssueViewMembers(data.getTeamId(),
                        data.getIssueId()).execute();
                ApiResponse<List<TeamMemberCommonBean>> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 已提交的用户
     * @param data
     */
    public LiveData<Resource<List<TeamMemberCommonBean>>> loadIssueReaders(BaseRequestIssue data) {
        // Relays the member list returned by getIssueSubmitMembers for the team and issue.
        MutableLiveData<Resource<List<TeamMemberCommonBean>>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getIssueSubmitMembers(data.getTeamId(),
                        data.getIssueId()).execute();
                ApiResponse<List<TeamMemberCommonBean>> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 未提交的用户
     * @param data
     */
    public LiveData<Resource<List<TeamMemberCommonBean>>> loadIssueReceivers(BaseRequestIssue data) {
        // Relays the member list returned by getIssueUnSubmitMembers for the team and issue.
        MutableLiveData<Resource<List<TeamMemberCommonBean>>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getIssueUnSubmitMembers(data.getTeamId(),
                        data.getIssueId()).execute();
                ApiResponse<List<TeamMemberCommonBean>> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 发布评论
     * @param data
     */
    public LiveData<Resource<SendCommentResponse>> sendIssueComment(BaseRequestIssue data) {
        // Sends the team id, issue id, comment id and content from data to commentIssue, and
        // relays the SendCommentResponse.
        MutableLiveData<Resource<SendCommentResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.commentIssue(data.getTeamId(),
                        data.getIssueId(),data.getCommentId(),data.getContent()).execute();
                ApiResponse<SendCommentResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 作业反馈
     * @param data
     */
    public LiveData<Resource<ErrorResponse>> submitHomework(BaseRequestIssue data) {
        // Sends homework feedback through markIssueRead, unless the submission's files are found
        // to be already viewed locally. In that case success with ErrorResponse(200, "") is posted
        // and no request is made.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                boolean isCheckedFile = false;
                // Local read state is checked only when the annex string starts with "1"; any
                // other annex string goes straight to the request.
                if(data.getAnnexs().indexOf("1") == 0){
                    // 检查是否已查看文件
                    List<CheckRating> checkRatings = localDao.getCheckRatings(data.getSubmitId());
                    if(checkRatings!=null){
                        // Ratings with createAt 0 are stamped with the current time, saved, and do
                        // not count as viewed in this call. Any rating with a nonzero createAt
                        // marks the files as viewed. For example, createAt values 0 and 5 stamp
                        // the first rating and skip the request because of the second, while 0 and
                        // 0 stamp both and still send it.
                        for(int i=0; i<checkRatings.size(); i++){
                            if(checkRatings.get(i).createAt == 0){
                                checkRatings.get(i).createAt = System.currentTimeMillis();
                                // A failed stamp is ignored, so one bad row does not stop the
                                // scan.
                                try{
                                    localDao.updateCheckRating(checkRatings.get(i));
                                } catch (Exception ex) {}
                                continue;
                            }
                            isCheckedFile = true;
                        }
                    }
                }
                if(!isCheckedFile){
                    retrofit2.Response response = remoteApi.markIssueRead(data.getTeamId(),
                            data.getSubmitId(),data.getContent(), data.getAnnexs()).execute();
                    ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                    if (apiResponse.isSuccessful()) {
                        result.postValue(Resource.success(apiResponse.data));
                    }else {
                        result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                    }
                }else {
                    result.postValue(Resource.success(new ErrorResponse(200, "")));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 教师对家庭作业回执
     * @param data
     */
    public LiveData<Resource<HomeworkSubmitEntity>> loadHomeworkSubmits(BaseRequestIssue data){
        // Pages the submissions for one issue. loadHomeworkSubmitsWithRatings calls the same
        // endpoint and adds local read counts.
        MutableLiveData<Resource<HomeworkSubmitEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getIssueSubmitList(data.getTeamId(),
                        data.getIssueId(),
                        data.getPageSize(),
                        data.getPageNumber()).execute();
                ApiResponse<HomeworkSubmitEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 家庭作业详情
     * @param data
     */
    public LiveData<Resource<HomeworkSubmitDetail>> loadHomeworkSubmitDetail(BaseRequestIssue data) {
        // Loads one submission's detail by team id and submit id.
        MutableLiveData<Resource<HomeworkSubmitDetail>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getSubmitDetail(data.getTeamId(),
                        data.getSubmitId()).execute();
                ApiResponse<HomeworkSubmitDetail> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载私信列表
     * @param data
     */
    public LiveData<Resource<LetterListEntity>> loadLetterList(BaseRequestIssue data) {
        // Pages the team's private message list using the team id and paging fields of data.
        MutableLiveData<Resource<LetterListEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getPrivateMsgPage(data.getTeamId(),
                        data.getPageSize(),
                        data.getPageNumber()).execute();
                ApiResponse<LetterListEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载私信记录
     * @param data
     */
    @Deprecated
    public LiveData<Resource<LetterRecordEntity>> loadLetterRecords(BaseRequestIssue data) {
        // Fetches one page of private message records with a member and relays it without storing
        // anything. saveLetterRecords calls the same endpoint and writes the rows to the database.
        MutableLiveData<Resource<LetterRecordEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getPrivateMsgRecords(data.getTeamId(),
                        data.getMemberId(),
                        data.getPageSize(),
                        data.getPageNumber()).execute();
                ApiResponse<LetterRecordEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 读取私信记录，保存本地
     * @param data
     */
    public LiveData<Resource<ErrorResponse>> saveLetterRecords(BaseRequestIssue data) {
        // Fetches a page of records with one member and stores the ones not yet present. Success
        // is reported as an ErrorResponse with errcode 200 and an empty message.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            ErrorResponse errorResponse = new ErrorResponse();
            try{
                retrofit2.Response response = remoteApi.getPrivateMsgRecords(data.getTeamId(),
                        data.getMemberId(),
                        data.getPageSize(),
                        data.getPageNumber()).execute();
                ApiResponse<LetterRecordEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    errorResponse.setErrcode(200);
                    errorResponse.setMessage("");

                    // A body without rows is reported as an error carrying the server code and the
                    // message "- no data -".
                    if(((LetterRecordEntity) response.body()).getRows()!=null){
                        List<LetterRecordBean> listLetterRecordBeans = new ArrayList<>();

                        for (LetterRecordBean i : apiResponse.data.getRows()) {
                            // A record counts as present when one exists for the same team, member
                            // and msgTime. New records get their team and member ids set, and
                            // duplicates within this page are dropped through List.contains, which
                            // relies on the bean's equals.
                            LetterRecordBean bean = localDao.getLetterRecord(data.getTeamId(),
                                    data.getMemberId(), i.getMsgTime());
                            if (bean == null) {
                                i.setMemberId(data.getMemberId());
                                i.setTeamId(data.getTeamId());
                                timber.log.Timber.d("=-=-=- insert LetterRecordBean: %s", i.toString());
                                if(!listLetterRecordBeans.contains(i)){
                                    listLetterRecordBeans.add(i);
                                }
                            }
                        }
                        // The insert runs in its own transaction. An insert failure is printed and
                        // rolled back, and success is posted below either way.
                        try{
                            database.beginTransaction();
                            database.getTravelDao().insertLetterRecords(listLetterRecordBeans);
                            database.setTransactionSuccessful();
                        }catch (Exception ex){
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                        } finally {
                            database.endTransaction();
                        }
                        result.postValue(Resource.success(errorResponse));
                    }else {
                        errorResponse.setErrcode(apiResponse.code);
                        errorResponse.setMessage("- no data -");
                        result.postValue(Resource.error(apiResponse.errorMessage, errorResponse, apiResponse.code));
                    }
                }else {
                    errorResponse.setErrcode(apiResponse.code);
                    errorResponse.setMessage(apiResponse.errorMessage);
                    result.postValue(Resource.error(apiResponse.errorMessage, errorResponse, apiResponse.code));

                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * Observes stored records for a team and member, and asks the server only when the database
     * yields null. A stored empty list does not trigger a fetch.
     */
    public LiveData<Resource<List<LetterRecordBean>>> loadLetterRecordsCached(BaseRequestIssue data) {
        return new NetworkBoundResource<List<LetterRecordBean>,LetterRecordEntity>(appExecutors){
            @Override
            protected void saveCallResult(@NonNull LetterRecordEntity item) {
                saveRecords(item);
            }

            // Stamps each row with the request's team and member ids before the batch insert, so
            // that observeLetterRecords finds them.
            protected void saveRecords(@NonNull LetterRecordEntity item){
                if(item!=null && item.getRows() !=null){
                    for(LetterRecordBean r : item.getRows()){
                        r.setTeamId(data.getTeamId());
                        r.setMemberId(data.getMemberId());
                        timber.log.Timber.d(":------ insert db:%s", r.toString());
                    }
                    localDao.insertLetterRecords(item.getRows());
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<LetterRecordBean> data) {
                // Here data is the list from loadFromDb, which shadows the request parameter of
                // the enclosing method.
                boolean result = data == null;
                return result;
            }

            @NonNull
            @Override
            protected LiveData<List<LetterRecordBean>> loadFromDb() {
                return localDao.observeLetterRecords(data.getTeamId(), data.getMemberId());
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<LetterRecordEntity>> createCall() {
                return remoteApi.getPrivateMsgRecordsLive(data.getTeamId(),
                        data.getMemberId(),
                        data.getPageSize(),
                        data.getPageNumber());
            }
        }.getResult();
    }

    /**
     * 发送私信
     * @param data
     */
    public LiveData<Resource<ErrorResponse>> sendVoiceMessage(BaseRequestIssue data) {
        // Sends a private message to one member of the team, with the type, content and duration
        // taken from data.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.sendPrivateMsg(data.getTeamId(),
                        data.getMemberId(), data.getMsgType(),
                        data.getContent(),
                        data.getDuration()).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 更新团队昵称
     * @param data
     */
    public LiveData<Resource<ErrorResponse>> updateTeamNickname(BaseRequestIssue data) {
        // Changes the user's nickname in the team on the server, then copies it into the stored
        // team row on the disk executor. Success is posted before that local update runs.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.editMemberInfo(data.getTeamId(),
                        data.getContent()).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                    appExecutors.getDiskIO().execute(() ->{
                        database.beginTransaction();
                        try{
                            // 更新本地的团队信息
                            Teams team = localDao.getTeamByUser(data.getTeamId(), currentUser().getUserName());
                            // The transaction is marked successful only when a stored row exists;
                            // without one, nothing changes locally.
                            if(team!=null){
                                Log.d("--", " update team nickname:" + data.getContent()+" beginTransaction save: " + team.toString());
                                team.setNickname(data.getContent());
                                localDao.updateTeam(team);
                                database.setTransactionSuccessful();
                            }
                        } catch (Exception ex) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                        } finally {
                            database.endTransaction();
                        }
                    });

                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 按操作类型（0 或 1）提交团队请求
     * @param teamId
     * @param option
     */
    public LiveData<Resource<ErrorResponse>> updateTeamOption(Long teamId, int option) {
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                // Option 0 sends markDynamicMsgsRead and option 1 sends markCommentMsgsRead. Only
                // these two values make a request, and the chosen response is wrapped as usual.
                retrofit2.Response firstResponse = option == 0 ? remoteApi.markDynamicMsgsRead(teamId).execute() : null;
                retrofit2.Response response = option == 1 ? remoteApi.markCommentMsgsRead(teamId).execute() : firstResponse;
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 退出团队
     * @param data
     */
    public LiveData<Resource<ErrorResponse>> deleteTeam(BaseRequestIssue data){
        // Leaves the team on the server. On success it removes the user's local issues, archives
        // and team row for that team in one disk transaction. Success is posted at once, without
        // waiting for the local cleanup.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.quitTeam(data.getTeamId()).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    appExecutors.getDiskIO().execute(() -> {
                                // 删除本地的团队相关数据
                                database.beginTransaction();
                                try {
                                    String userName = currentUser().getUserName();
                                    Teams team = localDao.getTeamByUser(data.getTeamId(),
                                            userName);
                                    // Cleanup runs only when the user still has a stored row for
                                    // the team. The three deletes commit together or not at all.
                                    if (team != null) {
                                        Log.d("--", " del team team Id:" + data.getTeamId() + " beginTransaction save: " + team.toString());

                                        localDao.deleteIssuesByUser(data.getTeamId(), userName);
                                        localDao.deleteArchivesByUser(data.getTeamId(), userName);
                                        localDao.deleteTeamsByUser(data.getTeamId(), userName);

                                        database.setTransactionSuccessful();
                                    }
                                } catch (Exception ex) {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                                } finally {
                                    database.endTransaction();
                                }
                            });

                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 按消息类型分页加载动态
     * @param data
     */
    public LiveData<Resource<IssueByTypeEntity>> loadIssueTypeCounts(BaseRequestIssue data) {
        // Pages the team's issues of one message type, taken from msgType in data.
        MutableLiveData<Resource<IssueByTypeEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getIssueTypePage(data.getTeamId(), data.getMsgType(),
                        data.getPageSize(), data.getPageNumber()).execute();
                ApiResponse<IssueByTypeEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 保存下载文件信息
     * @param archive
     */
    public LiveData<Resource<ErrorResponse>> saveArchive(Archive archive){
        // Merges an archive into the local table by team, user and file key, inserting it when no
        // row matches. Success is posted as ErrorResponse(0, null). Any exception posts error
        // 500501 and rolls the transaction back.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(() -> {
            try{
                database.beginTransaction();
                String phone;
                // The archive's own phone names its owner; when that is empty, the signed-in
                // user's name is used instead.
                if(ObjectsUtil.isEmpty(archive.phone)){
                    phone = currentUser().getUserName();
                }else {
                    phone = archive.phone;
                }
                if (archive != null) {
                    Archive update = localDao.getArchive(archive.teamId, phone, archive.fileKey);
                    if (update != null) {
                        // Merge rules: a null text field keeps the stored value, and a progress
                        // value only changes when the incoming one is above 0. Duration, size and
                        // formType always take the incoming value; isStart stays true once true,
                        // and isUpload stays 1 once 1. For example, stored downloadProgress 60
                        // with incoming 0 keeps 60, while incoming 80 gives 80.
                        update.createAt = archive.createAt== null? System.currentTimeMillis() :
                                archive.createAt;
                        update.phone = phone;
                        update.creator = archive.creator == null? update.creator : archive.creator;
                        update.creatorId = archive.creatorId == null ? update.creatorId : archive.creatorId;
                        update.downloadProgress = archive.downloadProgress > 0 ? archive.downloadProgress : update.downloadProgress;
                        update.duration = archive.duration;
                        update.ext = archive.ext == null ? update.ext: archive.ext ;
                        update.fileDomain = archive.fileDomain == null ? update.fileDomain : archive.fileDomain;
                        update.fileKey = archive.fileKey == null ? update.fileKey : archive.fileKey;
                        update.name = archive.name == null ? update.name : archive.name;
                        update.path = archive.path == null ? update.path : archive.path;
                        update.size = archive.size;
                        update.thumb = archive.thumb == null ? update.thumb : archive.thumb;
                        update.uploadProgress =  archive.uploadProgress > 0 ? archive.uploadProgress : update.uploadProgress ;
                        update.formType = archive.formType;
                        update.isStart = update.isStart == true ? update.isStart : archive.isStart;
                        update.isUpload = update.isUpload == 1 ? update.isUpload : archive.isUpload;
                        localDao.updateArchive(update);
                    } else {
                        // A new row always gets the current time as createAt, replacing any
                        // incoming value.
                        archive.phone = phone;
                        archive.createAt = System.currentTimeMillis();
                        localDao.insertArchive(archive);
                    }
                    database.setTransactionSuccessful();
                    result.postValue(Resource.success(new ErrorResponse(0, null)));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            } finally {
                database.endTransaction();
            }
        });
        return result;
    }

    /**
     * Inserts a batch of archives in one disk transaction. An empty phone is filled with the
     * signed-in user's name, and createAt is reset to now on every item. With a null list, nothing
     * is posted beyond loading.
     */
    public LiveData<Resource<ErrorResponse>> saveArchives(List<Archive> archives){
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        // This outer try covers only handing the task to the executor; failures inside the task
        // are reported by the inner catch.
        try{
            appExecutors.getDiskIO().execute(() -> {
                try{
                    database.beginTransaction();
                    if(archives!=null){
                        User user = currentUser();
                        // insert
                        for(int i=0; i<archives.size(); i++){
                            if(ObjectsUtil.isEmpty(archives.get(i).phone) && user !=null){
                                archives.get(i).phone = user.getUserName();
                            }
                            archives.get(i).createAt = System.currentTimeMillis();
                        }
                        localDao.insertArchives(archives);
                        database.setTransactionSuccessful();
                        result.postValue(Resource.success(null));
                    }
                } catch (Exception ex) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                    result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
                } finally {
                    database.endTransaction();
                }
            });
        } catch (Exception ex) {
            result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
        }
        return result;
    }

    /**
     * 加载本地下载的分页文件
     * @param teamId
     * @param type
     */
    public LiveData<Resource<List<Archive>>> loadArchives(Long teamId, int type){
        // Reads one page of the user's stored archives for the team, filtered by type, without any
        // network call.
        MutableLiveData<Resource<List<Archive>>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(() -> {
            try{
                List<Archive> archiveList = localDao.getArchivesPage(teamId, currentUser().getUserName(),
                        type);
                result.postValue(Resource.success(archiveList));
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载本地下载的全部团队文件
     * @param teamId
     */
    public LiveData<Resource<List<Archive>>> loadArchivesByTeam(Long teamId){
        // Reads all of the user's stored archives for the team through getArchivesByCategory.
        MutableLiveData<Resource<List<Archive>>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(() -> {
            try{
                List<Archive> archiveList = localDao.getArchivesByCategory(teamId, currentUser().getUserName());
                result.postValue(Resource.success(archiveList));
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 从本地查询档案
     * @param teamId
     * @param fileKey
     */
    public LiveData<Resource<Archive>> loadArchive(Long teamId, String fileKey){
        // Looks up one stored archive by team, user and file key. The success value is null when
        // no row matches.
        MutableLiveData<Resource<Archive>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(() -> {
            try{
                Archive archive = localDao.getArchive(teamId, currentUser().getUserName(), fileKey);
                result.postValue(Resource.success(archive));
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 从本地删除档案字段
     * @param archive
     */
    public LiveData<Resource<ErrorResponse>> deleteArchive(Archive archive) {
        // Deletes the archive row locally and reports success with errcode 0. The message ends
        // with the row count the DAO returns, for example 1 when the row existed and 0 when it did
        // not.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(() -> {
            try{
                int count = localDao.deleteArchive(archive);
                ErrorResponse response = new ErrorResponse();
                response.setErrcode(0);
                response.setMessage("删除成功："+count);

                result.postValue(Resource.success(response));
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 提交团队文件，成功后保存本地档案
     * @param archive
     */
    public LiveData<Resource<ErrorResponse>> deleteRemoteArchive(Archive archive){
        // Calls uploadTeamFile with the archive's team id and file key, and on success stores the
        // archive through saveArchive. saveArchive's own result LiveData is not observed here, and
        // success is posted before that local save runs.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.uploadTeamFile(archive.teamId,
                        archive.fileKey).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    saveArchive(archive);
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 删除档案字段和删除下载的文件
     * @param archive
     */
    public LiveData<Resource<ErrorResponse>> deleteArchiveFile(Archive archive) {
        // Deletes the file on the server by team id and archive id, then removes the local row
        // through deleteArchive. A failure with code 407110 still deletes the user's local copy
        // when one exists and posts success with errcode 200. Any other failure, or 407110 with no
        // local copy, posts the server error.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.deleteTeamFile(archive.teamId,
                        archive.id).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    deleteArchive(archive);
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    // 服务器返回 407110 时，仍删除本地已有的档案
                    if(apiResponse.code == 407110){
                        // The local row is looked up by team, user and file key rather than taken
                        // from the argument, so the row passed to deleteArchive is the stored one.
                        Archive a = localDao.getArchive(archive.teamId, currentUser().getUserName(),
                                archive.fileKey);
                        if(a!=null){
                            ErrorResponse r = new ErrorResponse();
                            r.setErrcode(200);
                            r.setMessage("删除下载文件成功");
                            result.postValue(Resource.success(r));
                            deleteArchive(a);
                            return;
                        }
                    }
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }


    /**
     * 获取团队档案
     */
    public LiveData<Resource<List<Archive>>> loadTeamArchives(BaseRequestIssue data) {
        // Lists the team's files from the server and mirrors them into the user's archives.
        // shouldFetch always returns true, and loadFromDb observes the user's stored archives of
        // type 1 for the team.
        return new NetworkBoundResource<List<Archive>, TeamArchiveEntity>(appExecutors){
            @Override
            protected void saveCallResult(@NonNull TeamArchiveEntity item) {
                saveTeamArchives(item);
            }

            // Returns early when the response reports no files. Each row with no stored archive
            // for its team, user and file key becomes a new Archive with formType 1 and isUpload
            // 0. A stored one has its server fields refreshed. Names are converted from the
            // server's file name by a helper.
            protected void saveTeamArchives(@NonNull TeamArchiveEntity item) {
                if(item==null || item.getTotals()<=0){
                    return;
                }

                List<Archive> saveArchives = new ArrayList<>();

                String userName = currentUser().getUserName();
                // The user's stored archives are read before any writes, so the removal pass below
                // sees the table as it was before this response.
                List<Archive> archives = localDao.getArchivesByUser(data.getTeamId(), userName);

                // 更新或新增档案数据
                for(int i=0; i<item.getRows().size(); i++){
                    Archive a = new Archive();
                    TeamArchiveBean t = item.getRows().get(i);
                    // Null rows are skipped.
                    if(t==null){
                        continue;
                    }
                    Archive update = localDao.getArchive(t.getTeamId(), userName, t.getFileKey());
                    if(update == null){
                        a.name = QiniuTools.convertHexToString(t.getFileName());
                        a.size = t.getFileSize();
                        a.creator = t.getNickName();
                        a.creatorId = t.getMemberId();
                        a.teamId = t.getTeamId();
                        a.fileKey = t.getFileKey();
                        a.id = t.getId();
                        a.phone = userName;
                        a.fileDomain = t.getAvatarDomain();
                        a.ext = t.getFileType();
                        a.formType = 1;
                        a.isUpload = 0;
                        saveArchives.add(a);
                    }else {
                        // 更新字段
                        update.fileDomain = t.getAvatarDomain();
                        update.creator = t.getNickName();
                        update.creatorId = t.getMemberId();
                        update.id = t.getId();
                        update.name = QiniuTools.convertHexToString(t.getFileName());
                        update.size = t.getFileSize();

                        // Each update runs in its own short transaction; a failure is printed and
                        // leaves only that row unchanged.
                        database.beginTransaction();
                        try {
                            localDao.updateArchive(update);
                            database.setTransactionSuccessful();
                        } catch (Exception ex){
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                        } finally {
                            database.endTransaction();
                        }
                    }
                }
                // Removal pass: a stored archive is deleted when no row matches its teamId, its
                // fileKey, and its fileDomain against the row's avatar domain, its path is empty,
                // and its downloadProgress is not 100. For example, a missing file at
                // downloadProgress 40 with no path is removed, while one at 100, or one with a
                // path, stays.
                if (archives!=null && archives.size()>0){
                    for(int i=0; i<archives.size(); i++){
                        Archive current = archives.get(i);
                        boolean isRemove = true;
                        for(int j=0; j<item.getRows().size(); j++){
                            if(ObjectsUtil.equals(current.teamId, item.getRows().get(j).getTeamId())
                                    && ObjectsUtil.equals(current.fileKey, item.getRows().get(j).getFileKey())
                                    && ObjectsUtil.equals(current.fileDomain, item.getRows().get(j).getAvatarDomain())){
                                isRemove = false;
                                break;
                            }
                        }
                        // 删除本地没有下载完整，且已经从服务器移除的档案
                        if(isRemove && ObjectsUtil.isEmpty(current.path)){
                            if((100 - current.downloadProgress) != 0){
                                localDao.deleteArchive(current);
                            }
                        }
                    }
                }

                // New archives are passed to saveArchives(List), which inserts them on the disk
                // executor and stamps createAt.
                if(saveArchives!=null && saveArchives.size()>0){
                    saveArchives(saveArchives);
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<Archive> data) {
                return true;
            }

            @NonNull
            @Override
            protected LiveData<List<Archive>> loadFromDb() {
                return localDao.observeArchivesPage(data.getTeamId(), currentUser().getUserName(),
                        1);
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<TeamArchiveEntity>> createCall() {
                return remoteApi.getTeamFileList(data.getTeamId(),
                        (String) null,
                        data.getPageSize(),
                        data.getPageNumber());
            }
        }.getResult();
    }

    /**
     * 上报设备信息
     * @param dto
     */
    public LiveData<Resource<ErrorResponse>> authenticate(AuthBean dto){
        // Sends the platform and device id from dto to reportDeviceInfo and relays the reply.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(() -> {
            try{
                retrofit2.Response response = remoteApi.reportDeviceInfo(dto.getPlatform(), dto.getDeviceId()).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 保存已读状态
     * @param dto
     */
    public LiveData<Resource<ErrorResponse>> saveCheckRating(CheckRating dto){
        // Inserts one check rating in a disk transaction. With a null dto, nothing is written and
        // only loading is posted.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(() -> {
            try{
                database.beginTransaction();
                if(dto!=null){
                    localDao.insertCheckRating(dto);
                    result.postValue(Resource.success(null));
                    database.setTransactionSuccessful();
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            } finally {
                database.endTransaction();
            }
        });
        return result;
    }

    /**
     * Returns the DAO's observable list of ratings for the submission directly, without a Resource
     * wrapper.
     */
    public LiveData<List<CheckRating>> loadCheckRatings(Long submitId) {
        return localDao.observeCheckRatings(submitId);
    }

    /**
     * 加载作业回执，并补充本地已读信息
     * @param data
     */
    public LiveData<Resource<HomeworkSubmitEntity>> loadHomeworkSubmitsWithRatings(BaseRequestIssue data) {
        // Pages homework submissions like loadHomeworkSubmits and, before posting, annotates each
        // one with local read state from check ratings. The DAO lookups run on the network
        // executor thread.
        MutableLiveData<Resource<HomeworkSubmitEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getIssueSubmitList(data.getTeamId(),
                        data.getIssueId(),
                        data.getPageSize(),
                        data.getPageNumber()).execute();
                ApiResponse<HomeworkSubmitEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    // 添加已读的属性
                    if(apiResponse.data.getRows()!=null){
                        for (int i=0; i<apiResponse.data.getRows().size(); i++){
                            HomeworkSubmitBean h =  apiResponse.data.getRows().get(i);
                            if(h == null)
                                continue;
                            // 查询当前回执的已读附件个数
                            List<CheckRating> ratings = localDao.getCheckRatings(h.getIssueSubmitId());
                            // count is the number of stored ratings for the submission, whatever
                            // their file. total counts only attachments whose file type is the
                            // string 101102. Matching attachments that have a stored rating get
                            // rating set to true and the rating's local path.
                            int count =  ratings!=null ? ratings.size() : 0;
                            int total = 0;
                            String read = "";
                            // When an attachment list exists, content becomes count/total, and
                            // isRead is set when the two are equal. For example, 2 ratings against
                            // 3 matching attachments give "2/3" and isRead false, and 3 against 3
                            // give "3/3" and true. Without an attachment list, content is just the
                            // count, such as "0", and isRead keeps the value it arrived with.
                            if(h.getSubmitAnnex()!=null){
                                for(int j = 0; j < h.getSubmitAnnex().size(); j++){
                                    AttachmentBean a = h.getSubmitAnnex().get(j);
                                    if( a == null){
                                        continue;
                                    }
                                    if(a.getFileType().equals(String.valueOf(101102))){
                                        total++;
                                        CheckRating checkRating = localDao.getCheckRating(h.getIssueSubmitId(),a.getFileKey());
                                        if(checkRating!=null){
                                            a.setRating(true);
                                            a.setFilePath(checkRating.localPath);
                                        }

                                    }
                                }
                                // 附件的阅读数量
                                read = count +"/"+ total;
                                // 已全部阅读
                                if( count == total)
                                    h.setIsRead(true);
                                else
                                    h.setIsRead(false);
                            }else {
                                read =""+count;
                            }
                            // content is replaced with this read summary, so whatever the server
                            // sent in it is not shown.
                            h.setContent(read);
                        }
                    }
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载校园动态
     * @param teamId
     * @param memberType
     * @param pageSize
     * @param pageNumber
     * @param tourType
     */
    public LiveData<Resource<TourNewsPageEntity>> loadTourNews(Long teamId, int memberType, int pageSize,
                                                             int pageNumber, int tourType){
        // Pages dynamics for the team by member type and tour type. This method and the later
        // tour, task, sign and summary calls run their blocking request on the disk executor and
        // use the common success or error shape.
        MutableLiveData<Resource<TourNewsPageEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getDynamicPage(teamId, memberType,
                        pageSize, pageNumber, tourType).execute();
                ApiResponse<TourNewsPageEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                    timber.log.Timber.e("eeeeee "+apiResponse.errorMessage);
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载动态详情
     * @param teamId
     * @param dynamicId
     */
    public LiveData<Resource<TourNews>> loadTourNewsDetail(Long teamId, Long dynamicId){
        // Loads one dynamic by team id and dynamic id.
        MutableLiveData<Resource<TourNews>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getDynamicDetail(teamId,dynamicId).execute();
                ApiResponse<TourNews> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 点赞
     * @param teamId
     * @param dynamicId
     */
    public LiveData<Resource<ErrorResponse>> removeTourNews(Long teamId, Long dynamicId){
        // Calls likeDynamic for the dynamic and relays the reply; nothing is removed locally.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getNetworkIO().execute(()-> {
            try{
                retrofit2.Response response = remoteApi.likeDynamic(teamId, dynamicId).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data,
                            apiResponse.code));
                }
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                result.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载考核任务列表
     * @param teamId
     * @param userId
     * @param pageSize
     * @param pageNumber
     */
    public LiveData<Resource<TaskEntity>> loadTask(Long teamId, Long userId, Long pageSize, Long pageNumber){
        // Pages tasks for the team and user id. pageSize and pageNumber are Long here, unlike the
        // int paging used elsewhere.
        MutableLiveData<Resource<TaskEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getTaskList(teamId,userId, pageSize, pageNumber).execute();
                ApiResponse<TaskEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载考核任务详情
     * @param teamId
     * @param taskId
     */
    public LiveData<Resource<TaskBean>> loadTaskBean(Long teamId, Long taskId){
        // Loads one task by team id and task id.
        MutableLiveData<Resource<TaskBean>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getTaskDetail(teamId, taskId).execute();
                ApiResponse<TaskBean> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载旅行动态
     * @param teamId
     * @param pageSize
     * @param pageNumber
     */
    public LiveData<Resource<TourDynamicEntity>> loadTourDynamics(Long teamId, int pageSize,
                                                                 int pageNumber){
        // Pages the team's entries through getTravelsDynamic with the given page size and number.
        MutableLiveData<Resource<TourDynamicEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getTravelsDynamic(teamId,
                        pageSize, pageNumber).execute();
                ApiResponse<TourDynamicEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 加载行程通知
     * @param teamId
     * @param pageSize
     * @param pageNumber
     */
    public LiveData<Resource<TourNoticeEntity>> loadTourNotices(Long teamId, int pageSize, int pageNumber){
        // Pages the team's notices through getNoticeList.
        MutableLiveData<Resource<TourNoticeEntity>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getNoticeList(teamId,
                        pageSize, pageNumber).execute();
                ApiResponse<TourNoticeEntity> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 主界面的动态数量
     * @param teamId
     */
    public LiveData<List<TourStateBean>> loadTourStates(Long teamId){
        // Fetches per-type dynamic counts without posting a loading state. Failures are only
        // logged, so on error the LiveData holds no value, unlike loadSimpleTeams, which posts
        // null.
        MutableLiveData<List<TourStateBean>> result = new MutableLiveData<>();
        appExecutors.getDiskIO().execute(() -> {
            try{
                retrofit2.Response response = remoteApi.getDynamicCount(teamId).execute();
                ApiResponse<List<TourStateBean>> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(apiResponse.data);
                }else {
                    timber.log.Timber.e("error : "+apiResponse.errorMessage);
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                timber.log.Timber.e("error : "+ex.getMessage());
            }
        });
        return result;
    }
    /**
     * 加载成员信息
     * @param teamId
     */
    public LiveData<Resource<TeamMemberInfoBean>> loadTeamMemberInfo(Long teamId){
        // Loads the member's info for the team with the blocking getMemberInfo call. loadTeamInfo
        // uses getMemberInfoLive and caches its result; this method caches nothing.
        MutableLiveData<Resource<TeamMemberInfoBean>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getMemberInfo(teamId).execute();
                ApiResponse<TeamMemberInfoBean> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 签到状态
     * @param teamId
     */
    public LiveData<Resource<Integer>> loadTourCount(Long teamId){
        // Posts the Integer returned by getSignStatus for the team.
        MutableLiveData<Resource<Integer>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getSignStatus(teamId).execute();
                ApiResponse<Integer> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * Calls markSignRead for the team and posts the Integer it returns.
     */
    public LiveData<Resource<Integer>> loadTourTotal(Long teamId){
        MutableLiveData<Resource<Integer>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.markSignRead(teamId).execute();
                ApiResponse<Integer> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 发布动态
     * @param teamId
     * @param formType
     * @param type
     * @param dynamiceType
     * @param title
     * @param content
     * @param images
     */
    public LiveData<Resource<AddNewsResult>> addNews(Long teamId, Long formType, Long type, Long dynamiceType,
                                                     String title, String content, String images){
        // Publishes a dynamic, passing every argument to releaseDynamic unchanged. The success
        // value is the server's AddNewsResult.
        MutableLiveData<Resource<AddNewsResult>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.releaseDynamic(teamId,formType,
                        type, dynamiceType, title, content,
                        images).execute();
                ApiResponse<AddNewsResult> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 标记notice已读
     * @param fetchKey
     */
    public LiveData<Resource<ErrorResponse>> fetchByKey(String fetchKey){
        // Sends fetchKey to changeReadStatus and relays the reply.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.changeReadStatus(fetchKey).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * 删除动态
     * @param teamId
     * @param dynamicId
     */
    public LiveData<Resource<ErrorResponse>> removeTourDynamic(Long teamId, Long dynamicId){
        // Removes a dynamic on the server by team id and dynamic id; no local table is touched.
        MutableLiveData<Resource<ErrorResponse>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.removeDynamic(teamId,dynamicId).execute();
                ApiResponse<ErrorResponse> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

    /**
     * Loads the team's navigation summary from getDmtPointSummary and relays it in the common
     * shape.
     */
    public LiveData<Resource<AllNavigationSummary>> loadNavigationSummary(Long teamId){
        MutableLiveData<Resource<AllNavigationSummary>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        appExecutors.getDiskIO().execute(()->{
            try{
                retrofit2.Response response = remoteApi.getDmtPointSummary(teamId).execute();
                ApiResponse<AllNavigationSummary> apiResponse = new ApiResponse<>(response);
                if (apiResponse.isSuccessful()) {
                    result.postValue(Resource.success(apiResponse.data));
                }else {
                    result.postValue(Resource.error(apiResponse.errorMessage, apiResponse.data, apiResponse.code));
                }
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                result.postValue(Resource.error(ex.getLocalizedMessage(), null, 500501));
            }
        });
        return result;
    }

}

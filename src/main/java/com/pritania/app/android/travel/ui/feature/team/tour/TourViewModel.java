/*
 * Exposes LiveData for tour news pages and details, dynamics, notices, member info and member
 * states, and for the results of adding, removing and keyword actions, each fed by its own input
 * LiveData. A public load, submit or search method builds a request and sets it on one input. The
 * matching switchMap in the constructor turns that value into a repository call, and the matching
 * getter hands the resulting LiveData to the UI. switchMap only observes its source while its own
 * output is observed, so a request set before anyone observes is held and runs once an observer
 * attaches. A null input yields AbsentLiveData instead of a call.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.model.api.AddNewsResult;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.SimpleTeamEntity;
import com.pritania.app.android.travel.data.model.api.TeamMemberInfoBean;
import com.pritania.app.android.travel.data.model.api.TourDynamicEntity;
import com.pritania.app.android.travel.data.model.api.TourNoticeEntity;
import com.pritania.app.android.travel.data.model.api.TourStateBean;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.api.request.TourNewsInput;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.data.model.db.TourNewsPageEntity;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

import java.util.List;
import java.util.Map;

public class TourViewModel extends ViewModel {
    /**
     * Outputs, each paired with one input field below; each is built once in the constructor and
     * never reassigned.
     */
    private final LiveData<Resource<AddNewsResult>> addNewsResult;
    private final LiveData<List<SimpleTeamEntity>> teamList;
    private final LiveData<Resource<TourNewsPageEntity>> newsPage;
    private final LiveData<Resource<TourNews>> newsDetail;
    private final LiveData<Resource<TourDynamicEntity>> dynamics;
    private final LiveData<Resource<TourNoticeEntity>> notices;
    private final LiveData<Resource<TeamMemberInfoBean>> teamMemberInfo;
    private final LiveData<List<TourStateBean>> memberStates;
    private final LiveData<Resource<ErrorResponse>> issueActionResult;
    private final LiveData<Resource<ErrorResponse>> keywordResult;
    private final LiveData<Resource<ErrorResponse>> closeIssueResult;

    /**
     * Inputs: a value set on one re-runs only its own switchMap, and setValue has no equality
     * check, so repeating the same request calls the repository again; setValue must be called on
     * the main thread.
     */
    private final MutableLiveData<TourNewsInput> addNewsInput = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> newsPageQuery = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> newsDetailQuery = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> dynamicQuery = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> noticeQuery = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> defaultTeamQuery = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> teamMemberQuery = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> memberStateQuery = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> issueActionQuery = new MutableLiveData<>();
    private MutableLiveData<BaseRequestIssue> closeIssueQuery = new MutableLiveData<>();
    //关键字查询
    private final MutableLiveData<String> keywordQuery = new MutableLiveData<>();

    private boolean pending = false;

    /**
     * Every lambda below captures this repository, so each query reaches the same TeamRepository
     * for the life of the model.
     */
    public TourViewModel(TeamRepository repository) {
        // switchMap drops the previous repository LiveData whenever a new input arrives, so only
        // the latest request's result reaches observers.
        addNewsResult = Transformations.switchMap(addNewsInput, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.addNews(input.getTeamId(), input.getIssueType(), input.getIssueId(),
                        input.getCoverType(), input.getTitle(), input.getCover(), input.getContentJson());
            }
        });

        // Only the presence of a request matters here: its team id is not passed, and
        // loadSimpleTeams is always called with true.
        teamList = Transformations.switchMap(defaultTeamQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadSimpleTeams(true);
            }
        });

        // Each map value is turned into text and parsed, so the map needs teamId, type, status,
        // pageSize and pageNumber keys with numeric text; a missing key throws
        // NullPointerException and non-numeric text throws NumberFormatException. Example: teamId
        // 42L and pageNumber "3" become 42L and 3.
        newsPage = Transformations.switchMap(newsPageQuery, params -> {
            if (params == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadTourNews(Long.parseLong(params.get("teamId").toString()),
                        Integer.parseInt(params.get("type").toString()),Integer.parseInt(params.get("status").toString()),
                        Integer.parseInt(params.get("pageSize").toString()),
                        Integer.parseInt(params.get("pageNumber").toString()));
            }
        });

        newsDetail = Transformations.switchMap(newsDetailQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadTourNewsDetail(input.getTeamId(), input.getIssueId());
            }
        });

        dynamics = Transformations.switchMap(dynamicQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                // Dynamics and notices are paged by member id, not by team id.
                return repository.loadTourDynamics(input.getMemberId(),
                        input.getPageSize(), input.getPageNumber());
            }
        });

        notices = Transformations.switchMap(noticeQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadTourNotices(input.getMemberId(),
                        input.getPageSize(), input.getPageNumber());
            }
        });

        teamMemberInfo = Transformations.switchMap(teamMemberQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadTeamMemberInfo(input.getTeamId());
            }
        });

        memberStates = Transformations.switchMap(memberStateQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadTourStates(input.getMemberId());
            }
        });

        // Removes a news item; the issue id is passed before the team id, the opposite order to
        // the close-issue query below.
        issueActionResult = Transformations.switchMap(issueActionQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.removeTourNews(input.getIssueId(), input.getTeamId());
            }
        });

        keywordResult = Transformations.switchMap(keywordQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.fetchByKey(input);
            }
        });

        // removeTourDynamic takes the team id first.
        closeIssueResult = Transformations.switchMap(closeIssueQuery, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.removeTourDynamic(input.getTeamId(),input.getIssueId());
            }
        });

    }

    /**
     * Builds a request with only the member id and page fields set; its other fields are left
     * unset.
     */
    public void loadNotices(Long memberId, int pageSize, int pageNumber) {
        BaseRequestIssue requestIssue = new BaseRequestIssue();
        requestIssue.setMemberId(memberId);
        requestIssue.setPageSize(pageSize);
        requestIssue.setPageNumber(pageNumber);
        noticeQuery.setValue(requestIssue);
    }

    public void loadDynamics(Long memberId, int pageSize, int pageNumber) {
        BaseRequestIssue requestIssue = new BaseRequestIssue();
        requestIssue.setMemberId(memberId);
        requestIssue.setPageSize(pageSize);
        requestIssue.setPageNumber(pageNumber);
        dynamicQuery.setValue(requestIssue);
    }

    public LiveData<Resource<TourDynamicEntity>> getDynamics() {
        return dynamics;
    }

    /**
     * newsId becomes the request's issue id, which loadTourNewsDetail receives after the team id.
     */
    public void loadNewsDetail(Long teamId, Long newsId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue();
        requestIssue.setTeamId(teamId);
        requestIssue.setIssueId(newsId);
        newsDetailQuery.setValue(requestIssue);
    }

    public LiveData<Resource<TourNews>> getNewsDetail() {
        return newsDetail;
    }

    /**
     * A null map is dropped here, so the last page request stays in place and newsPage keeps its
     * current source.
     */
    public void loadNewsPage(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        newsPageQuery.setValue(params);
    }

    public LiveData<Resource<TourNewsPageEntity>> getNewsPage() {
        return newsPage;
    }

    /**
     * Re-triggers the simple team list load; the fixed team id 1L only makes the request non-null
     * and never reaches the repository.
     */
    public void refreshDefaultTeam() {
        BaseRequestIssue requestIssue = new BaseRequestIssue();
        requestIssue.setTeamId(1L);
        defaultTeamQuery.setValue(requestIssue);
    }

    /**
     * Only the member id is set; this output is a plain list without a Resource wrapper, so
     * observers of getMemberStates get no loading or error state.
     */
    public void loadMemberStates(Long memberId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue();
        requestIssue.setMemberId(memberId);
        memberStateQuery.setValue(requestIssue);
    }

    public LiveData<List<TourStateBean>> getMemberStates() {
        return memberStates;
    }

    public LiveData<Resource<TourNoticeEntity>> getNotices() {
        return notices;
    }

    /**
     * Parameter order is issue id then team id, unlike loadCloseIssue.
     */
    public void performIssueAction(Long issueId, Long teamId) {
        BaseRequestIssue requestIssue = new BaseRequestIssue();
        requestIssue.setTeamId(teamId);
        requestIssue.setIssueId(issueId);
        issueActionQuery.setValue(requestIssue);
    }

    public LiveData<Resource<ErrorResponse>> getIssueActionResult() {
        return issueActionResult;
    }

    /**
     * A null input is passed through and turns addNewsResult into AbsentLiveData.
     */
    public void submitNews(TourNewsInput tourNewsInput) {
        addNewsInput.setValue(tourNewsInput);
    }

    public LiveData<Resource<AddNewsResult>> getAddNewsResult() {
        return addNewsResult;
    }

    /**
     * Each non-null keyword triggers fetchByKey; null switches keywordResult to AbsentLiveData.
     */
    public void searchKeyword(String keyword){keywordQuery.setValue(keyword);}

    public LiveData<Resource<ErrorResponse>> getKeywordResult(){return keywordResult;}

    public void loadCloseIssue(Long teamId,Long issueId){
        BaseRequestIssue requestIssue = new BaseRequestIssue();
        requestIssue.setTeamId(teamId);
        requestIssue.setIssueId(issueId);
        closeIssueQuery.setValue(requestIssue);
    }
    public LiveData<Resource<ErrorResponse>> getCloseIssueResult(){return closeIssueResult;}


}

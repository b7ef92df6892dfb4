/*
 * Keeps each letter request as a MutableLiveData and maps it through Transformations.switchMap to
 * a TeamRepository call, so setting a request starts a load and a null request yields
 * AbsentLiveData. pageRequest drives the paged letter list, sendRequest the message send and
 * archiveRequest the archive save. memberRequest feeds three mappings at once: record load, record
 * save and cached record load. A switchMap result runs only while it is observed, so a member
 * request reaches only the mappings whose results have observers.
 */
package com.pritania.app.android.travel.ui.feature.team.personal;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.LetterListEntity;
import com.pritania.app.android.travel.data.model.api.LetterRecordEntity;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.model.db.LetterRecordBean;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

import java.util.List;

public class LetterViewModel extends ViewModel {

    private final MutableLiveData<BaseRequestIssue> pageRequest = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> memberRequest = new MutableLiveData<>();
    private final MutableLiveData<BaseRequestIssue> sendRequest = new MutableLiveData<>();
    private final MutableLiveData<Archive> archiveRequest = new MutableLiveData<>();

    TeamRepository repository;

    private final LiveData<Resource<LetterListEntity>> lettersResult;
    private final LiveData<Resource<LetterRecordEntity>> recordResult;
    private final LiveData<Resource<ErrorResponse>> sendResult;

    private final LiveData<Resource<ErrorResponse>> memberResult;
    private final LiveData<Resource<List<LetterRecordBean>>> recordListResult;

    private final LiveData<Resource<ErrorResponse>> archiveResult;

    public LetterViewModel(TeamRepository repository) {
        this.repository = repository;

        // Each new pageRequest value swaps the source to a fresh loadLetterList call, and results
        // from the previous source are no longer delivered.
        lettersResult = Transformations.switchMap(pageRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadLetterList(request);
            }
        });

        recordResult = Transformations.switchMap(memberRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadLetterRecords(request);
            }
        });

        sendResult = Transformations.switchMap(sendRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return repository.sendVoiceMessage(request);
            }
        });

        // Shares memberRequest with recordResult and recordListResult, so one member request can
        // start a save and two loads together.
        memberResult = Transformations.switchMap(memberRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return repository.saveLetterRecords(request);
            }
        });

        recordListResult = Transformations.switchMap(memberRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return repository.loadLetterRecordsCached(request);
            }
        });

        archiveResult = Transformations.switchMap(archiveRequest, archive -> {
            if (archive == null) {
                return AbsentLiveData.create();
            } else {
                return repository.saveArchive(archive);
            }
        });
    }

    public void requestLetters(Long teamId, int page) {
        BaseRequestIssue request = new BaseRequestIssue(teamId);
        // Pages hold 10 rows; the page number is 1-based as the fragment sends it.
        request.setPageSize(10);
        request.setPageNumber(page);
        pageRequest.setValue(request);
    }

    public void requestMemberLetters(Long teamId, Long memberId) {
        BaseRequestIssue request = new BaseRequestIssue(teamId);
        request.setPageSize(10);
        request.setPageNumber(1);
        request.setMemberId(memberId);
        memberRequest.setValue(request);
    }

    public void retry() {
        // Setting the current value again makes switchMap call the repository again with the same
        // request; before any request it is null and yields AbsentLiveData.
        pageRequest.setValue(pageRequest.getValue());
    }

    public LiveData<Resource<LetterListEntity>> getLettersResult() {
        return lettersResult;
    }

    public void resetPage() {
        // Reuses and edits the current request object; without one, a fresh request with no team
        // or member is sent for page 1.
        BaseRequestIssue request = memberRequest.getValue();
        if (request == null) {
            request = new BaseRequestIssue();
        }
        request.setPageNumber(1);
        memberRequest.setValue(request);
    }

    public void nextPage() {
        // The current request object is edited in place and re-set, e.g. page 2 becomes 3; with no
        // request yet, page becomes 1 and then 2.
        BaseRequestIssue request = memberRequest.getValue();
        if (request == null) {
            request = new BaseRequestIssue();
            request.setPageNumber(1);
        }
        request.setPageNumber(request.getPageNumber() + 1);
        memberRequest.setValue(request);
    }

    public void sendMessage(Long teamId, Long memberId, int msgType, String content, int duration) {
        BaseRequestIssue request = new BaseRequestIssue(teamId);
        request.setMemberId(memberId);
        request.setMsgType(msgType);
        request.setContent(content);
        request.setDuration(duration);

        sendRequest.setValue(request);
    }

    public LiveData<Resource<ErrorResponse>> getSendResult() {
        return sendResult;
    }

    public LiveData<Resource<ErrorResponse>> getMemberResult() {
        return memberResult;
    }

    public LiveData<Resource<List<LetterRecordBean>>> getRecordListResult() {
        return recordListResult;
    }

    public void setArchive(Archive archive) {
        this.archiveRequest.setValue(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveResult() {
        return archiveResult;
    }
}

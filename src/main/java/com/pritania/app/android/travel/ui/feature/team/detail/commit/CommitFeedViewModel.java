/*
 * Turns three input LiveData into three result LiveData with Transformations.switchMap: student
 * submissions, local archive saves and teacher remarks each go to their own TeamRepository call.
 * Setting an input starts the call only while its result has an active observer, and a newer input
 * switches the result over to the new repository LiveData. A null input yields AbsentLiveData
 * instead of a request.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.commit;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.api.request.StudentSubmitIssueEntity;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

public class CommitFeedViewModel extends ViewModel {
    private final MutableLiveData<BaseRequestIssue> issueInput;

    private final MutableLiveData<StudentSubmitIssueEntity> submitEntity;
    /** 保存提交成功到archive到本地数据库 **/
    private final MutableLiveData<Archive> archiveInput;

    private final LiveData<Resource<ErrorResponse>> submitResult;             // submit repository
    private final LiveData<Resource<ErrorResponse>> archiveResult;            // archive repository
    private final LiveData<Resource<ErrorResponse>> issueResult;             // teacher issue

    public CommitFeedViewModel(TeamRepository repository){

        submitEntity = new MutableLiveData<>();
        archiveInput = new MutableLiveData<>();
        issueInput = new MutableLiveData<>();

        // Each value set on submitEntity makes this emit the repository LiveData for that entity;
        // the fragment observes it right after calling submitIssue.
        submitResult = Transformations.switchMap(submitEntity,item ->{
            if(item == null) return AbsentLiveData.create();
            return repository.submitStudentIssue(item);
        });

        archiveResult = Transformations.switchMap(archiveInput,archive -> {
            if (archive == null) return AbsentLiveData.create();
            return repository.saveArchive(archive);
        });

        issueResult = Transformations.switchMap(issueInput,issue ->{
            if(issue == null) return AbsentLiveData.create();
            return repository.submitHomework(issue);
        });

    }

    /**
     * Uses setValue, so it must be called on the main thread; the same holds for saveArchive and
     * postIssue.
     */
    public void submitIssue (StudentSubmitIssueEntity entity){
        submitEntity.setValue(entity);
    }

    public LiveData<Resource<ErrorResponse>> getSubmitResult() {
        return submitResult;
    }

    public void saveArchive(Archive archive){
        // Null is dropped before reaching the input, so archiveResult keeps following the last
        // save.
        if(archive == null){
            return;
        }
        archiveInput.setValue(archive);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveResult() {
        return archiveResult;
    }


    public void postIssue(BaseRequestIssue issue){
        issueInput.setValue(issue);
    }

    public LiveData<Resource<ErrorResponse>> getIssueResult() {
        return issueResult;
    }
}

/*
 * Turns submitted post entities and archives into request results. It feeds two MutableLiveData
 * inputs through switchMap into TeamRepository calls. Observers of getEntityResult or
 * getArchiveResult see the Resource stream of the latest submission only, and submitting again
 * drops the previous stream.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.create;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.model.api.ErrorResponse;
import com.pritania.app.android.travel.data.model.api.request.SendTeamIssueEntity;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

public class PostViewModel extends ViewModel {
    private final MutableLiveData<SendTeamIssueEntity> entityInput = new MutableLiveData<>();
    private final LiveData<Resource<ErrorResponse>> entityResult;


    private final MutableLiveData<Archive> archiveInput = new MutableLiveData<>();
    private final LiveData<Resource<ErrorResponse>> archiveResult;

    public PostViewModel(TeamRepository repository) {
        // A null entity switches to AbsentLiveData rather than calling the repository.
        entityResult = Transformations.switchMap(entityInput, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.sendTeamIssue(input);
            }
        });

        archiveResult = Transformations.switchMap(archiveInput, input -> {
            if (input == null) {
                return AbsentLiveData.create();
            } else {
                return repository.saveArchive(input);
            }
        });
    }

    public void submitEntity(SendTeamIssueEntity input) {
        // setValue must be called on the main thread. The repository call runs only while the
        // result LiveData has an active observer.
        entityInput.setValue(input);
    }

    public LiveData<Resource<ErrorResponse>> getEntityResult() {
        return entityResult;
    }
    public void submitArchive(Archive input) {
        // Null archives are ignored, so the last archive result stays in place. Unlike
        // submitEntity, this method never reaches the AbsentLiveData branch.
        if (input == null) {
            return;
        }
        archiveInput.setValue(input);
    }

    public LiveData<Resource<ErrorResponse>> getArchiveResult() {
        return archiveResult;
    }
}

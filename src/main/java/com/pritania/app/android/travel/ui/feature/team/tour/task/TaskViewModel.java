/*
 * Turns request inputs into repository-backed LiveData. Each of the four MutableLiveData triggers
 * is mapped with Transformations.switchMap, so a new input drops the previous repository stream
 * and starts a fresh load, while a null input yields AbsentLiveData. Callers push inputs through
 * the request methods and observe the matching getters. The task-list query map must carry the
 * memberId, status, pageSize and pageNumber keys that the mapping reads.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.task;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.model.api.TaskBean;
import com.pritania.app.android.travel.data.model.api.TaskEntity;
import com.pritania.app.android.travel.data.model.api.request.BaseTeamPageEntity;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;

import java.util.List;
import java.util.Map;

public class TaskViewModel extends ViewModel {

    private final MutableLiveData<BaseTeamPageEntity> teamPageRequest = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Long>> taskQuery = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Long>> taskDetailQuery = new MutableLiveData<>();
    private final MutableLiveData<Long> countTrigger = new MutableLiveData<>();

    /**
     * Passed to loadTeamPage on each team-page load; no code in this class changes it from false.
     */
    private boolean includeArchived = false;

    private final LiveData<Resource<List<Teams>>> teams;
    private final LiveData<Resource<TaskEntity>> taskList;
    private final LiveData<Resource<TaskBean>> taskDetail;
    private final LiveData<Resource<Integer>> count;

    public TaskViewModel(TeamRepository teamRepository) {
        teams = Transformations.switchMap(teamPageRequest, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadTeamPage(request, includeArchived);
            }
        });

        taskList = Transformations.switchMap(taskQuery, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                // Map.get returns null for any missing key, and that null is passed on to loadTask
                // as the argument.
                return teamRepository.loadTask(request.get("memberId"), request.get("status"), request.get("pageSize"), request.get("pageNumber"));
            }
        });
        taskDetail = Transformations.switchMap(taskDetailQuery, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadTaskBean(request.get("id"), request.get("scheduleId"));
            }
        });
        count = Transformations.switchMap(countTrigger, request -> {
            if (request == null) {
                return AbsentLiveData.create();
            } else {
                return teamRepository.loadTourCount(request);
            }
        });
    }

    /**
     * postValue may be called from any thread and delivers on the main thread; if several posts
     * happen before delivery, only the last map reaches switchMap. TaskListFragment posts the same
     * map instance each time.
     */
    public void requestTasks(Map<String, Long> args) {
        this.taskQuery.postValue(args);
    }

    public void requestTaskDetail(Map<String, Long> args) {
        this.taskDetailQuery.postValue(args);
    }

    /**
     * Unlike the other request methods, this uses setValue, so it must be called on the main
     * thread and it updates synchronously.
     */
    public void requestCount(Long memberId) {
        this.countTrigger.setValue(memberId);
    }

    public LiveData<Resource<TaskEntity>> getTaskList() {
        return taskList;
    }

    public LiveData<Resource<TaskBean>> getTaskDetail() {
        return taskDetail;
    }

    public LiveData<Resource<Integer>> getCount() {
        return count;
    }
}

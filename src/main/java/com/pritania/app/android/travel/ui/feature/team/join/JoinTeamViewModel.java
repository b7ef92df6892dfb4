/*
 * Turns three input triggers into three LiveData result streams: a subject trigger into the
 * subject list, a class code into a team check, and a team id plus position into a join call. Each
 * stream is a switchMap, so a new input swaps in a fresh repository LiveData, and a null input
 * yields an absent one. The setters drop a value equal to the current one, so repeating an input
 * does not start another request.
 */
package com.pritania.app.android.travel.ui.feature.team.join;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import logging.Logger;

import com.pritania.app.android.travel.data.model.api.JoinTeamEntity;
import com.pritania.app.android.travel.data.model.api.TeamRetBean;
import com.pritania.app.android.travel.data.model.db.Subject;
import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.support.AbsentLiveData;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

public class JoinTeamViewModel extends ViewModel {

    /**
     * Fed only through the setters below; MutableLiveData.setValue must be called on the main
     * thread.
     */
    final MutableLiveData<String> subjectInput = new MutableLiveData<>();
    final MutableLiveData<String> teamCodeInput = new MutableLiveData<>();
    final MutableLiveData<JoinRequest> joinInput = new MutableLiveData<>();

    /**
     * joinRepository holds the TeamRepository and teamRepository the UserRepository; the streams
     * use the constructor arguments directly.
     */
    TeamRepository joinRepository;
    UserRepository teamRepository;

    private final LiveData<Resource<List<Subject>>> subjects;
    private final LiveData<Resource<TeamRetBean>> teamCheck;
    private final LiveData<Resource<JoinTeamEntity>> joinResult;


    public JoinTeamViewModel(UserRepository userRepository, TeamRepository joinRepository) {
        this.joinRepository = joinRepository;
        this.teamRepository = userRepository;

        // The subject string only decides between absent and loaded; its value is not passed to
        // loadSubjects.
        this.subjects = Transformations.switchMap(subjectInput, subject -> {
            if (subject == null) {
                return AbsentLiveData.create();
            } else {
                return userRepository.loadSubjects();
            }
        });

        this.teamCheck = Transformations.switchMap(teamCodeInput, code -> {
            if (code == null) {
                return AbsentLiveData.create();
            } else {
                return userRepository.loadTeam(code);
            }
        });


        this.joinResult = Transformations.switchMap(joinInput, joinRequest -> {
            if (joinRequest == null) {
                return AbsentLiveData.create();
            } else {
                // A position of 0 is sent as a null Integer; any other value is narrowed with
                // intValue, so 3L becomes 3.
                if (joinRequest.position == 0) {
                    return joinRepository.joinTeam(joinRequest.teamId, (Integer) null);
                } else {
                    return joinRepository.joinTeam(joinRequest.teamId, Integer.valueOf(joinRequest.position.intValue()));
                }
            }
        });
    }


    public void setSubjectInput(String team) {
        Logger.debug("----> setStartSubjectInput " + team);
        // Skipping equal values keeps switchMap from replacing the current source with a new load.
        if (ObjectsUtil.equals(subjectInput.getValue(), team)) {

            return;
        }
        subjectInput.setValue(team);
    }

    public void setTeamCodeInput(String teamCode) {
        if (ObjectsUtil.equals(teamCodeInput.getValue(), teamCode)) {
            return;
        }
        teamCodeInput.setValue(teamCode);
    }

    public void setJoinInput(Long teamId, Long position) {
        JoinRequest request = new JoinRequest(teamId, position);
        // Equality uses JoinRequest.equals, so the same team and position pair is ignored.
        if (ObjectsUtil.equals(joinInput.getValue(), request)) {
            return;
        }
        joinInput.setValue(request);
    }


    public LiveData<Resource<List<Subject>>> getSubjects() {
        return subjects;
    }

    public LiveData<Resource<TeamRetBean>> getTeamCheck() {
        return teamCheck;
    }

    public LiveData<Resource<JoinTeamEntity>> getJoinResult() {
        return joinResult;
    }


    /**
     * Value object compared field by field so that setJoinInput can detect repeats.
     */
    static class JoinRequest {
        public final Long teamId;
        public final Long position;

        JoinRequest(Long teamId, Long position) {
            // Nulls become 0, so setJoinInput(null, null) equals setJoinInput(0L, 0L) and leads to
            // joinTeam(0, null).
            this.teamId = teamId == null ? 0 : teamId;
            this.position = position == null ? 0 : position;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            JoinRequest joinRequest = (JoinRequest) o;

            if (teamId != null ? !teamId.equals(joinRequest.teamId) : joinRequest.teamId != null) {
                return false;
            }
            return position != null ? position.equals(joinRequest.position) : joinRequest.position == null;
        }

        @Override
        public int hashCode() {
            // Uses the usual 31 multiplier over both fields, consistent with equals.
            int result = teamId != null ? teamId.hashCode() : 0;
            return 31 * result + (position != null ? position.hashCode() : 0);
        }
    }
}

/*
 * Drives the join-class screen: the user types a class code, and once it has six or more
 * characters the view model checks it. A matching code enables the send button and stores the team
 * id; when the returned position is 1 it also loads a subject list into a spinner. Pressing send
 * passes the team id and the chosen subject id to the view model and observes the join result. On
 * success that result pops this screen and opens the feed with the returned team id, nickname and
 * position. Three view-model streams (team check, subjects, join result) are each observed on
 * demand, with earlier observers removed first. The fields teamId, selectedSubjectId and the
 * subjects list carry state between these callbacks.
 */
package com.pritania.app.android.travel.ui.feature.team.join;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import logging.Logger;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TeamJoinBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Subject;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.pritania.uikit.vo.JxEditText;

import java.util.ArrayList;

/**
 * description: 加入班级
 */
public class JoinTeamFragment extends Fragment implements AppBindings {


    /**
     * Set from outside through JoinTeamFragmentInjector, and must be in place before
     * onActivityCreated builds the view model.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Injected the same way; it is only read once a join result arrives.
     */
    ScreenNavigator navigator;
    FragmentValueHolder<TeamJoinBinding> bindingHolder;
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    JxEditText teamCodeInput;
    /**
     * Both stay 0 until a code check or a spinner choice sets them; a subject id of 0 makes the
     * view model join with a null second argument.
     */
    Long selectedSubjectId = 0L;
    Long teamId = 0L;

    private JoinTeamViewModel viewModel;


    private LoadingDialog loadingDialog;
    private MessageDialog toast;

    int position = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TeamJoinBinding dataBinding = DataBindingUtil
                .inflate(inflater, R.layout.team_join_fragment, container, false, bindingComponent);
        // Every later callback reaches views through bindingHolder.getValue(), so onCreateView
        // must have run before onActivityCreated and the listeners use it.
        bindingHolder = new FragmentValueHolder<>(this, dataBinding);
        return dataBinding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingDialog = new LoadingDialog(getContext());
        toast = new MessageDialog(getContext());

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(JoinTeamViewModel.class);

        ToolbarConfig figure = new ToolbarConfig(getResources().getString(R.string.team_join_title), true);

        bindingHolder.getValue().setTeam(figure);

        teamCodeInput = new JxEditText(getResources().getString(R.string.hint_input_class_code));
        teamCodeInput.setMaxLength(10);

        bindingHolder.getValue().setInput(teamCodeInput);

        // The binding's enabled flag and the send button start off; a matching code turns the
        // button on, and turns the flag on too when its position is 1.
        bindingHolder.getValue().setEnabled(false);

        bindingHolder.getValue().sendButton.setSelected(false);
        bindingHolder.getValue().sendButton.setEnabled(false);

        bindingHolder.getValue().setTextListener(new JxEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A check runs only for non-empty input longer than five characters. Typing
                // "12345" does nothing and the sixth character triggers it; setTeamCodeInput skips
                // a code equal to the last one, though checkTeamCode still re-attaches its
                // observer.
                if (ObjectsUtil.isNotEmpty(teamCodeInput.getText())) {
                    Logger.debug("----- > click mJxEditTeamCode txt: %s ,s:%s,count:%s", teamCodeInput.getText(), s.toString(), count);
                    if (s.length() > 5) {
                        viewModel.setTeamCodeInput(s.toString());
                        checkTeamCode();
                    }
                }
            }
        });

        bindingHolder.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        bindingHolder.getValue().sendButton.setOnClickListener(view -> {
            // Disabled while the request runs; only the team-check observer in checkTeamCode sets
            // it clickable again.
            bindingHolder.getValue().sendButton.setClickable(false);
            // selectedSubjectId goes in as the request's position; setJoinInput ignores an
            // unchanged pair, yet joinTeam still re-observes the result.
            viewModel.setJoinInput(teamId, selectedSubjectId);
            joinTeam();
        });


        // Any non-null value arms the subject stream, whose loader ignores the string; the load
        // itself waits until observeSubjects attaches an observer.
        viewModel.setSubjectInput("1");

        // Created here, before any code check can reach observeSubjects, which fills this list in
        // place.
        subjectsHolder = new FragmentValueHolder<>(this,  new ArrayList<>());
    }


    @Override
    public void onDestroy() {
        loadingDialog.release();
        super.onDestroy();
    }

    /**
     * Holds subjects in spinner order; onItemSelected indexes into it with the spinner position,
     * so it must stay in step with the adapter built from it.
     */
    FragmentValueHolder<ArrayList<Subject>> subjectsHolder;

    FragmentValueHolder<ArrayAdapter<String>> subjectAdapterHolder;

    private AdapterView.OnItemSelectedListener subjectSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int val, long l) {
            // Maps the spinner index to the subject at the same index; for example, picking the
            // third entry stores the id of element 2.
            selectedSubjectId = (long)subjectsHolder.getValue().get((int)val).getId();
            Logger.debug(" subject val: %s, l: %s", val, l);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };


    private void setupSubjectSpinner() {
        // Names are copied in list order so that spinner index i corresponds to subject i.
        String[] selectorItems = new String[subjectsHolder.getValue().size()];
        for (int i = 0; i < subjectsHolder.getValue().size(); i++) {
            selectorItems[i] = subjectsHolder.getValue().get(i).getName();
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.team_join_subject_item, selectorItems);

        adapter.setDropDownViewResource(R.layout.team_join_subject_dropdown_item);

        subjectAdapterHolder = new FragmentValueHolder<>(this, adapter);

        // A new adapter replaces the previous one each time subjects are reloaded.
        bindingHolder.getValue().spinner.setAdapter(subjectAdapterHolder.getValue());

        bindingHolder.getValue().spinner.setOnItemSelectedListener(subjectSelectedListener);



    }


    private void observeSubjects() {
        // Removing first keeps a single observer even when several code checks each reach position
        // 1.
        viewModel.getSubjects().removeObservers(this);
        viewModel.getSubjects().observe(this, repoResource -> {
            if (null != repoResource && null != repoResource.data) {
                Logger.debug("---> get subject size:" + repoResource.data.size());
                // A null or empty result leaves the previous list and spinner as they were.
                if (repoResource.data.size() > 0) {

                    subjectsHolder.getValue().clear();
                    subjectsHolder.getValue().addAll(repoResource.data);
                    setupSubjectSpinner();
                }
            }
        });
    }

    private void checkTeamCode() {
        loadingDialog.show();
        // Dropping earlier observers means each result is handled once, not once per past code
        // check.
        viewModel.getTeamCheck().removeObservers(this);
        viewModel.getTeamCheck().observe(this, repoResource -> {
            if (repoResource.status == Status.LOADING) {
                loadingDialog.show();
            } else {

                loadingDialog.dismiss();

                if (repoResource.status == Status.SUCCESS) {

                    // A matching code enables the send button and records the team id; only
                    // position 1 also enables the binding flag and loads subjects.
                    if (repoResource.data.isIsExist()) {

                        bindingHolder.getValue().sendButton.setSelected(true);
                        bindingHolder.getValue().sendButton.setEnabled(true);
                        position = repoResource.data.getPosition();

                        if (repoResource.data.getPosition() == 1) {
                            bindingHolder.getValue().setEnabled(true);
                            observeSubjects();
                        }

                        teamId = repoResource.data.getTeamId();

                    } else {
                        toast.setMessage(getString(R.string.err_join_team_code_is_not_matching)).show();
                    }
                }

                // Runs for both success and error results, never for LOADING.
                bindingHolder.getValue().sendButton.setClickable(true);
            }
        });
    }

    private void joinTeam() {

        loadingDialog.show();
        // As in checkTeamCode, this leaves only one observer on the join stream.
        viewModel.getJoinResult().removeObservers(this);
        viewModel.getJoinResult().observe(this, repoResource -> {
            if (repoResource.status == Status.LOADING) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();

                // Any status other than ERROR or LOADING counts as success. popBackStackImmediate
                // removes this screen synchronously before showFeed, so the feed is not stacked on
                // top of it.
                if (repoResource.status != Status.ERROR) {

                    BundleArguments arguments = new BundleArguments(repoResource.data.getTeamId(), repoResource.data.getNickName(), repoResource.data.getPosition());

                    getFragmentManager().popBackStackImmediate();

                    navigator.showFeed(arguments, (ArrayList<BundleArguments>)null);
                }else {
                    // Code 500102 additionally sends the user home; the message dialog is shown
                    // for every error.
                    if (repoResource.code == 500102) {
                        toast.setMessage(repoResource.message).show();
                        navigator.showHome();
                    }
                    toast.setMessage(repoResource.message).show();
                }



            }
        });
    }
}

/*
 * Edits the current member's nickname in a team and then returns to the team settings screen.
 * newInstance stores a BundleArguments parcelable under "team_context", and onActivityCreated
 * reads it back, sets up the toolbar and prefills the edit field. The left toolbar button goes
 * back to settings with the arguments unchanged. The right button sends a changed name through
 * TeamViewModel.sendMessage and follows getMessageResult. On success the new name is written into
 * the same arguments object before settings is shown again. viewModelFactory and screenNavigator
 * are assigned from outside and must be set before onActivityCreated and before any button is
 * tapped.
 */
package com.pritania.app.android.travel.ui.feature.team.settings.nickname;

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
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.EditNicknameBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModel;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;

/**
 * The dependency fields have no access modifier, so code in this package, such as
 * EditFragmentInjector, can assign them directly.
 */
public class EditFragment extends Fragment implements AppBindings {

    /**
     * Set in onCreateView. Every later step reaches the views through getValue(), so none of it
     * can run before the view exists.
     */
    FragmentValueHolder<EditNicknameBinding> bindingHolder;
    ViewModelProvider.Factory viewModelFactory;
    ScreenNavigator screenNavigator;

    /**
     * Built when the fragment is constructed and passed to inflate, so the layout's binding
     * adapters get this fragment's component.
     */
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    /**
     * Filled from "team_context" in onActivityCreated and read by both toolbar buttons and by
     * submitNickname. The fragment therefore relies on having been built by newInstance.
     */
    private BundleArguments arguments;
    private LoadingDialog loadingDialog;
    private TeamViewModel viewModel;

    /**
     * The "team_context" key must match the key onActivityCreated reads.
     */
    public static EditFragment newInstance(BundleArguments arguments) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", arguments);
        EditFragment fragment = new EditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        EditNicknameBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.team_settings_edit_fragment, container, false, bindingComponent);
        bindingHolder = new FragmentValueHolder<>(this, binding);
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments this stays null, and initData then skips prefilling the field.
        if (getArguments() != null) {
            this.arguments = getArguments().getParcelable("team_context");
            timber.log.Timber.d("---- args:%s", arguments.toString());
        }
        // Both calls need bindingHolder, which onCreateView has already set. initData creates the
        // view model and loading dialog that the OK button's submit path uses later.
        setupToolbar();
        initData();
    }

    private void initData() {
        loadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so the TeamViewModel and its result LiveData persist across
        // configuration changes of this fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);
        if (arguments != null) {
            // Only a non-empty stored name is copied into the field; otherwise the field keeps its
            // layout default.
            if (ObjectsUtil.isNotEmpty(arguments.getMemberName())) {
                bindingHolder.getValue().nicknameEdit.setText(arguments.getMemberName());
            }
        }
    }

    private void setupToolbar() {
        ToolbarConfig config = new ToolbarConfig(getString(R.string.team_setting_edit_head_title),
                getString(R.string.app_btn_cancel),
                getString(R.string.app_btn_ok));

        // The config supplies the title, the cancel label for the left button and the OK label for
        // the right button.
        bindingHolder.getValue().setItem(config);

        // The keyboard is dismissed while the button's window token is still valid. Then this
        // screen is popped and settings reopens with the original arguments.
        bindingHolder.getValue().toolbar.leftButton.setOnClickListener(v -> {
            KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
            getFragmentManager().popBackStack();
            screenNavigator.showSettings(arguments);
        });

        bindingHolder.getValue().toolbar.rightButton.setOnClickListener(v -> {
            String nickname = bindingHolder.getValue().nicknameEdit.getText().toString();

            // The comparison is exact. With a stored name "Ann", typing "Ann" only shows the toast
            // and sends nothing. Typing "Ann " or "ann" counts as a change and is submitted.
            if (nickname.equals(arguments.getMemberName())) {
                Toast.makeText(getContext(), getString(R.string.team_setting_edit_nick_of_team_is_same), Toast.LENGTH_SHORT).show();
            } else {
                KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());

                submitNickname(nickname);
            }
        });
    }

    private void submitNickname(String nickname) {

        // Earlier observers are removed before observing again, so each tap leaves one observer
        // and a second OK tap does not run the success branch twice.
        viewModel.getMessageResult().removeObservers(this);
        viewModel.sendMessage(arguments.getTeamId(), nickname);
        viewModel.getMessageResult().observe(this, response -> {
            // Any status other than LOADING first dismisses the dialog, then branches on success
            // or failure.
            if (response.status == Status.LOADING) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
                if (response.status == Status.SUCCESS) {
                    Toast.makeText(getContext(), getString(R.string.team_setting_edit_nickname_of_team_ok), Toast.LENGTH_SHORT).show();
                    // The member name is updated in the shared arguments object before
                    // showSettings, so settings receives the new nickname.
                    getFragmentManager().popBackStack();
                    arguments.setMemberName(nickname);
                    screenNavigator.showSettings(arguments);
                } else {
                    String err = getString(R.string.err_retry);
                    // The server message is used when it is non-empty; otherwise the generic retry
                    // text is shown.
                    err = ObjectsUtil.isNotEmpty(response.message) ? response.message : err;
                    Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

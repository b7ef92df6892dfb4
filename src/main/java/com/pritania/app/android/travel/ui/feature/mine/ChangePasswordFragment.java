/*
 * Collects a new password twice for the phone number passed in the fragment's arguments, checks it
 * locally, and sends it through AuthViewModel.checkPhone. onActivityCreated reads the phone
 * argument, then runs initViews, bindListeners and observeViewModel in that order, because the
 * listeners and the observer use the view model, dialogs and input objects that initViews creates.
 * The submit click shows the loading dialog. The phone-check observer hides it once a non-loading
 * status arrives, and on success logs the user out and sends them to the login screen.
 */
package com.pritania.app.android.travel.ui.feature.mine;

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
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.FragmentChangePasswordBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.auth.login.AuthViewModel;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.pritania.uikit.vo.JxEditText;

import javax.inject.Inject;

import logging.Logger;

public class ChangePasswordFragment extends Fragment implements AppBindings {
    /**
     * Stays empty when the fragment has no arguments. If a bundle exists but lacks the
     * "args_phone" key, Bundle.getString returns null, and checkPhone then receives that null.
     */
    private String phone = "";
    @Inject
    ScreenNavigator navigator;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private AuthViewModel viewModel;
    private LoadingDialog loadingDialog;
    private MessageDialog tipDialog;
    /**
     * Passed to DataBindingUtil.inflate so the layout's binding adapters are built for this
     * fragment.
     */
    DataBindingComponent bindingCallback = new FragmentBindingComponent(this);
    FragmentValueHolder<FragmentChangePasswordBinding> binding;
    @Inject
    UserRepository userRepository;

    /**
     * Created in initViews and bound into the layout. The submit handler and the watchers read
     * their text, so neither may run before initViews.
     */
    JxEditText newPasswordInput, confirmPasswordInput;

    /**
     * Build the fragment here rather than with the constructor, so the phone is kept in the
     * arguments bundle across re-creation. The key written here must match the one read in
     * onActivityCreated.
     */
    public static ChangePasswordFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("args_phone", phone);
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentChangePasswordBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.mine_change_password_fragment,
                container, false, bindingCallback);
        binding = new FragmentValueHolder<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString("args_phone");
        }
        initViews();
        bindListeners();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are created only in initViews, so they are still null if the fragment is
        // destroyed before onActivityCreated has run.
        if (loadingDialog != null) loadingDialog.destroy();
        if (tipDialog != null) tipDialog.destroy();
    }

    private void initViews() {
        // Scoped to this fragment, so a re-created view gets the same AuthViewModel and its live
        // data.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
        loadingDialog = new LoadingDialog(getContext());
        tipDialog = new MessageDialog(getContext());

        ToolbarConfig config = new ToolbarConfig(ChangePasswordFragment.this.getResources().getString(R.string.me_change_password), true);
        binding.getValue().setFormViewModel(config);

        newPasswordInput = new JxEditText(getResources().getString(R.string.me_new_password_hint));
        newPasswordInput.setType(10);
        binding.getValue().setFirstEditText(newPasswordInput);

        confirmPasswordInput = new JxEditText(getResources().getString(R.string.me_confirm_new_password_hint));
        confirmPasswordInput.setType(10);
        binding.getValue().setSecondEditText(confirmPasswordInput);
    }

    private void bindListeners() {
        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordFragment.this.getFragmentManager().popBackStackImmediate();
            }
        });

        // Checks run in a fixed order and stop at the first failure, showing one message: empty
        // new password, empty confirmation, new password shorter than 6 characters, then mismatch.
        // For example, "abc12" with a matching confirmation fails the length check before equality
        // is compared. "abc123" against "abc124" passes the length check and fails on mismatch.
        binding.getValue().submitButton.setOnClickListener(v -> {
            if (ObjectsUtil.isEmpty(newPasswordInput.getText())) {
                tipDialog.setMessage(getString(R.string.me_change_password_new_password_is_empty)).show();
                return;
            }

            if (ObjectsUtil.isEmpty(confirmPasswordInput.getText())) {
                tipDialog.setMessage(getString(R.string.me_change_password_confirm_password_is_empty)).show();
                return;
            }

            if (newPasswordInput.getText().length() < 6) {
                tipDialog.setMessage(getString(R.string.me_change_password_password_length_is_small)).show();
                return;
            }
            if (!ObjectsUtil.equals(confirmPasswordInput.getText(), newPasswordInput.getText())) {
                tipDialog.setMessage(getString(R.string.me_change_password_password_is_not_matching)).show();
                return;
            }
            // Sends the phone from the arguments with the new password. The loading dialog stays
            // up until observeViewModel sees a status other than LOADING.
            viewModel.checkPhone(phone, newPasswordInput.getText());
            loadingDialog.show();
        });

        // The watchers only log the change count while the field has text; they play no part in
        // validation.
        binding.getValue().setFirstWatcher(new JxEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ObjectsUtil.isNotEmpty(newPasswordInput.getText())) {
                    Logger.debug("----- > click newPassword count:%s", count);
                }
            }
        });
        binding.getValue().setSecondWatcher(new JxEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ObjectsUtil.isNotEmpty(confirmPasswordInput.getText())) {
                    Logger.debug("----- > click confirmPassword count:%s", count);
                }
            }
        });
    }

    private void observeViewModel() {
        // LOADING emissions are ignored, and any other status hides the loading dialog.
        viewModel.getPhoneCheckLiveData().observe(this, resource -> {
            if (resource.status != Status.LOADING) {
                loadingDialog.dismiss();
                if (resource.status == Status.SUCCESS) {
                    // The toast is built before the back stack is popped, while the fragment still
                    // has a context. The session is then cleared and the whole stack dropped, so
                    // the login screen is shown on its own.
                    Toast.makeText(getContext(), getString(R.string.me_confirm_new_password_ok), Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStackImmediate();
                    userRepository.logout();
                    navigator.popAllBackStack();
                    navigator.showLogin();
                } else if (ObjectsUtil.isNotEmpty(resource.message)) {
                    Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}

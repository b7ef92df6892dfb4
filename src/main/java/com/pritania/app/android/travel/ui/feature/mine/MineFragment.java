/*
 * Shows the signed-in user's profile screen: user info, post counts per status, nickname editing,
 * a password-change entry, logout and avatar replacement. onActivityCreated builds the two view
 * models, starts the member-state and user-info loads, registers the observers and wires every
 * click. Avatar replacement is a chain: a bottom sheet starts the camera or album, results are
 * received on LiveDataBus key 2007, and the image is cropped, compressed and uploaded by
 * AttachmentUploader. The returned key is then handed to authViewModel, and the verify observer
 * closes the loading dialog and reloads user info. photoPath is the shared state linking the
 * camera, crop and upload steps.
 */
package com.pritania.app.android.travel.ui.feature.mine;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import logging.Logger;

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;
import com.pritania.app.android.travel.data.model.api.TourStateBean;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.FragmentMeBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.upload.AttachmentUploader;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.auth.login.AuthViewModel;
import com.pritania.app.android.travel.ui.feature.team.tour.TourViewModel;
import com.pritania.app.android.travel.util.CompressUtil;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.FileUtil;
import com.pritania.app.android.travel.util.image.PhotoPickerUtils;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.widget.ConfirmDialog;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class MineFragment extends Fragment implements AppBindings {

    /**
     * Starts as a generated bare file name. It is replaced by the temporary file's absolute path
     * whenever the camera or album flow starts, and the crop handler uploads whatever lies at this
     * path.
     */
    private String photoPath;

    @Inject
    AppExecutors appExecutors;
    @Inject
    UserRepository userRepository;
    @Inject
    ScreenNavigator navigator;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    DataBindingComponent bindingCallback = new FragmentBindingComponent(this);
    FragmentValueHolder<FragmentMeBinding> binding;
    private Context context;
    private AuthViewModel authViewModel;
    private TourViewModel tourViewModel;
    private LoadingDialog loadingDialog;
    /**
     * A single fixed file in the image cache directory, so each new capture or crop overwrites the
     * previous one.
     */
    private File tmpImageFile = new File(FileUtil.getCacheSourceImageFileDirPath(), "tmp.jpg");
    /**
     * Set by the user-info observer. It stays null until the first successful load, and the
     * password and nickname handlers check for that.
     */
    private User user;
    AlertDialog nickNameDialog;
    /**
     * Rebuilt from scratch on every member-state emission, mapping each status to its count.
     */
    private HashMap<Integer, Integer> statusCounts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMeBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.mine_fragment,
                container, false, bindingCallback);
        binding = new FragmentValueHolder<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        loadingDialog = new LoadingDialog(getContext());
        authViewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
        tourViewModel = ViewModelProviders.of(this, viewModelFactory).get(TourViewModel.class);
        // Uses the app-wide launchElapsed value, which logout resets to 0.
        tourViewModel.loadMemberStates(OnlineClassApp.launchElapsed);
        photoPath = generateImageName();
        bindAvatarClick();
        observePickerResult();
        authViewModel.requestUserInfo(true);
        observeViewModels();
        binding.getValue().logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(MineFragment.this.getContext(), getString(R.string.app_logout_alert), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirmed) {
                        // The OnlineClassApp statics are reset before logging out. A MineFragment
                        // created afterwards therefore hides the summary card unless initCount has
                        // become 1 again.
                        if (confirmed) {
                            OnlineClassApp.initCount = 0;
                            OnlineClassApp.launchTimestamp = 0;
                            OnlineClassApp.launchElapsed = 0;
                            userRepository.logout();
                            navigator.popAllBackStack();
                            navigator.showLogin();
                        }
                    }
                });
            }
        });

        binding.getValue().changePasswordText.setOnClickListener(
                v -> {
                    // Does nothing until user info has loaded and holds a non-empty user name.
                    // That user name is what the change-password screen receives.
                    if (user != null && ObjectsUtil.isNotEmpty(user.getUserName())) {
                        navigator.showChangePassword(user.getUserName());
                    }

                });

        observeUpdateState();

        binding.getValue().nickNameText.setOnClickListener(v -> showNickNameDialog());

        // Each of the four history entries sends the same team id (launchTimestamp) and differs
        // only in the feed type code it sets.
        binding.getValue().publishedLayout.setOnClickListener(v -> {
            BundleArguments bundle = new BundleArguments();
            bundle.setTeamId(OnlineClassApp.launchTimestamp);
            bundle.setFeedNewsType(102102);
            navigator.showPostsHistory(bundle);
        });
        binding.getValue().draftLayout.setOnClickListener(v -> {
            BundleArguments bundle = new BundleArguments();
            bundle.setTeamId(OnlineClassApp.launchTimestamp);
            bundle.setFeedNewsType(102100);
            navigator.showPostsHistory(bundle);
        });
        binding.getValue().auditingLayout.setOnClickListener(v -> {
            BundleArguments bundle = new BundleArguments();
            bundle.setTeamId(OnlineClassApp.launchTimestamp);
            bundle.setFeedNewsType(102101);
            navigator.showPostsHistory(bundle);
        });
        binding.getValue().failedLayout.setOnClickListener(v -> {
            BundleArguments bundle = new BundleArguments();
            bundle.setTeamId(OnlineClassApp.launchTimestamp);
            bundle.setFeedNewsType(102103);
            navigator.showPostsHistory(bundle);
        });

        // The summary card shows only when initCount is exactly 1. Any other value, including the
        // 0 that logout sets, hides it.
        if (OnlineClassApp.initCount ==1) {
            binding.getValue().summaryCard.setVisibility(View.VISIBLE);
        } else {
            binding.getValue().summaryCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the picker observer again, since onPause removes key 2007 from LiveDataBus.
        observePickerResult();
    }

    @Override
    public void onPause() {
        LiveDataBus.remove(2007);
        loadingDialog.dismiss();
        // nickNameDialog stays null until the nickname dialog has been opened once.
        if (nickNameDialog != null) {
            nickNameDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        loadingDialog.destroy();
        if (nickNameDialog != null) {
            nickNameDialog.dismiss();
        }
        loadingDialog.destroy();
        LiveDataBus.remove(2007);
        super.onDestroy();
    }

    private void bindAvatarClick() {
        binding.getValue().avatarImage.setOnClickListener(v -> {
            showAvatarDialog();
        });
    }

    /**
     * The result is the UUID text, then the current time in milliseconds, then ".jpg", with no
     * separator between them. It is a bare name, not a path.
     */
    private String generateImageName() {
        long currentTime = System.currentTimeMillis();
        return UUID.randomUUID().toString() + currentTime + ".jpg";
    }

    private void openCamera() {
        // The camera writes to the temporary file, so the Boolean result handler later crops from
        // this same path.
        photoPath = tmpImageFile.getAbsolutePath();
        PhotoPickerUtils.startCamera(getActivity(),
                710, photoPath);
    }

    @SuppressWarnings("unchecked")
    private void observePickerResult() {
        // Uri: picked from album, Boolean: camera result, Integer: crop request code
        LiveDataBus.observe(2007, this, value -> {

            // An album pick is cropped into the temporary file under request code 712, overwriting
            // any earlier image there.
            if (value instanceof Uri) {
                Uri face = (Uri) value;
                if (face != null) {
                    Logger.debug("---------> %s 相册返回 ", face.toString());
                    photoPath = tmpImageFile.getAbsolutePath();
                    PhotoPickerUtils.photoZoom(getActivity(), face, photoPath, 712, 1, 1);

                }
            }
            // Only a true result starts cropping; false is ignored.
            if (value instanceof Boolean) {
                Logger.debug("---------> %s 拍照返回 ", photoPath);
                if ((boolean) value) {
                    Uri face = Uri.fromFile(new File(photoPath));
                    PhotoPickerUtils.photoZoom(getActivity(), face,
                            photoPath, 712, 1, 1);
                }
            }

            // path is set only by an Integer equal to 712. Any other Integer, and every Uri or
            // Boolean value, leaves it null, so nothing is uploaded in that pass.
            String path = null;
            if (value instanceof Integer) {
                Integer code = (Integer) value;
                Logger.debug("------ 裁剪返回 code:%s", code);
                if (code != null && code == 712) {
                    path = photoPath;
                }
            }

            if (path != null) {
                File file = new File(path);
                // A missing file ends the flow before the loading dialog is shown.
                if (!file.exists()) {
                    return;
                }

                loadingDialog.setMessage(getString(R.string.me_avatar_upload_loading_msg)).show();

                // Compression runs on appExecutors. The compressed file is preferred and the
                // original is the fallback; if neither exists, no upload starts.
                CompressUtil.getInstance(getContext()).setAppExecutors(appExecutors).compressToFileAsync(file,
                        new CompressUtil.CompressToFileListener() {
                            @Override
                            public void onComplete(File file, File originFile) {
                                if (file != null && file.exists()) {
                                    uploadAvatar(file.getAbsolutePath());
                                } else if (originFile != null && originFile.exists()) {
                                    uploadAvatar(originFile.getAbsolutePath());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Receives AttachmentUploader callbacks for the avatar; progress is only logged.
     */
    private AttachmentUploader.UploadListener uploadListener = new AttachmentUploader.UploadListener() {
        @Override
        public void onProgress(String location, double progress) {
            Logger.debug("----- path:%s ,  progress: %s", location, progress);
        }

        @Override
        public void onComplete2(String location, AnnexJsonsBean result) {
            // A null result gives no key to send, so the loading dialog opened before compression
            // is closed here. Otherwise the dialog stays open until the verify observer closes it.
            if (result == null) {
                loadingDialog.dismiss();
                Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                return;
            }
            updateAvatar(result.getKey());
        }
    };

    private void uploadAvatar(String path) {

        EzAttachmentInfo annexJsonsBean = new EzAttachmentInfo();
        annexJsonsBean.setUrl(path);
        // The title is hashed from photoPath, the cropped image, while the URL points to the file
        // actually uploaded, which may be the compressed copy.
        annexJsonsBean.setTitle(FileHasher.hash(photoPath));
        annexJsonsBean.setExt(".jpg");
        annexJsonsBean.setType(101102);

        // Each upload carries one attachment, and the uploader reports back through
        // uploadListener.
        List<EzAttachmentInfo> jsonsBeenList = new ArrayList<>(1);
        jsonsBeenList.add(annexJsonsBean);

        AttachmentUploader uploader = new AttachmentUploader(jsonsBeenList, appExecutors, uploadListener);
        uploader.start();
    }

    /**
     * The uploaded key is passed to authViewModel.requestSmsCode. The getVerifyLiveData observer
     * is the one that closes the loading dialog with the avatar-upload message.
     */
    private void updateAvatar(String avatarId) {
        authViewModel.requestSmsCode(avatarId);
    }

    private void requestCameraPermission() {
        // If the camera permission is already held, the camera opens at once. Otherwise it opens
        // from the grant callback, and a denial only shows a toast.
        if (PermissionsUtil.hasPermission(getContext(), new String[]{"android.permission.CAMERA"})) {
            openCamera();
        } else {
            PermissionsUtil.requestPermission(context, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissionsGranted) {
                    openCamera();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissionDenied) {
                    Toast.makeText(context, "用户拒绝了访问摄像头", Toast.LENGTH_LONG).show();
                }
            }, new String[]{"android.permission.CAMERA"});
        }
    }

    private void observeViewModels() {
        // Only SUCCESS is handled; loading and error emissions leave the current binding as it is.
        authViewModel.getUserInfoLiveData().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                // An empty nickname is replaced before binding. As a result, the nickname dialog
                // pre-fills defaultLabel, and submitting it unchanged is rejected as equal to the
                // current name.
                user = resource.data;
                // defaultLabel stands in for a nickname the user has not set.
                if (ObjectsUtil.isEmpty(user.getNickName())) {
                    user.setNickName(OnlineClassApp.defaultLabel);
                }

                binding.getValue().setUser(resource.data);
            }
        });

        // On SUCCESS the loading dialog closes and user info is reloaded so the new avatar is
        // bound. The toast shows the upload-ok text when errcode is 0 and the server message
        // otherwise; nothing is shown when data is null. Any other non-loading status just closes
        // the dialog.
        authViewModel.getVerifyLiveData().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                String subResult = getString(R.string.me_avatar_upload_ok);
                loadingDialog.dismiss();
                authViewModel.requestUserInfo(true);
                try {
                    if (resource.data != null) {
                        if (resource.data.getErrcode() != 0) {
                            subResult = resource.data.getMessage();
                        }
                        Toast.makeText(getContext(), subResult, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {

                }
            } else if (resource.status != Status.LOADING) {
                loadingDialog.dismiss();
            }
        });

        // A null or empty list still binds an empty map. If two beans share a status, the later
        // count wins.
        tourViewModel.getMemberStates().observe(this, newsTypes -> {
            statusCounts = new HashMap<>();
            if (newsTypes != null && newsTypes.size() > 0) {
                for (TourStateBean bean:newsTypes){
                    statusCounts.put(bean.getStatus(), bean.getCount());
                }
            }
            Logger.warn("mine state "+newsTypes);
            Logger.warn("state state "+statusCounts.toString());
            binding.getValue().setCounts(statusCounts);
        });
    }

    private void showNickNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View nameForm = getLayoutInflater().inflate(R.layout.mine_nick_name_edit_dialog, null);
        builder.setView(nameForm);
        EditText nickNameEdit = nameForm.findViewById(R.id.et_me_nickname);
        // Typing is capped at 8 characters; the length check in the edit button mirrors this cap.
        nickNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        nickNameEdit.setHint(R.string.hint_input_nickname);
        if (user != null) {
            nickNameEdit.setText(user.getNickName());
        }
        TextView titleView = new TextView(getContext());
        titleView.setText(getString(R.string.me_nickname_default));
        titleView.setPadding(10, 60, 10, 30);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setTextColor(getResources().getColor(R.color.color_black_2A2A2A));

        builder.setCustomTitle(titleView);
        builder.setPositiveButton(getString(R.string.app_btn_edit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The edit is sent only if the text is non-empty, differs from the current
                // nickname (or no user has loaded yet), and has at most 8 characters.
                // Re-submitting the current name unchanged shows the nickname error toast instead.
                if (ObjectsUtil.isNotEmpty(nickNameEdit.getText().toString()) && (user == null || !ObjectsUtil.equals(user.getNickName(), nickNameEdit.getText().toString())) && nickNameEdit.getText().length() < 9) {
                    authViewModel.requestTrueName(nickNameEdit.getText().toString());
                } else {
                    Toast.makeText(getContext(), getString(R.string.me_nickname_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.app_btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // nickNameDialog is assigned below before show(), so it is set by the time this
                // click can run.
                nickNameDialog.dismiss();
            }
        });
        // Kept in a field so that onPause and onDestroy can dismiss it.
        nickNameDialog = builder.create();
        nickNameDialog.show();
    }

    private void observeUpdateState() {
        // The loading dialog is shown while LOADING. On success user info is reloaded, which
        // rebinds the new nickname through the user-info observer; on failure the server message
        // is shown as a toast.
        authViewModel.getNameLiveData().observe(this, resource -> {
            if (resource.status != Status.LOADING) {
                loadingDialog.dismiss();
                if (resource.status == Status.SUCCESS) {
                    authViewModel.requestUserInfo(true);
                } else {
                    Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
                }
            } else {
                loadingDialog.show();
            }
        });
    }

    private void showAvatarDialog() {
        // Each option dismisses the sheet before acting, so it is not left open over the camera or
        // album.
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.mine_avatar_popup_dialog, null);
        contentView.findViewById(R.id.tv_me_avatar_open_camera).setOnClickListener(v -> {
            bottomDialog.dismiss();
            requestCameraPermission();
        });
        contentView.findViewById(R.id.tv_me_avatar_choose_album).setOnClickListener(v -> {
            bottomDialog.dismiss();
            PhotoPickerUtils.getPhotoFromAlbum(getActivity(),
                    711);
        });
        contentView.findViewById(R.id.tv_me_avatar_cancel).setOnClickListener(v -> bottomDialog.dismiss());
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        assert dialogWindow != null;
        // Bottom gravity plus a width equal to the screen width makes the dialog a full-width
        // sheet along the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
    }
}

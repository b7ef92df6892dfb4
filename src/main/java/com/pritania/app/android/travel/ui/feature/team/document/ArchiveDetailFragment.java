/*
 * Shows the details of one team file, identified by a key passed in the arguments. It asks the
 * fragment-scoped TeamViewModel for the record, then fills the toolbar, a preview and a single
 * action button from the returned Archive. The button's tag decides what a click does: "0" and "1"
 * start a resumable download into the disk file dir, and "2" opens the saved file in another app.
 * Download progress flows from the EzDownloadManager listener into downloadProgress and from there
 * onto the Archive. The Archive is saved through requestArchive when a download starts, finishes
 * or is cancelled, and when the fragment is destroyed. The share dialog sends either the local
 * file or the remote URL to one of two fixed target apps.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.ArchiveDetailBinding;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModel;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.OpenFilesUtil;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xulaoyao.ezdownloadmanager.DownloadStatusListener;
import com.xulaoyao.ezdownloadmanager.EzDownloadManager;
import com.xulaoyao.ezdownloadmanager.EzDownloadRequest;
import logging.Logger;

import java.io.File;

import javax.inject.Inject;

/**
 * 文件管理页面文件详情页
 */

public class ArchiveDetailFragment extends Fragment implements  AppBindings {

    /**
     * Filled by injection; initViewModel passes it to ViewModelProviders, so it has to be set
     * before onActivityCreated runs.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    ScreenNavigator commonHelper;

    /**
     * Holds the inflated binding and is created in onCreateView, so every getValue() call in the
     * other methods depends on onCreateView having run first.
     */
    FragmentValueHolder<ArchiveDetailBinding> binding;

    /**
     * Created together with the fragment. It is passed to DataBindingUtil.inflate, and showPreview
     * also uses it to look up the icon resource for non-image extensions.
     */
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);


    /**
     * Obtained in initViewModel. The file query (requestFile and getFileResult) and every save of
     * the Archive (requestArchive) go through this one instance.
     */
    private TeamViewModel teamViewModel;
    /**
     * 文件key
     */
    private String archiveKey;
    /**
     * Team context read from the arguments. When it is null, observeArchive returns without
     * querying, so archive stays null.
     */
    private BundleArguments teamArguments;
    /**
     * Latest record delivered by getFileResult. The download, open, share and destroy paths all
     * read and change this same object, and the download listener copies its path.
     */
    private Archive archive;

    /**
     * 下载文件管理对象
     */
    private EzDownloadManager downloadManager;
    /**
     * 当前下载百分比
     */
    private int downloadProgress = 0;

    /**
     * Stores the file key under "arg_archive" and the team context under "team_context".
     * onActivityCreated reads them back under the same keys, so the two places must stay in step.
     */
    public static ArchiveDetailFragment newInstance(BundleArguments teamArguments, String archiveKey) {
        Bundle args = new Bundle();
        args.putString("arg_archive", archiveKey);
        args.putParcelable("team_context", teamArguments);

        ArchiveDetailFragment fragment = new ArchiveDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager attaches the returned root
        // itself. bindingComponent is passed so the layout's binding adapters resolve through
        // FragmentBindingComponent.
        ArchiveDetailBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.team_archive_detail_fragment,
                                                container,false, bindingComponent);
        binding = new FragmentValueHolder<>(this, dataBinding);

        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the arguments are missing, both fields stay null and observeArchive later skips the
        // query.
        if (getArguments() != null) {
            archiveKey = getArguments().getString("arg_archive");
            teamArguments = getArguments().getParcelable("team_context");
        }

        // The order matters: the view model and the download manager must exist before
        // observeArchive issues the query and before the download button's listeners use them.
        initViewModel();
        setupToolbar();
        observeArchive();
        setupDownloadButton();
    }

    @Override
    public void onDestroy() {
        // On teardown, the last progress seen by the listener, or the value restored from the
        // record, is copied onto the archive and saved. A partial download can therefore come back
        // later in the "continue download" state with tag "1".
        if (archive != null) {
            archive.downloadProgress = downloadProgress;
            teamViewModel.requestArchive(archive);
        }

        // Outstanding requests are cancelled before the manager is released. downloadManager is
        // null only if initViewModel never ran.
        if (downloadManager != null) {
            //下载任务取消
            downloadManager.cancelAll();
            downloadManager.release();
        }

        super.onDestroy();
    }

    private void initViewModel() {
        // Scoped to this fragment through ViewModelProviders.of(this, ...), so the instance lives
        // as long as this fragment does.
        teamViewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);
        binding.getValue().downloadCancelButton.setOnClickListener(view -> {
            //还原初始值
            binding.getValue().downloadProgressBar.setProgress(0);
        });

        // A new manager is created for each fragment instance, and onDestroy cancels and releases
        // it.
        downloadManager = new EzDownloadManager();
    }

    private void setupToolbar() {
        // The toolbar config is built with the file key. Once the record arrives, observeArchive
        // overwrites titleText with the converted file name.
        ToolbarConfig toolbarConfig = new ToolbarConfig(archiveKey, true);
        toolbarConfig.setActionIcon(R.drawable.ico_share);
        binding.getValue().setViewModel(toolbarConfig);
        // The share button starts hidden. updateActionButtons makes it visible only once the file
        // counts as fully downloaded.
        binding.getValue().toolbar.rightButton.setVisibility(View.GONE);
        binding.getValue().toolbar.leftButton.setImageResource(R.drawable.ic_back_gray);
        binding.getValue().toolbar.titleText.setTextColor(getResources().getColor(R.color.txt2A2A2A));
        binding.getValue().toolbar.rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug("----- 点击返回");
                // Back pops this fragment from the fragment manager's back stack rather than
                // finishing the activity.
                getFragmentManager().popBackStack();
            }
        });
        binding.getValue().toolbar.rightButton.setOnClickListener(view -> {
            showShareDialog();
        });
    }

    private void observeArchive() {
        if (teamArguments == null) {
            return;
        }

        //请求文件特定数据
        Archive where = new Archive();
        where.teamId = teamArguments.getTeamId();
        where.fileKey = archiveKey;
        where.id = 0L;
        // The query carries the team id and the file key, with id set to 0. The answer arrives
        // asynchronously through getFileResult, which is observed below.
        teamViewModel.requestFile(where);

        // Observed with this fragment as lifecycle owner, so updates arrive only while it is
        // active. A success with data replaces archive and drives the buttons, preview and title.
        // Any other status shows a non-empty message as a toast, and a success with null data
        // changes nothing.
        teamViewModel.getFileResult().observe(this, res -> {
            if (res.status == Status.SUCCESS) {
                if (res.data != null) {
                    //更新数据
                    Logger.debug("---- res.data is not null! %s", res.data.toString());

                    binding.getValue().setArchive(res.data);
                    archive = res.data;
                    // Seeding from the stored record means that a cancel or destroy before any new
                    // progress writes back the old value rather than 0.
                    downloadProgress = (int) archive.downloadProgress;
                    updateActionButtons(archive);
                    showPreview(archive);

                    // The title shows the name passed through QiniuTools.convertHexToString, while
                    // the share methods pass archive.name unconverted.
                    binding.getValue().toolbar.titleText.setText(QiniuTools.convertHexToString(res.data.name));
                }
            } else {
                if (ObjectsUtil.isNotEmpty(res.message)) {
                    Toast.makeText(getContext(), res.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        teamViewModel.getArchiveResult().observe(this, listResource -> {
            if (listResource.status == Status.SUCCESS) {

            } else {

            }
        });
    }

    /**
     * Maps the record's state to the button's tag and label. With a path and progress exactly 100,
     * non-images get tag "2" (open with another app) and images hide the button. Progress 0 gives
     * tag "0" with the download label, and any other value below 100 gives tag "1" with the
     * continue label. Example: formType 0, downloadProgress 40 gives tag "1" and the continue text
     * with the formatted size. When formType is -1, only the hint visibility changes.
     */
    private void updateActionButtons(Archive archive) {
        if (archive == null) {
            return;
        }
        //判断是否是其他类型
        if (!FileHasher.isImage(archive.ext)) {
            binding.getValue().otherTypeText.setVisibility(View.VISIBLE);
        } else {
            binding.getValue().otherTypeText.setVisibility(View.GONE);
        }

        //本地存在则是下载状态
        if (archive.formType != -1) {
            // A path alone is not enough: progress must be exactly 100, so a partly written file
            // still counts as resumable.
            if (archive.path != null && archive.downloadProgress == 100) {
                //文件已存在，下载按钮设置为【以其他应用打开】
                if (!FileHasher.isImage(archive.ext)) {
                    binding.getValue().otherTypeText.setVisibility(View.GONE);
                    binding.getValue().downloadButton.setTag("2");
                    binding.getValue().downloadButton.setText(getString(R.string.team_archive_detail_btn_open_by_other));
                } else {
                    binding.getValue().downloadButton.setVisibility(View.GONE);
                }

                // Sharing is offered here for both images and non-images, because a finished local
                // copy exists.
                binding.getValue().toolbar.rightButton.setVisibility(View.VISIBLE);
            } else if (archive.downloadProgress == 0){
                //无下载记录，直接下载
                binding.getValue().downloadButton.setTag("0");
                binding.getValue().downloadButton.setText(getString(R.string.team_archive_detail_btn_download,
                                                                    QiniuTools.formatSize(archive.size)));
            } else if (archive.downloadProgress < 100) {
                //保留标识，1：正在下载
                binding.getValue().downloadButton.setTag("1");
                binding.getValue().downloadButton.setText(getString(R.string.team_archive_detail_btn_keep_download,
                                                                    QiniuTools.formatSize(archive.size)));
            } else {
                //文件已储存，下载按钮设置为【以其他应用打开】
                if (!FileHasher.isImage(archive.ext)) {
                    // Reached when progress is not 0 and not below 100 but there is no path.
                    // Non-images still switch to open-with-other-app and show the share button;
                    // images keep whatever the button showed before.
                    binding.getValue().otherTypeText.setVisibility(View.GONE);
                    binding.getValue().downloadButton.setTag("2");
                    binding.getValue().downloadButton.setText(getString(R.string.team_archive_detail_btn_open_by_other));
                    binding.getValue().toolbar.rightButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The click branch depends on the tag last set by updateActionButtons: any tag other than "2"
     * starts a download, and "2" opens the local file.
     */
    private void setupDownloadButton() {
        try {
            //下载或打开按钮
            binding.getValue().downloadButton.setOnClickListener(view -> {
                //判断是打开按钮还是下载按钮 1:保留标识
                if (!view.getTag().toString().equals("2")) {
                    // The button and the hint make way for the progress box during the download.
                    // The listener callbacks and the cancel button bring them back.
                    binding.getValue().downloadButton.setVisibility(View.GONE);
                    binding.getValue().otherTypeText.setVisibility(View.GONE);
                    binding.getValue().downloadBox.setVisibility(View.VISIBLE);

                    // Both domain and key are needed to build the URL; without them, no request is
                    // queued.
                    if (archive != null && ObjectsUtil.isNotEmpty(archive.fileDomain)
                            && ObjectsUtil.isNotEmpty(archive.fileKey)) {

                        // The URL is the domain, File.separator (which is "/" on Android) and the
                        // key, so domain "d" and key "k" give "d/k".
                        String downloadUrl = archive.fileDomain + File.separator + archive.fileKey;

                        EzDownloadRequest request = new EzDownloadRequest(Uri.parse(downloadUrl));
                        //下载位置
                        String savePath = CacheUtils.getDiskFileDir() + File.separator + archive.fileKey + archive.ext;
                        //记录下载文件位置
                        archive.path = savePath;
                        //记录下载任务开始
                        archive.isStart = true;
                        // The destination path and the isStart flag are saved before the request
                        // is queued, so the record already points at the target file while the
                        // download runs.
                        teamViewModel.requestArchive(archive);

                        // The extension is appended with no separator, so key "k" and ext ".pdf"
                        // give "<disk file dir>/k.pdf".
                        request.setDestinationUri(Uri.fromFile(new File(savePath)));
                        // The archive is attached to the request as its context, and each callback
                        // reads it back through getDownloadContext.
                        request.setDownloadContext(archive);
                        // Marked resumable, which matches the continue-download state that tag "1"
                        // offers.
                        request.setResumable(true);
                        request.setStatusListener(new DownloadStatusListener() {
                            @Override
                            public void onDownloadComplete(EzDownloadRequest downloadRequest) {
                                // Only a completion that was not cancelled marks the record
                                // finished. It sets progress to 100, copies the path from archive,
                                // sets isUpload to 0 and type from the extension, then saves. In
                                // every case the view is restored and the buttons are recomputed,
                                // so a finished non-image download flips the tag to "2".
                                Archive downloadedArchive = (Archive) downloadRequest.getDownloadContext();

                                if (downloadedArchive != null) {
                                    if (!downloadRequest.isCancelled()) {
                                        //下载完成
                                        downloadedArchive.downloadProgress = 100;
                                        downloadedArchive.path = archive.path;
                                        downloadedArchive.isUpload = 0;
                                        downloadedArchive.type = FileHasher.getFileType(downloadedArchive.ext);
                                        teamViewModel.requestArchive(downloadedArchive);
                                    }
                                }
                                //更新视图
                                binding.getValue().downloadBox.setVisibility(View.GONE);
                                binding.getValue().downloadButton.setVisibility(View.VISIBLE);
                                updateActionButtons(downloadedArchive);
                            }

                            @Override
                            public void onDownloadFailed(EzDownloadRequest downloadRequest, int statusCode, String errMsg) {
                                // On failure nothing is saved. The button comes back, and its
                                // state is recomputed from the progress the record already holds.
                                Archive downloadedArchive = (Archive) downloadRequest.getDownloadContext();

                                binding.getValue().downloadBox.setVisibility(View.GONE);
                                binding.getValue().downloadButton.setVisibility(View.VISIBLE);
                                updateActionButtons(downloadedArchive);
                            }

                            @Override
                            public void onProgress(EzDownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                                // The bar and text updates are wrapped, so an exception from the
                                // binding or from getString does not skip the progress bookkeeping
                                // below.
                                try {
                                    binding.getValue().downloadProgressBar.setProgress(progress);
                                    // Shown as downloaded/total, each part formatted by
                                    // QiniuTools.formatSize.
                                    String totalSize = QiniuTools.formatSize(downloadedBytes) + "/" +QiniuTools.formatSize(totalBytes);
                                    binding.getValue().downloadSizeText.setText(getString(R.string.team_archive_detail_btn_downloading, totalSize));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Only the field changes here. It reaches the record on cancel or
                                // in onDestroy.
                                downloadProgress = progress;
                            }
                        });

                        downloadManager.add(request);
                    }
                } else {
                    // Tag "2" opens the saved path using the MIME type looked up from the
                    // extension; images are skipped.
                    if (archive != null) {
                        if (!FileHasher.isImage(archive.ext)) {
                            openFileByType(archive.path, FileHasher.getMimeType(archive.ext));
                        }
                    }
                }
            });
        } catch (Exception e) {
        }

        // Cancel restores the idle view, stops every queued download, stores the last progress on
        // the record and recomputes the buttons. Example: a download stopped at 40, with a path
        // already set and formType not -1, comes back with tag "1" and the continue label.
        binding.getValue().downloadCancelButton.setOnClickListener(view -> {
            //还原初始值
            binding.getValue().downloadButton.setVisibility(View.VISIBLE);
            binding.getValue().otherTypeText.setVisibility(View.VISIBLE);
            binding.getValue().downloadBox.setVisibility(View.GONE);

            //下载任务取消
            downloadManager.cancelAll();
            if (archive != null) {
                //更新用户下载进度
                archive.downloadProgress = downloadProgress;
                teamViewModel.requestArchive(archive);
            }
            updateActionButtons(archive);

        });
    }

    /**
     * 分享微信，文档形式传递
     *
     * @param file      本地文件位置
     * @param mimeType  文件类型
     */
    private void shareFileToWeChat(String name, File file, String mimeType) {
        //针对微信获取文档相关数据
        Intent intent = new Intent();
        // Targets one explicit activity by package and class name, so only that app can receive
        // the intent. If it is missing, startActivity throws ActivityNotFoundException and a toast
        // is shown instead.
        ComponentName cop = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(cop);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // setFlags replaces any earlier flags. The read grant lets the receiving app open the
        // content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, name);
        intent.putExtra(Intent.EXTRA_SUBJECT, name);

        //判断7版本
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    getContext(),
                    "com.pritania.app.android.travel.fileprovider",
                    file));
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享微信，uri形式传递
     *
     * @param path      文件uri
     * @param mimeType  文件类型
     */
    private void shareUriToWeChat(String name, Uri path, String mimeType) {
        //针对微信获取文档相关数据
        Intent intent = new Intent();
        // Uses the same explicit target as the file variant, but EXTRA_STREAM carries the remote
        // URI built by shareArchive instead of a local file.
        ComponentName cop = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(cop);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, name);
        intent.putExtra(Intent.EXTRA_SUBJECT, name);

        intent.putExtra(Intent.EXTRA_STREAM, path);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享qq，文档形式传递
     *
     * @param file      本地文件位置
     * @param mimeType  文件类型
     */
    private void shareFileToQq(String name, File file, String mimeType) {
        //针对qq获取文档相关数据
        Intent intent = new Intent();
        // Built like the first file share, but aimed at the second app's fixed activity, with the
        // same FileProvider switch at API 24.
        ComponentName cop = new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(cop);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, name);
        intent.putExtra(Intent.EXTRA_SUBJECT, name);

        //判断7版本
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    getContext(),
                    "com.pritania.app.android.travel.fileprovider",
                    file));
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享qq，uri形式传递
     *
     * @param path      文件uri
     * @param mimeType  文件类型
     */
    private void shareUriToQq(String name, Uri path, String mimeType) {
        // Unlike the other three methods, this one sets only the package, so the system picks
        // which activity of that app handles ACTION_SEND for the MIME type. The name also goes
        // into EXTRA_TEXT rather than EXTRA_SUBJECT.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.tencent.mobileqq");
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, name);
        intent.putExtra(Intent.EXTRA_TEXT, name);
        intent.putExtra(Intent.EXTRA_STREAM, path);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过intent解析文档
     *
     * @param filePath 本地文档位置
     */
    private void openFileByType(String filePath, String type) {
        try {
            // Any exception while building or starting the intent, not only a missing handler,
            // ends in the same open-with-other-app toast.
            Intent intent = OpenFilesUtil.getFileIntentByType(getActivity(), filePath,
                    type);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.team_archive_open_other_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Images are bounded to the screen and shown from the local copy when it is complete,
     * otherwise from a sized remote URL through Glide, and otherwise from a default drawable.
     * Non-images only get larger margins and a type icon. A null record shows the default file
     * icon.
     */
    private void showPreview(Archive where) {
        if (where == null) {
            binding.getValue().archivePreview.setImageResource(R.drawable.ico_default_file);
            return;
        }

        if (FileHasher.isImage(where.ext)) {
            ScreenUtils.setMargins(binding.getValue().downloadButton,
                    SizeUtils.dp2px(10), SizeUtils.dp2px(5),
                    SizeUtils.dp2px(10), 0);
            //图片隐藏“其他”类型提示
            binding.getValue().otherTypeText.setVisibility(View.GONE);
            //显示图片，隐藏名称
            binding.getValue().archiveNameText.setVisibility(View.GONE);

            int screenWidth = ScreenUtils.getScreenWidth();
            // Example: on a 1080x1920 screen at density 3, 140dp is 420px, so the preview is
            // capped at 1080x1500 and Glide's override asks for exactly that size.
            int screenHeight = ScreenUtils.getScreenHeight()
                                - SizeUtils.dp2px(140);
            binding.getValue().archivePreview.setMaxWidth(screenWidth);
            binding.getValue().archivePreview.setMaxHeight(screenHeight);

            RequestOptions optionsPreview = new RequestOptions();
            optionsPreview.placeholder(R.drawable.ic_default_loading);
            optionsPreview.error(R.drawable.ic_default_error);
            optionsPreview.override(screenWidth, screenHeight);

            //本地优先
            if (ObjectsUtil.isNotEmpty(where.path)
                    && (100 - where.downloadProgress == 0)) {
                //隐藏预览图，隐藏下载按钮，显示特殊图片iamgeview
                binding.getValue().archivePreview.setVisibility(View.GONE);
                binding.getValue().downloadButton.setVisibility(View.GONE);
                binding.getValue().archiveImageBig.setVisibility(View.VISIBLE);

                // Local first: 100 - downloadProgress == 0 holds only at exactly 100, together
                // with a non-empty path. The image is then loaded from the file path into
                // archiveImageBig with editing turned off, and no remote request is made.
                binding.getValue().archiveImageBig.setImage(where.path);
                binding.getValue().archiveImageBig.setHasEditState(false);

                return;
            }

            if (ObjectsUtil.isNotEmpty(where.fileDomain)
                    && ObjectsUtil.isNotEmpty(where.fileKey)) {
                // The remote URL adds an imageView2 query with the same width and height; in the
                // example above it ends in "?imageView2/1/w/1080/h/1500".
                String downloadUrl = where.fileDomain + File.separator + where.fileKey
                                        + "?imageView2/1/w/" + screenWidth
                                        + "/h/" + screenHeight;
                Logger.debug("---- 远程图片 url:%s ", downloadUrl);
                Glide.with(this)
                        .load(downloadUrl)
                        .apply(optionsPreview)
                        .into(binding.getValue().archivePreview);
            } else {
                // Without a domain and key there is nothing to load, so a default drawable fills
                // the preview.
                binding.getValue().archivePreview.setImageResource(R.drawable.ico_default_avatar);
            }
        } else {
            //其他类型显示高一些
            ScreenUtils.setMargins(binding.getValue().archivePreview, 0, SizeUtils.dp2px(60),
                                    0, 0);
            // Non-image files get wider button margins and only a type icon chosen from the
            // extension through the binding component's adapters. No Glide request is made for
            // them.
            ScreenUtils.setMargins(binding.getValue().downloadButton,
                    SizeUtils.dp2px(50), SizeUtils.dp2px(30),
                    SizeUtils.dp2px(50), 0);
            //除图片的其他类型显示对应类型的图标
            binding.getValue().archivePreview.setImageResource(bindingComponent.getFragmentBindingAdapters().getFileIconRes(where.ext));
        }
    }

    /**
     * Dialog bottom style to share archive
     */
    private void showShareDialog() {
        // Built with the BottomDialog style. Each share option dismisses the dialog before
        // sharing, and cancel only dismisses it.
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.team_archive_detail_share_popup_dialog, null);
        //点击分享至微信
        contentView.findViewById(R.id.iv_archive_share_weixin).setOnClickListener(v -> {
            bottomDialog.dismiss();
            shareArchive(1);
        });

        //点击分享至qq
        contentView.findViewById(R.id.iv_archive_share_qq).setOnClickListener(v -> {
            bottomDialog.dismiss();
            shareArchive(2);
        });

        //点击取消按钮关闭
        contentView.findViewById(R.id.tv_archive_share_cancel).setOnClickListener(v -> {
            bottomDialog.dismiss();
        });

        //重置样式
        bottomDialog.setContentView(contentView);
        // After the content view is set, the window is pinned to the bottom and widened to the
        // full display width.
        Window dialogWindow = bottomDialog.getWindow();
        assert dialogWindow != null;
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (getResources().getDisplayMetrics().widthPixels);
        dialogWindow.setAttributes(lp);

        bottomDialog.show();
    }

    /**
     * 分享文档
     *
     * @param target 1：微信，2：qq
     */
    private void shareArchive(int target) {
        //本地
        if (archive != null) {
            // A non-null local path is preferred over the remote URL. Target 1 and 2 choose the
            // two apps, and any other value sends nothing.
            if (archive.path != null) {
                File file = new File(archive.path);
                if (target == 1) {
                    shareFileToWeChat(archive.name, file,
                                        FileHasher.getMimeType(archive.ext));
                }
                if (target == 2) {
                    shareFileToQq(archive.name, file,
                            FileHasher.getMimeType(archive.ext));
                }
            } else if (ObjectsUtil.isNotEmpty(archive.fileDomain)
                    && ObjectsUtil.isNotEmpty(archive.fileKey)) {
                //无本地地址时分享网络地址
                if (target == 1) {
                    // Without a path, the remote URL built as domain/key is shared instead. With
                    // neither, the empty-share toast appears, the same as for a missing record.
                    shareUriToWeChat(archive.name,
                                    Uri.parse(archive.fileDomain + File.separator + archive.fileKey),
                                        FileHasher.getMimeType(archive.ext));
                }

                if (target == 2) {
                    shareUriToQq(archive.name,
                                    Uri.parse(archive.fileDomain + File.separator + archive.fileKey),
                                    FileHasher.getMimeType(archive.ext));
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.team_archive_share_empty), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_empty), Toast.LENGTH_SHORT).show();
        }
    }
}

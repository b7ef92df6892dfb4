/*
 * Drives the teacher's marking screen for one issue: it loads the submissions, lets the teacher
 * draw over each student's image attachments, and sends the drawn marks back. A feed-detail reply
 * fills a map from submission id to image attachments. An AttachmentNavigator walks that map and
 * reports each move through a numeric code, which selects the student, downloads or shows the
 * image, or shows a toast. Submitting saves the drawing as a JPEG and a rating record, uploads it,
 * then re-reads the stored records; once their keys cover every image of the student, the rating
 * request goes out. Its success reloads the feed detail, and the reload puts the navigator back on
 * the homework id it held at that moment. The shared BundleArguments carry the selected student's
 * submit id and name, so paths, records and requests follow the latest selection.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.rating;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;
import com.pritania.app.android.travel.data.model.api.AttachmentBean;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitBean;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.CheckRating;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.upload.AttachmentUploader;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.TextListener;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.FileUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.util.image.BitmapUtil;
import com.pritania.app.android.travel.util.view.BasicViewUtil;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.widget.ConfirmDialog;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.xulaoyao.ezdownloadmanager.EzDownloadRequest;
import com.xulaoyao.ezdownloadmanager.EzDownloadManager;
import com.xulaoyao.ezphotoedit.EzPhotoEditSurfaceView;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 检查作业, 批改
 */

public class ScoreFragment extends Fragment implements AppBindings {
    ScreenNavigator commonHelper;

    /**
     * Handed to the binding adapters and to each AttachmentUploader.
     */
    AppExecutors taskContext;
    /**
     * Used in initViews to obtain the FeedDetailsManageViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Built for this fragment; it serves the drawer adapter and the avatar loading in
     * showCurrentUser.
     */
    DataBindingComponent dataBinding = new FragmentBindingComponent(this);

    DrawerLayout drawerLayout;

    RecyclerView leftDrawerList;

    ImageButton backButton;

    TextView eraserButton;

    TextView submitButton;

    ImageView currentUserAvatar;

    TextView helpButton;

    LinearLayout helpMask;

    TextView undoButton;

    EzPhotoEditSurfaceView photoEditView;

    TextView editStatusButton;

    TextView currentUserName;

    TextView progressText;

    TextView drawerTitle;

    /**
     * Holds the drawer adapter tied to this fragment; observeSubmits reaches the adapter through
     * it to set the list items.
     */
    FragmentValueHolder<ScoreAdapter> adapterHolder;
    /**
     * Serves the feed detail, the rating records, the rating submit and its outcome. It is created
     * in initViews, so every observe method must run after that.
     */
    private FeedDetailsManageViewModel viewModel;

    /**
     * Parceled under "team_context" by newInstance. selectSubmit overwrites its submit id, member
     * id and name, so after any selection it describes the student being marked, not the one the
     * screen opened with.
     */
    private BundleArguments arguments;

    /**
     * Latest submission list from the feed detail; findSubmit searches it and updateProgress
     * counts its read flags.
     */
    private List<HomeworkSubmitBean> submitBeans = new ArrayList<>();
    /**
     * Maps each submission's issueSubmitId, as an int, to its attachments of file type "101102";
     * submissions without such attachments get no entry. The navigator holds this same instance,
     * so updateSubmits clears and refills it in place rather than replacing it.
     */
    private SparseArray<List<AttachmentBean>> attachmentsBySubmit = new SparseArray<>();

    private LoadingDialog loadingDialog;

    private MessageDialog progressDialog;
    /**
     * Local image paths of the selected student, in the order they were first shown or queued.
     * showImage only loads paths from this list, and selectSubmit empties it when the student
     * changes.
     */
    private List<String> localPaths = new ArrayList<>();

    /**
     * Number of submissions flagged read, recomputed from submitBeans by updateProgress.
     */
    private int readCount = 0;
    /**
     * Position within the current student's attachments, taken from the navigator callback and
     * shown one-based, so 0 reads as "1 of total".
     */
    private int currentIndex = 0;

    private int spareCount = 0;

    /**
     * Count of the selected student's attachments whose extension FileHasher treats as an image,
     * set in showCurrentUser. observeCompletedUploads needs this many uploaded keys before it
     * sends the rating, and the download counter is reset when it reaches this value.
     */
    private int imageCount = 0;


    /**
     * Set once the rating has been sent for the current student; the next initNavigator run
     * consumes it to jump to nextHomeworkId and then clears it.
     */
    private boolean currentCompleted = false;

    /**
     * Homework id to return to: code 3 from the navigator stores the id it reports, and a
     * successful rating stores the navigator's current id. Zero means none.
     */
    private int nextHomeworkId = 0;
    /**
     * Collects the local paths passed to uploadAttachment; resetState empties it.
     */
    private List<String> uploadKeys = new ArrayList<>();
    /**
     * Annex descriptions for the rating request. Upload completions add to it, but
     * observeCompletedUploads rebuilds it from the stored records on each emission. It is also
     * cleared after a successful send and in resetState.
     */
    private List<AnnexJsonsBean> annexes = new ArrayList<>();

    /**
     * Counts successful rating sends since the last resetState.
     */
    private AtomicInteger completedCount = new AtomicInteger(0);

    /**
     * True while a submit is driving navigation, so that reaching code 3 rewinds to nextHomeworkId
     * instead of stopping; every swipe clears it.
     */
    private boolean submitting = false;
    /**
     * Set after a successful rating so the next navigator callback selects the student even when
     * it reports code 3; the callback clears it.
     */
    private boolean refreshPending = false;
    /**
     * Released in onDestroy; selectSubmit cancels its queued downloads when the student changes.
     */
    private EzDownloadManager downloadManager = new EzDownloadManager(4);

    /**
     * Downloaded student images go under originalImageDir; drawn rating images go under
     * ratingImageDir.
     */
    private String originalImageDir = FileUtil.getScoreOriginalImageFileDir();
    private String ratingImageDir = FileUtil.getScoreRatingImageFileDir();

    // 下载
    private DownloadListener downloadListener;

    /**
     * Static, so one count is shared by every instance of this fragment. It rises once per
     * finished download, failed or not, and once per cached file found in downloadAttachment.
     * urlCallback and the cached-file branch reset it to 0 when it equals imageCount.
     */
    private static AtomicInteger downloadedCount = new AtomicInteger(0);

    /**
     * Created once by initNavigator; the drawer click, submit and swipe handlers call it, mostly
     * without a null check.
     */
    private AttachmentNavigator navigator;
    /**
     * The attachment last reported by the navigator. When its rating flag is true, erasing and
     * editing are blocked and submit and swipes become plain moves.
     */
    private AttachmentBean currentAttachment;


    /**
     * Packs the arguments under "team_context", the key onActivityCreated reads them back from.
     */
    public static ScoreFragment newInstance(BundleArguments arguments) {
        ScoreFragment scoreFragment = new ScoreFragment();
        Bundle args = new Bundle();
        args.putParcelable("team_context", arguments);
        scoreFragment.setArguments(args);
        return scoreFragment;
    }

    /**
     * Static nested listener, so it holds no fragment reference. It hands each finished request's
     * download context, which is the local path set in downloadAttachment, to its TextListener. A
     * failed download is reported the same way as a completed one, and progress events are
     * ignored.
     */
    public static class DownloadListener implements com.xulaoyao.ezdownloadmanager.DownloadStatusListener {
        private TextListener callback;

        public DownloadListener(TextListener callback) {
            this.callback = callback;

        }

        @Override
        public void onDownloadComplete(EzDownloadRequest request) {
            Logger.debug("----> onDownloadComplete id:%s, path:%s", request.getDownloadId(), request.getDownloadContext());
            // The counter is raised before the callback runs, so urlCallback's comparison with
            // imageCount already includes this download.
            downloadedCount.getAndIncrement();
            if (callback != null) {
                callback.onText(request.getDownloadContext().toString());
            }
        }

        @Override
        public void onDownloadFailed(EzDownloadRequest request, int errorCode, String errorMessage) {
            downloadedCount.getAndIncrement();
            if (callback != null) {
                callback.onText(request.getDownloadContext().toString());
            }
            Logger.debug("----> onDownloadFailed id:%s, code:%s,msg:%s", request.getDownloadId(), errorCode, errorMessage);
        }

        @Override
        public void onProgress(EzDownloadRequest downloadRequest, long total, long current, int progress) {

        }
    }

    /**
     * Receives the local path of each finished download. The counter reset keeps downloadedCount
     * from running past imageCount, then showImage loads that path if it is in localPaths, or else
     * the first local path.
     */
    private TextListener urlCallback = new TextListener() {
        @Override
        public void onText(String text) {
            Logger.debug("--- url:%s", text);
            if (downloadedCount.get() == imageCount) {
                downloadedCount.set(0);
            }
            showImage(text);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialize UI
        return inflater.inflate(R.layout.feed_detail_score_fragment, container, false);
    }

    /**
     * The arguments are read first because later steps use them. initViews runs before the rest
     * because it creates the dialogs, view model and adapter that the binding and observe methods
     * use.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            arguments = getArguments().getParcelable("team_context");
            Logger.debug(" =-=-=-= %s", arguments.toString());
        }
        initViews();
        bindEditControls();
        observeSubmits();
        observeStatus();
        observeCompletion();
        observeCompletedUploads();
    }

    /**
     * Frees both dialogs and the download manager; the observers are bound to this fragment's
     * lifecycle through observe(this, ...).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.destroy();
        }

        if (progressDialog != null) {
            progressDialog.destroy();
        }
        if (downloadManager != null) {
            downloadManager.release();
        }
    }

    /**
     * Besides finding the views, builds the download listener, dialogs, view model and drawer
     * adapter, and wires the back, eraser and submit buttons.
     */
    private void initViews() {
        drawerLayout = getView().findViewById(R.id.dl_score);
        leftDrawerList = getView().findViewById(R.id.rv_left_drawer);
        backButton = getView().findViewById(R.id.iv_score_back);
        eraserButton = getView().findViewById(R.id.tv_score_rating_eraser);
        submitButton = getView().findViewById(R.id.tv_score_rating_submit);
        currentUserAvatar = getView().findViewById(R.id.ib_score_current_user);
        helpButton = getView().findViewById(R.id.tv_score_rating_help);
        helpMask = getView().findViewById(R.id.ll_draw_mask_help);
        undoButton = getView().findViewById(R.id.tv_score_rating_undo);
        photoEditView = getView().findViewById(R.id.iv_photo_edit_score_rating);
        editStatusButton = getView().findViewById(R.id.tv_score_rating_change_edit_status);
        currentUserName = getView().findViewById(R.id.tv_score_current_user_name);
        progressText = getView().findViewById(R.id.tv_current_progress);
        drawerTitle = getView().findViewById(R.id.tv_score_drawer_head_title);


        downloadListener = new DownloadListener(urlCallback);
        loadingDialog = new LoadingDialog(getContext());

        progressDialog = new MessageDialog(getContext());

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeedDetailsManageViewModel.class);
        dataBinding.getFragmentBindingAdapters().setAppExecutors(taskContext);

        // A drawer tap switches students. The canvas and per-student state are wiped before
        // selectSubmit so no strokes or annexes of the previous student carry over, then the
        // navigator restarts at the tapped submission.
        final ScoreAdapter adapter = new ScoreAdapter(dataBinding,
                (b, v) -> {
                    //如果是选中
                    drawerLayout.closeDrawers();
                    clearCanvas();
                    resetState();
                    selectSubmit(b);
                    navigator.reset();
                    navigator.jumpToHomework(b.getIssueSubmitId().intValue());
                }
        );

        adapterHolder = new FragmentValueHolder<>(this, adapter);
        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(15));
        leftDrawerList.addItemDecoration(itemDecoration);
        leftDrawerList.setAdapter(adapter);
        backButton.setOnClickListener(v -> getFragmentManager().popBackStackImmediate());
        eraserButton.setOnClickListener(v -> {
            // Rated attachments keep their marks: erasing is refused with a toast when the current
            // attachment's rating flag is true.
            if (currentAttachment != null) {
                if (currentAttachment.getRating() != null && currentAttachment.getRating()) {
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_handing_write_exist_warning), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            clearCanvas();
        });

        submitButton.setOnClickListener(v -> {

            // A tag of "0" marks submit as inactive. The layout and resetEditButtons set it, and the
            // edit toggle switches it to "1".
            if ("0".equals(v.getTag())) {
                return;
            }

            // Submitting drops back to view mode, so a second tap does nothing until the edit
            // toggle is switched on again.
            resetEditButtons();
            // With no current attachment and no handwriting, submit only advances and saves nothing.
            if (currentAttachment == null && !photoEditView.hasHandwriting()) {
                navigator.moveNext();
                return;
            }
            // This is set before the rated check, so code 3 from the navigator keeps advancing. It
            // is cleared when the user moves with the edit view's swipes.
            submitting = true;

            Logger.debug("--- 提交");
            photoEditView.setEdit(false);
            // An attachment already rated is not marked again; submit just moves to the next one.
            if (currentAttachment != null) {
                if (currentAttachment.getRating() != null && currentAttachment.getRating()) {
                    // 查看下一个
                    navigator.moveNext();
                    return;
                }
            }
            // The loading dialog stays up until an image load ends, the navigator reports code 5
            // or 6, or submitHandwriting finds no bitmap.
            loadingDialog.show();

            // This is 32 hex characters from a UUID without hyphens. The same value names the
            // local rating image, the rating record id, the upload id, and the upload key.
            String nonceStr = UUID.randomUUID().toString().replaceAll("-", "");
            submitHandwriting(nonceStr);
        });
    }

    /**
     * Builds the navigator on first use, then picks where it starts. After a completed rating it
     * jumps back to nextHomeworkId; otherwise it goes to the submission in the arguments, or to
     * the last position when there is none.
     */
    private void initNavigator() {

        if (navigator == null) {
            // Every callback except code 3 selects the student owning userHomeworkId and takes its
            // index; code 3 does so only right after a rating refresh. A non-null attachment
            // becomes current before the code is handled.
            navigator = new AttachmentNavigator(attachmentsBySubmit, ((what, attachment, userHomeworkId, currentUserHomeworkIndex) -> {
                Logger.debug("---- | ----> type: %s, attachment: %s, homeworkId:%s currentUserHomeworkIndex :%s", what, attachment, userHomeworkId, currentUserHomeworkIndex);
                if (what != 3 || (what == 3 && refreshPending)) {
                    if (refreshPending) {
                        refreshPending = false;
                    }
                    currentIndex = currentUserHomeworkIndex;
                    selectSubmit(findSubmit(userHomeworkId));
                }
                if (attachment != null) {
                    currentAttachment = attachment;
                }

                if (what == 2) {
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_current_no_data), Toast.LENGTH_SHORT).show();
                } else if (what == 3) {
                    // Code 3 remembers the reported id. During a submit it restarts the navigator
                    // at that id instead of stopping, and returns before any image work.
                    nextHomeworkId = userHomeworkId;
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_current_is_last), Toast.LENGTH_SHORT).show();
                    if (submitting) {
                        navigator.reset();
                        navigator.jumpToHomework(nextHomeworkId);
                        return;

                    }
                } else if (what == 4) {
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_current_is_first), Toast.LENGTH_SHORT).show();
                } else if (what == 6) {
                    // Codes 6 and 5 only close the loading dialog and show their message.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_is_first), Toast.LENGTH_SHORT).show();
                } else if (what == 5) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_all_is_completed), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other code loads the reported attachment. A missing path, or the literal
                    // string "null", means download. An existing local file is added to localPaths
                    // and shown, and a path whose file is gone is downloaded again.
                    if (attachment != null) {
                        if (!ObjectsUtil.isNotEmpty(attachment.getFilePath()) || "null".equals(attachment.getFilePath())) {
                            downloadAttachment(attachment);
                        } else {
                            if (new File(attachment.getFilePath()).exists()) {
                                if (!localPaths.contains(attachment.getFilePath())) {
                                    localPaths.add(attachment.getFilePath());
                                }
                                showImage(attachment.getFilePath());
                            } else {
                                downloadAttachment(attachment);
                            }
                        }
                    }
                }
            }));

        }
        Logger.debug("--- next home work id:%s ， isCurrentCompleted ：%s", nextHomeworkId, currentCompleted);
        // Only a reload that follows a completed rating takes this branch. Clearing
        // currentCompleted makes later reloads fall through to the arguments' submit id.
        if (nextHomeworkId != 0 && currentCompleted) {
            HomeworkSubmitBean submit = findSubmit(nextHomeworkId);
            selectSubmit(submit);
            navigator.reset();
            navigator.jumpToHomework(nextHomeworkId);
            currentCompleted = false;
            return;
        }

        if (arguments != null && ObjectsUtil.isNotEmpty(arguments.getSubmitId())) {
            navigator.jumpToHomework(arguments.getSubmitId().intValue());
        } else {
            navigator.moveToLast();
        }
    }

    /**
     * Puts the edit toggle and submit back to their inactive "0" state with gray text, which
     * submit's click handler reads as disabled.
     */
    private void resetEditButtons() {
        if (editStatusButton != null) {
            editStatusButton.setTag("0");
            editStatusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_979797));
            BasicViewUtil.textViewSetCompoundDrawables(getContext(), R.drawable.ico_rating_tools_status_edit_default, 1, editStatusButton);
        }

        if (submitButton != null) {
            submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_979797));
            submitButton.setTag("0");
        }
    }

    private void bindEditControls() {
        // Tapping the avatar opens the left drawer, where another student can be picked.
        currentUserAvatar.setOnClickListener(b -> {
            Logger.debug("----> 打开头像");
            drawerLayout.openDrawer(Gravity.LEFT);
        });
        helpButton.setOnClickListener(b -> helpMask.setVisibility(View.VISIBLE));
        helpMask.setOnClickListener(b -> helpMask.setVisibility(View.GONE));
        undoButton.setOnClickListener(b -> photoEditView.undo());
        // The edit toggle flips between tag "0" and "1". On a rated attachment it forces view mode
        // and disables submit without changing its own tag.
        editStatusButton.setOnClickListener(b -> {
            if (currentAttachment != null) {
                if (currentAttachment.getRating() != null && currentAttachment.getRating()) {
                    photoEditView.setEdit(false);
                    submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.txt989898));
                    submitButton.setTag("0");
                    return;
                }
            }

            if ("0".equals(b.getTag())) {
                submitButton.setTag("1");
                submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.txt22A3EE));
                photoEditView.setEdit(true);
                b.setTag("1");

                BasicViewUtil.textViewSetCompoundDrawables(getContext(), R.drawable.ico_rating_tools_status_edit_select, 1, (TextView) b);
                editStatusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.txt22A3EE));
            } else if ("1".equals(b.getTag())) {
                resetEditButtons();
                photoEditView.setEdit(false);
            }
        });

        // Swipes move between images. A rated image moves straight on. Unsaved handwriting needs
        // confirmation, and a confirm clears the canvas before moving so the strokes do not stay
        // over the next image.
        photoEditView.setPhotoEditListener(new com.xulaoyao.ezphotoedit.PhotoEditListener() {
            @Override
            public void onImageLoaded(int code, String result) {
                loadingDialog.dismiss();
                // Codes 200 and 501 end quietly; any other code shows the result text.
                if (code == 200 || code == 501) return;

                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSwipePrevious() {
                submitting = false;
                //上一张
                if (currentAttachment != null) {
                    if (currentAttachment.getRating() != null && currentAttachment.getRating()) {
                        if (navigator != null)
                            navigator.movePrevious();
                        return;
                    }
                }
                if (photoEditView.hasHandwriting()) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext(), getString(R.string.team_feed_score_handing_write_warning));
                    dialog.show(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(boolean result) {
                            if (result) {
                                clearCanvas();
                                navigator.movePrevious();
                            } else {
                                //取消
                                Toast.makeText(getContext(), getString(R.string.app_btn_cancel), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    if (navigator != null) {
                        navigator.movePrevious();
                    }
                }

            }

            @Override
            public void onSwipeNext() {
                submitting = false;
                //下一张
                if (currentAttachment != null) {
                    if (currentAttachment.getRating() != null && currentAttachment.getRating()) {
                        // 查看下一个
                        navigator.moveNext();
                        return;
                    }
                }
                if (photoEditView.hasHandwriting()) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext(), getString(R.string.team_feed_score_handing_write_warning));
                    dialog.show(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(boolean result) {
                            if (result) {
                                clearCanvas();
                                navigator.moveNext();
                            } else {
                                //取消
                                Toast.makeText(getContext(), getString(R.string.app_btn_cancel), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    if (navigator != null) {
                        navigator.moveNext();
                    }
                }
            }
        });
    }

    /**
     * Nothing loads when no arguments were given. Each feed-detail reply with rows and a positive
     * total rebuilds the navigation data and the drawer list. A reply with no rows or a zero total
     * empties the drawer but leaves the map and navigator as they were.
     */
    private void observeSubmits() {
        if (arguments == null) {
            return;
        }
        loadingDialog.show();
        viewModel.requestFeedDetail(arguments.getTeamId(), arguments.getIssueId());

        viewModel.getSubmitInfo().observe(this, userRes -> {
            if (userRes.status == Status.LOADING) {

            } else if (userRes.status == Status.SUCCESS) {
                if (userRes.data != null) {
                    Logger.debug(" user list size: %s", userRes.data.getTotals());
                    if (userRes.data.getRows() != null && userRes.data.getTotals() > 0) {
                        updateSubmits(userRes.data.getRows());
                        adapterHolder.get().setItems(userRes.data != null && !userRes.data.getRows().isEmpty() ? userRes.data.getRows() : null);
                    } else {
                        adapterHolder.get().setItems(Collections.emptyList());
                    }
                }
            }
        });
    }


    /**
     * Replaces the submission list and refills the shared attachment map. The navigator is reset
     * first so it keeps no positions from the old map, then initNavigator chooses the start and
     * the drawer title is refreshed.
     */
    private void updateSubmits(final List<HomeworkSubmitBean> submits) {

        if (submits == null) {
            return;
        }

        submitBeans = submits;

        attachmentsBySubmit.clear();
        if (navigator != null) {
            navigator.reset();
        }
        for (int i = 0; i < submits.size(); i++) {
            if (submits.get(i).getSubmitAnnex() != null && submits.get(i).getSubmitAnnex().size() > 0) {
                List<AttachmentBean> attachments = new ArrayList<>();
                for (AttachmentBean attachment : submits.get(i).getSubmitAnnex()) {
                    // Only attachments of type "101102" are marked; 101102 is also the type
                    // uploadAttachment gives each rating image.
                    if (attachment.getFileType().equals(String.valueOf(101102))) {
                        remoteUrl(attachment);
                        // show current user info.
                        if (arguments != null && submits.get(i).getIssueId().equals(String.valueOf(arguments.getIssueId()))) {
                            if (arguments.getSubmitId() != null && arguments.getSubmitId().equals(submits.get(i).getIssueSubmitId())) {
                                showCurrentUser(submits.get(i));
                            }
                        }
                        attachments.add(attachment);
                    }
                }

                if (attachments.size() > 0) {
                    attachmentsBySubmit.put(submits.get(i).getIssueSubmitId().intValue(), attachments);
                }
            }
        }
        initNavigator();
        updateProgress();
    }


    /**
     * Dismisses the loading dialog, then shows it again only if an image load starts; with
     * localPaths empty, nothing is loaded. A path that is not in the list falls back to the first
     * entry.
     */
    private void showImage(final String url) {
        loadingDialog.dismiss();
        if (localPaths != null && localPaths.size() > 0) {
            if (localPaths.contains(url)) {
                loadingDialog.show();
                photoEditView.loadImage(localPaths.get(localPaths.indexOf(url)));
            } else {
                loadingDialog.show();
                photoEditView.loadImage(localPaths.get(0));
            }

            if (currentAttachment != null) {
                currentAttachment.getRating();
            }

        }
    }

    /**
     * Local files are reused: a path that already exists counts as downloaded and is shown at
     * once. Otherwise the download is queued at high priority, with the local path as its context,
     * which DownloadListener hands back through urlCallback. The path joins localPaths before the
     * download, so showImage can find it when the download ends.
     */
    private void downloadAttachment(AttachmentBean attachment) {
        if (attachment != null) {
            Logger.debug("--- download attachment :%s", attachment.toString());
            String remoteUrl = remoteUrl(attachment);
            String path = localFilePath(attachment);
            File f = new File(path);
            Uri localUri = Uri.parse(path);
            if (!localPaths.contains(path)) {
                localPaths.add(path);
            }
            if (f.exists()) {
                downloadedCount.getAndIncrement();

                if (downloadedCount.get() == imageCount) {
                    downloadedCount.set(0);
                }
                showImage(path);
                return;
            }

            Uri remoteUri = Uri.parse(remoteUrl);
            EzDownloadRequest request = new EzDownloadRequest(remoteUri)
                    .setDestinationUri(localUri)
                    .setPriority(EzDownloadRequest.Priority.HIGH)
                    .setDownloadContext(path)
                    .setStatusListener(downloadListener);
            downloadManager.add(request);
        }
    }

    /**
     * Counts image attachments into imageCount. The header name and progress change only when the
     * submission has attachments, while the avatar is set for any non-null submission. Example:
     * currentIndex 1 with three image attachments shows progress 2 of 3.
     */
    private void showCurrentUser(HomeworkSubmitBean submitBean) {
        if (submitBean != null) {
            Logger.debug("----current user:%s", submitBean.toString());
            if (submitBean.getSubmitAnnex() != null && submitBean.getSubmitAnnex().size() > 0) {
                int total = 0;
                for (int i = 0; i < submitBean.getSubmitAnnex().size(); i++) {
                    if (FileHasher.isImage(submitBean.getSubmitAnnex().get(i).getExt())) {
                        total++;
                    }
                }
                imageCount = total;
                currentUserName.setText(submitBean.getMemberName());
                if (submitBean.getSubmitAnnex() != null) {
                    progressText.setText(getString(R.string.team_feed_score_progress, currentIndex + 1, total));
                }
            }
            dataBinding.getFragmentBindingAdapters().setAvatar(currentUserAvatar, submitBean.getAvatar());
        }
    }

    /**
     * Example: submit id 42 and file key k9 give originalImageDir/42_k9.jpg. The name uses the
     * arguments' submit id, so it follows the student chosen in selectSubmit.
     */
    private String localFilePath(AttachmentBean attachment) {
        // path/submitId_fileKey.jpg
        StringBuilder builder = new StringBuilder();
        builder.append(originalImageDir);
        builder.append(File.separator);
        builder.append(arguments.getSubmitId());
        builder.append("_");
        builder.append(attachment.getFileKey());
        builder.append(".jpg");
        return builder.toString();
    }

    /**
     * Joins domain and file key with File.separator, which on Android is "/".
     */
    private String remoteUrl(AttachmentBean attachment) {
        return attachment.getDomain() + File.separator + attachment.getFileKey();
    }

    /**
     * The title is read submissions over submissions with images. Example: 5 submissions, 3 of
     * them read, 4 with type-"101102" attachments, gives "3/4". If counting throws, the finally
     * still sets the title, with an empty count.
     */
    private void updateProgress() {
        readCount = 0;
        String title = "";
        try {
            for (int i = 0; i < submitBeans.size(); i++) {
                if (submitBeans.get(i).isIsRead()) {
                    readCount++;
                }
            }
            title = readCount + "/" + attachmentsBySubmit.size();
        } finally {
            drawerTitle.setText(getString(R.string.team_feed_score_left_drawer_title, title));
        }
    }


    /**
     * Uploads one rating JPEG as a single-item list. Its completion adds the returned annex, asks
     * for the student's stored rating records, which feeds observeCompletedUploads, and clears the
     * canvas.
     */
    private void uploadAttachment(String attachment, String nonceStr) {
        if (uploadKeys == null) {
            uploadKeys = new ArrayList<>();
        }

        uploadKeys.add(attachment);

        AttachmentUploader uploader;
        // The upload key is the nonce, the uploadKey that saveRatingRecord stored and that the
        // rating request sends, so the student's original image stays as it was.
        EzAttachmentInfo attachmentInfo = new EzAttachmentInfo();
        attachmentInfo.setUrl(attachment);
        attachmentInfo.setKey(nonceStr);
        attachmentInfo.setExt(".jpg");
        attachmentInfo.setId(nonceStr);
        attachmentInfo.setType(101102);

        uploader = new AttachmentUploader(Collections.singletonList(attachmentInfo), taskContext, new AttachmentUploader.UploadListener() {
            @Override
            public void onProgress(String id, double percentCompleted) {

            }

            @Override
            public void onComplete2(String id, AnnexJsonsBean annex) {
                annexes.add(annex);
                viewModel.requestRatings(arguments.getSubmitId());
                clearCanvas();
            }
        });
        uploader.start();
    }

    /**
     * Stores the drawing's record before its file is written or uploaded. The file key is the
     * current attachment's, which links the marks to that image; with no current attachment, a
     * hash of the rating path is used instead. The path rebuilt from id matches the one
     * submitHandwriting writes to.
     */
    private void saveRatingRecord(String id, String attachmentPath) {

        String fileKey = FileHasher.hash(attachmentPath);

        String path = ratingImageDir + File.separator + id + ".jpg";

        CheckRating rating = new CheckRating(arguments.getSubmitId(), currentAttachment != null ? currentAttachment.getFileKey() : fileKey, 0L, id, path);
        Logger.debug("--- save db %s", rating.toString());
        viewModel.requestRating(rating);
    }

    private void observeStatus() {
        viewModel.getRatingResult().observe(this, res -> {
            if (res.status == Status.SUCCESS) {

            }
        });
    }

    /**
     * Sends one rating for the selected submission, listing each annex as "1_key_type_length"
     * joined by commas. Example: keys a and b with type T and lengths 1200 and 900 give
     * "1_a_T_1200,1_b_T_900".
     */
    private void sendRatingRequest() {
        BaseRequestIssue teacherHomeworkScoreEntity = new BaseRequestIssue();
        teacherHomeworkScoreEntity.setTeamId(arguments.getTeamId());
        teacherHomeworkScoreEntity.setSubmitId(arguments.getSubmitId());
        StringBuilder annexBuilder = new StringBuilder("");
        for (AnnexJsonsBean annexJson : annexes) {
            annexBuilder.append("1_").append(annexJson.getKey()).append("_").append(annexJson.getAnnexType()).append("_").append(annexJson.getDuration()).append(",");
        }

        // strip the trailing comma
        if (annexBuilder.length() > 0) {
            annexBuilder.replace(annexBuilder.length() - 1, annexBuilder.length(), "");
        }

        teacherHomeworkScoreEntity.setAnnexs(annexBuilder.toString());

        Logger.debug("---------- 教师批改作业：%s", teacherHomeworkScoreEntity.toString());
        viewModel.requestSubmitError(teacherHomeworkScoreEntity);
    }

    /**
     * On success it shows the student's name as done, refreshes the counts, clears annexes and
     * reloads the feed detail. refreshPending and nextHomeworkId let that reload put the navigator
     * back on the current homework. Errors only toast the message, if there is one.
     */
    private void observeCompletion() {


        viewModel.getSubmitError().observe(this, res -> {
            if (res.status == Status.LOADING) {

            } else {
                if (res.status == Status.ERROR) {
                    Logger.debug("--------- err:%s", res.data);
                    if (ObjectsUtil.isNotEmpty(res.message)) {
                        Toast.makeText(getContext(), res.message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any status other than LOADING and ERROR is treated as success.
                    progressDialog.setMessage(getResources().getString(R.string.team_feed_score_tools_someone_is_completed, arguments.getMemberName())).show();
                    readCount++;
                    updateProgress();
                    // 重置
                    completedCount.getAndIncrement();
                    annexes.clear();
                    refreshPending = true;
                    nextHomeworkId = navigator.getCurrentHomeworkId();

                    Logger.debug("--------- 请求加载新数据, nextUserHomeworkId: %s", nextHomeworkId);
                    viewModel.requestFeedDetail(arguments.getTeamId(), arguments.getIssueId());
                }

            }
        });
    }

    /**
     * Drops per-student marking state. With currentAttachment null, the eraser, toggle and submit
     * treat the next image as unrated until the navigator reports one.
     */
    private void resetState() {
        completedCount.set(0);
        annexes.clear();
        uploadKeys.clear();
        currentIndex = 0;
        currentAttachment = null;
    }

    /**
     * Retargets the shared arguments to this student and drops the previous student's local paths
     * and queued downloads, so their images cannot be shown. A null submission, which findSubmit
     * returns for an unknown id, only shows a toast and leaves the current student selected.
     */
    private void selectSubmit(HomeworkSubmitBean b) {
        if (b != null) {
            arguments.setSubmitId(b.getIssueSubmitId());
            arguments.setMemberId(b.getMemberId());
            arguments.setMemberName(b.getMemberName());
            Logger.debug("--- 选中某个同学: %s\n %s", b.toString(), arguments.toString());
            localPaths.clear();
            downloadManager.cancelAll();
            showCurrentUser(b);
        } else {
            Toast.makeText(getContext(), getString(R.string.msg_data_is_empty), Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Without a bitmap the dialog closes and nothing is saved. Otherwise the record is saved, the
     * drawing is written under the nonce name, and that file is uploaded, in that order.
     */
    private void submitHandwriting(String nonceStr) {
        Bitmap bitmap = photoEditView.getHandwritingBitmap();
        if (bitmap != null) {
            String path = ratingImageDir + File.separator + nonceStr + ".jpg";
            saveRatingRecord(nonceStr, path);
            BitmapUtil.saveBitmap2file(bitmap, path);
            Logger.debug("--- save --");
            uploadAttachment(path, nonceStr);
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each emission rebuilds annexes from every stored record that has an upload key, using the
     * local file length in bytes as the duration field. Example with imageCount 3: an unsent list
     * of two keyed records moves to the next image, and three keyed records send the rating and
     * set currentCompleted.
     */
    private void observeCompletedUploads() {
        viewModel.getRatings().observe(this, models -> {
            if (models != null) {
                Logger.debug("----- 已完成的数量：%s", models.size());
                annexes.clear();
                int annexCount = 0;
                // Records that submitHomework has stamped were sent already. The table changes
                // again when they are stamped and when the next student's record is saved, and
                // those emissions of this list must neither send nor move on.
                boolean unsent = false;
                for (int i = 0; i < models.size(); i++) {
                    unsent |= models.get(i).createAt == 0;
                    if (ObjectsUtil.isNotEmpty(models.get(i).uploadKey)) {
                        annexCount++;
                        //创建annex
                        AnnexJsonsBean annexJsonsBean = new AnnexJsonsBean();
                        File file = new File(models.get(i).localPath);
                        annexJsonsBean.setKey(models.get(i).uploadKey);
                        annexJsonsBean.setAnnexType(String.valueOf(FileHasher.getFileType(models.get(i).localPath)));
                        annexJsonsBean.setDuration((int) file.length());
                        annexes.add(annexJsonsBean);
                    }
                }
                // 判断是否已经完成答题，全部完成后，发送给后台
                if (unsent && imageCount == annexCount) {
                    sendRatingRequest();
                    currentCompleted = true;
                }

                // A list shorter than imageCount means images remain, so the navigator advances.
                // This and the send check never hold together, since annexCount never exceeds the
                // list size.
                if (unsent && models.size() < imageCount) {
                    currentCompleted = false;
                    navigator.moveNext();
                }
            }

        });
    }

    private void clearCanvas() {
        if (photoEditView != null) {
            photoEditView.clear();
        }
    }

    /**
     * Linear scan that returns the first submission whose issueSubmitId equals the id, or null
     * when none does, for example after a reload has dropped it. The parameter shadows the
     * nextHomeworkId field.
     */
    private HomeworkSubmitBean findSubmit(int nextHomeworkId) {
        for (HomeworkSubmitBean bean : submitBeans) {
            if (bean.getIssueSubmitId() == nextHomeworkId) {
                return bean;
            }
        }
        return null;
    }


}

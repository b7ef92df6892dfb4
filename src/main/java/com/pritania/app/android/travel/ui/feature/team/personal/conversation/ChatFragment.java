/*
 * Shows a one-to-one chat between the current user and one team member. It loads pages of letter
 * records through LetterViewModel and sends text, voice, image and document messages. Setup runs
 * in onActivityCreated: the arguments are read, the list, input box and attachment panel are
 * wired, the bus receivers are registered once, and the view-model results are observed.
 * Attachments flow from the recorder, the camera or a picker into rvItems and are uploaded by
 * AttachmentUploader; the upload callback then sends a message that carries the returned key. The
 * shared skipScroll and autoScrollToBottom flags decide whether the list jumps to its newest row
 * after the refresh, send and push handlers reload it.
 */
package com.pritania.app.android.travel.ui.feature.team.personal.conversation;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.LetterChatBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.model.db.LetterRecordBean;
import com.pritania.app.android.travel.data.model.push.AliPushMessageBusinessBean;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.glide.GlideImageLoader;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.upload.AttachmentUploader;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.ActionListener;
import com.pritania.app.android.travel.ui.common.listener.TouchListener;
import com.pritania.app.android.travel.ui.feature.team.personal.LetterViewModel;
import com.pritania.app.android.travel.util.CompressUtil;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import com.pritania.app.android.travel.util.comm.FileUtil;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.pritania.uikit.ui.widget.ezimage.EzImageSee;
import com.pritania.uikit.ui.widget.ezimage.ImageSeeBuilder;
import com.pritania.uikit.vo.AttachmentActionListener;
import com.pritania.uikit.vo.CommonRvItem;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nornelin.ezaudioinputlib.manager.AudioPlaybackManager;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;
import com.nornelin.rfilepicker.RPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ChatFragment extends Fragment implements View.OnLayoutChangeListener, AppBindings, EzAudioInputView.AudioInputListener {


    /**
     * Passed to the binding inflate and to the adapter so that binding adapters can reach this
     * fragment; initChatList also gives its FragmentBindingAdapters the appExecutors.
     */
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    /**
     * The arguments are stored under "team_context", the key onActivityCreated reads back.
     * initHeader, sending and the record request all need them.
     */
    public static ChatFragment newInstance(BundleArguments args) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("team_context", args);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    FragmentValueHolder<LetterChatBinding> binding;
    FragmentValueHolder<ChatMultiAdapter> chatAdapterRef;
    /**
     * viewModelFactory, appExecutors and messageSender are not assigned in this class.
     * viewModelFactory must be set before onActivityCreated, because initChatList builds the view
     * model with it.
     */
    ViewModelProvider.Factory viewModelFactory;
    public AppExecutors appExecutors;
    ScreenNavigator messageSender;
    private LetterViewModel viewModel;

    private BundleArguments arguments;
    private TouchListener touchListener;
    private ActionListener backPressedListener;
    private InputMethodManager inputMethodManager;
    private LinearLayoutManager layoutManager;
    private LoadingDialog loadingDialog;
    private MessageDialog tipDialog;

    /**
     * Holds the attachments of the upload in progress. Each emission of rvItems clears it, each
     * upload replaces it with one item, and a successful send clears it again.
     */
    private List<EzAttachmentInfo> attachments = new ArrayList<>();
    /**
     * Holds the items to upload. onRecordStop sets it, the picker and camera bus receivers post to
     * it, and observeAttachments turns each emission into uploads.
     */
    private final MutableLiveData<List<CommonRvItem>> rvItems = new MutableLiveData<>();


    /**
     * One-shot flag. When it is true, the next scrollToLatest call only resets it, so pulling an
     * older page keeps the reader where they were instead of jumping to the bottom.
     */
    private boolean skipScroll = false;
    /**
     * These hold the voice message now playing: its animation, the TextView that shows it, and
     * whether its icon sits on the right. The next playback uses them to stop it and restore its
     * still icon.
     */
    private AnimationDrawable playingAnimation = new AnimationDrawable();
    private TextView playingTextView;
    private boolean playingIsRight;
    /**
     * Set in getRecordFilePath for each new recording and read in onRecordStop; a successful send
     * empties it.
     */
    private String audioFilePath;
    /**
     * The camera's target file from the last launch; it is read when a true value arrives on bus
     * key 2007.
     */
    private String photoPath;
    private EzImageSee imagePreview;
    /**
     * File URLs of every image row in the last loaded record list. They are the pages of the image
     * previewer, and each load rebuilds them.
     */
    private List<String> imageUrls;
    /**
     * Starts true and is turned off by any scroll-state change. While it is true, rows attaching
     * or detaching pull the list back to position 0.
     */
    private boolean autoScrollToBottom = true;
    private boolean receiversRegistered = false;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with bindingComponent so the layout's binding adapters get this fragment's
        // component instead of the default one.
        LetterChatBinding letterChatBinding = DataBindingUtil.inflate(inflater, R.layout.letter_chat_fragment, container, false, bindingComponent);
        this.binding = new FragmentValueHolder<>(this, letterChatBinding);

        return letterChatBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The arguments must be read before the init calls, because initHeader and the list setup
        // use them. initChatList must also run before observeLiveData and
        // registerMessageReceivers, because it creates viewModel.
        if (getArguments() != null) {
            arguments = ((BundleArguments) getArguments().getParcelable("team_context"));
        }
        initHeader();
        initChatList();
        initAttachmentPanel();
        // Once per fragment, not per view: the receivers outlive the view, and ones added again
        // with a new view would get the last attachment again and send it once more.
        if (!receiversRegistered) {
            receiversRegistered = true;
            registerMessageReceivers();
        }
        observeLiveData();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is registered on MainActivity, so it sees touches anywhere on screen. A
        // touch outside the audio panel closes the panel, and a touch outside the edit box closes
        // the keyboard. Any throwable is swallowed, and returning false leaves the event for
        // normal dispatch.
        touchListener = new TouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {
                try {
                    if (!ScreenUtils.isTouchPointInView(binding.getValue().audioInput, event.getX(), event.getY())) {
                        if (binding.getValue().audioInput.getVisibility() == View.VISIBLE) {
                            binding.getValue().audioInput.setVisibility(View.GONE);
                            // After the panel hides, the list is scrolled to its first visible row
                            // so that the rows it covered settle back into view.
                            binding.getValue().chatList.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
                        }
                    }
                    if (!ScreenUtils.isTouchPointInView(binding.getValue().editTextBox, event.getX(), event.getY())) {
                        if (isSoftInputShown()) {
                            hideKeyboard();
                        }
                    }
                } catch (Throwable ignore) {

                }

                return false;
            }
        };
        ((MainActivity)getContext()).addTouchListener(touchListener);

        // The listener is registered only while an image preview is open, from the adapter's image
        // click. On back it closes the preview and unregisters itself, so later back presses reach
        // other handlers.
        backPressedListener = new ActionListener() {
            @Override
            public void onAction() {
                imagePreview.dismiss();
                ((MainActivity)getContext()).unregisterOnFragmentBackPressedListener(backPressedListener);
                if (isSoftInputShown()) {
                    hideKeyboard();
                }
            }
        };

        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除事件总线 防止页面退出 事件持续推送
        LiveDataBus.remove(2005);
        LiveDataBus.remove(2003);
        LiveDataBus.remove(2007);
        // Releases the shared player that playVoiceMessage starts, so audio stops when the chat is
        // left.
        AudioPlaybackManager.release();
        // Both listeners live on MainActivity, which outlives this fragment. Without removal they
        // would keep firing into a fragment that is gone.
        if (touchListener != null) {
            ((MainActivity)getContext()).removeTouchListener(touchListener);
        }
        if (backPressedListener != null) {
            ((MainActivity)getContext()).unregisterOnFragmentBackPressedListener(backPressedListener);
        }
        touchListener = null;
        // Any exception from the keyboard and layout-listener cleanup is ignored, so the loading
        // dialog below is still destroyed.
        try {
            if (isSoftInputShown()) {
                hideKeyboard();
            }
            binding.getValue().inputLayout.removeOnLayoutChangeListener(this);
        } catch (Exception e) {
        }
        if (loadingDialog != null) {
            loadingDialog.destroy();
        }
    }


    /**
     * 初始化头部
     */
    private void initHeader() {
        // The toolbar title is the member's name. The argument true is passed to ToolbarConfig as
        // given.
        ToolbarConfig toolbarConfig = new ToolbarConfig(arguments.getMemberName(), true);
        binding.getValue().setChatVo(toolbarConfig);
        binding.getValue().audioInputBinding.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timber.log.Timber.d("----- 点击返回");
                // The keyboard is closed before popping, so it does not stay up over the previous
                // screen.
                KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * 初始化聊天记录表单
     */
    private void initChatList() {

        // Stays 0 when there are no arguments; it is handed to the adapter together with each row.
        Long currentMember = 0L;
        if (arguments != null) currentMember = arguments.getMemberId();

        inputMethodManager = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));

        // Scoped to this fragment, so a recreated view reuses the same view model and its loaded
        // pages.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LetterViewModel.class);
        loadingDialog = new LoadingDialog(getContext());
        tipDialog = new MessageDialog(getContext());


        bindingComponent.getFragmentBindingAdapters().setAppExecutors(appExecutors);


        // Clicks on rows are routed by message type: 101101 plays audio, and 101102 opens the
        // image previewer over all image URLs and hooks the back listener. Any other type is saved
        // as an archive through sendRecordedMessage.
        ChatMultiAdapter mAdapter = new ChatMultiAdapter(bindingComponent, currentMember, (bean,view) -> {
            if (bean.getMsgType() == 101101) {
                playVoiceMessage(bean, view);
            }else if (bean.getMsgType() == 101102) {
                showImagePreview(bean.getFileUrl(),imageUrls);
                ((MainActivity)getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
            } else {
                // Kept for the archive observer in observeLiveData. Once the archive is saved, it
                // opens the archive detail with this text.
                pendingText = bean.getMsg();
                sendRecordedMessage(bean);
            }

        });

        chatAdapterRef = new FragmentValueHolder<>(this, mAdapter);

        layoutManager = new LinearLayoutManager(getContext());
        // With a reversed layout, position 0 is drawn at the bottom, which is why scrollToLatest
        // scrolls to position 0. stackFromEnd keeps a short list anchored to that bottom edge.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);

        binding.getValue().chatList.setLayoutManager(layoutManager);
        binding.getValue().chatList.setAdapter(mAdapter);

        binding.getValue().chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling, and any other scroll-state change, stops the automatic return
                // to the bottom until scrollToLatest turns it on again.
                autoScrollToBottom = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Rows can attach and detach after the first scroll. While autoScrollToBottom is on, each
        // such change scrolls back to the newest row again.
        binding.getValue().chatList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (autoScrollToBottom) scrollToLatest();
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (autoScrollToBottom) scrollToLatest();
            }
        });

        // 设置 发送按钮的状态
        binding.getValue().sendButton.setEnabled(false);
        // Caps the input at 100 characters and keeps the send button enabled only when there is
        // text.
        binding.getValue().inputText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前的文本
            private int editStart;// 光标开始位置
            private int editEnd;// 光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing closes the audio panel, so the recorder and the keyboard are never both
                // shown.
                binding.getValue().audioInput.setVisibility(View.GONE);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                editStart = binding.getValue().inputText.getSelectionStart();
                editEnd = binding.getValue().inputText.getSelectionEnd();
                boolean enabled = false;

                // The excess is cut from just before the cursor. For example, with 105 characters
                // and the cursor at the end, editStart is 105, so delete(100, 105) removes the
                // last five. Calling setText runs the watcher again, this time at 100 characters.
                if (temp.length() > 100) {
                    Toast.makeText(getContext(),
                            getString(R.string.err_input_is_max, 100), Toast.LENGTH_SHORT).show();
                    s.delete(editStart - (temp.length() - 100), editEnd);
                    int tempSelection = editEnd;
                    binding.getValue().inputText.setText(s);
                    binding.getValue().inputText.setSelection(tempSelection);
                    enabled = true;
                } else if (temp.length() == 0) {
                    enabled = false;
                } else {
                    enabled = true;
                }
                binding.getValue().sendButton.setSelected(enabled);
                binding.getValue().sendButton.setEnabled(enabled);
            }
        });
        // The button is disabled while the text is empty, so this check catches only text that
        // ObjectsUtil.isEmpty still treats as empty.
        binding.getValue().sendButton.setOnClickListener(view -> {
            if (ObjectsUtil.isEmpty(binding.getValue().inputText.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.hint_input_chat), Toast.LENGTH_SHORT).show();
            } else {
                sendText(binding.getValue().inputText.getText().toString());
            }
        });

        // The spinner shows at once and stops when the first member result leaves the LOADING
        // state.
        binding.getValue().refreshLayout.setRefreshing(true);
        binding.getValue().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh fetches the next page. skipScroll makes the reload that
                // follows keep the current scroll position.
                skipScroll = true;
                viewModel.nextPage();
                binding.getValue().refreshLayout.setRefreshing(true);
            }
        });

        // The retry presenter reloads the records from the first request and allows scrolling to
        // the newest row again.
        binding.getValue().setPresenter(() -> {
            skipScroll = false;
            viewModel.requestMemberLetters(arguments.getTeamId(), arguments.getMemberId());
        });


    }

    /**
     * 观察 LiveData
     */
    private void observeLiveData() {
        // The observers are registered only when arguments exist. The archive observer is
        // registered in every case.
        if (arguments != null) {
            viewModel.requestMemberLetters(arguments.getTeamId(), arguments.getMemberId());
            // Any earlier observer is removed first, so calling this again does not stack
            // observers that each run on every result.
            viewModel.getMemberResult().removeObservers(this);
            viewModel.getMemberResult().observe(this, resource -> {
                if (resource.status != Status.LOADING) {
                    binding.getValue().refreshLayout.setRefreshing(false);
                    loadingDialog.dismiss();
                    // The error state is bound only when the response carries an errcode other
                    // than 200. A success leaves the binding's resource untouched.
                    if (resource.data != null && ObjectsUtil.isNotEmpty(resource.data.getErrcode()) && resource.data.getErrcode() != 200) {
                        binding.getValue().setResource(resource);
                    }
                }
            });
            viewModel.getRecordListResult().removeObservers(this);
            viewModel.getRecordListResult().observe(this, resource -> {
                if (resource.status == Status.SUCCESS) {
                    if (resource.data != null && resource.data.size() > 0) {
                        // The image URLs are collected before the adapter is updated, so a click
                        // on a new image row already finds its URL in the previewer's pages.
                        collectImageUrls(resource.data);
                        // The records are grouped by time through computeChatTimeGroup before they
                        // reach the adapter.
                        chatAdapterRef.getValue().setItems(LetterRecordBean.computeChatTimeGroup(resource.data));
                        scrollToLatest();
                    } else {
                        // An empty or null result clears the list, so rows from an earlier load do
                        // not remain.
                        chatAdapterRef.getValue().setItems(Collections.emptyList());
                    }
                    binding.getValue().executePendingBindings();
                }
            });
        }


        viewModel.getArchiveResult().removeObservers(this);
        viewModel.getArchiveResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                // Only a save started by sendRecordedMessage opens the detail, because
                // sendFileMessage clears pendingVoiceSend. The flag is reset first, so one save
                // opens the detail once.
                if (pendingVoiceSend && ObjectsUtil.isNotEmpty(pendingText)) {
                    pendingVoiceSend = false;
                    messageSender.showArchiveDetail(arguments, pendingText);
                }
            }
        });

    }

    /**
     * 初始化底导籍面板
     */
    private void initAttachmentPanel() {
        /**
         * 初始化按钮事件 包含拍照 录音 图片 文件
         */
        binding.getValue().setAudioVo(new AttachmentActionListener() {
            // The keyboard is closed before the recorder panel is shown, and the list moves to its
            // newest row above the panel.
            @Override
            public void onFirstAction() {
                if (isSoftInputShown()) {
                    hideKeyboard();
                }
                binding.getValue().audioInput.setVisibility(View.VISIBLE);
                scrollToLatest();
            }

            @Override
            public void onSecondAction() {
                // Both pickers use request code 100 with single selection. They differ only in
                // EXTRA_FILE_TYPE: 0 here and 3 in onFourthAction.
                Intent intent = new Intent(getContext(), RPickerActivity.class);
                intent.putExtra("EXTRA_FILE_TYPE", 0);
                intent.putExtra("EXTRA_FILE_SINGLE_SELECT", true);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onThirdAction() {
                requestCameraPermission();
            }

            @Override
            public void onFourthAction() {
                Intent intent = new Intent(getContext(), RPickerActivity.class);
                intent.putExtra("EXTRA_FILE_TYPE", 3);
                intent.putExtra("EXTRA_FILE_SINGLE_SELECT", true);
                startActivityForResult(intent, 100);
            }

        });
        // This fragment receives the recorder callbacks and also listens to layout changes of the
        // chat list in onLayoutChange.
        binding.getValue().audioInput.setEzRecordAudioListener(this);
        binding.getValue().chatList.addOnLayoutChangeListener(this);

    }

    /**
     * Counters compared against the attachment count in uploadCallback. observeAttachments resets
     * both on each new batch.
     */
    private int completedCount = 0;
    private int matchedCount = 0;


    // 附件上传完成后发送消息
    private AttachmentUploader.UploadListener uploadCallback = new AttachmentUploader.UploadListener() {
        @Override
        public void onComplete2(String url, AnnexJsonsBean bean) {
            if (bean == null) {
                loadingDialog.dismiss();
                Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                return;
            }

            // Counts the attachments whose URL and type both match the finished upload. The type
            // is compared as a string against the item's int type.
            for (EzAttachmentInfo item : attachments) {
                if (item.getUrl().equals(url) && bean.getAnnexType().equals(String.valueOf(item.getType()))) {
                    matchedCount++;
                }
            }
            // Example: a single voice upload makes attachments size 1. One match gives 0 + 1 == 1,
            // so the message is sent.
            if (completedCount + matchedCount == attachments.size()) {
                int msgType = 101100;
                try {
                    // Falls back to 101100 when the annex type is not a number.
                    msgType = Integer.valueOf(bean.getAnnexType());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // A 101103 upload also stores an archive for the file before the message is sent.
                if (msgType == 101103) {
                    // 发送文档类型消息
                    sendFileMessage(bean.getKey(), url);
                }
                sendMessage(msgType, bean.getKey(), bean.getDuration());

            }
        }

        @Override
        public void onProgress(String url, double progress) {

        }
    };
    /**
     * Set by sendRecordedMessage and cleared by sendFileMessage and by the archive observer.
     * Together with pendingText, it decides whether a saved archive opens its detail.
     */
    boolean pendingVoiceSend = false;
    private String pendingText = "";

    /**
     * 滚动到最新一条聊天信息
     */
    private void scrollToLatest() {
        // The scroll is posted so it runs after the pending layout pass. autoScrollToBottom is
        // switched back on at the same time.
        if (!skipScroll) {
            try {
                binding.getValue().chatList.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            autoScrollToBottom = true;
                            binding.getValue().chatList.scrollToPosition(0);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
            } catch (Exception e) {
            }
        } else {
            // The skipped call uses up the flag, so the next load scrolls normally again.
            skipScroll = false;
        }
    }

    /**
     * 观察 接收图片列表文件的返回，转化为附件信息并上传
     */
    private void observeAttachments() {
        // Each batch resets the attachment list and counters. Images are compressed asynchronously
        // before upload, and other items are uploaded at once. Each upload runs with a list of one
        // item.
        rvItems.observe(this, list -> {
            if (list != null) {
                attachments.clear();
                completedCount = 0;
                matchedCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    CommonRvItem item = list.get(i);
                    if (list.get(i).getType() == 101102) {
                        File file = new File(list.get(i).getPath());
                        if (file.exists()) {

                            // The compression runs through appExecutors. The upload starts only
                            // from onComplete, and if neither the target nor the source file
                            // exists, nothing is uploaded.
                            CompressUtil.getInstance(getContext()).setAppExecutors(appExecutors).compressToFileAsync(file, new CompressUtil.CompressToFileListener() {
                                @Override
                                public void onComplete(File targetImageFile, File sourceImageFile) {
                                    timber.log.Timber.d("压缩完成");
                                    // Either branch uploads the same item built from the original
                                    // CommonRvItem. The branches differ only in which file's
                                    // existence allowed the upload.
                                    if (targetImageFile != null && targetImageFile.exists()) {
                                        attachments.clear();
                                        attachments.add(EzAttachmentInfo.fromRvItem(item));
                                        new AttachmentUploader(attachments, appExecutors, uploadCallback).start();
                                        loadingDialog.setMessage(getString(R.string.loading_chat_upload_file_msg)).show();
                                    }else if (sourceImageFile != null && sourceImageFile.exists()) {
                                        attachments.clear();
                                        attachments.add(EzAttachmentInfo.fromRvItem(item));
                                        new AttachmentUploader(attachments, appExecutors, uploadCallback).start();
                                        loadingDialog.setMessage(getString(R.string.loading_chat_upload_file_msg)).show();
                                    }
                                }
                            });
                        } else {
                            // An image path that no longer exists shows a tip instead of
                            // uploading.
                            tipDialog.setMessage(getString(R.string.letter_picker_file_is_not_exist)).show();
                        }
                    } else {
                        attachments.clear();
                        attachments.add(EzAttachmentInfo.fromRvItem(item));
                        new AttachmentUploader(attachments, appExecutors, uploadCallback).start();
                        loadingDialog.setMessage(getString(R.string.loading_chat_upload_file_msg)).show();
                    }
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // When the keyboard closes, the list scrolls back to the newest row. Failures are ignored
        // because the input view may not be available.
        try {
            if (binding.getValue().inputText != null) {
                KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().inputText.getWindowToken());
                scrollToLatest();
            }
        } catch (Exception e) {
        }

    }

    /**
     * The keyboard counts as shown whenever ScreenUtils reports a nonzero soft-input height.
     */
    private boolean isSoftInputShown() {
        return ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // While the keyboard is up, any layout change keeps the newest row in view. When it is
        // down, the measured height is 0, so any growth of the bottom edge calls hideKeyboard; for
        // example, 1200 to 1800 grows by 600.
        int supportSoftInputHeight = ScreenUtils.getSupportSoftInputHeight(getActivity());

        if (isSoftInputShown()) {
            scrollToLatest();
        } else {
            if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > supportSoftInputHeight) {
                hideKeyboard();
            }
        }
    }

    /**
     * 拍照
     */
    private void requestCameraPermission() {

        // If the permission is held, the camera starts now. Otherwise it starts from the grant
        // callback, and a denial shows a toast.
        if (PermissionsUtil.hasPermission(getContext(), new String[]{"android.permission.CAMERA"})) {
            launchCamera();
        } else {
            PermissionListener callback = new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    launchCamera();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(getContext(), getString(R.string.jx_online_permission_camera_denied), Toast.LENGTH_LONG).show();
                }
            };
            PermissionsUtil.requestPermission(getContext(), callback, new String[]{"android.permission.CAMERA"});
        }
    }


    /**
     * Returns false whenever the request has to be made. The grant callback does nothing, so
     * nothing resumes after the user answers.
     */
    private boolean checkAudioPermission() {
        // 获取录音权限
        if (PermissionsUtil.hasPermission(getContext(), new String[]{"android.permission.RECORD_AUDIO"})) {
            return true;
        } else {
            PermissionListener callback = new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {

                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(getContext(), getString(R.string.jx_online_permission_audio_denied), Toast.LENGTH_LONG).show();
                }
            };
            PermissionsUtil.requestPermission(getContext(), callback, new String[]{"android.permission.RECORD_AUDIO"});
            return false;
        }


    }


    // AudioInputListener

    @Override
    public boolean interceptRecord() {
        // Returning false leaves recording to go ahead unintercepted.
        return false;
    }

    @Override
    public boolean checkRecordPermission() {
        return checkAudioPermission();
    }

    @Override
    public String getRecordFilePath() {
        // A fresh path is made for each recording and kept so onRecordStop can upload that file.
        audioFilePath = CacheUtils.getDiskCacheDir() + File.separator + generateAudioFileName();

        return audioFilePath;
    }

    @Override
    public boolean onRecordStop(boolean recordPrepare, int minisecond) {
        /**
         * 消息和音频是分开发送的
         * 先上传音频，然后用返回的key去调用发消息
         * 所以在这个位置不发消息，只发附件
         */
        if (recordPrepare) {
            // The duration is rounded up to whole seconds, with at least 1. For example, 2300 ms
            // gives 3 and 0 ms gives 1.
            double second = minisecond / 1000f;
            int duration =1;
            if (Math.ceil(second) != 0) duration = (int) Math.ceil(second);
            List<CommonRvItem> items = new ArrayList<>(1);
            items.add(CommonRvItem.of(audioFilePath, duration));
            // setValue delivers at once on the main thread, so observeAttachments starts the
            // upload before the panel hides.
            rvItems.setValue(items);
            binding.getValue().audioInput.setVisibility(View.GONE);
        } else {
            // When the recording did not prepare, nothing is uploaded and an error tip shows.
            tipDialog.setMessage(getString(R.string.post_attachment_audio_duration_err)).show();
        }
        // The recorder gets false back in both cases.
        return false;
    }

    @Override
    public void onRecordCancel() {
        binding.getValue().audioInput.setVisibility(View.GONE);
    }

    @Override
    public void onRecordStart() {

    }

    /**
     * 启动拍照
     */
    private void launchCamera() {

        // Every launch writes to the same tmp.jpg in the cache image directory, replacing the
        // previous photo.
        File file = new File(FileUtil.getCacheSourceImageFileDirPath(), "tmp" + ".jpg");
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N on, file URIs passed to another app are rejected, so a FileProvider
        // content URI with read permission is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(getContext(), "com.pritania.app.android.travel.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
        }
        // The result goes to the activity's onActivityResult with request code 710, not to this
        // fragment. The photo comes back here only through bus key 2007.
        getActivity().startActivityForResult(intent, 710);

    }

    /**
     * 生成 唯一录音文件名称
     */
    private String generateAudioFileName() {
        // A random UUID followed by the current millis gives each recording its own file.
        long timeStamp = System.currentTimeMillis();
        return UUID.randomUUID().toString() + timeStamp + ".amr";
    }

    /**
     * 注册消息接收器
     */
    private void registerMessageReceivers() {
        // The rvItems observer is added inside the once-only guard together with the bus
        // receivers.
        observeAttachments();

        // The bus value is cast to a list of paths. Each path becomes an item with duration 0, and
        // postValue hands them to the main thread.
        LiveDataBus.observe(2003, this, object -> {

            if (object != null) {
                List<String> paths = (ArrayList<String>) object;
                List<CommonRvItem> items = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    items.add(CommonRvItem.of(paths.get(i), 0));
                }

                rvItems.postValue(items);
            }
        });
        // Only a Boolean true counts. The upload then uses photoPath from the last launchCamera
        // call.
        LiveDataBus.observe(2007, this, object -> {
            if (object instanceof Boolean && (Boolean) object) {
                List<CommonRvItem> items = new ArrayList<>(1);
                items.add(CommonRvItem.of(photoPath, 0));
                timber.log.Timber.d("------------------>> 拍照返回图片存储地址：%s ", photoPath);
                rvItems.postValue(items);
            }
        });

        // 接收推送消息，刷新消息
        LiveDataBus.observe(2005, this, object -> {
            // Only pushes whose id equals this team's id reset paging. skipScroll is cleared, so
            // the reloaded list scrolls to the newest row.
            if (object instanceof AliPushMessageBusinessBean) {
                AliPushMessageBusinessBean pushMessageBean = (AliPushMessageBusinessBean) object;
                if (pushMessageBean != null && pushMessageBean.getId().equals(arguments.getTeamId())) {
                    skipScroll = false;
                    viewModel.resetPage();
                }

            }
        });

    }

    /**
     * 发送图片，语音，文档等 类型消息
     *
     * @param msgType  发送信息类型
     * @param content  发送信息内容
     * @param duration 发送信息语音时长，秒
     */
    private void sendMessage(int msgType, String content, int duration) {
        // Nothing is sent without arguments, and empty content shows a toast. The previous send
        // observer is removed, so only one handler reacts to each send result.
        if (arguments != null) {
            if (ObjectsUtil.isNotEmpty(content)) {
                viewModel.sendMessage(arguments.getTeamId(), arguments.getMemberId(), msgType, content, duration);
                viewModel.getSendResult().removeObservers(this);
                viewModel.getSendResult().observe(this, resource -> {
                    if (resource.status != Status.LOADING) {
                        if (resource.status == Status.SUCCESS) {
                            // A successful send clears the input, reloads from the first page and
                            // drops the recording path and the attachments.
                            skipScroll = false;
                            binding.getValue().inputText.setText("");
                            viewModel.resetPage();
                            audioFilePath = "";
                            attachments.clear();

                        } else if (ObjectsUtil.isNotEmpty(resource.message)) {
                            Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Toast.makeText(getContext(), getString(R.string.err_send_msg_is_empty), Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * 发送文本消息
     */
    private void sendText(String text) {
        // Text goes out as type 101100 with duration 0.
        sendMessage(101100, text, 0);
    }


    /**
     * 发送文档类型消息
     */
    private void sendFileMessage(String fileKey, String filePath) {
        // Clearing the flag stops the archive observer from opening the detail for a freshly
        // uploaded document. The archive is marked uploaded, with both progress values at 100.
        pendingVoiceSend = false;
        Archive archive = new Archive();
        archive.teamId = arguments.getTeamId();
        archive.fileKey = fileKey;
        archive.formType = 0;
        archive.isUpload = 1;
        archive.uploadProgress = 100.0F;
        archive.downloadProgress = 100.0F;
        archive.isStart = true;
        archive.path = filePath;
        archive.name = FileHasher.getFileName(filePath);
        archive.type = FileHasher.getFileType(filePath);
        archive.ext = FileHasher.getExtension(filePath);
        archive.size = FileUtil.getFileSize(new File(filePath));
        archive.creator = arguments.getMemberName();
        archive.creatorId = arguments.getMemberId();
        viewModel.setArchive(archive);
    }

    /**
     * 将点击的文件消息存为资料，成功后打开详情
     */
    private void sendRecordedMessage(LetterRecordBean message) {
        // Builds an archive from a clicked message. Size and duration both take msgDuration, and
        // the name comes from QiniuTools.convertHexToString on the file name.
        Archive archive = new Archive();
        archive.teamId = arguments.getTeamId();
        archive.fileKey = message.getMsg();
        archive.formType = 0;
        archive.fileDomain = message.getDomain();
        archive.ext = message.getExt();
        archive.size = message.getMsgDuration();
        archive.duration = message.getMsgDuration();
        archive.type = FileHasher.getFileType(message.getExt());
        archive.creator = arguments.getMemberName();
        archive.creatorId = arguments.getMemberId();
        archive.name = QiniuTools.convertHexToString(message.getFileName());
        // Set before setArchive, so the archive observer opens the detail with pendingText when
        // the save succeeds.
        pendingVoiceSend = true;
        viewModel.setArchive(archive);
    }

    /**
     * 播放 点击的语音消息
     */
    private void playVoiceMessage(LetterRecordBean bean, View v) {

        // A message whose producer is the current member uses the left animation, drawn at the
        // start of the text. Any other message uses the right animation, drawn at the end.
        boolean fileReceiver = false;
        AnimationDrawable animationDrawable = (AnimationDrawable) this.getContext().getResources().getDrawable(R.drawable.ez_chat_audio_animation_left_list);
        if (bean.getProducerId() != arguments.getMemberId()) {
            animationDrawable = (AnimationDrawable) this.getContext().getResources().getDrawable(R.drawable.ez_chat_audio_animation_right_list);
            fileReceiver = false;
        } else {
            fileReceiver = true;
        }

        TextView voiceTextView = v.findViewById(R.id.tv_jx_letter_voice);
        // Any earlier animation is stopped and its view gets its still icon back before the new
        // one starts, so only one row animates at a time.
        if (playingAnimation != null) {
            if (playingAnimation.isRunning()) {
                playingAnimation.stop();
            }
            setVoiceIcon(playingTextView, playingIsRight);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set or the icon
        // draws with zero size.
        animationDrawable.setBounds(0, 0, animationDrawable.getMinimumWidth(), animationDrawable.getMinimumHeight());

        if (voiceTextView != null) {
            if (fileReceiver) {
                voiceTextView.setCompoundDrawables(animationDrawable, null, null, null);
            } else {
                voiceTextView.setCompoundDrawables(null, null, animationDrawable, null);
            }
            animationDrawable.start();
        }


        // Stored so that the next click can stop this animation and restore this icon.
        playingAnimation = animationDrawable;
        playingTextView = voiceTextView;
        playingIsRight = !fileReceiver;
        // Captured for the completion callback, so this row gets its own icon back even if
        // playingTextView has moved on to another row.
        boolean isReceived = !fileReceiver;
        AudioPlaybackManager.play(getContext(), bean.getFileUrl(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playingAnimation != null) {
                    if (playingAnimation.isRunning()) {
                        playingAnimation.stop();
                    }
                }
                // When playback finishes, the stored animation stops and this row shows the still
                // icon again.
                setVoiceIcon(voiceTextView, isReceived);
            }
        });

    }

    /**
     * 设置音频图标
     */
    private void setVoiceIcon(TextView tv, boolean isRight) {
        try {
            // Shows the still frame on the side given by isRight. Bounds are set for the same
            // reason as in playVoiceMessage, and errors are only logged.
            Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.ico_chat_animation_list_left_3);
            if (isRight) {
                drawable = this.getContext().getResources().getDrawable(R.drawable.ico_chat_animation_list_right_3);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (isRight) {
                tv.setCompoundDrawables(null, null, drawable, null);
            } else {
                tv.setCompoundDrawables(drawable, null, null, null);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 显示图片
     */
    private void showImagePreview(String paths, List<String> pager) {

        // A new previewer is built for each click, loading through Glide and showing the default
        // image when a load fails.
        imagePreview = new ImageSeeBuilder(getActivity()).setDefaultImage(R.drawable.ico_default_delete).setImageLoader(new GlideImageLoader()).build();
        imagePreview.show(pager, paths);
    }

    /**
     * 筛选 URL 图片
     */
    private void collectImageUrls(List<LetterRecordBean> list) {
        // Rebuilt from the full record list on each successful load, keeping only type 101102 rows
        // in list order.
        imageUrls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMsgType() == 101102) {
                imageUrls.add(list.get(i).getFileUrl());
            }
        }
    }


}

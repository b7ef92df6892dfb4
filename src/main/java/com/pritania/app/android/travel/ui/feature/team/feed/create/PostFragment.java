/*
 * Builds the screen for composing a team post: a tab picks one of three post types, and the user
 * enters text, recipients, a deadline, up to two toggles and a list of attachments gathered from
 * voice recording, file pickers and the camera. Picked attachments are kept in pickedItems, and
 * every change is pushed through itemsLiveData, whose observer rebuilds the attachments list and
 * refreshes the adapter. On confirm, if there are attachments, an AttachmentUploader uploads them
 * and uploadListener collects each returned annex and saves an archive record; once the count
 * matches, it calls submitPost. With no attachments, submitPost runs at once. submitPost turns the
 * UI state into a SendTeamIssueEntity and observes the view model result to close the screen or
 * show an error, while picked path lists and camera outcomes arrive on LiveDataBus channels 2003
 * and 2007, observed from onResume until onPause.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.create;

import android.Manifest;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import timber.log.Timber;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.PostFeedBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;
import com.pritania.app.android.travel.data.model.api.request.SendTeamIssueEntity;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.model.db.Contacts;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.upload.AttachmentUploader;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.TouchListener;
import com.pritania.app.android.travel.ui.widget.DatetimePicker;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.app.android.travel.util.comm.FileUtil;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.app.android.travel.vo.VOToolbarConfig;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.pritania.uikit.ui.widget.SwitchButton;
import com.pritania.uikit.vo.AttachmentActionListener;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.PostContent;
import com.pritania.uikit.vo.SettingItem;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.nornelin.ezaudioinputlib.manager.AudioPlaybackManager;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;
import com.nornelin.rfilepicker.RPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements AudioInputListener so the embedded audioInputView calls back here for the permission
 * check, the output file path and the stop or cancel outcome of a recording.
 */
public class PostFragment extends Fragment implements AppBindings, EzAudioInputView.AudioInputListener {

    /**
     * One request code serves both RPickerActivity launches; they differ only in the
     * EXTRA_FILE_TYPE extra, 0 or 3.
     */
    private static final int REQUEST_CODE_PICKER = 100;

    @Inject
    ScreenNavigator teamNavigator;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    AppExecutors uploadStore;

    FragmentValueHolder<PostFeedBinding> binding;
    FragmentValueHolder<PostPickerFileAdapter> adapterHolder;
    FragmentValueHolder<ArrayList<Contacts>> contactsHolder;
    private BundleArguments teamArguments;
    private SettingItem sendToItem;
    private SettingItem deadlineItem;
    /**
     * Set anew by getRecordFilePath at the start of each recording and read by onRecordStop, so a
     * stop always refers to the most recently generated path.
     */
    private String recordPath;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    private LoadingDialog loadingDialog;
    private MessageDialog messageToast;
    private PostViewModel viewModel;
    private TextView homeworkTitleView;
    private PostContent homeworkSwitch;
    private PostContent replySwitch;
    private View onlineHomeworkItem;
    private View replyToggleItem;
    /**
     * Tab 0 pairs with 100100, tab 1 with 100101 and tab 2 with 100102; the value is overwritten
     * from the arguments and by tab selection, and it is sent as the entity type.
     */
    private int postType = 100100;
    /**
     * Carries whatever extractItemValues returns for pickedItems; its single observer in
     * observeAttachments rebuilds attachments and the adapter from it.
     */
    private final MutableLiveData<List<CommonRvItem>> itemsLiveData = new MutableLiveData<>();
    /**
     * Receives one annex per successful upload and is sent as annexJsons; the confirm button
     * replaces it before each upload run.
     */
    private List<AnnexJsonsBean> annexes = new ArrayList<>();
    /**
     * Added to uploadedCount in onComplete2; the post is submitted when their sum equals
     * attachments.size().
     */
    private AtomicInteger existingCount = new AtomicInteger(0);
    private AtomicInteger uploadedCount = new AtomicInteger(0);
    /**
     * Written by openCamera before the capture intent starts and read when channel 2007 reports
     * success, so it always names the file of the latest capture.
     */
    private String cameraImagePath;

    /**
     * The three argument keys written here are read back in onActivityCreated under the same
     * names.
     */
    public static PostFragment newInstance(BundleArguments arguments, ArrayList<Contacts> selectList, int postType) {
        PostFragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("team_context", arguments);
        bundle.putParcelableArrayList("arg_contacts_list", selectList);
        bundle.putInt("arg_post_type", postType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with bindingComponent gives this layout's binding adapters a component tied to
        // this fragment.
        PostFeedBinding postBinding = DataBindingUtil.inflate(inflater, R.layout.feed_post_fragment, container, false, bindingComponent);
        binding = new FragmentValueHolder<>(this, postBinding);
        return postBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupSettings and submitPost dereference teamArguments and contactsHolder, so the
        // fragment must be created through newInstance for these to be set.
        if (getArguments() != null) {
            teamArguments = getArguments().getParcelable("team_context");
            ArrayList<Contacts> contacts = getArguments().getParcelableArrayList("arg_contacts_list");
            contactsHolder = new FragmentValueHolder<>(this, contacts);
            postType = getArguments().getInt("arg_post_type");
        }
        annexes = new ArrayList<>();
        loadingDialog = new LoadingDialog(getContext());
        messageToast = new MessageDialog(getContext());
        // Scoped to this fragment, so the view model and its result LiveData live as long as the
        // fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PostViewModel.class);
        //初始化组件
        setupToolbar();
        // setupSettings runs updateTypeUi before setupToggles creates the toggle rows, so the null
        // checks there skip the rows on this first pass, and setupToggles then reads the postType
        // already taken from the arguments.
        setupSettings();
        setupAttachmentList();
        // Both toggles start unchecked, matching the unchecked homeworkSwitch and replySwitch
        // created in setupSettings.
        setupToggles(false, false);
        binding.getValue().audioInputView.setEzRecordAudioListener(this);
        // The four actions are: toggle the audio panel, open the picker with type 0, take a photo,
        // and open the picker with type 3.
        binding.getValue().setBody(new AttachmentActionListener() {
            @Override
            public void onFirstAction() {
                Timber.d("---- pick voice");
                // The voice button shows the recording panel when it is hidden and hides it
                // otherwise.
                if (binding.getValue().audioInputView.getVisibility() == View.GONE) {
                    binding.getValue().audioInputView.setVisibility(View.VISIBLE);
                } else {
                    binding.getValue().audioInputView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSecondAction() {
                Intent intent = new Intent(getContext(), RPickerActivity.class);
                intent.putExtra("EXTRA_FILE_TYPE", 0);
                startActivityForResult(intent, REQUEST_CODE_PICKER);
            }

            @Override
            public void onThirdAction() {
                openCameraWithPermission();
            }

            @Override
            public void onFourthAction() {
                Intent intent = new Intent(getContext(), RPickerActivity.class);
                intent.putExtra("EXTRA_FILE_TYPE", 3);
                startActivityForResult(intent, REQUEST_CODE_PICKER);
            }
        });
    }

    private TouchListener touchInterceptor;

    @Override
    public void onAttach(Context context) {
        // Registered on the host activity so that any touch outside the audio panel hides it;
        // returning false leaves the touch unconsumed for the rest of the screen.
        touchInterceptor = new TouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                try {
                    // binding is only assigned in onCreateView, so a touch arriving earlier throws
                    // here and the empty catch swallows it.
                    if (!ScreenUtils.isTouchPointInView(binding.getValue().audioInputView, ev.getX(), ev.getY())
                            ) {
                        binding.getValue().audioInputView.setVisibility(View.GONE);
                    }
                } catch (Throwable th) {
                }
                return false;
            }
        };
        ((MainActivity) getContext()).addTouchListener(touchInterceptor);
        // The cast above requires the host activity to be a MainActivity; any other host throws
        // ClassCastException on attach.
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Both dialogs are created in onActivityCreated, so this assumes that method has run.
        messageToast.dismiss();
        loadingDialog.destroy();
        // Releases the shared playback manager used by playAudio.
        AudioPlaybackManager.release();
        // The listener can only be removed while a MainActivity is still reachable through
        // getContext().
        if (null != touchInterceptor && null != getContext()) {
            ((MainActivity) getContext()).removeTouchListener(touchInterceptor);
        }
        touchInterceptor = null;
        // Removes both bus channels again in case onPause did not run after the last observe.
        LiveDataBus.remove(2003);
        LiveDataBus.remove(2007);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("----- onResume ");
        // Subscribes again on every resume because onPause removes both channels.
        observeCaptureEvents();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("----- onPause ");
        LiveDataBus.remove(2003);
        LiveDataBus.remove(2007);
    }

    /**
     * Sets the title and both buttons; the cancel button only hides the keyboard and pops the back
     * stack, and the confirm button either uploads attachments first or submits directly.
     */
    private void setupToolbar() {
        VOToolbarConfig config = new VOToolbarConfig(
                getString(R.string.team_feed_post_title),
                getString(R.string.app_btn_cancel),
                getString(R.string.app_btn_ok)
        );
        binding.getValue().setToolbarConfig(config);
        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件输入盘
                KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
                Timber.d("----- 点击返回");
                //返回
                getFragmentManager().popBackStack();
            }
        });
        binding.getValue().toolbar.rightButton.setOnClickListener((v) -> {
            //检测输入是否为空
            if (ObjectsUtil.isEmpty(binding.getValue().issueContent.getText().toString())) {
                // The check is on the untrimmed text, so content made only of spaces passes here
                // and reaches submitPost as an empty trimmed string.
                messageToast.setMessage(getString(R.string.err_send_msg_is_empty)).show();
                return;
            }
            //隐藏软件输入盘
            KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
            //待上传文件列表
            if (null != attachments && attachments.size() > 0) {
                for (EzAttachmentInfo info : attachments) {
                    Timber.d("---->>>> upload : \n %s", info.toString());
                }
                // Resetting the counter and the annex list makes a second press start from zero;
                // otherwise the counts and annexes of an earlier run would add to this one and the
                // completion check would never match.
                uploadedCount.set(0);
                annexes = new ArrayList<>();
                // The uploader gets the current attachments list, the shared executors and
                // uploadListener, which receives one onComplete2 per file.
                AttachmentUploader uploader = new AttachmentUploader(attachments, uploadStore, uploadListener);
                uploader.setContext(getContext());
                uploader.start();
                loadingDialog.setMessage(getString(R.string.loading_attachment_msg));
                loadingDialog.show();
            } else {
                // With no attachments, the post goes out at once with the current annexes list.
                submitPost();
            }
        });
    }

    /**
     * onProgress is ignored; onComplete2 does the counting and triggers submission.
     */
    private AttachmentUploader.UploadListener uploadListener = new AttachmentUploader.UploadListener() {
        @Override
        public void onProgress(String path, double progress) {

        }

        @Override
        public void onComplete2(String path, final AnnexJsonsBean value) {
            // A null annex means that upload failed: the dialog closes, a retry message shows, and
            // the count is not advanced, so the post is not submitted for this run.
            if (value == null) {
                loadingDialog.dismiss();
                Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                return;
            }
            Timber.d("path :%s, complete, %s / %s",
                    path,
                    existingCount.get() + uploadedCount.get(),
                    pickedItems.size());
            if (null == annexes) {
                annexes = new ArrayList<>();
            }
            //已上传文件数
            for (EzAttachmentInfo info : attachments) {
                // An attachment counts when its url equals the reported path and its type code, as
                // a string, equals the annex type; two attachments with the same path and type
                // would both match one callback.
                if (info.getUrl().equals(path)
                        && value.getAnnexType().equals(String.valueOf(info.getType()))) {
                    annexes.add(value);
                    saveArchive(path, value);
                    uploadedCount.getAndIncrement();
                }
            }
            // 总共文件数，已上传 + 已存在
            if ((existingCount.get()) + (uploadedCount.get()) == attachments.size()) {
                submitPost();
            }
        }
    };

    /**
     * Builds the recipient row, the deadline row, the two PostContent flags and the type tabs, and
     * wires their click and selection handlers.
     */
    private void setupSettings() {
        String teamName = teamArguments.getTeamName();
        StringBuilder contacts = new StringBuilder();
        if (null != contactsHolder.getValue()
                && contactsHolder.getValue().size() > 0) {
            for (int i = 0; i < contactsHolder.getValue().size(); i++) {
                // The first three names are each followed by a space, and at the fourth a count
                // suffix is appended; for five contacts that is three names plus 等5人, while
                // exactly three contacts get no suffix.
                if (i > 2) {
                    contacts.append("等" + contactsHolder.getValue().size() + "人");
                    break;
                }
                contacts.append(contactsHolder.getValue().get(i).getMemberName());
                contacts.append(" ");
            }
        }
        // With no selected contacts, the row shows the team name instead.
        teamName = contacts.length() > 0 ? contacts.toString() : teamName;
        sendToItem = new SettingItem(getResources().getString(R.string.post_item_title_send_to_who), teamName, true);
        binding.getValue().setFooter(new SettingItem.Attachment() {
            @Override
            public void onClick(View v) {
                //跳转至选择联系人界面
                getFragmentManager().popBackStack();
                // Closes this screen and opens contact selection with the current postType, so the
                // type chosen on the tabs travels with it.
                teamNavigator.showContacts(teamArguments, true, postType, true);
            }
        });
        binding.getValue().setAttachment(new SettingItem.Attachment() {
            @Override
            public void onClick(View v) {
                //选择截止日期
                pickDate();
            }
        });
        binding.getValue().setPublisher(sendToItem);
        // The default detail is the current time; submitPost parses this detail with the pattern
        // yy-MM-dd HH:mm, so any value placed here, including the picker's, must match that
        // pattern.
        deadlineItem = new SettingItem(getResources().getString(R.string.post_item_title_deadline),
                TimeUtil.timestampToSimpleDateStr(TimeUtil.getNowTimeStamp()),
                true);
        binding.getValue().setDetail(deadlineItem);
        // These flags, not the switch views, are what submitPost reads; only the two switch
        // listeners change them.
        homeworkSwitch = new PostContent(getResources().getString(R.string.post_item_title_allow_online_post_homework), false);
        replySwitch = new PostContent(getResources().getString(R.string.post_item_title_allow_replay), false);
        int currentTab = 0;
        // Any postType other than 100101 or 100102 selects tab 0 while postType itself keeps its
        // value.
        if (postType == 100101) {
            currentTab = 1;
        }
        if (postType == 100102) {
            currentTab = 2;
        }
        // The selection listener is added after this select, so the initial UI update is done by
        // the direct call below.
        binding.getValue().postHeaderTab.getTabAt(currentTab).select();
        updateTypeUi(currentTab);
        binding.getValue().postHeaderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab back to its postType code before relabelling the UI.
                int pos = tab.getPosition();
                if (pos == 0) {
                    postType = 100100;
                }
                if (pos == 1) {
                    postType = 100101;
                }
                if (pos == 2) {
                    postType = 100102;
                }
                updateTypeUi(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupToggles(boolean allowOnlineHomework, boolean allowReply) {
        /**
         * 在线提交作业
         */
        String key = "allow_online_post_home_work";
        // Announcement posts (100102) get no homework toggle; the reply toggle is always added.
        if (postType != 100102) {
            addToggleItem(key, R.string.post_item_title_allow_online_post_homework, allowOnlineHomework);
        }
        String replyKey = "allow_replay_key";
        addToggleItem(replyKey, R.string.post_item_title_allow_replay, allowReply);
    }

    /**
     * 添加开关控件
     */
    private SwitchButton addToggleItem(String key, int stringResId, boolean isCheck) {
        // Inflated without a parent, so the layout params are set explicitly, with the row height
        // taken from a dimension resource.
        ViewGroup itemViewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.jx_post_toggle_item, null);
        itemViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.isetting_item_height)));
        TextView itemTitle = (TextView) itemViewGroup.findViewById(R.id.item_toggle_title);
        // For any type other than 100100, the homework row starts with the online-file label
        // instead of the online-homework label.
        itemTitle.setText((postType != 100100 && ObjectsUtil.equals("allow_online_post_home_work", key)) ? R.string.post_item_title_allow_online_post_file : stringResId);
        SwitchButton itemSwitch = (SwitchButton) itemViewGroup.findViewById(R.id.item_toggle_switch_button);
        itemSwitch.setCheck(isCheck);

        if (ObjectsUtil.equals("allow_online_post_home_work", key)) {
            // Kept so updateTypeUi can relabel this row when the tab changes.
            homeworkTitleView = itemTitle;
            itemSwitch.setOnChangedListener(homeworkSwitchListener);
        }
        if (ObjectsUtil.equals("allow_replay_key", key)) {
            itemSwitch.setOnChangedListener(replySwitchListener);
        }
        // The key is stored as the tag so the change listeners can read it back.
        itemSwitch.setTag(key);
        binding.getValue().toggleLayout.addView(itemViewGroup);
        // Created lazily on the first toggle; it records each key's initial state, while later
        // changes go to homeworkSwitch and replySwitch.
        if (null == switchStates) {
            switchStates = new HashMap<>();
        }
        if (ObjectsUtil.equals("allow_online_post_home_work", key)) {
            // The row views are kept so updateTypeUi can hide or show them.
            onlineHomeworkItem = itemViewGroup;
        }
        if (ObjectsUtil.equals("allow_replay_key", key)) {
            replyToggleItem = itemViewGroup;
        }
        switchStates.put(key, isCheck);
        return itemSwitch;
    }

    /**
     * Its checked state becomes the entity's submitType, 1 or 0.
     */
    private SwitchButton.SwitchChangeListener homeworkSwitchListener = new SwitchButton.SwitchChangeListener() {
        @Override
        public void onSwitchChanged(View switchView, boolean isChecked) {
            String key = (String) switchView.getTag();
            homeworkSwitch.setChecked(isChecked);
            Timber.d("---> SwitchButton key: %s, 在线提交：%s ", key, homeworkSwitch.toString());
        }
    };


    /**
     * Its checked state becomes the entity's isComment, 1 or 0.
     */
    private SwitchButton.SwitchChangeListener replySwitchListener = new SwitchButton.SwitchChangeListener() {
        @Override
        public void onSwitchChanged(View switchView, boolean isChecked) {
            String key = (String) switchView.getTag();
            replySwitch.setChecked(isChecked);
            Timber.d("---> SwitchButton key: %s, 允许讨论：%s ", key, replySwitch.toString());
        }
    };


    private Map<String, Boolean> switchStates;

    /**
     * 发送消息提交
     */
    private void submitPost() {
        // Reached either directly from the confirm button or from onComplete2 once every
        // attachment is uploaded.
        loadingDialog.setMessage(getString(R.string.loading_post_msg));
        loadingDialog.show();
        //提交作业请求参数集合
        SendTeamIssueEntity entity = new SendTeamIssueEntity();
        entity.setTeamId(teamArguments.getTeamId());
        entity.setType(postType);
        entity.setContent(binding.getValue().issueContent.getText().toString().trim());
        //如果是作业设置截止日期
        if (postType == 100100) {
            entity.setDeadLine(TimeUtil.timeStampMicrosecond(
                    deadlineItem.getDetail(),
                    "yy-MM-dd HH:mm")
            );
        } else {
            entity.setDeadLine(null);
        }
        //指定发布范围（接收者）
        List<SendTeamIssueEntity.ConsumerJsonsBean> consumers = new ArrayList<>();
        // No selected contacts yields a single consumer with id 0; otherwise each contact becomes
        // a consumer with its member id as a string and position 0.
        if (null == contactsHolder.getValue() || contactsHolder.getValue().size() <= 0) {
            consumers.add(new SendTeamIssueEntity.ConsumerJsonsBean("0"));
        } else {
            for (Contacts contacts : contactsHolder.getValue()) {
                SendTeamIssueEntity.ConsumerJsonsBean consumer = new SendTeamIssueEntity.ConsumerJsonsBean();
                consumer.setMemberId(String.valueOf(contacts.getMemberId()));
                consumer.setPosition(0);
                consumers.add(consumer);
            }
        }
        entity.setConsumerJsons(consumers);
        entity.setIsComment(replySwitch.isChecked() ? 1 : 0);
        entity.setSubmitType(homeworkSwitch.isChecked() ? 1 : 0);
        // Holds the annexes collected by onComplete2, or the list left by the last reset when
        // there were no attachments.
        entity.setAnnexJsons(annexes);
        Timber.d(" SendTeamIssueEntity -> %s", entity.toString());
        /** 开始提交 */
        viewModel.submitEntity(entity);
        // Removing earlier observers first keeps repeated submissions from stacking observers that
        // would each react to the same result.
        viewModel.getEntityResult().removeObservers(this);
        viewModel.getEntityResult().observe(this, result -> {
            // The dialog follows the LOADING state and closes on any other status.
            if (result.status == Status.LOADING) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
            // On success, the input is cleared, this screen is popped and the feed is shown again
            // for the same team.
            if (result.status == Status.SUCCESS) {
                //清空输入框
                binding.getValue().issueContent.setText("");
                //退出当前Fragment回到圈子界面
                getFragmentManager().popBackStack();
                //刷新圈子页面
                teamNavigator.showFeed(teamArguments, (ArrayList) null);
            } else if (result.status == Status.ERROR) {
                // The server message is preferred, with a generic retry message when it is empty.
                if (ObjectsUtil.isNotEmpty(result.message)) {
                    Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 切换消息类型,动态改变界面
     *
     * @param position 当前消息类型 0 作业，1 通知，2 公告
     */
    private void updateTypeUi(int position) {
        // Both rows are made visible first, so leaving tab 2 brings back the rows it hid.
        if (null != onlineHomeworkItem) {
            onlineHomeworkItem.setVisibility(View.VISIBLE);
        }
        if (null != replyToggleItem) {
            replyToggleItem.setVisibility(View.VISIBLE);
        }
        // Position 0 restores the homework label and uses homework wording; positions 1 and 2 use
        // the file label with notice or announcement wording.
        if (position == 0) {
            if (homeworkTitleView != null)
                homeworkTitleView.setText(getString(R.string.post_item_title_allow_online_post_homework));
            binding.getValue().setShowHomework(false);
            binding.getValue().contentTitle.setText(getString(R.string.post_item_title_content_ask, getString(R.string.post_title_homework)));
            binding.getValue().issueContent.setHint(getString(R.string.post_item_title_content_ask_txt_max_size_txt, getString(R.string.post_title_homework)));
        } else {
            if (homeworkTitleView != null)
                homeworkTitleView.setText(getString(R.string.post_item_title_allow_online_post_file));
            binding.getValue().setShowHomework(true);
            if (position == 1) {
                binding.getValue().contentTitle.setText(getString(R.string.post_item_title_content_ask, getString(R.string.post_title_notice)));
                binding.getValue().issueContent.setHint(getString(R.string.post_item_title_content_ask_txt_max_size_txt, getString(R.string.post_title_notice)));
            }
            if (position == 2) {
                if (null != onlineHomeworkItem) {
                    onlineHomeworkItem.setVisibility(View.GONE);
                }
                if (null != replyToggleItem) {
                    replyToggleItem.setVisibility(View.GONE);
                }
                binding.getValue().contentTitle.setText(getString(R.string.post_item_title_content_ask, getString(R.string.post_title_announcement)));
                binding.getValue().issueContent.setHint(getString(R.string.post_item_title_content_ask_txt_max_size_txt, getString(R.string.post_title_announcement)));
            }
        }

    }

    /**
     * 附件选择
     */
    private void setupAttachmentList() {
        // Clicking an item plays it only when its extension is amr; deleting removes it from
        // pickedItems and republishes the list.
        PostPickerFileAdapter attachmentAdapter = new PostPickerFileAdapter(bindingComponent,
                new PostPickerFileAdapter.OnFileActionListener() {
                    @Override
                    public void onFileClick(CommonRvItem item) {
                        Timber.d("--click: %s", item.toString());
                        if (item.getExt().equals("amr")) {
                            playAudio(item.getPath());
                        }
                    }

                    @Override
                    public void onFileDelete(CommonRvItem item) {
                        Timber.d("---close: %s", item.toString());
                        try {
                            // If fromRvItem throws, the item is not removed and the exception is
                            // only printed.
                            EzAttachmentInfo.fromRvItem(item);
                            pickedItems.remove(item);
                            itemsLiveData.setValue(extractItemValues(pickedItems));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        adapterHolder = new FragmentValueHolder<>(this, attachmentAdapter);
        binding.getValue().attachmentList.setAdapter(adapterHolder.getValue());
        layoutManager = new LinearLayoutManager(getContext());
        binding.getValue().attachmentList.setLayoutManager(layoutManager);
        // New attachments are laid out from the bottom of the list.
        layoutManager.setStackFromEnd(true);
        binding.getValue().attachmentList.setNestedScrollingEnabled(false);
        // Must run after adapterHolder is set, because the observer writes to that adapter.
        observeAttachments();
    }


    /**
     * Rebuilt from itemsLiveData on every change; the uploader and onComplete2 both iterate this
     * list.
     */
    private List<EzAttachmentInfo> attachments = new ArrayList<>();

    private void observeAttachments() {
        // Each emission clears and refills attachments, passing each item's type code along, then
        // gives the adapter either the items or an empty list and rebinds the layout.
        itemsLiveData.observe(this, items -> {
            if (null != items) {
                attachments.clear();
                for (int i = 0; i < items.size(); i++) {
                    int type = items.get(i).getTypeCode();
                    EzAttachmentInfo info = EzAttachmentInfo.fromRvItemWithType(items.get(i), type);
                    Timber.d(" >>> ----- || ---- EzAttachmentInfo %s", info.toString());
                    attachments.add(info);
                }
                Timber.d("------------ 现在需要上传的文件集合大小:%s", attachments.size());
                if (null == items || items.size() <= 0) {
                    adapterHolder.getValue().setItems(Collections.emptyList());
                } else {
                    adapterHolder.getValue().setItems(items);
                }
            } else {
                adapterHolder.getValue().setItems(Collections.emptyList());
            }
            binding.getValue().invalidateAll();
        });
    }

    @Override
    public boolean interceptRecord() {
        return false;
    }

    @Override
    public boolean checkRecordPermission() {
        // Returns true only when the permission is already granted; otherwise it requests the
        // permission and returns false, and the granted callback does nothing, so this attempt
        // does not go on.
        return ensureAudioPermission();
    }

    @Override
    public String getRecordFilePath() {
        // The file goes in the external cache directory, and the path is stored for onRecordStop.
        recordPath = getContext().getExternalCacheDir() + File.separator + generateAudioFileName();
        Timber.d("-------- onRecordStart path: %s", recordPath);
        return recordPath;
    }

    @Override
    public boolean onRecordStop(boolean success, int duration) {
        Timber.d("onRecordStop: status %s,  mDuration : %s", success, duration);
        if (success) {
            // Converts milliseconds to whole seconds, rounding up with a minimum of 1: 1200 ms
            // gives 1.2, so 2; 3000 ms gives 3; 0 ms gives 0, which becomes 1.
            double tmpDuration = duration / 1000f;
            int seconds;
            if (Math.ceil(tmpDuration) == 0) {
                seconds = 1;
            } else {
                seconds = (int) (Math.ceil(tmpDuration));
            }
            // The recording joins the attachment list, the panel closes and the clip plays back at
            // once.
            pickedItems.add(CommonRvItem.of(recordPath, seconds));
            itemsLiveData.setValue(extractItemValues(pickedItems));
            binding.getValue().audioInputView.setVisibility(View.GONE);
            playAudio(recordPath);
        } else {
            // A failed stop shows the duration error instead of adding an item.
            messageToast.setMessage(getString(R.string.post_attachment_audio_duration_err));
            messageToast.show();
        }
        return false;
    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordCancel() {
        binding.getValue().audioInputView.setVisibility(View.GONE);
    }


    /**
     * Builds the UUID followed directly by the millisecond timestamp and the amr extension;
     * onFileClick plays only items whose extension is amr, which matches these files.
     */
    private String generateAudioFileName() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sessionId = UUID.randomUUID().toString();
        String tmpName = sessionId + timestamp + ".amr";
        return tmpName;
    }

    /**
     * The completion callback is empty; the player is released in onDestroy.
     */
    private void playAudio(String path) {
        AudioPlaybackManager.play(getContext(), path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    /**
     * Source list for all attachments: recording and both bus channels add to it, deletion removes
     * from it, and each change is republished through itemsLiveData.
     */
    private List<CommonRvItem> pickedItems = new ArrayList<>();

    /**
     * Returns a raw list of each item's getValue().
     */
    private List extractItemValues(List<CommonRvItem> data) {
        List items = new ArrayList<>();
        for (CommonRvItem item : data) {
            items.add(item.getValue());
        }
        return items;
    }

    private LinearLayoutManager layoutManager;


    /**
     * Stores a local record of an uploaded file with the team and creator from teamArguments,
     * marked as fully uploaded and downloaded, and submits it through the view model.
     */
    private void saveArchive(final String path, AnnexJsonsBean value) {
        Archive archive = new Archive();
        archive.path = path;
        archive.name = FileHasher.getFileName(path);
        try {
            // A non-numeric annex type is ignored. The type is then replaced by
            // FileHasher.getFileType, and the name by value.getName(), so those later values are what
            // is stored.
            archive.type = Integer.valueOf(value.getAnnexType());
        } catch (Exception e) {
        }
        archive.ext = FileHasher.getExtension(path);
        archive.fileKey = value.getKey();
        archive.duration = value.getDuration();
        archive.creatorId = teamArguments.getMemberId();
        archive.creator = teamArguments.getMemberName();
        archive.teamId = teamArguments.getTeamId();
        archive.formType = 0;
        archive.uploadProgress = 100;
        archive.isUpload = 1;
        archive.downloadProgress = 100;
        archive.isStart = true;
        archive.type = FileHasher.getFileType(path);
        archive.createAt = System.currentTimeMillis();
        archive.name = value.getName();
        viewModel.submitArchive(archive);
        viewModel.getArchiveResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
            }
        });
    }


    /**
     * Builds a random UUID, an underscore, the millisecond timestamp and the jpg extension.
     */
    private String generateImageFileName() {
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Opens the camera at once when permission is held, and otherwise only after it is granted; a
     * denial shows a message.
     */
    private void openCameraWithPermission() {
        if (PermissionsUtil.hasPermission(getContext(), Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            PermissionsUtil.requestPermission(getContext(),
                    new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            openCamera();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Toast.makeText(getContext(), getString(R.string.jx_online_permission_camera_denied), Toast.LENGTH_LONG).show();
                        }
                    },
                    Manifest.permission.CAMERA);
        }

    }

    /**
     * Used by checkRecordPermission; a denial shows a message, and a grant only takes effect on
     * the next recording attempt.
     */
    private boolean ensureAudioPermission() {
        if (PermissionsUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            return true;
        } else {
            PermissionsUtil.requestPermission(getContext(),
                    new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Toast.makeText(getContext(), getString(R.string.jx_online_permission_audio_denied), Toast.LENGTH_LONG).show();
                        }
                    },
                    Manifest.permission.RECORD_AUDIO);
        }
        return false;
    }

    /**
     * 打开照相机拍照,照片存储在缓存图片目录
     */
    private void openCamera() {
        File imageFile = new File(FileUtil.getCacheSourceImageFileDirPath(), generateImageFileName());
        // The path is stored before launching so the channel 2007 handler can add this file once
        // the capture reports success.
        cameraImagePath = imageFile.getAbsolutePath();
        Timber.d("<<<------------------ 拍照的图片存储地址：%s ", cameraImagePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From API 24, passing file URIs to another app throws FileUriExposedException, so a
        // FileProvider content URI with a read grant is used instead.
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getContext(), "com.pritania.app.android.travel.fileprovider", imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.fromFile(imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Started on the activity, so the activity's onActivityResult, not this fragment's,
        // receives request code 710.
        getActivity().startActivityForResult(intent, 710);
    }

    private void observeCaptureEvents() {
        // Channel 2003 delivers a list of paths; image paths become items with type 1 and others
        // type 0, and the whole list is republished once.
        LiveDataBus.observe(2003, this, object -> {
            if (null != object) {
                List<String> paths = (ArrayList) object;
                for (int i = 0; i < paths.size(); i++) {
                    CommonRvItem item;
                    if (FileHasher.isImage(paths.get(i))) {
                        item = CommonRvItem.of(paths.get(i), 0, 1);
                    } else {
                        item = CommonRvItem.of(paths.get(i), 0, 0);
                    }
                    Timber.d(item.toString());
                    pickedItems.add(item);
                }
                // postValue is used because the bus callback may run off the main thread.
                itemsLiveData.postValue(extractItemValues(pickedItems));
            }
        });
        /**
         * 监听拍照是否响应成功
         */
        LiveDataBus.observe(2007, this, o -> {
            // Only a true Boolean counts as a successful capture; the stored camera path is then
            // added with type 2.
            if (o instanceof Boolean && (Boolean) o) {
                Timber.d("------------------>> 拍照返回图片存储地址：%s ", cameraImagePath);
                pickedItems.add(CommonRvItem.of(cameraImagePath, 0, 2));
                itemsLiveData.postValue(extractItemValues(pickedItems));
            }
        });
    }

    /**
     * The picked string replaces the deadline detail and is rebound; submitPost later parses it
     * with the yy-MM-dd HH:mm pattern.
     */
    private void pickDate() {
        final DatetimePicker datePicker = DatetimePicker.create();
        datePicker.setOnDatePickedListener(new DatetimePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                Timber.d("------ 选择的日期 %s", date);
                deadlineItem.setDetail(date);
                binding.getValue().setDetail(deadlineItem);
            }
        });
        datePicker.show(getFragmentManager(), "dateTimePicker/");
    }
}

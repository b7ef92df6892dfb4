/*
 * Screen for writing a text reply with attachments and submitting it for a team issue. It sends
 * either a student submission or a teacher remark, depending on the team role in the
 * BundleArguments. Attachments come from voice recording, two file-picker launches and the camera;
 * each source appends to items and pushes a copied list through itemsLiveData, whose observer
 * refreshes the adapter and rebuilds attachments. The right toolbar button uploads the attachments
 * first through AttachmentUploader, collecting one AnnexJsonsBean per finished file into
 * annexJsons, and calls submitFeed once the completed count equals items.size(). submitFeed sends
 * the request through CommitFeedViewModel and leaves the screen on success.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.commit;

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
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;
import com.pritania.app.android.travel.data.model.api.request.BaseRequestIssue;
import com.pritania.app.android.travel.data.model.api.request.StudentSubmitIssueEntity;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.CommitIssueBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.upload.AttachmentUploader;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.TouchListener;
import com.pritania.app.android.travel.ui.feature.team.feed.create.PostPickerFileAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.FileUtil;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.pritania.uikit.ui.widget.MessageDialog;
import com.pritania.uikit.vo.AttachmentActionListener;
import com.pritania.uikit.vo.CommonRvItem;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.nornelin.ezaudioinputlib.manager.AudioPlaybackManager;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;
import com.nornelin.rfilepicker.RPickerActivity;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class CommitFeedFragment extends Fragment implements AppBindings, EzAudioInputView.AudioInputListener{

    private static final String TEAM_CONTEXT = "team_context";
    private static final String ARG_TEAM_FEED_TYPE = "arg_team_feed_type";

    /**
     * Stores the team context and feed type in the arguments Bundle, which onActivityCreated reads
     * back; arguments set this way are restored when the system recreates the fragment.
     */
    public static CommitFeedFragment newInstance(BundleArguments context,int type){
        Bundle args = new Bundle();
        args.putParcelable(TEAM_CONTEXT,context);
        args.putInt(ARG_TEAM_FEED_TYPE, type);
        CommitFeedFragment fragment = new CommitFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    ScreenNavigator pageCallback;


    /***
     * region data binding
     * **/
    FragmentValueHolder<PostPickerFileAdapter> adapterHolder;
    FragmentValueHolder<CommitIssueBinding> bindingHolder;
    /**
     * One binding component tied to this fragment, shared by the layout inflation in onCreateView
     * and by the attachment adapter in setupAdapter.
     */
    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    /***
     * endregion
     * **/

    ViewModelProvider.Factory viewModelFactory;
    TouchListener touchListener;
    /**
     * Set by CommitFeedFragmentInjector and handed to each AttachmentUploader when the right
     * toolbar button starts an upload.
     */
    AppExecutors uploadService;

    private CommitFeedViewModel viewModel;
    private BundleArguments arguments;
    private int feedType = 0;
    /**
     * Server descriptions of uploaded files, replaced by a new empty list when each upload starts
     * and read by submitFeed for both request types.
     */
    private List<AnnexJsonsBean> annexJsons = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The binding is kept in bindingHolder and used by every setup method, all of which run
        // later in onActivityCreated, so onCreateView must have run before them.
        CommitIssueBinding binding = DataBindingUtil.inflate(inflater, R.layout.feed_commit_fragment, container, false, bindingComponent);
        bindingHolder = new FragmentValueHolder<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getArguments() != null){
            arguments = getArguments().getParcelable(TEAM_CONTEXT);

            feedType = getArguments().getInt(ARG_TEAM_FEED_TYPE);
        }
        // Scoped to this fragment, so the same view model comes back while the fragment lives;
        // viewModelFactory has to be injected before this line runs.
        this.viewModel = ViewModelProviders.of(this,viewModelFactory).get(CommitFeedViewModel.class);


        // Both dialogs are created here because onPause, onDestroy, submitFeed and the upload
        // listener call them.
        loadingDialog = new LoadingDialog(getContext());
        toastDialog   = new MessageDialog(getContext());
        // Order matters: setupAdapter calls observeItems, which needs adapterHolder, and all four
        // calls need the binding made in onCreateView.
        setupTitleBar();
        setupHint();
        setupAttachmentActions();
        setupAdapter();
    }

    @Override
    public void onAttach(Context context) {
        /** 监听activity的点击事件，目的是隐藏该录音布局**/
        this.touchListener = new TouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                try {
                    // A touch anywhere in the activity outside the audio input panel hides the
                    // panel and scrolls the list to the top. Returning false leaves the event to
                    // normal dispatch, and any exception is swallowed so a touch never fails here.
                    if(bindingHolder != null){
                        if(!ScreenUtils.isTouchPointInView(bindingHolder.getValue().audioInput,
                                ev.getX() ,
                                ev.getY() )){
                            bindingHolder.getValue().audioInput.setVisibility(View.GONE);
                            bindingHolder.getValue().attachmentList.smoothScrollToPosition(0);
                        }
                    }
                }catch (Exception ignored){

                }
                return false;
            }
        };
        ((MainActivity)getContext()).addTouchListener(touchListener);
        // The listener is added to MainActivity before super.onAttach, so the host has to be a
        // MainActivity; onDestroy removes it again.
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerEventListeners();      // 监听相册、文件选择、拍照返回

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("----- onPause ");
        // The bus observers for picked files (2003) and camera results (2007) are removed here and
        // added again in onResume, which ties the registrations to the resumed state.
        loadingDialog.dismiss();
        LiveDataBus.remove(2003);
        LiveDataBus.remove(2007);
    }

    @Override
    public void onDestroy() {
        loadingDialog.release();
        toastDialog.release();
        // Stops any playback started by playRecording after a recording.
        AudioPlaybackManager.stop();
        if(touchListener != null) ((MainActivity)getContext()).removeTouchListener(touchListener);
        LiveDataBus.remove(2003);
        super.onDestroy();
    }

    /** 动态标题：根据不同的状态，显示不同的首标题 ***/
    private void setupTitleBar(){
        /** 标题动态设置 **/
        String _default_title      = getString(R.string.team_feed_commit_title);
        // The title is picked in steps: feed news type 100102 gives the announcement title, 100101
        // gives the notice title, and any other value or null arguments gives the default.
        String _dynamic_title_1    = arguments != null && arguments.getFeedNewsType() == 100101 ?
                getString(R.string.head_title_notice_manage) : _default_title;
        String _dynamic_title_2    = arguments != null && arguments.getFeedNewsType() == 100102 ?
                getString(R.string.head_title_announcement_manage) : _dynamic_title_1;


        /** 按钮文本动态设置 **/
        ToolbarConfig _def_config = new ToolbarConfig(_dynamic_title_2,
                getString(R.string.app_btn_cancel),getString(R.string.app_btn_ok));
        // Team role 1 replaces that title with the remark title; the cancel and OK labels are the
        // same in both configs.
        ToolbarConfig _config     = arguments != null && arguments.getTeamRole() == 1 ?
                new ToolbarConfig(getString(R.string.team_feed_write_remark_title),
                        getString(R.string.app_btn_cancel),getString(R.string.app_btn_ok)) :
                _def_config;
        bindingHolder.getValue().setItem(_config);

        bindingHolder.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("----- 点击返回");
                KeyboardUtil.dismissKeyboard(getActivity(),v.getWindowToken());
                getFragmentManager().popBackStackImmediate();
                // For role 2, going back also posts the detail-refresh message on bus key 0, even
                // though nothing was submitted.
                if(arguments.getTeamRole() == 2) LiveDataBus.post(0,"student_submit_update_detail");

            }
        });
        bindingHolder.getValue().toolbar.rightButton.setOnClickListener(v ->{
            KeyboardUtil.dismissKeyboard(getActivity(),v.getWindowToken());

            // With attachments, uploads run first and the upload listener calls submitFeed when
            // all are done; without them, the submit happens at once with annexJsons as it stands.
            if(attachments != null && attachments.size() > 0){
                // Resetting the counter and the result list lets a second press start a fresh
                // batch instead of adding to the previous one.
                uploadedCount = 0;
                annexJsons = new ArrayList<>();
                new AttachmentUploader(attachments,uploadService,uploadListener).start();
                loadingDialog.setMessage(getString(R.string.loading_attachment_msg)).show();
            }else {
                submitFeed();
            }

        });
    }

    private void setupHint() {
        bindingHolder.getValue().content.setHint(R.string.feed_commit_hit_txt);
    }

    private void setupAdapter(){
        PostPickerFileAdapter adapter = new PostPickerFileAdapter(bindingComponent,
                new PostPickerFileAdapter.OnFileActionListener() {
            @Override
            public void onFileClick(CommonRvItem item) {
                Logger.debug("--click: %s",item.toString());
            }

            @Override
            public void onFileDelete(CommonRvItem data) {
                Logger.debug("---删除: %s",data.toString());
                try {
                    EzAttachmentInfo temp = EzAttachmentInfo.fromRvItem(data);
                    // The adapter holds copies made by copyItems, so List.remove matches the entry
                    // through CommonRvItem's equals; a fresh copy of the list is then published.
                    items.remove(data);
                    itemsLiveData.setValue(copyItems(items));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        adapterHolder = new FragmentValueHolder<>(this,adapter);
        bindingHolder.getValue().attachmentList.setAdapter(adapterHolder.getValue());
        observeItems();
    }



    /***
    * Activity 添加、更新item的时候，需要更新
     * ListView 适配器数据源
    * **/
    private List<CommonRvItem> items = new ArrayList<>();
    /**
     * Mirror of items as EzAttachmentInfo, rebuilt on each emission of itemsLiveData and read by
     * the uploader and by the upload listener when matching paths.
     */
    private List<EzAttachmentInfo> attachments = new ArrayList<>();
    /**
     * Single channel into the list UI: every source edits items and then sets or posts a copy
     * here.
     */
    private final MutableLiveData<List<CommonRvItem>> itemsLiveData = new MutableLiveData<>();
    private void observeItems(){
        itemsLiveData.observe(this, data ->{
            if(data != null){
                Logger.debug("------- data size: %s",data.size());
                /**
                 * @desc items 到 attachments 转换， 用于后面需要将attachments，提交给上传组件上传
                 * **/
                attachments.clear();
                // The list is cleared and refilled from the emitted data, so attachments follows
                // the last emitted list; each entry is converted using its own type code.
                for(int i = 0;i < data.size();i ++){
                    int type = data.get(i).getTypeCode();
                    EzAttachmentInfo temp = EzAttachmentInfo.fromRvItemWithType(data.get(i),type);
                    Logger.debug("----- ---- EzAttachmentInfo %s",temp.toString());
                    attachments.add(temp);
                }
                /***
                 * @desc 所选择的附件（图片、文件、音频）加载到列表；任何一个来源总是通过设置值来更新这里（单向数据流）。
                 * **/
                if(data != null && data.size() > 0) adapterHolder.getValue().setItems(data);
                else adapterHolder.getValue().setItems(Collections.emptyList());
            }else {
                adapterHolder.getValue().setItems(Collections.emptyList());
            }
            // Applies pending binding changes now rather than on the next frame.
            bindingHolder.getValue().executePendingBindings();
        });
    }


    /**
     * Shows the loading dialog, then sends the request for the current role. Role 2 sends a
     * StudentSubmitIssueEntity carrying the annexJsons list; role 1 sends a BaseRequestIssue with
     * annexJsons flattened into one string.
     */
    private void submitFeed(){
        loadingDialog.setMessage(getString(R.string.loading_post_msg)).show();

        // 学生提交课程作业
        if(arguments.getTeamRole() == 2){
            StudentSubmitIssueEntity body = new StudentSubmitIssueEntity();
            body.setTeamId(arguments.getTeamId());
            body.setIssueId(arguments.getIssueId());
            body.setContent(bindingHolder.getValue().content.getText().toString().trim());
            body.setAnnexJsons(annexJsons);
            Logger.debug(" SendTeamIssueEntity -> %s",body.toString());
            viewModel.submitIssue(body);
            /** subscribe of submitResult */
            viewModel.getSubmitResult().removeObservers(this);
            // Old observers are dropped first so repeated submits don't stack handlers. The
            // switchMap result runs the repository call only while observed, so observing right
            // after submitIssue starts the request with the value just set. LOADING keeps the
            // dialog up, SUCCESS pops the screen, and ERROR shows the server message or a retry
            // text.
            viewModel.getSubmitResult().observe(this, error ->{
                if(error.status == Status.LOADING) loadingDialog.show();
                else loadingDialog.dismiss();
                if(error.status == Status.SUCCESS){
                    getFragmentManager().popBackStackImmediate();
                }else if(error.status == Status.ERROR){
                    if(ObjectsUtil.isNotEmpty(error.message)){
                        Toast.makeText(getContext(), error.message, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // 教师讲解备注
        if(arguments.getTeamRole() == 1){



            String content = bindingHolder.getValue().content.getText().toString().trim();
            BaseRequestIssue body = new BaseRequestIssue();
            body.setTeamId(arguments.getTeamId());
            body.setSubmitId( arguments.getSubmitId());
            body.setContent(content);
            // The annex string starts with "0_" and appends key_type_duration followed by a comma
            // for each bean; the last character is then cut. Example: one bean with key k1, type 1
            // and duration 3 gives "0_k1_1_3," and then "0_k1_1_3". With no beans, "0_" becomes
            // "0".
            StringBuilder annexsStr = new StringBuilder();
            annexsStr.append("0_");
            for(AnnexJsonsBean tmp : annexJsons){
                annexsStr.append(tmp.getKey()).append("_") ;
                annexsStr.append(tmp.getAnnexType()).append("_");
                annexsStr.append(tmp.getDuration()).append(",");
            }
            if(annexsStr.toString() != ""){
                annexsStr.replace(annexsStr.length()-1,annexsStr.length(),"");
            }
            body.setAnnexs(annexsStr.toString());
            Logger.debug("---------- 教师评语：%s",body.toString());
            /** subscribe of issueResult */
            viewModel.postIssue(body);
            viewModel.getIssueResult().removeObservers(this);
            // Same observe pattern as the student branch, applied to the teacher result.
            viewModel.getIssueResult().observe(this, error ->{
                if(error.status == Status.LOADING) loadingDialog.show();
                else loadingDialog.dismiss();
                if(error.status == Status.SUCCESS){
                    getFragmentManager().popBackStackImmediate();
                }else if(error.status == Status.ERROR){
                    if(ObjectsUtil.isNotEmpty(error.message)){
                        Toast.makeText(getContext(), error.message, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Posted for every role right after the request is sent, before its result arrives.
        LiveDataBus.post(0,"student_submit_update_detail");
    }

    //voice
    @Override
    public boolean checkRecordPermission(){
        // Returns whether recording may start; a false result also triggers a permission request.
        return checkAudioPermission();
    }

    @Override
    public boolean interceptRecord(){
        return false;
    }

    private String recordPath;
    @Override
    public String getRecordFilePath(){
        // Each call builds a new unique file name in the external cache and keeps it in
        // recordPath, which onRecordStop turns into a list item and plays back.
        recordPath = getContext().getExternalCacheDir() + File.separator + generateAudioFileName();
        Logger.debug("-------- onRecordStart path: %s",recordPath);
        return recordPath;
    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public boolean onRecordStop(boolean status,int mDuration) {
        Logger.debug("onRecordStop: status %s,  mDuration : %s",status,mDuration);
        boolean consume = false;

        if(status){
            // Milliseconds become whole seconds rounded up, with a minimum of 1: 2300 ms gives 2.3
            // and then 3, and 0 ms gives 1.
            double _duration = (mDuration/1000.0F);
            if(!(Math.ceil(_duration) == 0.0)){
                mDuration = (int)(Math.ceil(_duration));
            }else {
                mDuration = 1;
            }
            // The audio item goes through the same items/itemsLiveData path as picked files; then
            // the panel hides and the clip plays once.
            CommonRvItem audioItem = CommonRvItem.of(recordPath,mDuration);
            items.add(audioItem);
            itemsLiveData.setValue(copyItems(items));
            bindingHolder.getValue().audioInput.setVisibility(View.GONE);
            playRecording(recordPath);
        }else {
            // 录制时间太短
            toastDialog.setMessage(getString(R.string.post_attachment_audio_duration_err));
            toastDialog.show();
        }
        // Always false: the stop is never reported as consumed.
        return consume;
    }

    @Override
    public void onRecordCancel() {
        bindingHolder.getValue().audioInput.setVisibility(View.GONE);
    }

    /** 随机生成文件名称**/
    private String generateAudioFileName(){
        long current = System.currentTimeMillis();
        String imageName = UUID.randomUUID().toString();
        // A random UUID followed directly by the current millisecond time, with an .amr extension.
        return imageName + (current) + ".amr";
    }
    /** 播放录音**/
    private void playRecording(String path){
        // The completion callback is empty; playback is stopped in onDestroy.
        AudioPlaybackManager.play(getContext(), path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    /**
     * 当你添加item的时候，需要拷贝一份，这样就可以立即触发观察者；
     * 每次添加新的item时候，观察者收到的不是同一个数据集。
     */
    private List copyItems(List<CommonRvItem> list){
        List<CommonRvItem> newItems = new ArrayList<>();
        Logger.debug("---- clone list size: %s",list.size());
        for(CommonRvItem tmp : list){
            Logger.debug("---- tmp: %s",tmp.toString());
            CommonRvItem f = tmp.copy();
            newItems.add(f);
        }
        return newItems;
    }

    private void setupAttachmentActions(){
        // This fragment receives the recorder callbacks. The four actions are, in order: toggle
        // the voice panel, open the picker with file type 0, open the camera, and open the picker
        // with file type 3.
        bindingHolder.getValue().audioInput.setEzRecordAudioListener(this);
        AttachmentActionListener listener = new AttachmentActionListener() {
            @Override
            public void onFirstAction() {
                Logger.debug("---- pick voice");
                // Opening the panel scrolls the list to index items.size(), its end; closing it
                // scrolls back to the top.
                if(bindingHolder.getValue().audioInput.getVisibility() == View.GONE){
                    bindingHolder.getValue().audioInput.setVisibility(View.VISIBLE);
                    //smoothScrollListViewToBottom
                    bindingHolder.getValue().attachmentList.smoothScrollToPosition(items.size());
                }else {
                    bindingHolder.getValue().audioInput.setVisibility(View.GONE);
                    bindingHolder.getValue().attachmentList.smoothScrollToPosition(0);
                }

            }

            @Override
            public void onSecondAction() {
                Intent intent = new Intent(getContext(), RPickerActivity.class);
                intent.putExtra("EXTRA_FILE_TYPE",0);
                startActivityForResult(intent,100);
            }

            @Override
            public void onThirdAction() {
                requestCamera();
            }

            @Override
            public void onFourthAction() {
                Intent intent = new Intent(getContext(), RPickerActivity.class);
                intent.putExtra("EXTRA_FILE_TYPE",3);
                // Both picker actions use request code 100 and differ only in EXTRA_FILE_TYPE.
                startActivityForResult(intent,100);
            }
        };
        bindingHolder.getValue().setUiItem(listener);
    }


    /**
     * 申请拍照权限
     */
    private void requestCamera() {
        // The camera opens right away when CAMERA is already granted, or after the user grants it
        // through the request; a denial shows a long toast.
        if (PermissionsUtil.hasPermission(getContext(),
                new String[]{Manifest.permission.CAMERA})) {      // 判断是否获取该权限
            launchCamera();                           //执行具体操作，
        } else {
            PermissionsUtil.requestPermission(getContext(),
                    new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            launchCamera();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Toast.makeText(getContext(), getString(R.string.jx_online_permission_camera_denied), Toast.LENGTH_LONG).show();
                        }
                    }, new String[]{Manifest.permission.CAMERA});
        }

    }

    /**
     * 申请录音权限
     */
    private boolean checkAudioPermission() {
        boolean status = true;
        // If already granted, returns true. Otherwise the request is shown and false is returned
        // at once; the granted callback does nothing, so recording starts only on a later attempt.
        if (PermissionsUtil.hasPermission(getContext(),
                new String[]{Manifest.permission.RECORD_AUDIO})) {      // 判断是否获取该权限
            status = true;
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
                    }, new String[]{Manifest.permission.RECORD_AUDIO});

            status = false;
        }
        return status;
    }

    /**
     * 启动相机
     */
    private String  cameraImagePath;
    private void launchCamera() {
        File tarFileName = new File(FileUtil.getCacheSourceImageFileDirPath(),
                generateImageFileName());
        // The path is kept for the 2007 bus observer, which adds it as a list item when the
        // capture reports success.
        cameraImagePath = tarFileName.getAbsolutePath();
        Logger.debug("<<<------------------ 拍照的图片存储地址：%s ", cameraImagePath);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tarFileName.getAbsolutePath());
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(getContext(),
                    "com.pritania.app.android.travel.fileprovider",
                    tarFileName);

            cameraIntent
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            cameraIntent
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tarFileName));
        }
        // Started on the activity rather than the fragment, so request code 710 is delivered to
        // the activity's onActivityResult.
        getActivity().startActivityForResult(cameraIntent, 710);
    }

    /***
     * 文件附件选择和拍照返回的事件监听
     * **/
    private void registerEventListeners() {

        // data picker from info: all files
        LiveDataBus.observe(2003,this,data ->{
            // The data is cast to a list of path strings. Each path becomes an item typed 1 when
            // FileHasher.isImage says it is an image, and 0 otherwise; one copied list is posted
            // after the loop, and postValue lets this run from any thread.
            if(data != null){
                ArrayList<String> selectedFilePaths = (ArrayList<String>) data;
                for(int i = 0;i < selectedFilePaths.size();i ++){
                    int type = FileHasher.isImage(selectedFilePaths.get(i)) ? 1 : 0;
                    CommonRvItem temp = CommonRvItem.of(selectedFilePaths.get(i), 0, type);
                    items.add(temp);
                }
                itemsLiveData.postValue(copyItems(items));
            }
        });

        // 拍照数据返回
        LiveDataBus.observe(2007, this, data ->{
            // Only a Boolean true adds cameraImagePath as an item of type 2; false or any other
            // data is ignored.
            if(data instanceof Boolean){
                if((Boolean)data){
                    Logger.debug("------------------>> 拍照返回图片存储地址：%s ",cameraImagePath);
                    CommonRvItem temp = CommonRvItem.of(cameraImagePath, 0, 2);
                    items.add(temp);
                    itemsLiveData.postValue(copyItems(items));
                }
            }
        });
    }

    private  String generateImageFileName(){
        String imageName = UUID.randomUUID().toString();
        // A UUID, an underscore, the current millisecond time and a .jpg extension.
        return  imageName+"_"+System.currentTimeMillis()+".jpg";
    }


    private MessageDialog toastDialog;
    private LoadingDialog loadingDialog;

    /** 单个文件上传 **/
    private int preUploadedCount = 0;                           // 先前已经经过上传的文件数量
    /**
     * Counts the completed uploads of the current batch; set back to 0 before each upload starts.
     */
    private int uploadedCount = 0 ;
    private AttachmentUploader.UploadListener uploadListener = new AttachmentUploader.UploadListener() {
        @Override
        public void onProgress(String path, double progress) {
            Logger.debug("----- path:%s ,  progress: %s",path,progress);
        }

        @Override
        public void onComplete2(String path, AnnexJsonsBean annexsBean) {
            // A null bean ends the batch: the loading dialog closes, a retry toast appears, and
            // nothing is submitted.
            if (annexsBean == null) {
                loadingDialog.dismiss();
                Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                return;
            }
            Logger.debug("path :%s, complete, %s / %s \n %s",  path,
                    (preUploadedCount+uploadedCount), items.size(),annexsBean.toString());

            if(annexJsons == null){
                annexJsons = new ArrayList<>();
            }

            // Every attachment whose URL equals the path and whose type matches the bean's annex
            // type string adds the bean, saves an archive and increments the count; two matching
            // entries add the bean twice.
            for (EzAttachmentInfo temp:attachments){
                if(temp.getUrl().equals(path) && annexsBean.getAnnexType().equals(String.valueOf(temp.getType()))){
                    annexJsons.add(annexsBean);
                    saveAttachment(path,annexsBean);
                    uploadedCount++;
                }
            }
            // Submits when the count reaches items.size(); for example, with three items the third
            // matched completion calls submitFeed.
            if((preUploadedCount+uploadedCount) == items.size()){
                submitFeed();
            }
        }
    };

    /**
     * Saves a local Archive record for an uploaded file, with the creator and team taken from
     * arguments and both progress values set to 100.
     */
    private void saveAttachment(String path, AnnexJsonsBean bean){

        // 保存在本地
        Archive archive = new Archive();
        archive.path = path ;
        archive.name = bean.getName();
        try {
            // A non-numeric annex type leaves archive.type at its default.
            archive.type = Integer.valueOf(bean.getAnnexType());
        }catch (Exception e){

        }
        archive.ext = FileHasher.getExtension(path);
        archive.fileKey = bean.getKey();
        archive.duration = bean.getDuration();
        archive.creatorId = arguments.getMemberId();
        archive.creator = arguments.getMemberName();
        archive.teamId = arguments.getTeamId();
        // archive 区分图文、通知
        archive.formType = 0;
        archive.isStart = true;
        archive.isUpload = 1;
        archive.uploadProgress = 100.0f;
        archive.downloadProgress = 100.0f;
        archive.createAt = System.currentTimeMillis();
        // Observing archiveResult right after this call is what makes the switchMap run the
        // repository save; the handler itself takes no action on the result.
        viewModel.saveArchive(archive);
        /** subscribe archive result **/
        viewModel.getArchiveResult().observe(this,error ->{
            if(error.status == Status.SUCCESS || error.status == Status.ERROR){

            }
        });
    }





}

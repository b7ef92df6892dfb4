/*
 * Lets the user compose a tour-news post (a title, a cover picture and an ordered list of text
 * paragraphs and pictures in contentLayout), then saves it as a draft or publishes it through
 * TourViewModel. onViewCreated builds a TourNewsInput and wires the buttons. It then either adds
 * one empty editor or, when the entry arguments select an existing post, loads that post and
 * rebuilds its rows. Picked photos go through compressAndUpload, which counts pendingUploads and
 * keeps the loading dialog up until uploadListener has reported them. submitTour turns the rows of
 * contentLayout into TourNewsContent items in order, serialises them with Gson and hands newsInput
 * to the view model; onLayoutChange and toggleFooter move the page and footer as the soft keyboard
 * opens and closes.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import logging.Logger;

import com.pritania.app.android.travel.ImageLoader;
import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.PostCreateBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.AnnexJsonsBean;
import com.pritania.app.android.travel.data.model.api.request.TourNewsInput;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.TourNews;
import com.pritania.app.android.travel.data.model.db.TourNewsContent;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.upload.AttachmentUploader;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.CompressUtil;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.util.image.PhotoPickerUtils;
import com.pritania.app.android.travel.util.view.KeyboardUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.google.gson.Gson;

import me.iwf.photopicker.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 游记新增页面.
 */

public class TourNewsAddFragment extends Fragment implements View.OnLayoutChangeListener, AppBindings {

    /**
     * Passed to DataBindingUtil.inflate in onCreateView, so the layout's binding adapters receive
     * a component built for this fragment.
     */
    DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);

    ScreenNavigator screenNavigator;

    /**
     * Handed to CompressUtil and to each AttachmentUploader. It is not assigned anywhere in this
     * class, so it must be set before the first photo is picked.
     */
    AppExecutors appExecutors;

    /**
     * Read in onViewCreated to obtain TourViewModel. It is not assigned in this class, so it must
     * be set before the view is created.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Created in onCreateView; every later view access goes through binding.getValue().
     */
    FragmentValueHolder<PostCreateBinding> binding;

    /**
     * Last nonzero keyboard height seen by onLayoutChange. A zero reading does not overwrite it,
     * so toggleFooter can still lift the footer by the real height after the keyboard has closed.
     */
    private int softInputHeight = 0;

    /**
     * Set by the title's focus listener and cleared when a paragraph editor changes focus or a
     * picker opens. While true, onLayoutChange keeps the page at translation 0 and toggleFooter
     * hides the footer.
     */
    private boolean titleHasFocus = false;

    /** 键盘是否隐藏. */
    private boolean keyboardHidden = true;

    /**
     * Holds only text-editor rows, in insertion order, and no image rows. Its size stops removal
     * of the last editor, and its last entry is checked when an image is deleted.
     */
    private List<RelativeLayout> paragraphViews = new ArrayList<>();

    /** 保存为草稿的标志. */
    private boolean saveAsDraft = true;

    /** 首张图片的文件名, 未设置封面时用作封面. */
    private String coverPath = "";

    /**
     * Created in onViewCreated and shared by detail loading, uploads and submission, so any of
     * them may hide it.
     */
    private LoadingDialog loadingDialog;

    /** 正在上传的图片数量. */
    private final AtomicInteger pendingUploads = new AtomicInteger(0);

    /** 游记请求参数. */
    private TourNewsInput newsInput;

    /**
     * Read back from the "team_context" argument; when getIsSelect() returns 1, its team and issue
     * ids select the post to load and update.
     */
    private BundleArguments entryArgs;

    /**
     * Rebuilt from the current rows on every submitTour call, then serialised into newsInput.
     */
    private List<TourNewsContent> contents;

    /** 屏幕宽度. */
    private int screenWidth;

    /** view model. */
    private TourViewModel viewModel;

    /**
     * Stores args under "team_context", the same key onCreateView reads. A null args value leads
     * loadTourNews to start with one blank editor.
     */
    public static TourNewsAddFragment newInstance(BundleArguments args) {
        TourNewsAddFragment fragment = new TourNewsAddFragment();
        Bundle data = new Bundle();
        data.putParcelable("team_context", args);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PostCreateBinding dataBinding = DataBindingUtil
                .inflate(inflater, R.layout.tour_news_add_fragment, container, false,
                        dataBindingComponent);
        binding = new FragmentValueHolder<>(this, dataBinding);
        // getArguments() is non-null for fragments built by newInstance, which always sets a
        // Bundle.
        this.entryArgs = (BundleArguments) getArguments().getParcelable("team_context");
        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached before any addImageView call, because every picture row is sized to this width.
        screenWidth = ScreenUtils.getScreenWidth();
        // Fresh input for a new post, with the team id taken from OnlineClassApp.launchTimestamp
        // and no issue id. bindTourNews overwrites both ids when an existing post is loaded.
        this.newsInput = new TourNewsInput();
        newsInput.setTeamId(OnlineClassApp.launchTimestamp);
        newsInput.setIssueType(100107L);
        newsInput.setIssueId(null);
        newsInput.setCoverType(102102L);

        loadingDialog = new LoadingDialog(getContext());
        // The view model must exist before loadTourNews and observeSaveResult below, since both
        // use it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TourViewModel.class);
        Logger.info("==== onViewCreated!");
        // A header tap closes the keyboard and opens a one-photo picker under request code 105,
        // which onActivityResult treats as the cover.
        binding.getValue().headerLayout.setOnClickListener((View v) -> {
            KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().titleInput.getWindowToken());
            titleHasFocus = false;
            keyboardHidden = true;
            PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).start(getActivity(), this, 105);
        });

        binding.getValue().imageButton.setOnClickListener((View v) -> {
            // 点击添加图片. 关闭键盘.
            titleHasFocus = false;
            keyboardHidden = true;
            KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().titleInput.getWindowToken());

            // Up to five photos under request code 233; onActivityResult inserts them as content
            // images.
            PhotoPicker.builder().setPhotoCount(5).setShowCamera(true).setShowGif(false)
                    .setPreviewEnabled(false).start(getActivity(), this, 233);
        });
        binding.getValue().textButton.setOnClickListener((View v) -> {
            // 添加一个文本编辑控件.
            addTextEditor("", true);
        });

        // The toolbar is wired first; loadTourNews then adds the first editor or starts loading
        // the detail, and observeSaveResult subscribes to submission results.
        setupToolbar();
        loadTourNews();
        observeSaveResult();
        // 添加布局监听.
        binding.getValue().mainLayout.addOnLayoutChangeListener(this);

        binding.getValue().titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus in the title hides the footer; losing it only clears the flag, and the
                // footer returns when a paragraph editor gains focus.
                TourNewsAddFragment.this.titleHasFocus = hasFocus;
                if (hasFocus) {
                    // 键盘是显示的，标题获得焦点，表示脚布局隐藏.
                    toggleFooter(false);
                }
            }
        });
    }

    /**
     * 添加一个空的文本编辑控件.
     */
    private void addEmptyTextEditor() {
        // Does not request focus, so opening the page or finishing a load does not pop up the
        // keyboard.
        addTextEditor("", false);
    }

    /**
     * 增加一个文本编辑器输入。
     * @param text 文本内容.
     * @param requestFocus 获得焦点.
     */
    private void addTextEditor(String text, boolean requestFocus) {
        // Each row is appended to the end of contentLayout, and that order becomes the submitted
        // order. submitTour reads child 0 of the row as the EditText, so the row layout must keep
        // it first.
        RelativeLayout editTextLayout = (RelativeLayout) LayoutInflater
                .from(getContext()).inflate(R.layout.tour_news_editview, null);
        EditText et = (EditText) editTextLayout.findViewById(R.id.et);
        ImageView imageViewRemove = (ImageView) editTextLayout.findViewById(R.id.iv_rm);

        et.setText(text);
        et.setSingleLine(false);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.debug("------------ onFocusChange ------- hasFocus:%s", hasFocus);
                // Any paragraph focus change clears titleHasFocus first, so toggleFooter shows the
                // footer on gain and hides it on loss.
                TourNewsAddFragment.this.titleHasFocus = false;
                toggleFooter(hasFocus);
            }
        });

        imageViewRemove.setOnClickListener((View view) -> {
            KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().titleInput.getWindowToken());
            View layout = (View) view.getParent();
            // At least one editor is kept. For example, with two editors, one removal succeeds and
            // the next shows the toast instead.
            if (paragraphViews.size() > 1) {
                binding.getValue().contentLayout.removeView(layout);
                paragraphViews.remove(layout);
            } else {
                Toast.makeText(getContext(), "游记内容不能为空！", Toast.LENGTH_SHORT).show();
            }
        });

        binding.getValue().contentLayout.addView(editTextLayout);
        paragraphViews.add(editTextLayout);
        // Focus plus keyboard; the focus listener above then shows the footer above the keyboard.
        if (requestFocus) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            KeyboardUtil.showSoftKeyboard(getActivity(), et);
        }
    }

    /**
     * 初始化toolbar顶部菜单栏按钮.
     */
    private void setupToolbar() {
        // Set up the activity toolbar
        ToolbarConfig config = new ToolbarConfig(null, true);
        // The right button publishes; the left (back) button saves as a draft.
        config.setRightText("发布");

        binding.getValue().setAuthor(config);
        binding.getValue().toolbar.getRoot().bringToFront();

        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().titleInput.getWindowToken());
                Logger.debug("----- 点击返回");
                // Leaving always tries a draft save; submitTour simply pops the page when the
                // title or content is empty.
                saveAsDraft = true;
                submitTour();
            }
        });

        binding.getValue().toolbar.rightButton.setOnClickListener((View view) -> {
            KeyboardUtil.dismissKeyboard(getActivity(), binding.getValue().titleInput.getWindowToken());
            saveAsDraft = false;
            submitTour();
        });

    }

    private void observeSaveResult() {
        // LOADING is ignored; any other status hides the dialog. On success, the toast text
        // follows saveAsDraft as it stands when the result arrives, and the page is popped. On
        // failure, the resource message is shown.
        viewModel.getAddNewsResult().observe(this, resource -> {
            Logger.info("load data! getUserLiveDataRet " + resource.status);
            if (resource.status != Status.LOADING) {
                loadingDialog.hideLoading();
                if (resource.status == Status.SUCCESS) {
                    String tip = getString(R.string.tour_save_ok);
                    if (saveAsDraft) {
                        tip = getString(R.string.tour_save_draft_ok);
                    }
                    Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
                    // 提交成功, 退出当前页面(游记).
                    getFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 销毁布局监听器.
     */
    @Override
    public void onDestroy() {
        // Any exception from reaching the binding is ignored, so super.onDestroy still runs.
        try {
            binding.getValue().mainLayout.removeOnLayoutChangeListener(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes read the same "SELECTED_PHOTOS" list from a successful result.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            Logger.error("onActivityResult photos " + selectedPhotos.toString());
            // 图片资源
            if (requestCode == 233) {
                // 逐一处理图片
                for (String eachFullPath : selectedPhotos) {
                    // 获得原始图片宽高(计算图片高度)
                    int[] originWH = PhotoPickerUtils.getSizeLocalImageByPath(eachFullPath);
                    // Each photo gets its own generated name. addImageView stores it in the row's
                    // tag, so submitted content refers to the uploaded file; afterwards one
                    // focused editor is appended below the new images.
                    String fileName = generateFileName();
                    // The original width and height let addImageView derive a proportional display
                    // height.
                    addImageView(eachFullPath, fileName, originWH[0], originWH[1]);
                    compressAndUpload(eachFullPath, fileName);
                }
                // 添加文本可输入框
                addTextEditor("", true);
            } else if (requestCode == 105) {
                // 封面图片. 点击事件.
                if (selectedPhotos != null && selectedPhotos.size() > 0) {

                    // Hides the cover placeholder and shows the picked image cropped to screen
                    // width by 150dp.
                    binding.getValue().addText.setVisibility(View.GONE);
                    binding.getValue().addIcon.setVisibility(View.GONE);
                    binding.getValue().addButton.setVisibility(View.GONE);
                    binding.getValue().coverImage.setVisibility(View.VISIBLE);
                    ImageLoader.with(this).load(selectedPhotos.get(0)).centerCrop()
                            .override(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(150.0F))
                            .into(binding.getValue().coverImage);
                    Logger.error("onActivityResult cover");
                    // 上传到文件服务器.
                    String fileName = generateFileName();
                    // Setting the cover name now makes onLayoutChange lift the page by 150dp, and
                    // keeps submitTour from falling back to the first content image.
                    this.newsInput.setCover(fileName);
                    compressAndUpload(selectedPhotos.get(0), fileName);
                }
            }
        }
    }

    private void uploadFile(String fullPath, String fileName) {
        // Wraps the file in a one-element list; the result is reported through the shared
        // uploadListener.
        EzAttachmentInfo info = new EzAttachmentInfo();
        info.setUrl(fullPath);
        // The upload key is the generated name, the same name stored in the view tag or as the
        // cover.
        info.setKey(fileName);
        info.setTitle(fileName);
        // The extension is fixed, matching generateFileName's ".jpg" suffix whatever the source
        // format.
        info.setExt(".jpg");
        info.setType(101102);
        List<EzAttachmentInfo> toBeUploaded = new ArrayList<>(1);
        toBeUploaded.add(info);
        AttachmentUploader uploader = new AttachmentUploader(toBeUploaded, appExecutors, uploadListener);
        uploader.start();
    }

    /**
     * 生成一个文件名称.
     * @return 返回名称.
     */
    private String generateFileName() {
        // Builds "<32 hex chars>_<current millis>.jpg": the random UUID with its dashes stripped,
        // an underscore, then the time.
        long curr = System.currentTimeMillis();
        UUID uuid = UUID.randomUUID();
        String uuidStr = uuid.toString();
        uuidStr = uuidStr.replaceAll("-", "");
        return uuidStr + "_" + curr + ".jpg";
    }

    private void compressAndUpload(final String imagePath, final String fileName) {
        File tmpFile = new File(imagePath);
        // A missing file is skipped before the counter rises or the dialog shows.
        if (!tmpFile.exists()) return;
        pendingUploads.incrementAndGet();
        loadingDialog.setMessage(getString(R.string.tour_image_uploading)).showLoading();

        CompressUtil.getInstance(getContext()).setAppExecutors(appExecutors)
                .compressToFileAsync(tmpFile, new CompressUtil.CompressToFileListener() {
                    @Override
                    public void onComplete(File preview, File origin) {
                        // 成功回调：调用 AttachmentUploader 上传文件
                        if (null != preview && preview.exists()) {
                            uploadFile(preview.getAbsolutePath(), fileName);
                        } else if (null != origin && origin.exists()) {
                            uploadFile(origin.getAbsolutePath(), fileName);
                        }
                    }
                });
    }

    /**
     * One listener is shared by every uploader, so all uploads count down the same pendingUploads.
     */
    private AttachmentUploader.UploadListener uploadListener = new AttachmentUploader.UploadListener() {
        @Override
        public void onProgress(String path, double percent) {
            Logger.debug("----- path:%s ,  progress: %s", path, percent);
        }

        @Override
        public void onComplete2(String localPath, AnnexJsonsBean response) {
            // A failed upload still counts down below, so the dialog can close.
            if (response == null) {
                Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
            } else {
                Logger.error("upload file Success! path : " + localPath + ", key : " + response.getKey());
            }
            // The dialog hides only after the last pending upload. For example, three photos raise
            // the count to 3, and the third completion hides it; the reset to 0 keeps later counts
            // from starting negative.
            if (pendingUploads.decrementAndGet() <= 0) {
                pendingUploads.set(0);
                loadingDialog.hideLoading();
            }
        }

    };

    /**
     * 页面自动布局监听器.
     * 随着键盘的弹出和收起,动态调整脚布局显示和隐藏.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop
            , int oldRight, int oldBottom) {
        // Reads as zero while the keyboard is closed.
        int heightSelf = ScreenUtils.getSupportSoftInputHeight(getActivity());
        if (heightSelf > 0) {
            softInputHeight = heightSelf;
        }

        Logger.debug("---------------- key height : %s,getBottom:%s,hasTitleFocus:%s "
                , heightSelf, binding.getValue().footerLayout.getBottom(), titleHasFocus);
        // 更新键盘是否隐藏，键盘隐藏该值就是零.
        keyboardHidden = (heightSelf == 0);
        // With the keyboard open and focus outside the title, the page rises 150dp if a cover is
        // set, otherwise 70dp. Otherwise it returns to 0.
        if ((heightSelf > 0) && (!titleHasFocus)) {
            if (ObjectsUtil.isNotEmpty(this.newsInput.getCover())) {
                binding.getValue().mainLayout.animate().translationY(-SizeUtils.dp2px(150.0F))
                        .setDuration(200L).start();
            } else {
                binding.getValue().mainLayout.animate().translationY(-SizeUtils.dp2px(70.0F))
                        .setDuration(200L).start();
            }

        } else {
            // 当键盘没有弹出的时候,或者标题获得焦点时.整个页面下沉.
            binding.getValue().mainLayout.animate().translationY(0).setDuration(120L).start();
        }
    }

    /**
     * 切换脚布局的显示隐藏，由键盘的显示隐藏控制.
     */
    private void toggleFooter(boolean isOpen) {
        // Shows the footer only when opening and the title is not focused. If its bottom still
        // measures 0, it is lifted at once by the stored keyboard height.
        if (isOpen && (!this.titleHasFocus)) {
            try {
                Logger.error("binding.get().llFooter.setVisibility:%s", this.titleHasFocus);
                binding.getValue().footerLayout.setVisibility(View.VISIBLE);
                // 不知道为什么有时并不是这样
                if (binding.getValue().footerLayout.getBottom() == 0) {
                    binding.getValue().footerLayout.animate().translationY(-softInputHeight).setDuration(0).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Translation is reset before hiding, so the next show starts from 0.
                if ((binding.getValue().footerLayout != null)) {
                    Logger.error("binding.get().llFooter.setVisibility:show && !hasTitleFocus %s",
                            (isOpen && (!this.titleHasFocus)));
                    binding.getValue().footerLayout.animate().translationY(0).setDuration(0).start();
                    binding.getValue().footerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加一个图片视图.
     * @param imagePath 图片的本地路径.
     * @param relatedPath 服务器的相对路径.
     * @param width 图片宽度.
     * @param height 图片高度.
     */
    private void addImageView(String imagePath, String relatedPath, int width, int height) {
        RelativeLayout imageViewLayout = (RelativeLayout) LayoutInflater
                .from(getContext()).inflate(R.layout.tour_news_add_imageview, null);

        // submitTour and the delete handler read child 0 of this row as the ImageView, so the
        // layout must keep it first.
        ImageView imageView = imageViewLayout.findViewById(R.id.iv);
        ImageButton imageButtonRemove = imageViewLayout.findViewById(R.id.iv_rm);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int measureHeight = 0;
        layoutParams.width = screenWidth;

        // 测量图片的显示高度(维持比例).
        measureHeight = SizeUtils.measuredImageHeightByMaxWidth(width, height, screenWidth);
        layoutParams.height = measureHeight;
        // 图片设置偏移量.
        layoutParams.topMargin = SizeUtils.dp2px(10);
        layoutParams.bottomMargin = SizeUtils.dp2px(10);

        imageView.setLayoutParams(layoutParams);
        // The tag holds the server-relative name; submitTour reads it back as the item's content
        // and as the fallback cover.
        imageView.setTag(2147478647, relatedPath);

        ImageLoader.with(this).load(imagePath)
                .override(screenWidth, measureHeight).into(imageView);

        if (null != imageButtonRemove) {
            // After removing the image row, if more than one editor remains and the last one is
            // blank, that editor is removed too. Example: deleting a just-added photo also drops
            // the empty editor appended after it.
            imageButtonRemove.setOnClickListener((View view) -> {
                Logger.error("点击了删除!");
                View layout = (View) view.getParent();
                binding.getValue().contentLayout.removeView(layout);
                if (null != paragraphViews) {
                    if (paragraphViews.size() > 1) {
                        // 判断最后一个文本框是否为空.
                        RelativeLayout layoutPre = paragraphViews.get(paragraphViews.size() - 1);
                        if (null != layoutPre) {
                            View v = layoutPre.getChildAt(0);
                            if (null != v) {
                                // Relies on child 0 of an editor row being its EditText.
                                EditText et = (EditText) v;
                                String strFirst = et.getText().toString();
                                if (ObjectsUtil.isEmpty(strFirst)) {
                                    // 删除该空文本框
                                    binding.getValue().contentLayout.removeView(layoutPre);
                                    paragraphViews.remove(layoutPre);
                                }
                            }
                        }
                    }
                }

            });
        }
        binding.getValue().contentLayout.addView(imageViewLayout);
    }

    /**
     * 加载游记详情.
     */
    private void loadTourNews() {
        // A new post starts when no arguments are given or getIsSelect() is not 1.
        if ((null == entryArgs) || (entryArgs.getIsSelect() != 1)) {
            // 添加一个空的文本编辑控件.
            addEmptyTextEditor();
            return;
        }
        // 加载数据.
        viewModel.loadNewsDetail(entryArgs.getTeamId(), entryArgs.getIssueId());
        // The dialog shows while LOADING. On success the post is rebuilt and a blank editor is
        // appended after its rows; on other statuses the dialog is only hidden.
        viewModel.getNewsDetail().observe(this, r -> {
           if (r.status == Status.LOADING) {
               loadingDialog.showLoading();
           } else {
               loadingDialog.hideLoading();
               if (r.status == Status.SUCCESS) {
                   TourNews news = (TourNews) r.data;
                   bindTourNews(news);
                   addEmptyTextEditor();
               }
           }
        });

    }

    private void bindTourNews(TourNews news) {
        // A null post leaves the page as it is.
        if (null == news) {
            return;
        }
        binding.getValue().titleInput.setText(news.getTitle());
        binding.getValue().addText.setVisibility(View.GONE);
        binding.getValue().addIcon.setVisibility(View.GONE);
        binding.getValue().addButton.setVisibility(View.GONE);
        binding.getValue().coverImage.setVisibility(View.VISIBLE);
        // The image is shown from coverDomain plus cover, but only the bare cover name goes into
        // newsInput, so resubmitting refers to the same stored file.
        ImageLoader.with(this).load(news.getCoverDomain() + File.separator + news.getCover()).centerCrop()
                .override(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(150.0F))
                .into(binding.getValue().coverImage);
        this.newsInput.setCover(news.getCover());
        this.newsInput.setCoverType(102102L);
        // Ids come from entryArgs, so a later submission targets the loaded post.
        this.newsInput.setTeamId(entryArgs.getTeamId());
        this.newsInput.setIssueType(100107L);
        this.newsInput.setIssueId(entryArgs.getIssueId());

        List<TourNewsContent> list = news.getContent();
        if ((null != list) && (list.size() > 0)) {
            for (TourNewsContent item: list) {
                // Type 101100 becomes a text editor and 101102 an image row; other types are
                // skipped.
                if (item.getType() == 101100) {
                    // 文本类型.
                    addTextEditor(item.getContent(), false);
                } else if (item.getType() == 101102) {
                    // 图片.
                    String imageUrl = item.getContent();
                    if (ObjectsUtil.isNotEmpty(item.getPathDomain())) {
                        // The display URL gains pathDomain when present, while addImageView's tag
                        // keeps the bare content name for resubmission.
                        imageUrl = item.getPathDomain() + File.separator + item.getContent();
                    }
                    addImageView(imageUrl, item.getContent(), item.getWidth(), item.getHeight());
                }
            }
        }
    }

    /**
     * 提交游记到服务器，可以草稿形式，也可以真实发布.
     */
    private void submitTour() {
        LinearLayout layoutContent = binding.getValue().contentLayout;
        // Rows are read in display order, mixing editors and images.
        int childCount = layoutContent.getChildCount();

        if (childCount > 0) {
            this.contents = new ArrayList<>();
            for (int index = 0; index < childCount; index ++) {
                TourNewsContent contentItem = new TourNewsContent();

                RelativeLayout layout = (RelativeLayout) layoutContent.getChildAt(index);
                View v = layout.getChildAt(0);
                // seq follows the row position, including blank editors that are skipped later.
                // For example, rows [blank text, image] send only the image, with seq 2.
                int rowNo = index + 1;
                contentItem.setSeq(rowNo);
                if (v instanceof EditText) {
                    contentItem.setWidth(0);
                    contentItem.setHeight(0);
                    contentItem.setType(101100);
                    EditText  et = (EditText) v;
                    // Blank editors add no item.
                    if (!ObjectsUtil.isNotEmpty(et.getText().toString())) {
                        continue;
                    }
                    contentItem.setContent(et.getText().toString());
                } else if (v instanceof ImageView) {
                    ImageView iv = (ImageView) v;
                    // Uses the drawable's bounds when loaded; otherwise it falls back to screen
                    // width by 100.
                    Drawable drawable = iv.getDrawable();
                    int width = ScreenUtils.getScreenWidth();
                    int height = 100;
                    if (null != drawable) {
                        Rect r = drawable.getBounds();
                        width = r.width();
                        height = r.height();
                    }
                    contentItem.setType(101102);
                    contentItem.setWidth(width);
                    contentItem.setHeight(height);
                    contentItem.setContent(iv.getTag(2147478647).toString());
                    // Only the first image name is kept, and it persists across submissions; it is
                    // used only when newsInput has no cover.
                    if (ObjectsUtil.isEmpty(this.coverPath)) {
                        this.coverPath = iv.getTag(2147478647).toString();
                    }
                }
                if (null != contentItem) {
                    this.contents.add(contentItem);
                }
            }
        } else {
            // With no rows, publishing shows a toast, while a draft save just leaves the page.
            if (!this.saveAsDraft) {
                Toast.makeText(getContext(), "游记内容不能为空!", Toast.LENGTH_SHORT).show();
            } else {
                // 保存草稿.
                getFragmentManager().popBackStack();
            }
            return;
        }
        // 验证
        String title = binding.getValue().titleInput.getText().toString();
        // An empty title is handled the same way: a toast when publishing, leaving when saving a
        // draft.
        if (ObjectsUtil.isEmpty(title)) {
            if (!this.saveAsDraft) {
                Toast.makeText(getContext(), "游记标题不能为空!", Toast.LENGTH_SHORT).show();
            } else {
                // 保存草稿.
                getFragmentManager().popBackStack();
            }
            return;
        }

        // Falls back to the first content image when no cover was picked or loaded.
        if (ObjectsUtil.isEmpty(this.newsInput.getCover()) && ObjectsUtil.isNotEmpty(this.coverPath)) {
            this.newsInput.setCover(this.coverPath);
        }

        loadingDialog.setMessage("正在提交数据...").showLoading();
        // 提交
        Gson gson = new Gson();
        // Serialises the items in row order into the input's content JSON.
        String jsonContent = gson.toJson(this.contents);
        this.newsInput.setContentJson(jsonContent);
        this.newsInput.setTitle(binding.getValue().titleInput.getText().toString());
        // The status goes as the cover type: 102100 keeps a draft, 102102 publishes.
        this.newsInput.setCoverType(this.saveAsDraft ? 102100L : 102102L);
        Logger.error("点击了发布 全部内容 %s ", this.newsInput.toString());
        // The outcome arrives through the observer registered in observeSaveResult.
        viewModel.submitNews(this.newsInput);
    }

}

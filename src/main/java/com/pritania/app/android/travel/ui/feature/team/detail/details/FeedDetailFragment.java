/*
 * Shows the detail page for one team feed item: the issue text, its deadline and attachments, then
 * optionally a submission block and a rating block. Each block is built by appending views into
 * container views of a data-bound layout. onActivityCreated reads the arguments, sets up the
 * header and view model, issues one of two requests chosen by team role, and subscribes to the
 * matching LiveData. Those observers fill the containers through addText, addDeadline and
 * addAttachments, and attachment URLs and infos are kept in two SparseArrays keyed by generated
 * view ids so click listeners can find them later. Image taps open a full-screen viewer and
 * register a back-press listener on the host MainActivity, and a LiveDataBus message on key 0
 * triggers a reload.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.details;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import timber.log.Timber;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.FeedDetailBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.AttachmentBean;
import com.pritania.app.android.travel.data.model.api.FeedDetailEntity;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitDetail;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.glide.GlideImageLoader;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.common.listener.ActionListener;
import com.pritania.app.android.travel.ui.feature.team.detail.base.DetailEzNineGridImageViewAdapter;
import com.pritania.app.android.travel.ui.feature.team.detail.base.ImageClickCallback;
import com.pritania.app.android.travel.ui.feature.team.detail.base.NineGridImageLoader;
import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.Strings;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.widget.EzAttachmentComponent;
import com.pritania.uikit.ui.widget.ezimage.EzImageSee;
import com.pritania.uikit.ui.widget.ezimage.ImageSeeBuilder;
import com.nornelin.ezaudioinputlib.manager.AudioPlaybackManager;
import com.xulaoyao.ezninegridimage.EzImage;
import com.xulaoyao.ezninegridimage.EzNineGridImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The host must be a MainActivity, because onDestroy, the back-press listener and the image click
 * paths all cast getContext() to it.
 */
public class FeedDetailFragment extends Fragment implements AppBindings {

	/**
	 * Used in setupViewModel to obtain FeedDetailsManageViewModel scoped to this fragment.
	 */
	@Inject
	ViewModelProvider.Factory viewModelFactory;
	
	/**
	 * Handed to the fragment binding adapters in setupViewModel; it is not used directly anywhere
	 * else here.
	 */
	@Inject
	AppExecutors bindingHelper;
	

	/**
	 * Opens the commit screen when the commit button is tapped.
	 */
	@Inject
	ScreenNavigator feedNavigator;
	
	/**
	 * Overwritten from the arguments in onActivityCreated. At 0, or any value other than 100101
	 * and 100102, setupHeader keeps the homework title; 100100 enables the watermark and rate
	 * block and keeps the default commit button text.
	 */
	private int feedType = 0;
	
	/**
	 * Built with this fragment at construction and passed to DataBindingUtil.inflate, so the
	 * layout's binding adapters resolve through it.
	 */
	DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);
	
	/**
	 * Wraps the binding together with the fragment; every view access goes through getValue(), so
	 * nothing that uses it may run before onCreateView.
	 */
	FragmentValueHolder<FeedDetailBinding> bindingHolder;
	
	private FeedDetailsManageViewModel viewModel;
	
	/**
	 * Read from the arguments. setupHeader, loadData, both observers and observeUpdates all
	 * dereference it, so it must be present before they run.
	 */
	private BundleArguments teamContext;

	/**
	 * Set by showImageViewer. The back-press listener dismisses it, and that listener is only
	 * registered right after this field is assigned.
	 */
	private EzImageSee imageSee;
	
	private ActionListener backPressedListener;
	
	/**
	 * Horizontal margin in pixels for every appended view, computed once at construction from
	 * 15dp.
	 */
	private int margin = SizeUtils.dp2px(15f);
	
	/**
	 * Maps a generated view id to the info of a non-image attachment; addAttachments fills it and
	 * attachmentClickListener reads it via the clicked view's id.
	 */
	private SparseArray<EzAttachmentInfo> attachmentInfos = new SparseArray<>();
	
	/**
	 * Maps generated ids to image URLs; the image click callback turns all its values, in
	 * ascending key order, into the viewer's list. Only the role-2 reload in observeUpdates clears
	 * it.
	 */
	private SparseArray<String> imageUrls = new SparseArray<>();


	/**
	 * Packs the context and feed type under the same keys onActivityCreated reads back, so
	 * fragments made here always have non-null arguments.
	 */
	public static FeedDetailFragment newInstance(BundleArguments context,int feedType){
		Bundle args = new Bundle();
		args.putParcelable("team_context",context);
		args.putInt("arg_team_feed_type",feedType);
		FeedDetailFragment fragment = new FeedDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container, because the fragment manager adds the returned
		// root itself.
		FeedDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.feed_detail_fragment, container, false,dataBindingComponent);
		bindingHolder = new FragmentValueHolder<>(this,binding);
		return binding.getRoot();
	}

	@Override
	public void onAttach(Context context) {
		// Created before any register or unregister call so the same instance is used for both. On
		// back press it closes the image viewer and removes itself, so later back presses reach
		// the normal handling.
		backPressedListener = new ActionListener(){
			@Override public void onAction() {
				imageSee.dismiss();
				((MainActivity)(getContext())).unregisterOnFragmentBackPressedListener(backPressedListener);
			}
		};
		super.onAttach(context);
	}

	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are read before the setup steps because setupHeader and loadData depend on
		// feedType and teamContext.
		if (getArguments() != null) {
			teamContext = getArguments().getParcelable("team_context");
			feedType = getArguments().getInt("arg_team_feed_type");
			Timber.d(teamContext.toString());
		}
		// Order matters: the header needs the arguments, loadData needs the view model, and the
		// observers are attached after the requests are issued.
		setupHeader();
		setupViewModel();
		loadData();
		observeUpdates();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag lets the next successful result append content again. Observers set it
		// to true after each full render, so a repeated emission without a resume appends nothing
		// to the containers.
		destroyed = false;
	}

	
	@Override
	public void onDestroy() {
		// Set so that pending observer results skip appending views; the back listener is also
		// unregistered in case the viewer was still open.
		destroyed = true;
		((MainActivity)(getContext())).unregisterOnFragmentBackPressedListener(backPressedListener);
		super.onDestroy();
	}

	/**
	 * Chooses title and icon from feedType: 100101 and 100102 each get their own title and icon,
	 * while anything else keeps the homework title and the layout's icon. The chosen title also
	 * goes into a ToolbarConfig, whose title the submit observer later prefixes.
	 */
	private void setupHeader(){
		String title = getString(R.string.head_title_homework_manage);
		if( feedType == 100101 ) {
			title = getString(R.string.head_title_notice_manage);
			bindingHolder.getValue().titleIcon.setImageResource(R.drawable.ic_feed_detail_notice);
		}
		if( feedType == 100102 ) {
			title = getString(R.string.head_title_announcement_manage);
			bindingHolder.getValue().titleIcon.setImageResource(R.drawable.ic_feed_detail_announcement);
		}
		bindingHolder.getValue().titleText.setText(title);
		ToolbarConfig config = new ToolbarConfig(title, true);
		bindingHolder.getValue().setItem(config);
		// Back pops this fragment synchronously, then posts the issue id on bus key 0, the same
		// key observeUpdates listens to; that observer only acts on its string marker.
		bindingHolder.getValue().toolbar.leftButton.setOnClickListener((v)->{
			Timber.d("----- 点击返回");
			getFragmentManager().popBackStackImmediate();
			LiveDataBus.post(0, teamContext.getIssueId());
		});
	}
	
	private void setupViewModel(){
		// Scoped to this fragment, so the view model and its LiveData are kept for the fragment's
		// lifetime.
		viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeedDetailsManageViewModel.class);
        dataBindingComponent.getFragmentBindingAdapters().setAppExecutors(bindingHelper);
		// This is a static setter, so the loader applies to every EzNineGridImageView in the
		// process, not only to this screen's views.
		EzNineGridImageView.setImageLoaderListener( new NineGridImageLoader() );
		bindingHolder.getValue().commitButton.setOnClickListener((view)->{
			// feedNewsType is written into the shared teamContext object before navigating, so the
			// commit screen receives the current feed type.
			teamContext.setFeedNewsType(feedType);
			feedNavigator.showFeedCommit(teamContext,feedType);
		});
	}
	
	private void loadData(){
		// Team role 2 fetches the issue itself, and any other role fetches one submission using
		// the submit id. observeData then attaches observers to both LiveData sources either way.
		if( teamContext.getTeamRole() == 2 ) {
			viewModel.requestFeedDetail(teamContext.getTeamId(), teamContext.getIssueId());
		} else {
			viewModel.requestSubmitDetail(teamContext.getTeamId(), teamContext.getIssueId(), teamContext.getSubmitId());
		}
		observeData();
	}
	
	private void observeData(){
		// Renders only on SUCCESS with data; loading and error states are ignored here, unlike in
		// the submit observer.
		viewModel.getFeedDetail().observe(this,(resource) ->{
			if( resource.status == Status.SUCCESS ) {
				if (resource.data != null) {
					Timber.d(" data content :%s", resource.data.getIssueContent());
					// Fields are optional. Each label is set only when its value is non-empty, and
					// otherwise keeps the layout default.
					if(ObjectsUtil.isNotEmpty(resource.data.getProducerName()))
						bindingHolder.getValue().userName.setText(resource.data.getProducerName());
					if( ObjectsUtil.isNotEmpty(resource.data.getCreateTime()) ) {
						// createTime is a string parsed with Long.valueOf; a non-numeric value
						// throws NumberFormatException, which this observer does not catch.
						bindingHolder.getValue().detailAt.setText( TimeUtil.formatDisplayTime(Long.valueOf(resource.data.getCreateTime())) );
					}
					// The destroyed check guards every append, so views are added at most once per
					// resume. Label setters such as userName only overwrite text, so they run on
					// every emission.
					if (ObjectsUtil.isNotEmpty(resource.data.getIssueContent()) && destroyed == false) {
						addText(bindingHolder.getValue().titleBox, resource.data.getIssueContent());
					}
					// A zero deadline counts as absent, so no deadline line is shown.
					if( ObjectsUtil.isNotEmpty(resource.data.getDeadline()) && resource.data.getDeadline().longValue() != 0 && destroyed == false ) {
						addDeadline( bindingHolder.getValue().titleBox,resource.data.getDeadline() );
					}
					if (resource.data.getIssueAnnexs() != null && resource.data.getIssueAnnexs().size() > 0 && destroyed == false) {
						addAttachments(bindingHolder.getValue().titleBox, resource.data.getIssueAnnexs());
					}
					// Shows the commit box for submitType 1 with a status below 4, and for feed
					// types other than 100100 the button gets the alternate text. Example:
					// submitType 1, status 2 and feedType 100101 show the box with the alternate
					// label.
					if( resource.data.getSubmitType() == 1 && resource.data.getIssueStatus() != null &&  resource.data.getIssueStatus().getStatus() < 4 ) {
						if(feedType != 100100){
							bindingHolder.getValue().commitButton.setText( getString(R.string.team_feed_commit_other_title));
						}
						bindingHolder.getValue().commitBox.setVisibility(View.VISIBLE);
					}else {
						bindingHolder.getValue().commitBox.setVisibility(View.GONE);
					}
					FeedDetailEntity.IssueStatusBean status = resource.data.getIssueStatus();
					// Status 4 or higher with submitType 1 shows the submission block with the
					// member name. The watermark appears only for status 5 on feed type 100100.
					if( resource.data.getSubmitType() == 1 && status != null && status.getStatus() > 3 ){
						bindingHolder.getValue().submitBox.setVisibility(View.VISIBLE);
						bindingHolder.getValue().submitUserName.setText( teamContext.getMemberName() );
						bindingHolder.getValue().submitBox.setShowWaterMark( status.getStatus() == 5 && feedType == 100100);
						if( status.getSubmit() != null && ObjectsUtil.isNotEmpty(status.getSubmit().getContent()) && destroyed == false) {
							addText( bindingHolder.getValue().submitBox,status.getSubmit().getContent() );
						}
						if( status.getSubmit() != null && ObjectsUtil.isNotEmpty(status.getSubmit().getSubmitTime()) ) {
							bindingHolder.getValue().submitAt.setText(TimeUtil.formatDisplayTime(Long.valueOf(status.getSubmit().getSubmitTime())));
						}
						if( status.getSubmit() != null && status.getSubmit().getSubmitAnnex() != null ) {
							if (status.getSubmit().getSubmitAnnex().size() > 0 && destroyed == false) {
								addAttachments(bindingHolder.getValue().submitBox, status.getSubmit().getSubmitAnnex());
							}
						}
					}else{
						bindingHolder.getValue().submitBox.setVisibility(View.GONE);
					}
					// The rate block needs submitType 1, status 5 and feed type 100100; otherwise
					// it is hidden.
					if( resource.data.getSubmitType() == 1 && status != null && status.getStatus() == 5 && feedType == 100100 ){
						bindingHolder.getValue().rateBox.setVisibility(View.VISIBLE);
						if( status.getRead() != null ) {
							if( status.getRead().getContentList() != null && status.getRead().getContentList().size() > 0 ) {
								// Each read entry overwrites the name and time labels but appends
								// its own text. With two entries, the labels show the second entry
								// while both texts appear in order.
								for(int i=0; i<status.getRead().getContentList().size(); ++i) {
									bindingHolder.getValue().rateUserName.setText(status.getRead().getContentList().get(i).getTeacherName());
									if (ObjectsUtil.isNotEmpty(status.getRead().getContentList().get(i).getReadTime()))
										bindingHolder.getValue().rateAt.setText(TimeUtil.formatDisplayTime(Long.valueOf(status.getRead().getContentList().get(i).getReadTime())));
									if (ObjectsUtil.isNotEmpty(status.getRead().getContentList().get(i).getContent()) && destroyed == false) {
										addText( bindingHolder.getValue().rateBox,status.getRead().getContentList().get(i).getContent() );
									}
								}
							}
						}
						if( status.getRead() != null ) {
							if (status.getRead().getReadAnnex() != null && status.getRead().getReadAnnex().size() > 0 && destroyed == false) {
								addAttachments(bindingHolder.getValue().rateBox, status.getRead().getReadAnnex());
							}
						}
					}else{
						bindingHolder.getValue().rateBox.setVisibility(View.GONE);
					}
					// Set after the whole render so later emissions do not append again until
					// onResume clears it.
					destroyed = true;
				}
			}
		});
		// Ignores LOADING, and any other non-success status shows resource.message as a toast.
		// Success renders inside a try, so a failure partway through is logged and the remaining
		// blocks stay unrendered.
		viewModel.getSubmitDetail().observe(this,(resource)->{
			if( resource.status != Status.LOADING ) {
				if (resource.status == Status.SUCCESS) {
					if (resource.data != null) {
						try{
							if(ObjectsUtil.isNotEmpty(resource.data.getConsumerName()) ) {
								// Prefixes the consumer name to the ToolbarConfig title with no
								// separator; for example "A" and "B" give "AB".
								String title = resource.data.getConsumerName() + bindingHolder.getValue().getItem().getTitle();
								bindingHolder.getValue().toolbar.titleText.setText(title);
							}
							if( ObjectsUtil.isNotEmpty(resource.data.getCreateTime()) ) {
								// Here createTime is passed straight to formatDisplayTime, without
								// string parsing.
								bindingHolder.getValue().detailAt.setText( TimeUtil.formatDisplayTime(resource.data.getCreateTime()) );
							}
							if(ObjectsUtil.isNotEmpty(resource.data.getProducerName())) {
								bindingHolder.getValue().userName.setText(resource.data.getProducerName());
							}
							if (ObjectsUtil.isNotEmpty(resource.data.getIssueContent()) && destroyed == false) {
								addText(bindingHolder.getValue().titleBox, resource.data.getIssueContent());
							}
							if (resource.data.getIssueAnnexs() != null && resource.data.getIssueAnnexs().size() > 0 && destroyed == false) {
								addAttachments(bindingHolder.getValue().titleBox, resource.data.getIssueAnnexs());
							}
							// The remark button is shown only when the issue type is 100100 and
							// the status is exactly 4; otherwise the commit box is hidden.
							if( resource.data.getIssueStatus() != null && resource.data.getIssueStatus().getIssueType() == 100100
									&& resource.data.getIssueStatus().getStatus() == 4 ) {
								bindingHolder.getValue().commitButton.setText( getString(R.string.team_feed_write_remark_title));
								bindingHolder.getValue().commitBox.setVisibility(View.VISIBLE);
							} else {
								bindingHolder.getValue().commitBox.setVisibility(View.GONE);
							}
							HomeworkSubmitDetail.IssueStatusBean status = resource.data.getIssueStatus();
							// Same submission block as in the feed observer, but without the
							// submitType check, and it also sets the submission title.
							if( status != null && status.getStatus() > 3 ) {
								bindingHolder.getValue().submitTitle.setText( getString(R.string.team_feed_commit_student_title));
								bindingHolder.getValue().submitBox.setVisibility(View.VISIBLE);
								bindingHolder.getValue().submitUserName.setText( teamContext.getMemberName() );
								bindingHolder.getValue().submitBox.setShowWaterMark(status.getStatus() == 5 && feedType == 100100 );
								if( status.getSubmit() != null && ObjectsUtil.isNotEmpty(status.getSubmit().getContent()) && destroyed == false) {
									addText( bindingHolder.getValue().submitBox,status.getSubmit().getContent() );
								}
								if( status.getSubmit() != null && ObjectsUtil.isNotEmpty(status.getSubmit().getSubmitTime()) ) {
									bindingHolder.getValue().submitAt.setText(TimeUtil.formatDisplayTime(Long.valueOf(status.getSubmit().getSubmitTime())));
								}
								if( status.getSubmit() != null && status.getSubmit().getSubmitAnnex() != null ) {
									if (status.getSubmit().getSubmitAnnex().size() > 0 && destroyed == false) {
										addAttachments(bindingHolder.getValue().submitBox, status.getSubmit().getSubmitAnnex());
									}
								}
							}else {
								bindingHolder.getValue().submitBox.setVisibility(View.GONE);
							}
							// Same rate rules and label-overwrite behaviour as in the feed
							// observer, minus the submitType check.
							if( status != null && status.getStatus() == 5 && feedType == 100100 ){
								bindingHolder.getValue().rateBox.setVisibility(View.VISIBLE);
								if( status.getRead() != null ) {
									if( status.getRead().getContentList() != null && status.getRead().getContentList().size() > 0 ) {
										for(int i=0; i<status.getRead().getContentList().size(); ++i) {
											bindingHolder.getValue().rateUserName.setText(status.getRead().getContentList().get(i).getTeacherName());
											if (ObjectsUtil.isNotEmpty(status.getRead().getContentList().get(i).getReadTime()))
												bindingHolder.getValue().rateAt.setText(TimeUtil.formatDisplayTime(Long.valueOf(status.getRead().getContentList().get(i).getReadTime())));
											if (ObjectsUtil.isNotEmpty(status.getRead().getContentList().get(i).getContent()) && destroyed == false) {
												addText( bindingHolder.getValue().rateBox,status.getRead().getContentList().get(i).getContent() );
											}
										}
									}
								}
								if( status.getRead() != null ) {
									if (status.getRead().getReadAnnex() != null && status.getRead().getReadAnnex().size() > 0 && destroyed == false) {
										addAttachments(bindingHolder.getValue().rateBox, status.getRead().getReadAnnex());
									}
								}
							}else{
								bindingHolder.getValue().rateBox.setVisibility(View.GONE);
							}
							// Same once-per-resume guard as in the feed observer.
							destroyed = true;
						}catch (Exception e){
							Timber.e(e, "submit detail render failed");
						}
					}
				} else {
					Toast.makeText(getContext(),resource.message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	/**
	 * Appends a wrap-content TextView with 15dp side margins, a 10dp bottom margin, 14sp text and
	 * 1.5x line spacing, placed after any views already in the container.
	 */
	private void addText(ViewGroup container,String text){
		TextView textView = new TextView(getContext());
		textView.setText(text);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(margin,0,margin,SizeUtils.dp2px(10f));
		textView.setLayoutParams(params);
		textView.setTextColor(getResources().getColor(R.color.txt2A2A2A));
		textView.setTextSize(14f);
		textView.setLineSpacing(0.f,1.5f);
		container.addView(textView);
	}
	
	
	/**
	 * Splits attachments by extension. Images are collected into one nine-grid view appended after
	 * the loop, while other files each become an EzAttachmentComponent appended in order.
	 * Attachments with an empty domain are skipped, and each kept one gets a fresh generated id as
	 * its SparseArray key.
	 */
	private void addAttachments(ViewGroup container, List<AttachmentBean> attachs){
		List<EzImage> list = new ArrayList<>();
		for(AttachmentBean att:attachs){
			Timber.d("--------- att: %s",att);
			if( FileHasher.isImage(att.getExt()) ) {
				int viewId = Strings.generateViewId();
				if(ObjectsUtil.isNotEmpty(att.getDomain())) {
					// The URL is domain, then the platform separator, then the file key. On
					// Android the separator is "/", so domain "d" and key "k" give "d/k".
					String url = att.getDomain() + File.separator + att.getFileKey();
					// A file type of "0" is replaced with the type derived from the extension and
					// written back into the bean.
					if("0".equals(att.getFileType())){
						att.setFileType( String.valueOf(FileHasher.getFileType(att.getExt())) );
					}
					EzImage ezImage = new EzImage(url);
					if (list.contains(ezImage) == false)
						list.add(ezImage);
					if (imageUrls.indexOfValue(url) == -1)
						imageUrls.put(viewId, url);
				}
			}else{
				if(ObjectsUtil.isNotEmpty(att.getDomain())) {
					int viewId = Strings.generateViewId();
					String url = att.getDomain() + File.separator + att.getFileKey();
					EzAttachmentComponent attachmentComponent = new EzAttachmentComponent(getContext());
					attachmentComponent.setId(viewId);
					EzAttachmentInfo attachmentInfo = new EzAttachmentInfo();
					attachmentInfo.setUrl(url);
					if( ObjectsUtil.isNotEmpty(att.getFileType()) ) {
						// Integer.valueOf throws NumberFormatException for a non-numeric type
						// string.
						attachmentInfo.setType( Integer.valueOf(att.getFileType()));
					}
					attachmentInfo.setExt( att.getExt() );
					// The title is the file name passed through convertHexToString.
					attachmentInfo.setTitle(QiniuTools.convertHexToString(att.getFileName()));
					// Duration is multiplied by 1000; for example 3 becomes 3000.
					attachmentInfo.setDuration( att.getFileDuration() * 1000);
					attachmentInfo.setPhotoType(0);
					attachmentComponent.setVoiceOrFileLinearLayout(attachmentInfo);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
					params.setMargins( margin, SizeUtils.dp2px(12f),margin,SizeUtils.dp2px(12f) );
					attachmentComponent.setLayoutParams(params);
					// One shared listener serves every component and finds the matching info by
					// this view id.
					attachmentComponent.setOnClickListener(attachmentClickListener);
					attachmentInfos.put(viewId,attachmentInfo );
					container.addView(attachmentComponent);
				}
			}
		}
		// The grid is added only when at least one image with a domain was found.
		if (list != null && list.size() > 0) {
			EzNineGridImageView imageView = new EzNineGridImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
			params.setMargins(margin, SizeUtils.dp2px(10f), margin, margin);
			imageView.setLayoutParams(params);
			imageView.setId(Strings.generateViewId());
			// On tap, the viewer opens at the clicked URL with every URL in imageUrls, including
			// ones added from other containers. The back-press listener is then registered so back
			// closes the viewer.
			DetailEzNineGridImageViewAdapter imageViewAdapter = new DetailEzNineGridImageViewAdapter(getContext(), list, new ImageClickCallback() {
				@Override
				public void onImageClick(String url) {
					Timber.d("---------------> image click url %s", url);
					if (imageUrls != null && imageUrls.size() > 0 && ObjectsUtil.isNotEmpty(url)) {
						List<String> images = new ArrayList<>();
						for (int i = 0; i < imageUrls.size(); ++i) {
							images.add(imageUrls.get(imageUrls.keyAt(i)));
						}
						showImageViewer(url,images);
						((MainActivity) (getContext())).registerToOnFragmentBackPressedListener(backPressedListener);
					}
				}
			});
			imageView.setAdapter(imageViewAdapter);
			container.addView(imageView);
		}
	}
	
	
	/**
	 * Formats the deadline with timestampToNoYearDateStr inside a string resource, in smaller,
	 * dimmer text than the body, with an icon on the left.
	 */
	private void addDeadline(ViewGroup container,Long deadline){
		TextView deadlineText = new TextView(getContext());
		deadlineText.setText( getString(R.string.team_feed_news_deadline, TimeUtil.timestampToNoYearDateStr(deadline)) );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(margin,SizeUtils.dp2px(10f),margin,SizeUtils.dp2px(12f));
		deadlineText.setLayoutParams(params);
		deadlineText.setTextColor( getResources().getColor(R.color.transparent50) );
		deadlineText.setTextSize(12f);
		Drawable drawable = getResources().getDrawable(R.drawable.ico_feed_detail_deadline);
		// setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
		// icon draws with empty bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		deadlineText.setCompoundDrawables(drawable, null, null, null);
		deadlineText.setCompoundDrawablePadding(SizeUtils.dp2px(10f));
		container.addView(deadlineText);
	}
	
	/*-------------------------------------------- 点击 --------------------------------------------*/
	
	
	private boolean destroyed = false;
	
	
	/**
	 * Looks up the clicked component's info by view id and plays its URL, animating the
	 * component's voice text view if it has one.
	 */
	private View.OnClickListener attachmentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (attachmentInfos != null && attachmentInfos.size() > 0) {
				EzAttachmentInfo attachmentInfo = attachmentInfos.get(v.getId());
				if( attachmentInfo != null ){
					TextView playText = v.findViewById(R.id.tv_ez_attachment_view_voice);
					playVoice(attachmentInfo.getUrl(),playText);
					Timber.d("--- EzAttachmentComponent click %s \n %s",v.getId(), attachmentInfo.toString() );
				}
			}
		}
	};

	
	/**
	 * Resolves a URL from the clicked view's id, then opens the viewer with all image URLs, the
	 * same way the grid callback does.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (imageUrls != null && imageUrls.size() > 0) {
				String url = imageUrls.get(v.getId());
				Timber.d("--- 图片 click %s \n url: %s", v.getId(),url);
				if( ObjectsUtil.isNotEmpty(url) ) {
					List<String> images = new ArrayList<>();
					for(int i=0; i<imageUrls.size(); ++i){
						images.add(imageUrls.get(imageUrls.keyAt(i)));
					}
					showImageViewer(url,images);
					((MainActivity) (getContext())).registerToOnFragmentBackPressedListener(backPressedListener);
				}
			}
		}
	};

	
	/**
	 * Loads a fresh animation drawable on each call, and the animation starts only if the text
	 * view was found. On completion it stops and shows a static frame. The try keeps an exception
	 * there, such as one from a null text view or a null context, from escaping the playback
	 * callback.
	 */
	private void playVoice(String url,TextView text){
		AnimationDrawable animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.ez_attachment_voice_animation_left_list);
		animationDrawable.setBounds(0, 0,
				animationDrawable.getMinimumWidth(), animationDrawable.getMinimumHeight());
		if(text != null) {
			text.setCompoundDrawables(animationDrawable, null, null, null);
			animationDrawable.start();
		}
		AudioPlaybackManager.play(getContext(), url, new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Timber.d("---------- 语音播放完成！！！！！");
				if (animationDrawable != null) {
					animationDrawable.stop();
				}
				try{
					Drawable drawable = getContext().getResources().getDrawable(R.drawable.ico_attachment_animation_list_left_3);
					drawable.setBounds(0, 0,
							drawable.getMinimumWidth(), drawable.getMinimumHeight());
					text.setCompoundDrawables(drawable, null, null, null);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	
	private void showImageViewer(String selectedUrl, List<String> imageUrls){
		// Builds a new viewer on each call and stores it so the back listener can dismiss it. The
		// parameter shadows the imageUrls field.
		imageSee = new ImageSeeBuilder(getActivity())
				.setImageLoader(new GlideImageLoader())
				.build();
		
		imageSee.show(imageUrls,selectedUrl);
	}
	
	
	private void observeUpdates(){
		// Observed on bus key 0 with this fragment as owner, and only the marker string triggers a
		// refresh. The value under key 0 is removed before refetching. Role 2 clears imageUrls
		// before reloading, while the other role keeps them; whether new content is appended still
		// depends on the destroyed flag.
		LiveDataBus.observe(0,this,(__)->{
			if( __ instanceof String ) {
				Timber.d("------------ update ---- %s", __);
				if ("student_submit_update_detail".equals(__)) {
					LiveDataBus.remove(0);
					if( teamContext.getTeamRole() == 2 ) {
						imageUrls.clear();
						viewModel.requestFeedDetail(teamContext.getTeamId(), teamContext.getIssueId());
					} else {
						viewModel.requestSubmitDetail(teamContext.getTeamId(), teamContext.getIssueId(), teamContext.getSubmitId());
					}
				}
			}
		});
	}
	
}

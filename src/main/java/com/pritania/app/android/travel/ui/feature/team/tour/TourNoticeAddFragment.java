/*
 * Form for posting a team notice. The toolbar's right button reads the title and body, wraps the
 * body as one content item serialized with Gson, and submits it through TourViewModel.submitNews.
 * An observer on getAddNewsResult closes the loading dialog and shows a toast for success or
 * failure. The notice's team id comes from OnlineClassApp.launchTimestamp, which the news list
 * updates when the team is switched.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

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

import com.pritania.app.android.travel.OnlineClassApp;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.EditPostBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.api.request.TourNewsInput;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.TourNewsContent;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LoadingDialog;
import com.google.gson.Gson;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class TourNoticeAddFragment extends Fragment implements AppBindings {
    ScreenNavigator navigator;
    ViewModelProvider.Factory viewModelFactory;

    AppExecutors helper;
    FragmentValueHolder<EditPostBinding> binding;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);
    private TourViewModel viewModel;
    private LoadingDialog loadingDialog;
    private BundleArguments teamArguments;
    /**
     * Built once per view. Each publish overwrites its title and content JSON but keeps the team
     * id captured then.
     */
    private TourNewsInput noticeInput;
    private List<TourNewsContent> contentList;

    public static TourNoticeAddFragment newInstance(BundleArguments arguments) {
        TourNoticeAddFragment fragment = new TourNoticeAddFragment();
        Bundle args = new Bundle();
        args.putParcelable("team_context", arguments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditPostBinding postBinding = DataBindingUtil.inflate(inflater, R.layout.tour_notice_add_fragment, container, false,
                bindingComponent);
        binding = new FragmentValueHolder<>(this, postBinding);
        // The arguments are read as soon as the view is inflated.
        teamArguments = (BundleArguments) getArguments().getParcelable("team_context");
        return postBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The type and cover codes are fixed, and the issue id is cleared explicitly.
        noticeInput = new TourNewsInput();
        // Captured when the view is created, so a team switched afterwards is not picked up until
        // the view is rebuilt.
        noticeInput.setTeamId(OnlineClassApp.launchTimestamp);
        noticeInput.setIssueType(100101L);
        noticeInput.setIssueId(null);
        noticeInput.setCoverType(101100L);

        loadingDialog = new LoadingDialog(getContext());

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TourViewModel.class);
        Logger.info("==== onViewCreated!");

        setupViews();
        observePublishResult();
    }

    private void setupViews() {
        ToolbarConfig headerItem = new ToolbarConfig("发通知", true);
        headerItem.setActionText("发布");
        binding.getValue().setViewModel(headerItem);
        //返回键监听
        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("----- 点击返回");
                // Back pops this fragment off the manager's back stack.
                getFragmentManager().popBackStack();
            }
        });
        //点击发布提交服务器
        binding.getValue().toolbar.rightButton.setOnClickListener(view -> {
            // The title is taken as typed and not checked. Only the body must be non-empty;
            // otherwise a toast shows and nothing is submitted.
            noticeInput.setTitle(binding.getValue().etTitle.getText().toString());
            contentList=new ArrayList<>();
            TourNewsContent content = new TourNewsContent();
            // The notice body is always one content item with sequence number 1.
            content.setSeq(1);//顺序号
            content.setType(101100);
            if (ObjectsUtil.isEmpty(binding.getValue().etContent.getText().toString())) {
                Toast.makeText(getContext(),"通知内容不能为空!",Toast.LENGTH_SHORT).show();
                return;
            }
            content.setContent(binding.getValue().etContent.getText().toString());
            contentList.add(content);
            // The dialog is shown only after validation passes. It is dismissed when a
            // SUCCESS or ERROR result arrives.
            loadingDialog.setMessage("正在提交数据...").show();
            Gson gson = new Gson();
            // A one-element JSON array carrying that item.
            String contentJson = gson.toJson(contentList);
            noticeInput.setContentJson(contentJson);
            //提交服务器
            viewModel.submitNews(noticeInput);
        });
    }

    private void observePublishResult() {
        // SUCCESS and ERROR are handled. The form stays open after a successful post.
        viewModel.getAddNewsResult().observe(this, resultWrapper -> {
            Logger.info("load data! getUserLiveDataRet "+ resultWrapper.status);
            if (resultWrapper.status == Status.SUCCESS) {
                Logger.error("add news success "+ resultWrapper.toString());
                loadingDialog.dismiss();
                Toast.makeText(getContext(),"发布通知成功!",Toast.LENGTH_SHORT).show();
            } else if (resultWrapper.status == Status.ERROR) {
                loadingDialog.dismiss();
                Toast.makeText(getContext(),"发布通知失败!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lists a team's archives waiting to upload and runs their uploads. setupList builds a
 * QiniuUploader backed by a DbChunkRecorder over the injected DAO and executors and wraps it in an
 * UploadQueue handed to the adapter. The adapter's cancel and completion events are routed to the
 * view model. observeData requests the team's archives and feeds each result to the list; a
 * successful remove or update reruns the query, so finished or cancelled uploads drop out. The
 * back button stops the queue, and onDestroy cancels and releases it.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.local.db.UserSubjectChunkDao;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.repository.DbChunkRecorder;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.ArchiveUploadListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.upload.QiniuUploader;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModel;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.xulaoyao.upload.UploadQueue;

import java.util.Collections;

public class ArchiveUploadListFragment extends Fragment implements AppBindings {

    DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);

    /**
     * These three fields are set by ArchiveUploadListFragmentInjector and must be filled before
     * onActivityCreated, because setupList uses all of them.
     */
    UserSubjectChunkDao localDatabase;
    ViewModelProvider.Factory viewModelFactory;
    AppExecutors loadingIndicator;

    FragmentValueHolder<ArchiveUploadListBinding> binding;
    FragmentValueHolder<ArchiveUploadAdapter> adapterHolder;

    private BundleArguments bundleArguments;
    private TeamViewModel teamViewModel;

    /**
     * Both are created in setupList; the queue is passed to the adapter and torn down by the back
     * button and onDestroy.
     */
    QiniuUploader uploadSource;
    UploadQueue downloadManager;

    /**
     * Stores the team arguments under "team_context", the key onActivityCreated reads.
     */
    public static ArchiveUploadListFragment newInstance(BundleArguments bundle) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("team_context", bundle);

        ArchiveUploadListFragment fragment = new ArchiveUploadListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArchiveUploadListBinding listBinding = DataBindingUtil.inflate(inflater,
                R.layout.team_archive_upload_list_fragment, container, false, dataBindingComponent);
        binding = new FragmentValueHolder<>(this, listBinding);
        return listBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            bundleArguments = getArguments().getParcelable("team_context");
            timber.log.Timber.d("----- 传来的team：%s", bundleArguments);
        }

        // Order matters: setupList creates teamViewModel and adapterHolder, which observeData
        // checks and uses.
        setupToolbar();
        setupList();
        observeData();

    }

    @Override
    public void onDestroy() {
        // Guarded because onDestroy can run without setupList having created the queue.
        if (downloadManager != null) {
            downloadManager.cancelAll();
            downloadManager.release();
        }

        super.onDestroy();
    }

    private void setupToolbar() {
        ToolbarConfig toolbarConfig = new ToolbarConfig(getString(R.string.team_archive_upload_list), true);
        binding.getValue().setItem(toolbarConfig);
        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timber.log.Timber.d("----- 点击返回");
                // Stops and cancels the queue before leaving so no upload keeps running once the
                // screen is popped.
                if (downloadManager != null) {
                    downloadManager.stop();
                    downloadManager.cancelAll();
                }

                // remove from container
                getFragmentManager().popBackStackImmediate();
            }
        });
    }

    private void setupList() {
        // The DAO and executors go into the recorder the uploader uses, so both must be injected
        // before this runs.
        uploadSource = new QiniuUploader(new DbChunkRecorder(localDatabase, loadingIndicator));
        downloadManager = new UploadQueue(uploadSource);
        teamViewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);

        ArchiveUploadAdapter adapter = new ArchiveUploadAdapter(dataBindingComponent, downloadManager,new ArchiveUploadListener() {
            @Override
            public void onCancel(Archive archive) {
                // A cancel hands the archive to updateArchive, and a successful update reruns the
                // archive query.
                teamViewModel.updateArchive(archive);
            }

            @Override
            public void onUploadComplete(Archive archive) {
                // A finished upload is marked fully uploaded, fully downloaded and started, then
                // passed to removeArchive; its success reruns the query, which drops the row.
                archive.uploadProgress = 100;
                archive.downloadProgress = 100;
                archive.isStart = true;

                teamViewModel.removeArchive(archive);
            }
        });

        adapterHolder = new FragmentValueHolder<>(this, adapter);
        binding.getValue().recyclerView.setAdapter(adapter);

        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), LinearLayout.VERTICAL);
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(70));
        binding.getValue().recyclerView.addItemDecoration(itemDecoration);

        binding.getValue().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; the result observer shows it again while the
                // refreshed query is LOADING.
                binding.getValue().swipeRefresh.setRefreshing(false);
                teamViewModel.refreshArchives();
            }
        });
    }

    private void observeData() {

        // Without team arguments nothing is requested and no observer is registered.
        if (teamViewModel != null && bundleArguments != null) {
            teamViewModel.requestArchives(bundleArguments.getTeamId());

            teamViewModel.getTeamArchivesResult().observe(this, resource -> {
                binding.getValue().setResource(resource);
                binding.getValue().swipeRefresh.setRefreshing(resource.status == Status.LOADING);

                if (resource.status == Status.SUCCESS) {
                    if (resource.data != null) {
                        // The empty flag follows the list size; null data is handled as empty,
                        // giving an empty adapter and setEmpty(true).
                        binding.getValue().setEmpty(resource.data.size() == 0);
                        timber.log.Timber.d(" get archive upload list ----> size:%s", resource.data.size());
                        adapterHolder.getValue().setItems(resource.data);
                    }
                    else {
                        adapterHolder.getValue().setItems(Collections.emptyList());
                        binding.getValue().setEmpty(true);
                    }

                    binding.getValue().executePendingBindings();
                }

                if(resource.status == Status.ERROR)
                    Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
            });

            // Errors from a remove are shown as a toast; a success refreshes the list.
            teamViewModel.getArchiveRemoveResult().observe(this, resource -> {
                if (resource.status == Status.ERROR)
                    Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
                if (resource.status == Status.SUCCESS)
                    teamViewModel.refreshArchives();
            });

            teamViewModel.getArchiveUpdateResult().observe(this, resource -> {
                if (resource.status == Status.SUCCESS)
                    teamViewModel.refreshArchives();
            });
        }
    }
}

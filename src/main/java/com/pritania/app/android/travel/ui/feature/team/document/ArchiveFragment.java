/*
 * Shows a team's archive list and lets the user open, delete, download and add files.
 * onActivityCreated reads the team arguments. setupViews then builds the view model, a download
 * manager and an adapter whose callbacks forward to the view model, and observeData subscribes to
 * four view model results. Adding files starts at the add button: saveArchives listens on
 * LiveDataBus key 2003 and the file picker opens. The picked paths become Archive records passed
 * to requestArchiveList, and the first success of that request opens the upload list screen.
 * onDestroy tears down the download manager and drops the bus entry.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Archive;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.databinding.ArchiveListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.TeamViewModel;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.FileUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.widget.ConfirmDialog;
import com.pritania.uikit.vo.CommonRvItem;
import com.nornelin.rfilepicker.RPickerActivity;
import com.xulaoyao.ezdownloadmanager.EzDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class ArchiveFragment extends Fragment implements AppBindings {

    /**
     * Built once from this fragment and passed both to layout inflation and to the adapter, so
     * screen and row bindings share it.
     */
    DataBindingComponent dataBindingComponent = new FragmentBindingComponent(this);

    ScreenNavigator presenter;

    ViewModelProvider.Factory viewModelFactory;

    /**
     * Both are held through FragmentValueHolder tied to this fragment; they are set in
     * onCreateView and setupViews and read by the observers.
     */
    FragmentValueHolder<ArchiveListBinding> binding;
    FragmentValueHolder<ArchiveAdapter> adapterHolder;

    private BundleArguments bundleArguments;

    private TeamViewModel teamViewModel;
    private CommonRvItem emptyItem;

    /**
     * Created in setupViews and shared with the adapter; onDestroy cancels and releases it.
     */
    private EzDownloadManager downloadManager;

    /**
     * Set to true on a successful delete result and reset when the next delete is confirmed, so
     * each delete's success shows the toast and refreshes the query once.
     */
    private boolean deleteDone = false;
    /**
     * Reset to 0 on each add-button tap. The first successful archive list result after that
     * brings it to 1 and opens the upload list; later successes push it to 2, 3 and so on and are
     * ignored until the next tap.
     */
    private AtomicInteger loadCounter = new AtomicInteger(0);

    /**
     * Wraps the team arguments under the key "team_context", the same key onActivityCreated reads
     * back.
     */
    public static ArchiveFragment newInstance(BundleArguments bundle) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("team_context", bundle);
        ArchiveFragment fragment = new ArchiveFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ArchiveListBinding teamBinding = DataBindingUtil.inflate(inflater,
                R.layout.team_archive_fragment, container, false, dataBindingComponent);

        binding = new FragmentValueHolder<>(this, teamBinding);
        return teamBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read before setupViews and observeData because the adapter callbacks, the
        // query request and saveArchives all use bundleArguments; without arguments the query is
        // never requested.
        if (getArguments() != null) {
            bundleArguments = getArguments().getParcelable("team_context");
        }

        // setupViews must run first: it creates teamViewModel and adapterHolder, which the
        // observers registered in observeData use.
        setupViews();
        observeData();
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onActivityCreated created the manager.
        if (downloadManager != null) {
            downloadManager.cancelAll();
            downloadManager.release();
        }

        super.onDestroy();
        // Drops any picker listener still registered by saveArchives, so it does not stay on the
        // bus after the fragment is gone.
        LiveDataBus.remove(2003);
    }

    private void setupViews() {
        // Scoped to this fragment, so the factory must be injected before onActivityCreated.
        teamViewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);
        downloadManager = new EzDownloadManager();

        ArchiveAdapter archiveAdapter = new ArchiveAdapter(dataBindingComponent,
                downloadManager, new ArchiveAdapter.ArchiveActionListener() {
            @Override
            public void onOpen(Archive entity) {
                // Opening navigates to the detail screen with the team arguments and the archive's
                // fileKey.
                presenter.showArchiveDetail(bundleArguments, entity.fileKey);
            }

            @Override
            public void onRemove(Archive archive) {
                new ConfirmDialog(getContext(), getString(R.string.team_archive_del_alert)).show(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean isConfirmed) {
                        if (isConfirmed) {
                            // Clearing the flag re-arms the save-result observer, which ignores
                            // results after the first successful delete.
                            deleteDone = false;
                            teamViewModel.saveArchive(archive);
                        }

                    }
                });
            }

            @Override
            public void onProgressChanged(Archive archive) {
                // Every progress change is passed on to the view model.
                teamViewModel.requestArchive(archive);
            }

            @Override
            public void onDownloadComplete(Archive archive) {
                // A finished download marks the record as started, fully downloaded and not an
                // upload, and recomputes its type from the extension before handing it to the view
                // model.
                archive.isStart = true;
                archive.downloadProgress = 100;
                archive.isUpload = 0;
                archive.type = FileHasher.getFileType(archive.ext);

                teamViewModel.requestArchive(archive);
            }
        });

        adapterHolder = new FragmentValueHolder<>(this, archiveAdapter);
        binding.getValue().archiveList.setAdapter(archiveAdapter);

        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), LinearLayout.VERTICAL);
        // Insets the divider by 70dp, converted to pixels, so lines start past the row's leading
        // content.
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(70));
        binding.getValue().archiveList.addItemDecoration(itemDecoration);

        // The empty-state item is bound here and bound again after each successful query.
        emptyItem = new CommonRvItem(getString(R.string.msg_archive_is_empty));
        emptyItem.setIconRes(R.drawable.ic_empty_file);
        emptyItem.setVisible(true);
        binding.getValue().setCommonItem(emptyItem);

        // The binding's refresh callback and the swipe gesture both rerun the archive query.
        binding.getValue().setUiCallback(new Refreshable() {
            @Override
            public void refresh() {
                teamViewModel.refreshArchiveQuery();
            }
        });

        binding.getValue().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                teamViewModel.refreshArchiveQuery();
            }
        });

        // saveArchives registers the bus listener before the picker opens, so a post to key 2003
        // while the picker is shown is handled; request code 100 and file type 3 go to
        // RPickerActivity as they stand.
        binding.getValue().addButton.setOnClickListener(v -> {
            saveArchives();

            Intent intent = new Intent(getContext(), RPickerActivity.class);
            intent.putExtra("EXTRA_FILE_TYPE", 3);
            startActivityForResult(intent, 100);
        });
    }

    private void observeData() {

        if (bundleArguments != null) {
            teamViewModel.requestArchiveQuery(bundleArguments.getTeamId());

            teamViewModel.getArchiveQueryResult().observe(this, listResource -> {
                binding.getValue().setTransferData(listResource);
                // The swipe spinner follows the query and is shown only while the status is
                // LOADING.
                binding.getValue().refreshLayout.setRefreshing(listResource.status == Status.LOADING);
                if (listResource.status == Status.SUCCESS) {
                    if (listResource.data != null) {
                        // The binding's refreshing flag receives whether the list is empty; null
                        // data is handled as empty, giving an empty adapter and true.
                        binding.getValue().setRefreshing(listResource.data.size() == 0);
                        adapterHolder.getValue().setItems(listResource.data);
                    } else {
                        adapterHolder.getValue().setItems(Collections.emptyList());
                        binding.getValue().setRefreshing(true);
                    }

                    // Setting the empty item again and executing pending bindings applies the new
                    // state at once rather than on the next frame.
                    binding.getValue().setCommonItem(emptyItem);
                    binding.getValue().executePendingBindings();
                }

                if (listResource.status == Status.ERROR)
                    Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();

            });
        }

        // Reacts to a delete only while deleteDone is false. The first SUCCESS sets the flag,
        // shows the completion toast and reruns the query, so a repeated SUCCESS is ignored until
        // onRemove confirms another delete. An ERROR shows a toast only when its message is not
        // empty.
        teamViewModel.getArchiveSaveResult().observe(this, archiveResource -> {
            if (!deleteDone) {
                if (archiveResource.status == Status.SUCCESS) {
                    deleteDone = true;
                    Toast.makeText(getContext(), getString(R.string.team_archive_del_completed), Toast.LENGTH_SHORT).show();
                    teamViewModel.refreshArchiveQuery();
                } else if (archiveResource.status == Status.ERROR && ObjectsUtil.isNotEmpty(archiveResource.message))
                    Toast.makeText(getContext(), archiveResource.message, Toast.LENGTH_SHORT).show();
            }
        });

        teamViewModel.getArchiveListResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                if (loadCounter.incrementAndGet() == 1)
                    fetchArchives();
            } else if (resource.status == Status.ERROR && ObjectsUtil.isNotEmpty(resource.message))
                Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
        });

        teamViewModel.getArchiveResult().observe(this, result -> {
            if (result.status == Status.SUCCESS) {

            }
        });
    }

    private void saveArchives() {

        // Resetting the counter lets the coming list save open the upload list once.
        loadCounter.set(0);

        // Receives the file paths chosen in the picker. The entry is dropped first: remove leaves
        // its observers on it, so the listener of a pick backed out of would save the paths again.
        LiveDataBus.remove(2003);
        LiveDataBus.observe(2003, this, metaData -> {

            // Dropping the entry first makes it one-shot: a later post to 2003 goes to a new entry,
            // not handled until the next tap.
            LiveDataBus.remove(2003);
            if (metaData != null) {
                // The payload is expected to be a list of path strings; a null payload ends the
                // callback without saving anything.
                ArrayList<String> files = (ArrayList<String>) metaData;
                List<Archive> archives = new ArrayList<>();

                // Each path becomes one new upload record with a fresh fileKey, upload progress 0
                // and the creator taken from the team arguments; two picked paths give two records
                // and one requestArchiveList call.
                for (int i = 0; i < files.size(); i++) {
                    Archive archive = new Archive();
                    archive.teamId = bundleArguments.getTeamId();
                    archive.fileKey = newFileKey();
                    archive.formType = 1;
                    archive.isUpload = 1;
                    archive.uploadProgress = 0;

                    archive.path = files.get(i);
                    archive.name = FileHasher.getFileName(files.get(i));
                    archive.type = FileHasher.getFileType(files.get(i));
                    archive.ext = FileHasher.getExtension(files.get(i));
                    archive.size = FileUtil.getFileSize(new File(files.get(i)));
                    archive.creator = bundleArguments.getMemberName();
                    archive.creatorId = bundleArguments.getMemberId();

                    archives.add(archive);
                }

                timber.log.Timber.d("---- save archive :%s", archives.size());
                teamViewModel.requestArchiveList(archives);
            }
        });
    }

    private void fetchArchives() {
        presenter.showArchiveUploadList(bundleArguments);
    }

    /**
     * Gives a 32-character key: the 36-character random UUID with its four hyphens removed.
     */
    private synchronized String newFileKey() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replaceAll("-", "");
    }
}

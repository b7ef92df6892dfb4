/*
 * Shows a team's members as a grouped list with a letter index bar, pull-to-refresh and optional
 * contact selection. The two injected fields must be set before onActivityCreated. That method
 * reads the newInstance arguments, builds the toolbar and the adapter, then starts loading; the
 * adapter has to exist first because the contacts observer hands data straight to it. Loaded data
 * flows from ContactsViewModel's LiveData through handleContacts into ContactsMultiAdapter, which
 * rebuilds its display list. Selection changes come back through selectListener. confirmSelection
 * or the back button pops this fragment and navigates on with the chosen contacts according to
 * postType.
 */
package com.pritania.app.android.travel.ui.feature.team.contacts;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import logging.Logger;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.ContactListBinding;
import com.pritania.app.android.travel.di.AppBindings;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.data.model.db.Contacts;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.FragmentBindingComponent;
import com.pritania.app.android.travel.support.FragmentValueHolder;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.util.LeftPaddingDividerItemDecoration;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.LetterSliderBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 团踢联系人（团成员）列表
 *
 * @see ContactListBinding
 * @see ContactsMultiAdapter
 */
public class ContactsFragment extends Fragment implements AppBindings {

    /**
     * Filled by ContactsFragmentInjector; onActivityCreated and the click handlers read them, so
     * injection has to happen before then.
     */
    ViewModelProvider.Factory viewModelFactory;
    ScreenNavigator screenNavigator;

    FragmentValueHolder<ContactListBinding> binding;
    private ContactsViewModel viewModel;
    private FragmentValueHolder<ContactsMultiAdapter> adapterHolder;

    private LinearLayoutManager layoutManager;

    private BundleArguments teamArguments;

    private ArrayList<String> letterList = new ArrayList<>();
    /**
     * Copies of the newInstance arguments, read in onActivityCreated; they keep these defaults
     * when the fragment has no arguments.
     */
    private boolean showSelect = false;
    /**
     * After the first selection change this points at the adapter's own list, so both see the same
     * contents.
     */
    private ArrayList<Contacts> selectedContacts = new ArrayList<>();
    private int postType = 0;
    private boolean multiSelect = false;

    DataBindingComponent bindingComponent = new FragmentBindingComponent(this);

    /**
     * 创建 fragment 实例
     *
     * @param arguments  {@link BundleArguments}
     * @param showSelect 是否显示选择框
     * @param postType   信息的类型
     * @param multiSelect 是否多选
     */
    public static ContactsFragment newInstance(BundleArguments arguments, boolean showSelect, int postType, boolean multiSelect) {
        // The keys written here must match the ones read back in onActivityCreated.
        Bundle bundle = new Bundle();
        bundle.putParcelable("team_context", arguments);
        bundle.putBoolean("contacts_is_show_select", showSelect);
        bundle.putInt("post_type", postType);
        bundle.putBoolean("contacts_is_multi_select", multiSelect);

        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContactListBinding contactBinding = DataBindingUtil.inflate(inflater,
                R.layout.contacts_fragment, container, false, bindingComponent);
        binding = new FragmentValueHolder<>(this, contactBinding);
        return contactBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read before setupToolbar and setupRecyclerView, which both depend on
        // showSelect, multiSelect and the team role.
        if (getArguments() != null) {
            teamArguments = getArguments().getParcelable("team_context");
            showSelect = getArguments().getBoolean("contacts_is_show_select");
            postType = (int) getArguments().get("post_type");
            multiSelect = getArguments().getBoolean("contacts_is_multi_select");
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel.class);

        setupToolbar();
        setupRecyclerView();

        // checked is the empty-list flag: handleContacts sets it true when no contacts arrive and
        // false otherwise, and it starts false here.
        binding.getValue().setChecked(false);

        observeContacts();

        // 设置滑动条的监听事件 - 联系人列表索引
        binding.getValue().sliderBar.setOnTouchListener(new LetterSliderBar.OnLetterTouchListener() {
            @Override
            public void onLetterTouched(char letter) {
                Logger.debug(" SliderBar 返回字母--- %s, %s", letter, String.valueOf(letter));
                // The adapter gives the position of the letter's header row, and offset 0 puts
                // that header at the top; a letter with no group yields -1.
                layoutManager.scrollToPositionWithOffset(adapterHolder.getValue().indexOfLetter(String.valueOf(letter)), 0);
            }
        });

        binding.getValue().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("------setOnRefreshListener");
                // true asks the view model for a forced refresh, unlike the first load in
                // observeContacts.
                viewModel.loadContacts(teamArguments.getTeamId(), true);
            }
        });
    }

    private void setupToolbar() {
        ToolbarConfig toolbar = new ToolbarConfig(getString(R.string.team_contacts_title), true);
        // The right button label, 确定, is only shown in selection mode, matching the click handler
        // set below.
        if (showSelect) {
            toolbar.setRightText("确定");
        }
        binding.getValue().setItem(toolbar);

        binding.getValue().toolbar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug("----- 点击返回");
                // Back first pops this fragment; for any postType other than 0 and 900 it then
                // reopens the feed post screen with whatever contacts are currently selected,
                // possibly none.
                getFragmentManager().popBackStack();
                // 点击返回的时候
                if (postType != 0 && postType != 900) {
                    screenNavigator.showFeedPost(teamArguments, selectedContacts, postType);
                }
            }
        });

        if (showSelect) {
            binding.getValue().toolbar.rightButton.setOnClickListener(view -> {
                Logger.debug("确定返回数据给前页");
                confirmSelection();
            });
        }
    }

    /**
     * Starts the first, non-forced load and observes the results; nothing happens when the
     * fragment got no team arguments.
     */
    private void observeContacts() {
        if (teamArguments != null) {

            viewModel.loadContacts(teamArguments.getTeamId());

            viewModel.getContacts().observe(this, resource -> {
                binding.getValue().setTransfer(resource);

                // Only LOADING keeps the refresh spinner running; SUCCESS and any other status
                // stop it.
                if (resource.status == Status.LOADING) {
                    binding.getValue().swipeRefresh.setRefreshing(true);
                } else {
                    binding.getValue().swipeRefresh.setRefreshing(false);
                }

                // Only a successful result with data updates the list; any other result leaves the
                // adapter's current rows as they are.
                if (resource.status == Status.SUCCESS && resource.data != null) {
                    Logger.debug(" ,teamId: %s, size:%s", teamArguments.getTeamId(), resource.data.size());
                    handleContacts(resource.data);
                }
            });
        }
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        binding.getValue().recyclerView.setLayoutManager(layoutManager);
        binding.getValue().recyclerView.addItemDecoration(new LeftPaddingDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        // selectListener is already non-null here because field initializers run when the fragment
        // is constructed, before any lifecycle call.
        ContactsMultiAdapter adapter = new ContactsMultiAdapter(bindingComponent, showSelect, multiSelect, selectListener);
        if (teamArguments != null) {
            // Team role 2 turns on teacher mode; together with showSelect the adapter then lists
            // only teachers.
            adapter.setTeacherMode(teamArguments.getTeamRole() == 2);
        }
        binding.getValue().recyclerView.setAdapter(adapter);

        adapterHolder = new FragmentValueHolder<>(this, adapter);
    }

    private void handleContacts(List<Contacts> list) {
        // Empty results stop here because ContactsMultiAdapter.setContacts throws
        // IllegalArgumentException on a null or empty list.
        if (list == null || list.size() == 0) {
            binding.getValue().setChecked(true);
            return;
        }

        binding.getValue().setChecked(false);
        bindContacts(list);
    }

    private void bindContacts(List<Contacts> list) {
        // setContacts rebuilds displayItems, so it has to run before that list is handed to
        // setItems.
        adapterHolder.getValue().setContacts(list);
        adapterHolder.getValue().setItems(adapterHolder.getValue().displayItems);
    }

    private void confirmSelection() {
        // With nothing selected the fragment stays open and only shows a toast.
        if (selectedContacts != null && selectedContacts.size() > 0) {
            getFragmentManager().popBackStack();
            // postType 900 opens a chat with the first selected contact, written into the shared
            // team arguments; every other type opens the feed post screen with the whole
            // selection.
            if (postType == 900) {
                teamArguments.setMemberName(selectedContacts.get(0).getMemberName());
                teamArguments.setMemberId(selectedContacts.get(0).getMemberId());
                screenNavigator.showChat(teamArguments);
            } else {
                screenNavigator.showFeedPost(teamArguments, selectedContacts, postType);
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.contacts_no_select_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private ContactsMultiAdapter.ContactSelectListener selectListener = new ContactsMultiAdapter.ContactSelectListener() {

        @Override
        public void onContactSelected(Contacts contact) {
            // Re-read from the adapter on each change so this field follows the adapter's current
            // selection.
            selectedContacts = adapterHolder.getValue().getSelectedContacts();

            Logger.debug("------ 选中:%s ,size: %s", contact.toString(), selectedContacts.size());
            // 单选时直接确定
            if (!multiSelect) {
                confirmSelection();
            }
        }

        @Override
        public void onContactDeselected(Contacts contact) {
            Logger.debug("------ 取消选中:%s", contact.toString());
            selectedContacts = adapterHolder.getValue().getSelectedContacts();
        }
    };

}

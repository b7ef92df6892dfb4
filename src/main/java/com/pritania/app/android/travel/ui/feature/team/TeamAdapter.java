package com.pritania.app.android.travel.ui.feature.team;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TeamItemBinding;
import com.pritania.app.android.travel.data.model.db.Teams;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

public class TeamAdapter extends DataBoundListAdapter {
    private final DataBindingComponent bindingComponent;
    private final ItemClickListener itemClickListener;

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent) {
        return createTeamBinding(parent);
    }

    @Override
    protected void bind(ViewDataBinding binding, Object item) {
        bindTeam(((TeamItemBinding) binding), ((Teams) item));
    }

    @Override
    protected boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameTeam(((Teams) oldItem), ((Teams) newItem));
    }

    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isContentSame(((Teams) oldItem), ((Teams) newItem));
    }

    @Override
    protected Object getChangePayload(Object oldItem, Object newItem) {
        return getMsgChangePayload((Teams) oldItem, (Teams) newItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder((DataBoundViewHolder<TeamItemBinding>) holder, position, payloads);
    }

    public interface ItemClickListener {
        void onItemClick(Teams team);
    }

    public TeamAdapter(DataBindingComponent bindingComponent, ItemClickListener itemClickListener) {
        this.bindingComponent = bindingComponent;
        this.itemClickListener = itemClickListener;
    }

    protected TeamItemBinding createTeamBinding(ViewGroup parent) {
        TeamItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.team_list_item, parent, false, bindingComponent);
        binding.getRoot().setOnClickListener(v -> {
            Teams team = binding.getTeams();
            if ((null != team) && (null != itemClickListener)) {
                itemClickListener.onItemClick(team);
            }
        });
        return binding;
    }

    protected void bindTeam(TeamItemBinding binding, Teams team) {
        binding.setTeams(team);
    }

    public void bindViewHolder(DataBoundViewHolder<TeamItemBinding> holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    protected boolean isSameTeam(Teams oldItem, Teams newItem) {
        return ObjectsUtil.equals(oldItem.getTeamId(), newItem.getTeamId());
    }

    protected boolean isContentSame(Teams oldItem, Teams newItem) {
        timber.log.Timber.d("---- old item %s \n ----- new item: %s", oldItem.toString(), newItem.toString());
        return ObjectsUtil.equals(oldItem.getLatestIssueContent(), newItem.getLatestIssueContent())
                && ObjectsUtil.equals(oldItem.getTeamName(), newItem.getTeamName())
                && ObjectsUtil.equals(oldItem.getLatestIssueDate(), newItem.getLatestIssueDate())
                && ObjectsUtil.equals(oldItem.getTeamMsg(), newItem.getTeamMsg());
    }

    protected Object getMsgChangePayload(Teams oldItem, Teams newItem) {
        return ObjectsUtil.equals(oldItem.getTeamMsg(), newItem.getTeamMsg());
    }

}

/*
 * Adapts feed detail items to rows inflated from feed_details_item through data binding, using the
 * DataBindingComponent handed in by the owner. Two clicks reach the same ItemClickListener: a
 * click on the whole row, and, for voice items, a click on the attachment. For diffing, rows match
 * by id and count as unchanged while status, time, title, data type and content are equal.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.details;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TeamFeedDetailItemBinding;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.app.android.travel.vo.TeamFeedDetailRvItem;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;
import logging.Logger;

public class FeedDetailsAdapter extends DataBoundListAdapter<TeamFeedDetailRvItem, TeamFeedDetailItemBinding> {
    /**
     * Passed to every inflate so that binding adapters in the row layout resolve through the
     * owner's component.
     */
    private final DataBindingComponent bindingComponent;
    private final ItemClickListener itemClickListener;

    public FeedDetailsAdapter(DataBindingComponent bindingComponent, ItemClickListener itemClickListener) {
        this.bindingComponent = bindingComponent;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected TeamFeedDetailItemBinding createBinding(ViewGroup parent) {
        return createItemBinding(parent);
    }

    protected TeamFeedDetailItemBinding createItemBinding(ViewGroup parent) {
        // attachToParent is false because the list attaches the row view itself.
        TeamFeedDetailItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.feed_details_item, parent, false, bindingComponent);

        // The listener reads the item bound at click time instead of capturing one, so a reused
        // row reports the item it now shows; a row inflated but not yet bound has no item and is
        // ignored.
        binding.getRoot().setOnClickListener(v -> {
            TeamFeedDetailRvItem item = binding.getFeedDetail();
            if (item != null && itemClickListener != null) {
                itemClickListener.onItemClick(item, v);
            }
        });

        return binding;
    }



    @Override
    protected void bind(TeamFeedDetailItemBinding teamFeedDetailItemBinding, TeamFeedDetailRvItem item) {

        // Both branches set visibility because row bindings are reused, and a row that once showed
        // the icon would otherwise keep it for an item of another type.
        if (item.getDataType() == 101102) {
            teamFeedDetailItemBinding.icon.setVisibility(View.VISIBLE);
        } else {
            teamFeedDetailItemBinding.icon.setVisibility(View.GONE);
        }

        teamFeedDetailItemBinding.setFeedDetail(item);

        try {
            // voice attachment: bubble width grows with the duration
            if (item.getAttachment() != null && item.getDataType() == 101101) {
                CommonRvItem rvItem = new CommonRvItem();
                // Width is dp2px(60 + duration * 2), boxed as a Long; a duration of 10 gives 80
                // dp, which is converted to pixels for the current screen density.
                rvItem.setWidth(Long.valueOf(SizeUtils.dp2px(60 + (item.getAttachment().getDuration() * 2))));
                rvItem.setUrl(item.getAttachment().getUrl());
                rvItem.setSubtitle(item.getSubtitle());
                rvItem.setTitle(item.getTitle());
                rvItem.setDuration(item.getAttachment().getDuration());
                rvItem.setDataType(item.getDataType());
                Logger.debug("----> CommonRvItem:%s", rvItem.toString());

                teamFeedDetailItemBinding.setRvItem(rvItem);

                // The attachment view gets its own click handler, which forwards the same item and
                // the clicked view as a row click does.
                teamFeedDetailItemBinding.setItemVm(
                    new SettingItem.Attachment() {
                        @Override
                        public void onClick(View vm) {
                            Logger.debug("------ voice click %s", item.toString());
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(item, vm);
                            }
                        }
                    }
                );
            }
        } catch (Exception e) {
            // Any failure while building the voice data is only printed, and the row keeps the
            // feed detail already set above.
            e.printStackTrace();
        }

    }

    @Override
    protected boolean areItemsTheSame(TeamFeedDetailRvItem item1, TeamFeedDetailRvItem item2) {
        // Rows stand for the same entity when their ids are equal, whatever else changed.
        return ObjectsUtil.equals(item1.getId(), item2.getId());
    }

    @Override
    protected boolean areContentsTheSame(TeamFeedDetailRvItem item1, TeamFeedDetailRvItem item2) {
        // Only these five fields are compared, so a change limited to other fields, such as the
        // subtitle or the attachment, does not count as a content change.
        return ObjectsUtil.equals(item1.getStatus(), item2.getStatus())
                && ObjectsUtil.equals(item1.getTime(), item2.getTime())
                && ObjectsUtil.equals(item1.getTitle(), item2.getTitle())
                && ObjectsUtil.equals(item1.getDataType(), item2.getDataType())
                && ObjectsUtil.equals(item1.getContent(), item2.getContent())
                ;
    }

    @Override
    protected Object getChangePayload(TeamFeedDetailRvItem item1, TeamFeedDetailRvItem item2) {
        // No payload is supplied for a changed row.
        return null;
    }

    /**
     * Receives the bound item and the view that was clicked: the row root for a row click, the
     * attachment view for a voice click.
     */
    public interface ItemClickListener {
        void onItemClick(TeamFeedDetailRvItem item, View view);
    }
}

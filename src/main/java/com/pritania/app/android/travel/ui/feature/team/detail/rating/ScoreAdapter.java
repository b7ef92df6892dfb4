/*
 * Feeds HomeworkSubmitBean items into a data-bound list, one feed_detail_score_drawer_item row
 * each, and passes row taps to a ScoreItemClickListener. createBinding sets up a row once, bind
 * attaches an item to it, and the comparison methods decide which rows count as the same
 * submission and which need redrawing.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.rating;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.HomeworkSubmitItemBinding;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitBean;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

public class ScoreAdapter extends DataBoundListAdapter<HomeworkSubmitBean, HomeworkSubmitItemBinding> {

  private final DataBindingComponent bindingComponent;
  private ScoreItemClickListener itemClickListener;

  public ScoreAdapter(DataBindingComponent bindingComponent, ScoreItemClickListener itemClickListener) {
    this.bindingComponent = bindingComponent;
    this.itemClickListener = itemClickListener;
  }

  @Override protected HomeworkSubmitItemBinding createBinding(ViewGroup parent) {
    final HomeworkSubmitItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.feed_detail_score_drawer_item, parent, false, bindingComponent);
    // The handler reads getSubmit() at tap time, so a recycled row reports the item bound to it
    // now, not the one it was created for.
    binding.getRoot().setOnClickListener((View view) -> {
      if (itemClickListener != null)
        itemClickListener.onItemClick(binding.getSubmit(), view);
    });
    return binding;
  }

  // payloads are ignored, the item is always fully rebound
  @Override public void onBindViewHolder(DataBoundViewHolder<HomeworkSubmitItemBinding> holder, int position, List<Object> payloads) {
    onBindViewHolder(holder, position);
  }

  @Override protected void bind(HomeworkSubmitItemBinding binding, HomeworkSubmitBean item) {
    binding.setSubmit(item);
  }

  @Override protected boolean areItemsTheSame(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
    // Rows are matched by member name alone, so two submissions under the same name count as one
    // item.
    return ObjectsUtil.equals(oldItem.getMemberName(), newItem.getMemberName());
  }

  @Override protected boolean areContentsTheSame(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
    // Only content is compared; a change in any other field leaves the row as drawn.
    return ObjectsUtil.equals(oldItem.getContent(), newItem.getContent());
  }

  @Override protected Object getChangePayload(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
    // Returns a Boolean telling whether the issue ids match; the three-argument onBindViewHolder
    // drops payloads, so it never changes how a row is drawn.
    return ObjectsUtil.equals(oldItem.getIssueId(),newItem.getIssueId());
  }

  public interface ScoreItemClickListener {
    void onItemClick(HomeworkSubmitBean item, View view);
  }
}

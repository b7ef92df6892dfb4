/*
 * Binds each LetterListBean to a letter_list_item row through DataBoundListAdapter and shows the
 * unread count in the row's badge. Rows are matched across list updates by contact id. They count
 * as unchanged only when message id, type, text, last time and unread count all match. A row click
 * hands the currently bound bean to the OnLetterClickListener given at construction.
 */
package com.pritania.app.android.travel.ui.feature.team.personal;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.LetterListItemBinding;
import com.pritania.app.android.travel.data.model.api.LetterListBean;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.ui.common.DataBoundViewHolder;
import com.pritania.app.android.travel.util.ObjectsUtil;

import java.util.List;

public class LetterAdapter extends DataBoundListAdapter<LetterListBean, LetterListItemBinding> {

    private final DataBindingComponent bindingComponent;
    private final OnLetterClickListener listener;

    public LetterAdapter(DataBindingComponent bindingComponent, OnLetterClickListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    @Override
    protected LetterListItemBinding createBinding(ViewGroup parent) {
        LetterListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.letter_list_item, parent, false, bindingComponent);
        // The item is read from the binding at click time, so a recycled row reports the bean it
        // shows now; clicks with no listener or no bound item are ignored.
        binding.getRoot().setOnClickListener(v -> {
            final LetterListBean item = binding.getLetterItem();
            if (listener != null && item != null) {
                listener.onLetterClick(item);
            }
        });
        return binding;
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<LetterListItemBinding> holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    protected void bind(LetterListItemBinding binding, LetterListBean item) {
        binding.setLetterItem(item);
        // The badge text is the unread count as a string, e.g. 4 shows "4", including "0" when
        // nothing is unread.
        binding.badgeView.setText(String.valueOf(item.getTotalNoReadMsg()));
    }

    @Override
    protected boolean areItemsTheSame(LetterListBean oldItem, LetterListBean newItem) {
        // One row per contact: the diff treats two beans with the same contact id as the same row,
        // whatever their message.
        return ObjectsUtil.equals(oldItem.getContactId(), newItem.getContactId());
    }

    @Override
    protected boolean areContentsTheSame(LetterListBean oldItem, LetterListBean newItem) {
        return ObjectsUtil.equals(oldItem.getMsgId(), newItem.getMsgId()) &&
                ObjectsUtil.equals(oldItem.getMsgType(), newItem.getMsgType()) &&
                ObjectsUtil.equals(oldItem.getMsg(), newItem.getMsg()) &&
                ObjectsUtil.equals(oldItem.getLastTime(), newItem.getLastTime()) &&
                ObjectsUtil.equals(oldItem.getTotalNoReadMsg(), newItem.getTotalNoReadMsg());
    }

    @Override
    protected Object getChangePayload(LetterListBean oldItem, LetterListBean newItem) {
        return ObjectsUtil.equals(oldItem.getMsg(), newItem.getMsg()) &&
                ObjectsUtil.equals(oldItem.getMsgType(), newItem.getMsgType()) &&
                ObjectsUtil.equals(oldItem.getTotalNoReadMsg(), newItem.getTotalNoReadMsg());
    }


    public interface OnLetterClickListener {
        void onLetterClick(LetterListBean bean);
    }
}

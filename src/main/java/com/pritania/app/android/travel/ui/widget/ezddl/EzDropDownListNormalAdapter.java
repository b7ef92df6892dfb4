/*
 * Shows CommonItem rows in a RecyclerView with single selection tracked by position, where -1
 * means nothing is selected. A row click moves the selected flag inside the item list it was
 * given, refreshes the old and new rows, then passes the clicked item to the listener. The
 * listener also fires when the already selected row is clicked again.
 */
package com.pritania.app.android.travel.ui.widget.ezddl;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.CommonItemBinding;
import com.pritania.app.android.travel.ui.common.BaseViewHolder;
import com.pritania.app.android.travel.vo.CommonItem;

import java.util.List;

public class EzDropDownListNormalAdapter extends RecyclerView.Adapter {

    /**
     * For example, with row 2 selected, clicking row 5 clears item 2, notifies row 2, marks item
     * 5, notifies row 5 and stores 5.
     */
    private int selectedPosition = -1;
    private List<CommonItem> items;

    private final ItemSelectListener listener;

    public EzDropDownListNormalAdapter(List<CommonItem> items, ItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CommonItemBinding itemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.ez_drop_down_list_item, parent, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(itemBinding);
        return baseViewHolder;

    }

    public void bindItemView(BaseViewHolder holder, final int position) {
        if (holder.binding instanceof CommonItemBinding ) {
            CommonItemBinding realBinding = (CommonItemBinding) holder.binding;
            realBinding.setItem(this.items.get(position));
            realBinding.getRoot().setOnClickListener(view -> {
                if (selectedPosition != position) {
                    if (selectedPosition != -1) {
                        this.items.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }
                    this.items.get(position).setSelected(true);
                    notifyItemChanged(position);
                    selectedPosition = position;
                }
                CommonItem ie = realBinding.getItem();
                if (listener != null) {
                    listener.onItemSelected(ie);
                }
            });
            // Applies the new item to the views now rather than on the next frame, so the row
            // shows the right data during this bind.
            realBinding.executePendingBindings();
        }
    }

}

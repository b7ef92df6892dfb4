/*
 * Binds CommonItem rows through data binding on top of DataBoundListAdapter, whose hooks take
 * Object. Each hook casts its arguments and hands off to a typed protected method that subclasses
 * can override. Rows count as the same item when their ids match and as unchanged when their name
 * and selected flag match, and no change payload is produced. The class is marked deprecated.
 */
package com.pritania.app.android.travel.ui.widget.ezddl;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.CommonItemBinding;
import com.pritania.app.android.travel.ui.common.DataBoundListAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.vo.CommonItem;

@Deprecated
public class EzDropDownListAdapter
        extends DataBoundListAdapter {

    private EzDropDownListAdapter.ItemClickListener itemClickListener;
    private DataBindingComponent dataBindingComponent;

    public interface ItemClickListener {
        void onItemClick(CommonItem item);
    }

    public EzDropDownListAdapter(DataBindingComponent dataBindingComponent, ItemClickListener itemClickListener) {
        this.dataBindingComponent = dataBindingComponent;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent) {
        return createItemBinding(parent);
    }

    @Override
    protected void bind(ViewDataBinding binding, Object item) {
        bindItem((CommonItemBinding) binding, (CommonItem) item);
    }

    @Override
    protected boolean areItemsTheSame(Object oldItem, Object newItem) {
        // The casts select the CommonItem overload below, so this is a hand-off, not a recursive
        // call.
        return areItemsTheSame((CommonItem) oldItem, (CommonItem) newItem);
    }

    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        return areContentsTheSame((CommonItem) oldItem, (CommonItem) newItem);
    }

    @Override
    protected Object getChangePayload(Object oldItem, Object newItem) {
        return getChangePayload((CommonItem) oldItem, (CommonItem) newItem);
    }

    protected CommonItemBinding createItemBinding(ViewGroup parent) {
        CommonItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.ez_drop_down_list_item, parent, false, dataBindingComponent);

        // Reads the item bound at click time, so a reused row reports the item it currently shows;
        // clicks on a row with no item are ignored.
        binding.getRoot().setOnClickListener(v -> {
            CommonItem item = binding.getItem();
            if (item != null && itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        return binding;
    }

    protected void bindItem(CommonItemBinding binding, CommonItem item) {
        binding.setItem(item);
    }

    protected boolean areItemsTheSame(CommonItem oldItem, CommonItem newItem) {
        return ObjectsUtil.equals(oldItem.getId(), newItem.getId());
    }

    protected boolean areContentsTheSame(CommonItem oldItem,
                                         CommonItem newItem) {

        timber.log.Timber.d("areContentsTheSame old:" + oldItem.toString() +" | new:" + newItem.toString());
        // Name and selected flag are the only fields compared; other fields of an item are not
        // looked at.
        return  ObjectsUtil.equals(oldItem.getName(), newItem.getName()) &&
                ObjectsUtil.equals(oldItem.isSelected(), newItem.isSelected());
    }

    protected Object getChangePayload(CommonItem oldItem, CommonItem newItem) {
        // Returning null means no partial-update payload is offered.
        return null;
    }

}

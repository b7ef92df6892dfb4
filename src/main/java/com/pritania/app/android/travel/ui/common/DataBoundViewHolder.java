/*
 * Row holder that keeps its typed data-binding and uses the binding's root view as the item view.
 */
package com.pritania.app.android.travel.ui.common;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class DataBoundViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    /**
     * Package-private, so only classes in this package can create holders.
     */
    DataBoundViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

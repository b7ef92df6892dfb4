/*
 * Row holder whose binding receives each item through one fixed data-binding variable.
 */
package com.pritania.app.android.travel.ui.common;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public BaseViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Sets the item and runs pending bindings immediately, so the row shows it without waiting a
     * frame.
     */
    public void bind(Object object) {
        // 74 is the generated data-binding variable id
        binding.setVariable(74, object);
        binding.executePendingBindings();
    }
}

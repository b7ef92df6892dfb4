/*
 * Works like a single-layout data-bound adapter, except that each position picks a view type
 * through getViewType and createBinding builds the matching layout. Rows are BaseViewHolder
 * instances: the holder first sets the item on its binding's fixed variable, then the subclass
 * bind adds anything else. setItems replaces the list by running DiffUtil in a background
 * AsyncTask and applying the result on the main thread, but only if no newer setItems call has
 * happened since.
 */
package com.pritania.app.android.travel.ui.common;

import android.annotation.SuppressLint;
import android.databinding.ViewDataBinding;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiDataBoundRvAdapter<T>
        extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Null until the first non-null setItems. getItemCount is 0 then, so RecyclerView asks for no
     * view type or binding while it is null.
     */
    @Nullable
    private List<T> items;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBoundViewHolder(viewGroup, i);
    }

    public final BaseViewHolder createBoundViewHolder(ViewGroup parent, int viewType) {
        // The type chosen by getViewType is passed on, so one adapter can inflate different
        // layouts.
        ViewDataBinding binding = createBinding(parent, viewType);
        BaseViewHolder holder =
                new BaseViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The order matters: holder.bind sets the shared variable and runs the bindings, then the
        // subclass bind can set type-specific variables, and the final executePendingBindings
        // applies those too.
        holder.bind(items.get(position));
        bind(holder.binding, items.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int position) {
        // Both the position and the item are given, so the type may depend on either.
        return getViewType(position, items.get(position));
    }

    /**
     * Generation counter: setItems increments it, and a finished diff is applied only if the
     * number it captured still matches.
     */
    private int dataVersion = 0;

    @SuppressLint("StaticFieldLeak")
    @MainThread
    public void setItems(List<T> newItems) {
        dataVersion++;
        if (items == null) {
            if (newItems == null) {
                return;
            }
            items = newItems;
            // Nothing was shown before, so notifyDataSetChanged is used in place of a diff.
            notifyDataSetChanged();
        } else if (newItems == null) {
            int oldSize = items.size();
            // Set to null first, so RecyclerView reads a count of 0 while removing the oldSize
            // rows.
            items = null;
            notifyItemRangeRemoved(0, oldSize);
        } else {
            // Example: with items L, calling setItems(M) and then setItems(null) raises
            // dataVersion by two. When M's diff finishes, it sees that its version is stale and is
            // ignored, so items stays null.
            final int version = dataVersion;
            final List<T> oldItems = items;
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return diff((Void[]) params);
                }

                @Override
                protected void onPostExecute(Object diffResult) {
                    applyDiff((DiffUtil.DiffResult) diffResult);
                }

                protected DiffUtil.DiffResult diff(Void... voids) {
                    return DiffUtil
                            .calculateDiff(new DiffUtil.Callback() {
                                @Override
                                public int getOldListSize() {
                                    return oldItems.size();
                                }

                                @Override
                                public int getNewListSize() {
                                    return newItems.size();
                                }

                                @Override
                                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                                    T oldItem = oldItems.get(oldItemPosition);
                                    T newItem = newItems.get(newItemPosition);
                                    return MultiDataBoundRvAdapter.this.areItemsTheSame(oldItem, newItem);
                                }

                                @Override
                                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                                    T oldItem = oldItems.get(oldItemPosition);
                                    T newItem = newItems.get(newItemPosition);
                                    return MultiDataBoundRvAdapter.this.areContentsTheSame(oldItem, newItem);
                                }

                                @Nullable
                                @Override
                                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                                    T oldItem = oldItems.get(oldItemPosition);
                                    T newItem = newItems.get(newItemPosition);
                                    return MultiDataBoundRvAdapter.this.getChangePayload(oldItem, newItem);
                                }
                            });
                }

                protected void applyDiff(DiffUtil.DiffResult diffResult) {
                    if (version != dataVersion) {
                        // ignore update
                        return;
                    }
                    // Assigned just before dispatch, so the notify calls describe the change from
                    // oldItems to the list that getItemCount now reports.
                    items = newItems;
                    diffResult.dispatchUpdatesTo(MultiDataBoundRvAdapter.this);
                }
            }.execute(new Void[0]);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected abstract int getViewType(int position, T item);

    /**
     * Called from onCreateViewHolder on the main thread with the type from getViewType.
     */
    protected abstract ViewDataBinding createBinding(ViewGroup parent, int viewType);

    protected abstract void bind(ViewDataBinding binding, T item);

    /**
     * These compare hooks run on the background thread while DiffUtil works, so they must not
     * touch views.
     */
    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    protected abstract Object getChangePayload(T oldItem, T newItem);
}

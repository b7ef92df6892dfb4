/*
 * Generic RecyclerView adapter in which each row is a data-binding layout filled by a subclass:
 * createBinding makes the layout and bind copies one item into it. setItems swaps the whole list,
 * comparing old and new off the main thread with DiffUtil through the subclass's compare hooks,
 * then applying the result on the main thread. A counter shared by setItems and every pending diff
 * lets only the newest call's result be applied. setItems is meant for the main thread.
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

public abstract class DataBoundListAdapter<T, V extends ViewDataBinding>
        extends RecyclerView.Adapter<DataBoundViewHolder<V>> {
    /**
     * Null means no list yet, and getItemCount then reports 0. The list is stored by reference,
     * not copied.
     */
    @Nullable
    private List<? extends T> items;

    @Override
    public DataBoundViewHolder<V> onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBoundViewHolder(viewGroup, i);
    }

    /**
     * viewType is ignored here: every row uses the same kind of binding from createBinding.
     */
    public final DataBoundViewHolder<V> createBoundViewHolder(ViewGroup parent, int viewType) {
        V binding = createBinding(parent);
        DataBoundViewHolder<V> holder =
                new DataBoundViewHolder<>(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<V> holder, int position) {
        bind(holder.binding, items.get(position));
        // Pushes the values set in bind into the views now, so the row is measured with its new
        // content rather than the previous item's.
        holder.binding.executePendingBindings();
    }

    /**
     * Incremented by every setItems call; each background diff remembers the value it started
     * with.
     */
    private int dataVersion = 0;

    @SuppressLint("StaticFieldLeak")
    @MainThread
    public void setItems(List<? extends T> newItems) {
        dataVersion++;
        if (items == null) {
            if (newItems == null) {
                return;
            }
            // With no old rows to compare against, a full refresh is enough.
            items = newItems;
            notifyDataSetChanged();
        } else if (newItems == null) {
            int oldSize = items.size();
            // Cleared before notifying, so getItemCount already returns 0 while the removal of
            // oldSize rows is processed.
            items = null;
            notifyItemRangeRemoved(0, oldSize);
        } else {
            // Example: setItems(B) makes the version 2, then setItems(C) makes it 3 before B's
            // diff ends. B's result sees 2 != 3 and is dropped, and only C's diff, computed
            // against the same oldItems, is applied.
            final int version = dataVersion;
            final List<? extends T> oldItems = items;
            // Both captured lists are read from a background thread while the diff runs.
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
                                    return DataBoundListAdapter.this.areItemsTheSame(oldItem, newItem);
                                }

                                @Override
                                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                                    T oldItem = oldItems.get(oldItemPosition);
                                    T newItem = newItems.get(newItemPosition);
                                    return DataBoundListAdapter.this.areContentsTheSame(oldItem, newItem);
                                }

                                @Nullable
                                @Override
                                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                                    T oldItem = oldItems.get(oldItemPosition);
                                    T newItem = newItems.get(newItemPosition);
                                    return DataBoundListAdapter.this.getChangePayload(oldItem, newItem);
                                }
                            });
                }

                protected void applyDiff(DiffUtil.DiffResult diffResult) {
                    if (version != dataVersion) {
                        // ignore update
                        return;
                    }
                    // items is replaced only now, on the main thread, so until then the adapter
                    // keeps showing and binding the old list the diff started from.
                    items = newItems;
                    diffResult.dispatchUpdatesTo(DataBoundListAdapter.this);
                }
            }.execute(new Void[0]);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected abstract V createBinding(ViewGroup parent);

    protected abstract void bind(V binding, T item);

    /**
     * The compare hooks run on the background thread during the diff, not on the main thread.
     */
    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    /**
     * DiffUtil asks for a payload only for pairs that are the same item but with changed contents.
     */
    protected abstract Object getChangePayload(T oldItem, T newItem);

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

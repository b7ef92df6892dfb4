/*
 * Drives a post-history screen made of a swipe-refresh list, a toolbar and an empty view included
 * at the root, and a load-more footer with a loading-state view included inside a container. Each
 * setter stores its value, raises its own dirty bit and requests a rebind. executeBindings then
 * snapshots the bits and computes visibilities from the load-more flag, the load state's status
 * and the has-more flag. It pushes values into the four included bindings and flushes them in the
 * same pass. Bit 512 is the invalidate-all bit, and each mask that guards a view write includes
 * it. A retry in the loading-state view comes back through _internalCallbackRefresh to the current
 * listener.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.CommonRvItem;

public class PostHistoryBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {

   /**
    * Eight binding slots: the root is 0, the load-more container 1, the swipe layout 2, the
    * includes 3 to 6, and the list 7.
    */
   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes
         = new ViewDataBinding.IncludedLayouts(8);
   @Nullable
   private static final SparseIntArray sViewsWithIds;
   @Nullable
   private final Refreshable refreshCallback;
   @Nullable
   private CommonRvItem item;
   @Nullable
   private boolean isLoadingMore;
   @Nullable
   private Resource loadState;
   @Nullable
   private Refreshable listener;
   @Nullable
   private ToolbarConfig pendingViewModel;
   @Nullable
   private ToolbarConfig emptyViewModel;
   @Nullable
   private Boolean hasMore;
   private long mDirtyFlags = -1L;
   @NonNull
   private final LinearLayout rootLayout;
   @Nullable
   private final RvItemBinding toolbarBinding;
   @NonNull
   private final ConstraintLayout loadMoreContainer;
   @Nullable
   private final ItemStatusBinding loadingStateBinding;
   @Nullable
   public final LoadMoreBinding footerBinding;
   @NonNull
   public final RecyclerView postHistoryList;
   @NonNull
   public final SwipeRefreshLayout refreshLayout;
   @Nullable
   public final ToolbarDefaultBinding letterEmptyBinding;

   static {
      // Layouts included under the view in slot 1 land in slots 5 and 6; those included under the
      // root in slot 0 land in slots 3 and 4.
      sIncludes.setIncludes(1, new String[]{"kit_recycler_view_footer_load_more", "loading_state"}, new int[]{5, 6},
            new int[]{R.layout.kit_recycler_view_footer_load_more, R.layout.loading_state});
      sIncludes.setIncludes(0, new String[]{"toolbar_default", "letter_empty_view"}, new int[]{3, 4},
            new int[]{R.layout.toolbar_default, R.layout.letter_empty_view});
      sViewsWithIds = new SparseIntArray();
      // The list has no binding expression, so it is located by its id into slot 7 and its tag is
      // left untouched.
      sViewsWithIds.put(R.id.post_history_list_rv, 7);
   }

   public PostHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      // The third argument tells the base class how many observable-field slots to reserve, here
      // two.
      super(bindingComponent, root, 2);
      Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.toolbarBinding = (RvItemBinding)bindings[4];
      // Registering each include as a contained binding routes its rebind requests through this
      // binding.
      this.setContainedBinding(this.toolbarBinding);
      this.loadMoreContainer = (ConstraintLayout)bindings[1];
      this.loadMoreContainer.setTag(null);
      this.loadingStateBinding = (ItemStatusBinding)bindings[6];
      this.setContainedBinding(this.loadingStateBinding);
      this.footerBinding = (LoadMoreBinding)bindings[5];
      this.setContainedBinding(this.footerBinding);
      this.postHistoryList = (RecyclerView)bindings[7];
      this.refreshLayout = (SwipeRefreshLayout)bindings[2];
      this.refreshLayout.setTag(null);
      this.letterEmptyBinding = (ToolbarDefaultBinding)bindings[3];
      this.setContainedBinding(this.letterEmptyBinding);
      this.setRootTag(root);
      // Source id 1 identifies this callback when the generated wrapper calls back into
      // _internalCallbackRefresh.
      this.refreshCallback = new android.databinding.generated.callback.Refreshable(this, 1);
      this.invalidateAll();
   }

   /**
    * Setting 512 and invalidating every include forces the next pass to rewrite this layout and
    * all four included ones.
    */
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 512L;
      }

      this.letterEmptyBinding.invalidateAll();
      this.toolbarBinding.invalidateAll();
      this.footerBinding.invalidateAll();
      this.loadingStateBinding.invalidateAll();
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      // Pending work in any include also counts, because this binding flushes the includes in
      // executeBindings.
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if(this.letterEmptyBinding.hasPendingBindings()) {
         return true;
      } else if(this.toolbarBinding.hasPendingBindings()) {
         return true;
      } else if(this.footerBinding.hasPendingBindings()) {
         return true;
      } else if(this.loadingStateBinding.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean handled = true;
      // Each id routes to one setter, and an unrecognized id returns false. Id 68 is unboxed, so a
      // null or non-Boolean value there throws. The other ids accept null but throw
      // ClassCastException on a wrong type.
      if(29 == variableId) {
         this.setItem((CommonRvItem)variable);
      } else if(68 == variableId) {
         this.setLoadingMore(((Boolean)variable).booleanValue());
      } else if(67 == variableId) {
         this.setLoadState((Resource)variable);
      } else if(88 == variableId) {
         this.setListener((Refreshable)variable);
      } else if(20 == variableId) {
         this.setPendingViewModel((ToolbarConfig)variable);
      } else if(45 == variableId) {
         this.setEmptyViewModel((ToolbarConfig)variable);
      } else if(21 == variableId) {
         this.setHasMore((Boolean)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   public void setItem(@Nullable CommonRvItem item) {
      this.item = item;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(29);
      super.requestRebind();
   }

   public void setLoadingMore(boolean isLoadingMore) {
      this.isLoadingMore = isLoadingMore;
      synchronized(this) {
         this.mDirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(68);
      super.requestRebind();
   }

   public void setLoadState(@Nullable Resource loadState) {
      this.loadState = loadState;
      synchronized(this) {
         this.mDirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(67);
      super.requestRebind();
   }

   public void setListener(@Nullable Refreshable listener) {
      this.listener = listener;
      synchronized(this) {
         this.mDirtyFlags |= 32L;
      }

      this.notifyPropertyChanged(88);
      super.requestRebind();
   }

   public void setPendingViewModel(@Nullable ToolbarConfig pendingViewModel) {
      this.pendingViewModel = pendingViewModel;
   }

   public void setEmptyViewModel(@Nullable ToolbarConfig emptyViewModel) {
      this.emptyViewModel = emptyViewModel;
      synchronized(this) {
         this.mDirtyFlags |= 128L;
      }

      this.notifyPropertyChanged(45);
      super.requestRebind();
   }

   public void setHasMore(@Nullable Boolean hasMore) {
      this.hasMore = hasMore;
      synchronized(this) {
         this.mDirtyFlags |= 256L;
      }

      this.notifyPropertyChanged(21);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // The bits are snapshotted and cleared under the lock, so a setter that runs during this
         // pass raises a fresh bit and requests a new rebind.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      CommonRvItem item = this.item;
      boolean isLoadingMore = this.isLoadingMore;
      Resource loadState = this.loadState;
      Refreshable listener = this.listener;
      Status status = null;
      ToolbarConfig emptyViewModel = this.emptyViewModel;
      Boolean hasMore = this.hasMore;
      int footerVisibility = 0;
      // Mask 520 is the loading-more bit 8 plus the invalidate-all bit 512. The footer is VISIBLE
      // (0) while more is loading and GONE (8) otherwise.
      long loadingMoreDirty = dirtyFlags & 520L;
      if(loadingMoreDirty != 0L) {
         if(loadingMoreDirty != 0L) {
            if(isLoadingMore) {
               dirtyFlags |= 8192L;
            } else {
               dirtyFlags |= 4096L;
            }
         }

         if(isLoadingMore) {
            footerVisibility = 0;
         } else {
            footerVisibility = 8;
         }
      }

      boolean notError = false;
      long loadStateDirty = dirtyFlags & 528L;
      if(loadStateDirty != 0L) {
         // A null load state leaves status null, which is not ERROR, so notError becomes true.
         if(loadState != null) {
            status = loadState.status;
         }

         if(status != Status.ERROR) {
            notError = true;
         } else {
            notError = false;
         }

         if(loadStateDirty != 0L) {
            if(notError) {
               // Bit 32768 is set only in the local snapshot, where it records notError for the
               // check further down.
               dirtyFlags |= 32768L;
            } else {
               dirtyFlags |= 16384L;
            }
         }
      }

      int toolbarVisibility = 0;
      boolean showLoadMoreContainer = false;
      long hasMoreDirty = dirtyFlags & 768L;
      if(hasMoreDirty != 0L) {
         // A null hasMore unboxes to false, which hides the toolbar include and shows the
         // load-more container.
         boolean hasMoreValue = safeUnbox(hasMore);
         if(hasMoreDirty != 0L) {
            if(hasMoreValue) {
               dirtyFlags |= 2048L;
            } else {
               dirtyFlags |= 1024L;
            }
         }

         // The toolbar include and the load-more container get opposite visibility: hasMore true
         // shows the toolbar and hides the container.
         if(hasMoreValue) {
            toolbarVisibility = 0;
         } else {
            toolbarVisibility = 8;
         }

         // The result equals !hasMoreValue.
         showLoadMoreContainer = safeUnbox(Boolean.valueOf(!hasMoreValue));
      }

      // This is true only when the load state was dirty and its status is neither ERROR nor
      // UNKNOWN. For example, SUCCESS yields true and ERROR yields false. A null state also yields
      // true, because null equals neither constant.
      boolean knownAndNotError = (dirtyFlags & 32768L) != 0L && status != Status.UNKNOWN;
      long refreshDirty = dirtyFlags & 528L;
      boolean refreshVisible;
      if(refreshDirty != 0L) {
         if(notError) {
            refreshVisible = knownAndNotError;
         } else {
            refreshVisible = false;
         }
      } else {
         refreshVisible = false;
      }

      // Mask 768 is the has-more bit 256 plus 512.
      if((dirtyFlags & 768L) != 0L) {
         this.toolbarBinding.getRoot().setVisibility(toolbarVisibility);
         ViewBindingAdapters.setVisible(this.loadMoreContainer, showLoadMoreContainer);
      }

      // Mask 516 is the item bit 4 plus 512.
      if((dirtyFlags & 516L) != 0L) {
         this.toolbarBinding.setRvItem(item);
      }

      // The retry callback is wired only on a full invalidation, because refreshCallback never
      // changes and it reads the listener at click time.
      if((dirtyFlags & 512L) != 0L) {
         this.loadingStateBinding.setRetryListener(this.refreshCallback);
      }

      // When bit 16 or 512 is set, the loading-state include receives the resource and the swipe
      // layout follows refreshVisible.
      if(refreshDirty != 0L) {
         this.loadingStateBinding.setResource(loadState);
         ViewBindingAdapters.setVisible(this.refreshLayout, refreshVisible);
      }

      if((dirtyFlags & 520L) != 0L) {
         this.footerBinding.getRoot().setVisibility(footerVisibility);
      }

      // Mask 640 is the empty-view bit 128 plus 512.
      if((dirtyFlags & 640L) != 0L) {
         this.letterEmptyBinding.setItem(emptyViewModel);
      }

      // Flushing the includes here, after their variables were set above, applies those values in
      // this same pass instead of waiting for their own rebind.
      executeBindingsOn(this.letterEmptyBinding);
      executeBindingsOn(this.toolbarBinding);
      executeBindingsOn(this.footerBinding);
      executeBindingsOn(this.loadingStateBinding);
   }

   @Override
   public final void _internalCallbackRefresh(int sourceId) {
      // The listener is read at callback time, so replacing it through setListener takes effect
      // without rewiring. A null listener makes a retry do nothing.
      Refreshable listener = this.listener;
      boolean hasListener;
      if(listener != null) {
         hasListener = true;
      } else {
         hasListener = false;
      }

      if(hasListener) {
         listener.refresh();
      }

   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No field changes are handled, so a field change never marks this binding dirty.
      return false;
   }
}

/*
 * Fills a post's statistics row with its title, creation date and read count. setPostDetail raises
 * dirty bit 1 and requests a rebind. executeBindings writes all three texts whenever bit 1 or the
 * full-invalidation bit 2 is set. Two views found by id alone carry no expressions and are exposed
 * for callers to fill.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.adapter.PostDetail;
import com.pritania.app.android.travel.util.TimeUtil;

public class PostStatsBinding extends ViewDataBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   @Nullable
   private PostDetail postDetail;
   private long mDirtyFlags = -1L;
   @NonNull
   public final ConstraintLayout rootLayout;
   @NonNull
   public final TextView createTimeText;
   @NonNull
   public final TextView pbText;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final TextView viewLabel;
   @NonNull
   public final TextView readNumText;

   static {
      // These two views have no binding expression, so they are located by id into slots 4 and 5
      // and keep their tags.
      sViewsWithIds.put(R.id.tv_pb, 4);
      sViewsWithIds.put(R.id.tv_v, 5);
   }

   public PostStatsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Six slots: root 0, title 1, create time 2, read count 3, then the two id-only views.
      Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.createTimeText = (TextView)bindings[2];
      this.createTimeText.setTag(null);
      this.pbText = (TextView)bindings[4];
      this.titleText = (TextView)bindings[1];
      this.titleText.setTag(null);
      this.viewLabel = (TextView)bindings[5];
      this.readNumText = (TextView)bindings[3];
      this.readNumText.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean handled = true;
      // 74 maps to the post detail, and any other id returns false.
      if(74 == variableId) {
         this.setPostDetail((PostDetail)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   public void setPostDetail(@Nullable PostDetail postDetail) {
      this.postDetail = postDetail;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(74);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // The bits are snapshotted and cleared under the lock, so a setter called during this
         // pass leads to another rebind.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      PostDetail postDetail = this.postDetail;
      long postDetailDirty = dirtyFlags & 3L;
      String createTimeString = null;
      Object readNum = null;
      String titleString;
      String readNumString;
      if(postDetailDirty != 0L) {
         Long createAt;
         if(postDetail != null) {
            readNum = postDetail.getReadNum();
            titleString = postDetail.getTitle();
            createAt = postDetail.getCreateAt();
         } else {
            titleString = null;
            createAt = null;
         }

         // String concatenation renders any read-count value, so 12 becomes "12" and a null count
         // becomes "null".
         readNumString = "" + readNum;
         // safeUnbox maps a null creation time to 0 before it is formatted as a date.
         createTimeString = TimeUtil.timestampToSimpleDateStr(safeUnbox(createAt));
      } else {
         titleString = null;
         readNumString = null;
      }

      // All three texts are written together whenever a bit in mask 3 was set.
      if(postDetailDirty != 0L) {
         TextViewBindingAdapter.setText(this.createTimeText, createTimeString);
         TextViewBindingAdapter.setText(this.titleText, titleString);
         TextViewBindingAdapter.setText(this.readNumText, readNumString);
      }

   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No fields are observed, so only the setter or invalidateAll causes a rebind.
      return false;
   }
}

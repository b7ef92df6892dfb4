/*
 * Shows a post's read count in parentheses beside a title view that callers fill themselves.
 * setPostDetail raises dirty bit 1 and requests a rebind. executeBindings rebuilds the
 * parenthesised count when bit 1 or the full-invalidation bit 2 is set.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.adapter.PostDetail;

public class PostTitleBinding extends ViewDataBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   @NonNull
   public final TextView titleText;
   @Nullable
   private PostDetail postDetail;
   private long mDirtyFlags = -1L;
   @NonNull
   private final LinearLayout rootLayout;
   @NonNull
   public final TextView readNumText;

   static {
      // The title has no binding expression, so it is found by id into slot 2 and keeps its tag;
      // callers set its text directly.
      sViewsWithIds.put(R.id.tv_title, 2);
   }

   public PostTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Three slots: root 0, read count 1, title 2.
      Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.titleText = (TextView)bindings[2];
      this.readNumText = (TextView)bindings[1];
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
      // 74 maps to the post detail; other ids return false so the caller can route them elsewhere.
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
         // pass triggers another rebind.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      PostDetail postDetail = this.postDetail;
      Object readNum = null;
      String readNumString = null;
      long postDetailDirty = dirtyFlags & 3L;
      if(postDetailDirty != 0L) {
         if(postDetail != null) {
            readNum = postDetail.getReadNum();
         }

         // A read count of 12 becomes "(12)", and a null detail or count becomes "(null)" through
         // string concatenation.
         String openedString = "(" + readNum;
         readNumString = openedString + ")";
      }

      if(postDetailDirty != 0L) {
         TextViewBindingAdapter.setText(this.readNumText, readNumString);
      }

   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No fields are observed, so only setPostDetail or invalidateAll leads to a rebind.
      return false;
   }
}

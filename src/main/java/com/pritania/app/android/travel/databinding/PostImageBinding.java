/*
 * Shows one content block of a post as either text or a sized image, depending on the block's
 * type. setPostDetail raises dirty bit 1 and requests a rebind. executeBindings takes the block
 * from the post detail and picks which view is visible. It builds the image address from the
 * block's domain and content, then passes width and height to the FragmentBindingAdapters image
 * loader. Bit 2 marks the full invalidation requested by the constructor.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.data.model.adapter.PostDetail;
import com.pritania.app.android.travel.data.model.db.TourNewsContent;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.ObjectsUtil;

public class PostImageBinding extends ViewDataBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds = null;
   @Nullable
   private PostDetail postDetail;
   private long mDirtyFlags = -1L;
   @NonNull
   private final LinearLayout rootLayout;
   @NonNull
   private final TextView contentText;
   @NonNull
   private final ImageView imageView;

   public PostImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
      // The image loader is reached through the binding component, so construction fails early if
      // the component lacks FragmentBindingAdapters.
      this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.contentText = (TextView)bindings[1];
      this.contentText.setTag(null);
      this.imageView = (ImageView)bindings[2];
      this.imageView.setTag(null);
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
      // 74 is the id mapped to the post detail. Other ids return false, and a non-PostDetail value
      // throws ClassCastException.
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
         // The bits are snapshotted and cleared under the lock, so a setPostDetail during this
         // pass triggers another rebind.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      PostDetail postDetail = this.postDetail;
      long postDetailDirty = dirtyFlags & 3L;
      boolean domainEmpty = false;
      String pathDomain = null;
      String content = null;
      int width = 0;
      int height = 0;
      int contentVisibility = 0;
      int imageVisibility = 0;
      if(postDetailDirty != 0L) {
         TourNewsContent postContent = null;
         // With a null detail or block, type stays 0, so the text shows and the image hides, with
         // width and height 0 and content null.
         if(postDetail != null) {
            postContent = postDetail.getPostContent();
         }

         int type = 0;
         if(postContent != null) {
            width = postContent.getWidth();
            pathDomain = postContent.getPathDomain();
            type = postContent.getType();
            height = postContent.getHeight();
            content = postContent.getContent();
         }

         // domainEmpty decides between a prefixed address and the raw content as the image
         // address.
         domainEmpty = ObjectsUtil.isEmpty(pathDomain);
         // content type 101102 shows the image and hides the text
         boolean isImage = type == 101102;
         boolean isText = type != 101102;
         if(postDetailDirty != 0L) {
            if(domainEmpty) {
               // Bits 128 and 64 live only in the local snapshot; bit 64 tells the address step
               // below to build a prefixed address.
               dirtyFlags |= 128L;
            } else {
               dirtyFlags |= 64L;
            }
         }

         if((dirtyFlags & 3L) != 0L) {
            if(isImage) {
               dirtyFlags |= 32L;
            } else {
               dirtyFlags |= 16L;
            }
         }

         if((dirtyFlags & 3L) != 0L) {
            if(isText) {
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }

         if(isImage) {
            imageVisibility = 0;
         } else {
            imageVisibility = 8;
         }

         if(isText) {
            contentVisibility = 0;
         } else {
            contentVisibility = 8;
         }
      }

      String imageUrl;
      // For domain "img" and content "p/a.jpg" the address becomes "img/p/a.jpg".
      if((dirtyFlags & 64L) != 0L) {
         String domainPrefix = pathDomain + "/";
         imageUrl = domainPrefix + content;
      } else {
         imageUrl = null;
      }

      long bindDirty = dirtyFlags & 3L;
      if(bindDirty != 0L) {
         // With an empty domain, the content itself is used as the image address.
         if(domainEmpty) {
            imageUrl = content;
         }
      } else {
         // When neither bit in mask 3 is set, no view is written, so this null never reaches a
         // view.
         imageUrl = null;
      }

      if(bindDirty != 0L) {
         TextViewBindingAdapter.setText(this.contentText, content);
         this.contentText.setVisibility(contentVisibility);
         this.imageView.setVisibility(imageVisibility);
         // The loader is called even when the image view is hidden, and it receives the block's
         // width and height, which are 0 when no block is present.
         this.mBindingComponent.getFragmentBindingAdapters().setSizedImage(this.imageView, imageUrl, width, height);
      }

   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No fields are observed, so only setPostDetail or invalidateAll causes a rebind.
      return false;
   }
}

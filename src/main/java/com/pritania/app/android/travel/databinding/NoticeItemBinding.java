/*
 * Binds one notice record to a list row made of an avatar, an unread badge, a nickname, a title, a
 * time and the content text. Setting the notice through setNotice or setVariable raises dirty bit
 * 1 and requests a rebind. executeBindings later snapshots and clears the dirty bits under the
 * object lock, derives display strings from the notice, and pushes them to the views. Bit 2 is the
 * invalidate-all bit set by the constructor, so the first pass writes every view even before a
 * notice is set. The avatar load goes through the binding component's FragmentBindingAdapters,
 * which the constructor requires to be present.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.pritania.app.android.travel.data.model.api.TourNoticeBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.TimeUtil;

public class NoticeItemBinding extends ViewDataBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   @Nullable
   private static final SparseIntArray sViewsWithIds = null;
   @NonNull
   public final TextView contentText;
   @Nullable
   private TourNoticeBean notice;
   /**
    * Starts with every bit set, so hasPendingBindings reports true until the constructor's
    * invalidateAll replaces the value with 2.
    */
   private long mDirtyFlags = -1L;
   @NonNull
   private final ConstraintLayout rootLayout;
   @NonNull
   private final TextView unreadBadge;
   @NonNull
   public final TextView timeText;
   @NonNull
   public final TextView nickNameText;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final ImageView avatarImage;

   public NoticeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
      // Collects the seven tagged views into slots 0 to 6. There are no includes or id-only views,
      // so both lookup tables are null.
      Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
      // Construction fails here, rather than later in executeBindings, when the component lacks
      // FragmentBindingAdapters, which the avatar binding calls.
      this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
      this.rootLayout = (ConstraintLayout)bindings[0];
      // Clearing each tag removes the marker the layout used to locate the view, which leaves the
      // tag free for other code.
      this.rootLayout.setTag(null);
      this.unreadBadge = (TextView)bindings[2];
      this.unreadBadge.setTag(null);
      this.timeText = (TextView)bindings[5];
      this.timeText.setTag(null);
      this.contentText = (TextView)bindings[6];
      this.contentText.setTag(null);
      this.nickNameText = (TextView)bindings[3];
      this.nickNameText.setTag(null);
      this.titleText = (TextView)bindings[4];
      this.titleText.setTag(null);
      this.avatarImage = (ImageView)bindings[1];
      this.avatarImage.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Replaces any pending bits with 2, so the next executeBindings rewrites every view regardless
    * of which setters ran.
    */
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
      // 94 is the variable id this binding maps to the notice. Any other id returns false so the
      // caller can offer it elsewhere, and a value of another type throws ClassCastException.
      if(94 == variableId) {
         this.setNotice((TourNoticeBean)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   public void setNotice(@Nullable TourNoticeBean notice) {
      this.notice = notice;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(94);
      super.requestRebind();
   }

   @Nullable
   public TourNoticeBean getNotice() {
      return this.notice;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // The bits are snapshotted and cleared under the lock, so a setter called during this
         // pass raises a fresh bit and triggers another rebind instead of being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      TourNoticeBean notice = this.notice;
      String timeString = null;
      String contentString = null;
      String nickNameString = null;
      String titleString = null;
      String avatarUrl = null;
      int badgeVisibility = 0;
      // Mask 3 covers the notice bit (1) and the invalidate-all bit (2); either one rebuilds every
      // derived value.
      long noticeDirty = dirtyFlags & 3L;
      if(noticeDirty != 0L) {
         String domain = null;
         String nickName = null;
         String avatar = null;
         Long produceTime = null;
         Long isRead = null;
         // With a null notice every source stays null, so string concatenation yields "null : "
         // for the nickname and "null/null" for the avatar URL, and both numbers unbox to 0.
         if(notice != null) {
            domain = notice.getDomain();
            nickName = notice.getNickName();
            avatar = notice.getAvatar();
            produceTime = notice.getProduceTime();
            contentString = notice.getContentTex();
            titleString = notice.getTitle();
            isRead = notice.getIsRead();
         }

         // The avatar URL is the domain, a slash, then the avatar; for domain "img" and avatar
         // "a.png" it becomes "img/a.png".
         String domainPrefix = domain + "/";
         nickNameString = nickName + " : ";
         // safeUnbox turns a null Long into 0, so a missing read flag counts as unread and a
         // missing time formats as timestamp 0.
         long produceTimeValue = safeUnbox(produceTime);
         long isReadValue = safeUnbox(isRead);
         avatarUrl = domainPrefix + avatar;
         timeString = TimeUtil.formatDisplayTinySessionTime(produceTimeValue);
         // Only an isRead value of exactly 0 means unread. Badge visibility 0 is View.VISIBLE and
         // 8 is View.GONE.
         boolean unread = isReadValue == 0L;
         if(noticeDirty != 0L) {
            if(unread) {
               dirtyFlags |= 8L;
            } else {
               dirtyFlags |= 4L;
            }
         }

         if(unread) {
            badgeVisibility = 0;
         } else {
            badgeVisibility = 8;
         }
      }

      // All five views and the avatar are written together whenever either bit in mask 3 was set
      // in the snapshot.
      if((dirtyFlags & 3L) != 0L) {
         this.unreadBadge.setVisibility(badgeVisibility);
         TextViewBindingAdapter.setText(this.timeText, timeString);
         TextViewBindingAdapter.setText(this.contentText, contentString);
         TextViewBindingAdapter.setText(this.nickNameText, nickNameString);
         TextViewBindingAdapter.setText(this.titleText, titleString);
         this.mBindingComponent.getFragmentBindingAdapters().setAvatar(this.avatarImage, avatarUrl);
      }

   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No fields are observed, so a field change never marks this binding dirty; updates arrive
      // only through setNotice or invalidateAll.
      return false;
   }
}

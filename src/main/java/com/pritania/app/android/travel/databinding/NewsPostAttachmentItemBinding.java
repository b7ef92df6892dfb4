/*
 * Shows one attachment row. An image attachment shows its thumbnail and name, and an audio
 * attachment hides both and shows the included voice layout instead. setListener sets 0x2, setItem
 * sets 0x4 and invalidateAll sets 0x8; executeBindings uses mask 0xa for the click listener and
 * 0xc for the item. The listener reaches the include through a reused ClickListenerWrapper, and
 * the thumbnail is loaded through the binding component's fragment adapters.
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

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;
import com.pritania.wiget.uikit.binding.PostVoiceTimeItemBinding;

public class NewsPostAttachmentItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    // Five slots: the root in slot 0 hosts the voice include placed in slot 3, and slot 4 is the
    // id-only close icon.
    INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    INCLUDES.setIncludes(0,
        new String[]{"jx_post_attachment_voice"}, new int[]{3}, new int[]{R.layout.jx_post_attachment_voice});
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(R.id.news_post_attachment_item_close, 4);
  }

  private long mDirtyFlags = -1;
  @NonNull
  private final ConstraintLayout mRootLayout;
  @NonNull
  public final ImageView closeIcon;
  @NonNull
  private final TextView mNameText;
  @NonNull
  public final ImageView thumbnail;
  @Nullable
  public final PostVoiceTimeItemBinding voiceInclude;

  @Nullable
  private SettingItem.Attachment mListener;
  @Nullable
  private CommonRvItem mItem;
  /**
   * Created on first need and then reused, so the include keeps receiving the same listener object
   * across binds.
   */
  private ClickListenerWrapper mClickWrapper;

  public NewsPostAttachmentItemBinding(@NonNull DataBindingComponent bindingComponent,
                                        @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
    // Construction fails without a binding component, because executeBindings calls
    // getFragmentBindingAdapters on it.
    this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mNameText = (TextView) bindings[2];
    this.mNameText.setTag(null);
    this.closeIcon = (ImageView) bindings[4];
    this.thumbnail = (ImageView) bindings[1];
    this.thumbnail.setTag(null);
    this.voiceInclude = (PostVoiceTimeItemBinding) bindings[3];
    this.setContainedBinding(voiceInclude);
    this.setRootTag(root);
    // Must follow the voiceInclude assignment, because invalidateAll also invalidates the include.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    voiceInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (voiceInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (119 == variableId) {
      setListener((SettingItem.Attachment) variable);
      return true;
    }
    else 
    if (7 == variableId) {
      setItem((CommonRvItem) variable);
      return true;
    }
    return false;
  }

  public void setListener(@Nullable SettingItem.Attachment listener) {
    this.mListener = listener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(119);
    super.requestRebind();
  }

  public void setItem(@Nullable CommonRvItem item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Nullable
  public CommonRvItem getItem() {
    return this.mItem;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SettingItem.Attachment listener = this.mListener;
    CommonRvItem item = this.mItem;
    java.lang.String itemLabel = null;
    ClickListenerWrapper listenerWrapper;

    // A null listener gives a null wrapper, which is still passed to the include below and clears
    // its listener.
    if ((dirtyFlags & 0xaL) != 0 && listener != null) {
      ClickListenerWrapper wrapper;
      if (this.mClickWrapper == null) {
        wrapper = new ClickListenerWrapper();
        this.mClickWrapper = wrapper;
      }
      else {
        wrapper = this.mClickWrapper;
      }
      // Rewrapping replaces the delegate on the shared wrapper, so an include that already holds
      // the wrapper forwards to the new listener at once.
      listenerWrapper = wrapper.wrap(listener);
    }
    else {
      listenerWrapper = null;
    }
    long itemDirty = dirtyFlags & 0xcL;
    java.lang.String itemIcon;
    int thumbnailVisibility;
    int voiceVisibility;
    if (itemDirty != 0) {
      int itemResId;
      if (item != null) {
        // read item.icon
        itemIcon = item.getIcon();
        // read item.label
        itemLabel = item.getLabel();
        // read item.resId
        itemResId = item.getResId();
      }
      else {
        itemIcon = null;
        itemResId = 0;
      }
      // 101101 marks an audio attachment, shown by the voice include instead of the thumbnail
      boolean isAudio = itemResId == 101101;
      // The bits 0x10 to 0x80 exist only in this local copy and record which branch was taken.
      if (itemDirty != 0) {
        if (isAudio) {
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x80L;
        }
        else {
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x40L;
        }
      }
      // Example: resId 101101 makes the thumbnail and name GONE and the voice layout VISIBLE; any
      // other value, including 0 for a null item, does the reverse.
      thumbnailVisibility = isAudio ? View.GONE : View.VISIBLE;
      voiceVisibility = !isAudio ? View.GONE : View.VISIBLE;
    }
    else {
      itemIcon = null;
      thumbnailVisibility = 0;
      voiceVisibility = 0;
    }
    if ((dirtyFlags & 0xcL) != 0) {

      TextViewBindingAdapter.setText(this.mNameText, itemLabel);
      // The name text shares the thumbnail's visibility, so audio rows show no label.
      this.mNameText.setVisibility(thumbnailVisibility);
      this.thumbnail.setVisibility(thumbnailVisibility);
      // itemIcon is null when the item is null, and it is handed to the adapter unchanged.
      this.mBindingComponent.getFragmentBindingAdapters().setCircleImage(this.thumbnail, itemIcon, 0f);
      this.voiceInclude.getRoot().setVisibility(voiceVisibility);
      // The include receives the raw item as well as its visibility, so it can render the voice
      // entry itself.
      this.voiceInclude.setRvItem(item);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // Runs only for the listener bit or the all bit; a change of item alone leaves the include's
      // listener as it was.
      this.voiceInclude.setItem(listenerWrapper);
    }
    // Runs after the include's variables are set, so they take effect in this same pass.
    executeBindingsOn(voiceInclude);
  }

  public static class ClickListenerWrapper implements SettingItem.Attachment {
    private SettingItem.Attachment mDelegate;

    public ClickListenerWrapper wrap(SettingItem.Attachment value) {
      mDelegate = value;
      // Returns null for a null delegate, so the include receives no listener at all instead of a
      // wrapper that would forward to null.
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Forwards to whichever delegate was passed to wrap most recently.
      mDelegate.onClick(arg0);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

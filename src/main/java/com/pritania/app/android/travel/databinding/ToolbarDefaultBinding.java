/*
 * Drives a toolbar layout of left and right image buttons and title, subtitle and tip texts from
 * one ToolbarConfig. setItem, or setVariable with identifier 44, stores the config, sets bit 0x1
 * and requests a rebind. executeBindings then reads all six config values and writes the texts,
 * the right icon and five visibilities in one pass. Each text's visibility depends on whether its
 * string is non-null, while each button follows its own flag from the config.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.viewutil.ViewSizeHelper;

public class ToolbarDefaultBinding extends ViewDataBinding {
  @Nullable
  private static final IncludedLayouts sIncludes =
      null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // All six views carry binding tags, so no id lookup is needed and both static tables are null.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final ImageButton leftButton;
  @NonNull
  public final ImageButton rightButton;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView tipText;
  // variables
  @Nullable
  private ToolbarConfig item;

  public ToolbarDefaultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Tags map to indices as follows: root 0, left button 1, subtitle 2, title 3, tip 4, right
    // button 5. Each view's tag is cleared once the view is captured.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.leftButton = (ImageButton) bindings[1];
    this.leftButton.setTag(null);
    this.rightButton = (ImageButton) bindings[5];
    this.rightButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (TextView) bindings[3];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[2];
    this.subtitleText.setTag(null);
    this.tipText = (TextView) bindings[4];
    this.tipText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 alone forces a full pass, since both checks in executeBindings test mask 0x3.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (44 == variableId) {
      setItem((ToolbarConfig) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * EditNicknameBinding calls this method directly, so it does not depend on identifier 44.
   */
  public void setItem(@Nullable ToolbarConfig item) {
    this.item = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // item
    final ToolbarConfig item = this.item;
    // item != null ? item.getTitle() : null
    java.lang.String itemTitle = null;
    // item != null ? item.getSubtitle() : null
    java.lang.String itemSubtitle = null;
    // item != null ? item.getTip() : null
    java.lang.String itemTip = null;
    // item != null ? item.isLeftShow() : false
    boolean itemLeftShow = false;
    // item != null ? item.isRightShow() : false
    boolean itemRightShow = false;
    // item != null ? item.getRightIcon() : 0
    int itemIconRes = 0;
    // Visibility follows whether each string is null, not whether it is empty. A title of "" still
    // passes true to setVisible.
    boolean itemTitleNotNull = false;
    boolean itemSubtitleNotNull = false;
    boolean itemTipNotNull = false;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null item every value keeps its default: null texts, false flags and icon 0. As a
        // result, all five views get false for visibility.
        if (item != null) {
          itemTitle = item.getTitle();
          itemIconRes = item.getRightIcon();
          itemTip = item.getTip();
          itemLeftShow = item.isLeftShow();
          itemRightShow = item.isRightShow();
          itemSubtitle = item.getSubtitle();
        }
        itemTitleNotNull = itemTitle != null;
        itemTipNotNull = itemTip != null;
        itemSubtitleNotNull = itemSubtitle != null;
    }
    // Values are read in the block above and written here under the same mask, so a pass with
    // neither bit set touches no view.
    if ((dirtyFlags & 0x3L) != 0) {
      // leftButton.visibility
      ViewBindingAdapters.setVisible(this.leftButton, itemLeftShow);
      // rightButton.icon
      ViewSizeHelper.applyImageResource(this.rightButton, itemIconRes);
      // rightButton.visibility
      ViewBindingAdapters.setVisible(this.rightButton, itemRightShow);
      // titleText.text
      TextViewBindingAdapter.setText(this.titleText, itemTitle);
      // titleText.visibility
      ViewBindingAdapters.setVisible(this.titleText, itemTitleNotNull);
      // subtitleText.text
      TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
      // subtitleText.visibility
      ViewBindingAdapters.setVisible(this.subtitleText, itemSubtitleNotNull);
      // tipText.text
      TextViewBindingAdapter.setText(this.tipText, itemTip);
      // tipText.visibility
      ViewBindingAdapters.setVisible(this.tipText, itemTipNotNull);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // ToolbarConfig is not observed, so a change inside it appears only after setItem or
    // invalidateAll is called again.
    return false;
  }
}

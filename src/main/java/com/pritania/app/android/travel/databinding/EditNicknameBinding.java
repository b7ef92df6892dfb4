/*
 * Binds a nickname-editing screen made of a root LinearLayout, an included toolbar layout and an
 * EditText. A ToolbarConfig handed to setItem, or to setVariable under identifier 25, is stored,
 * marked dirty in mDirtyFlags, and a rebind is requested. executeBindings then passes the config
 * on to the nested ToolbarDefaultBinding and runs that binding's own pass, so the EditText
 * receives no values here.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.vo.ToolbarConfig;

public class EditNicknameBinding extends ViewDataBinding {
  /**
   * Slot 0, the root, hosts one included toolbar_default layout, whose binding lands at index 1 of
   * the three-entry bindings array.
   */
  @Nullable
  private static final IncludedLayouts sIncludes =
      new IncludedLayouts(3);
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {1},
            new int[] {R.layout.toolbar_default});
    // The EditText has no binding tag, so it is found by its view id and placed at index 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_edit_nickname, 2);
  }
  // views
  @Nullable
  public final ToolbarDefaultBinding toolbar;
  @NonNull
  public final EditText nicknameEdit;
  @NonNull
  private final LinearLayout rootLayout;
  // variables
  @Nullable
  private ToolbarConfig item;

  public EditNicknameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.toolbar = (ToolbarDefaultBinding) bindings[1];
    setContainedBinding(this.toolbar);
    this.nicknameEdit = (EditText) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, which also replaces the all-ones starting value with just the
      // invalidate-all bit 0x2. The toolbar is invalidated too, so both bindings rebind fully on
      // the next pass.
      mDirtyFlags = 0x2L;
    }
    this.toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work is reported if either this binding or the included toolbar still has dirty
    // flags.
    if (this.toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (25 == variableId) {
      setItem((ToolbarConfig) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable ToolbarConfig item) {
    this.item = item;
    synchronized (this) {
      // The field is written before the bit is set under the lock, so a pass that sees bit 0x1
      // also sees the new value.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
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
    final ToolbarConfig item = this.item;

    // Mask 0x3 covers both the item bit and the invalidate-all bit, so either a new item or a full
    // invalidation pushes the item, possibly null, into the toolbar. The toolbar's own pass then
    // runs through executeBindingsOn in the same call.
    if ((dirtyFlags & 0x3L) != 0) {
      // Update Toolbar children
      this.toolbar.setItem(item);
    }
    executeBindingsOn(this.toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}

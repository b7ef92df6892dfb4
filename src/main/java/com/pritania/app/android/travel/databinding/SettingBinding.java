/*
 * Binds a settings screen that holds six included post-item rows inside a content LinearLayout,
 * plus a background image, a back button and a team-name text found by view id. Twelve nullable
 * variables, six SettingItem and six Attachment, each own one bit of mDirtyFlags. setVariable
 * routes an identifier to its setter, which stores the value, sets the bit and requests a rebind.
 * executeBindings snapshots and clears the bits, hands each row one item and one action when their
 * bit or the invalidate-all bit 0x1000 is set, and then runs every row's own pending bindings.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.uikit.vo.SettingItem;
import com.pritania.uikit.vo.SettingItem.Attachment;
import com.pritania.wiget.uikit.binding.PostItemBinding;

public class SettingBinding extends ViewDataBinding {
  /**
   * Slot 1, the content LinearLayout, hosts six jx_post_item includes whose bindings fill indices
   * 2 to 7 of the eleven-entry bindings array.
   */
  @Nullable
  private static final IncludedLayouts sIncludes =
      new IncludedLayouts(11);
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes.setIncludes(1, 
            new String[] {"jx_post_item", "jx_post_item", "jx_post_item", "jx_post_item", "jx_post_item", "jx_post_item"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.jx_post_item, R.layout.jx_post_item, R.layout.jx_post_item, R.layout.jx_post_item, R.layout.jx_post_item, R.layout.jx_post_item});
    // These three views have no binding tag, so they are found by id at indices 8 to 10. They are
    // exposed as fields, and executeBindings writes nothing to them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_setting_bg, 8);
    sViewsWithIds.put(R.id.iv_setting_btn_back, 9);
    sViewsWithIds.put(R.id.tv_setting_team_name, 10);
  }
  // views
  @Nullable
  public final PostItemBinding postItem2;
  @Nullable
  public final PostItemBinding postItem4;
  @Nullable
  public final PostItemBinding postItem1;
  @Nullable
  public final PostItemBinding postItem6;
  @Nullable
  public final PostItemBinding postItem3;
  @Nullable
  public final PostItemBinding postItem5;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  private final LinearLayout innerLayout;
  @NonNull
  public final ImageView backgroundImage;
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final TextView teamNameText;
  // variables
  @Nullable
  private Attachment eighthAction;
  @Nullable
  private SettingItem ninthItem;
  @Nullable
  private SettingItem tenthItem;
  @Nullable
  private SettingItem headerItem;
  @Nullable
  private SettingItem titleItem;
  @Nullable
  private Attachment firstAction;
  @Nullable
  private Attachment secondAction;
  @Nullable
  private Attachment thirdAction;
  @Nullable
  private Attachment fourthAction;
  @Nullable
  private Attachment fifthAction;
  @Nullable
  private SettingItem sixthItem;
  @Nullable
  private SettingItem seventhItem;

  public SettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.backgroundImage = (ImageView) bindings[8];
    this.backButton = (ImageView) bindings[9];
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.innerLayout = (LinearLayout) bindings[0];
    this.innerLayout.setTag(null);
    // Row fields do not follow include order: postItem1 is index 4, postItem2 index 2, postItem3
    // index 6, postItem4 index 3, postItem5 index 7 and postItem6 index 5. Any change to the
    // layout must keep these casts matching.
    this.postItem1 = (PostItemBinding) bindings[4];
    setContainedBinding(this.postItem1);
    this.postItem2 = (PostItemBinding) bindings[2];
    setContainedBinding(this.postItem2);
    this.postItem3 = (PostItemBinding) bindings[6];
    setContainedBinding(this.postItem3);
    this.postItem4 = (PostItemBinding) bindings[3];
    setContainedBinding(this.postItem4);
    this.postItem5 = (PostItemBinding) bindings[7];
    setContainedBinding(this.postItem5);
    this.postItem6 = (PostItemBinding) bindings[5];
    setContainedBinding(this.postItem6);
    this.teamNameText = (TextView) bindings[10];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting only bit 0x1000 is enough for a full pass, because every row mask in
      // executeBindings includes it. Each row is also invalidated so its own views rebind.
      mDirtyFlags = 0x1000L;
    }
    this.postItem2.invalidateAll();
    this.postItem4.invalidateAll();
    this.postItem1.invalidateAll();
    this.postItem6.invalidateAll();
    this.postItem3.invalidateAll();
    this.postItem5.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The first child found with pending work ends the check, and later children are not queried.
    if (this.postItem2.hasPendingBindings()) {
      return true;
    }
    if (this.postItem4.hasPendingBindings()) {
      return true;
    }
    if (this.postItem1.hasPendingBindings()) {
      return true;
    }
    if (this.postItem6.hasPendingBindings()) {
      return true;
    }
    if (this.postItem3.hasPendingBindings()) {
      return true;
    }
    if (this.postItem5.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each identifier maps to exactly one setter. An unknown identifier leaves all state untouched
    // and returns false. A non-null value of the wrong type fails the cast.
    boolean variableSet = true;
    if (103 == variableId) {
      setHeaderItem((SettingItem) variable);
    }
    else if (101 == variableId) {
      setTitleItem((SettingItem) variable);
    }
    else if (76 == variableId) {
      setFirstAction((Attachment) variable);
    }
    else if (79 == variableId) {
      setSecondAction((Attachment) variable);
    }
    else if (85 == variableId) {
      setThirdAction((Attachment) variable);
    }
    else if (77 == variableId) {
      setFourthAction((Attachment) variable);
    }
    else if (98 == variableId) {
      setFifthAction((Attachment) variable);
    }
    else if (104 == variableId) {
      setSixthItem((SettingItem) variable);
    }
    else if (100 == variableId) {
      setSeventhItem((SettingItem) variable);
    }
    else if (78 == variableId) {
      setEighthAction((Attachment) variable);
    }
    else if (99 == variableId) {
      setNinthItem((SettingItem) variable);
    }
    else if (102 == variableId) {
      setTenthItem((SettingItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Every setter follows the same steps: store the field, OR its own bit under the lock, notify
   * listeners with its identifier, and request a rebind. Storing first means a pass that sees the
   * bit also sees the value. Passing null or an equal value still marks the row dirty. Bit 0x1
   * feeds postItem5's item.
   */
  public void setHeaderItem(@Nullable SettingItem headerItem) {
    this.headerItem = headerItem;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(103);
    super.requestRebind();
  }

  /**
   * Bit 0x2 feeds postItem3's item.
   */
  public void setTitleItem(@Nullable SettingItem titleItem) {
    this.titleItem = titleItem;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(101);
    super.requestRebind();
  }

  /**
   * Bit 0x4 feeds postItem1's action.
   */
  public void setFirstAction(@Nullable Attachment firstAction) {
    this.firstAction = firstAction;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(76);
    super.requestRebind();
  }

  /**
   * Bit 0x8 feeds postItem6's action.
   */
  public void setSecondAction(@Nullable Attachment secondAction) {
    this.secondAction = secondAction;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(79);
    super.requestRebind();
  }

  /**
   * Bit 0x10 feeds postItem5's action.
   */
  public void setThirdAction(@Nullable Attachment thirdAction) {
    this.thirdAction = thirdAction;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(85);
    super.requestRebind();
  }

  /**
   * Bit 0x20 feeds postItem2's action.
   */
  public void setFourthAction(@Nullable Attachment fourthAction) {
    this.fourthAction = fourthAction;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(77);
    super.requestRebind();
  }

  /**
   * Bit 0x40 feeds postItem3's action.
   */
  public void setFifthAction(@Nullable Attachment fifthAction) {
    this.fifthAction = fifthAction;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(98);
    super.requestRebind();
  }

  /**
   * Bit 0x80 feeds postItem6's item.
   */
  public void setSixthItem(@Nullable SettingItem sixthItem) {
    this.sixthItem = sixthItem;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(104);
    super.requestRebind();
  }

  /**
   * Bit 0x100 feeds postItem2's item.
   */
  public void setSeventhItem(@Nullable SettingItem seventhItem) {
    this.seventhItem = seventhItem;
    synchronized (this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(100);
    super.requestRebind();
  }

  /**
   * Bit 0x200 feeds postItem4's action.
   */
  public void setEighthAction(@Nullable Attachment eighthAction) {
    this.eighthAction = eighthAction;
    synchronized (this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(78);
    super.requestRebind();
  }

  /**
   * Bit 0x400 feeds postItem1's item.
   */
  public void setNinthItem(@Nullable SettingItem ninthItem) {
    this.ninthItem = ninthItem;
    synchronized (this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(99);
    super.requestRebind();
  }

  /**
   * Bit 0x800 feeds postItem4's item.
   */
  public void setTenthItem(@Nullable SettingItem tenthItem) {
    this.tenthItem = tenthItem;
    synchronized (this) {
      mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(102);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock. A setter that runs after this point keeps its bit set for
    // the next pass, even if its new value is already read below, so no update is lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    final SettingItem headerItem = this.headerItem;
    final SettingItem titleItem = this.titleItem;
    final Attachment firstAction = this.firstAction;
    final Attachment secondAction = this.secondAction;
    final Attachment thirdAction = this.thirdAction;
    final Attachment fourthAction = this.fourthAction;
    final Attachment fifthAction = this.fifthAction;
    final SettingItem sixthItem = this.sixthItem;
    final SettingItem seventhItem = this.seventhItem;
    final Attachment eighthAction = this.eighthAction;
    final SettingItem ninthItem = this.ninthItem;
    final SettingItem tenthItem = this.tenthItem;

    // Update postItem1
    if ((dirtyFlags & 0x1400L) != 0) {
      // Each row's item and action have separate masks, so changing only an action leaves the item
      // call out. For example, after setSecondAction alone the snapshot is 0x8, which matches only
      // 0x1008, so only postItem6.setAction runs. After invalidateAll the snapshot is 0x1000, and
      // all twelve calls run.
      this.postItem1.setItem(ninthItem);
    }
    if ((dirtyFlags & 0x1004L) != 0) {
      this.postItem1.setAction(firstAction);
    }
    // Update postItem2
    if ((dirtyFlags & 0x1100L) != 0) {
      this.postItem2.setItem(seventhItem);
    }
    if ((dirtyFlags & 0x1020L) != 0) {
      this.postItem2.setAction(fourthAction);
    }
    // Update postItem3
    if ((dirtyFlags & 0x1002L) != 0) {
      this.postItem3.setItem(titleItem);
    }
    if ((dirtyFlags & 0x1040L) != 0) {
      this.postItem3.setAction(fifthAction);
    }
    // Update postItem4
    if ((dirtyFlags & 0x1800L) != 0) {
      this.postItem4.setItem(tenthItem);
    }
    if ((dirtyFlags & 0x1200L) != 0) {
      this.postItem4.setAction(eighthAction);
    }
    // Update postItem5
    if ((dirtyFlags & 0x1001L) != 0) {
      // Despite its name, headerItem goes to postItem5 and not to postItem1; the row-to-variable
      // pairing is fixed only by these masks.
      this.postItem5.setItem(headerItem);
    }
    if ((dirtyFlags & 0x1010L) != 0) {
      this.postItem5.setAction(thirdAction);
    }
    // Update postItem6
    if ((dirtyFlags & 0x1080L) != 0) {
      this.postItem6.setItem(sixthItem);
    }
    if ((dirtyFlags & 0x1008L) != 0) {
      this.postItem6.setAction(secondAction);
    }
    // The rows run their own pending bindings only after all six have received their values, in
    // the same order used by invalidateAll.
    executeBindingsOn(postItem2);
    executeBindingsOn(postItem4);
    executeBindingsOn(postItem1);
    executeBindingsOn(postItem6);
    executeBindingsOn(postItem3);
    executeBindingsOn(postItem5);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): headerItem
        flag 1 (0x2L): titleItem
        flag 2 (0x4L): firstAction
        flag 3 (0x8L): secondAction
        flag 4 (0x10L): thirdAction
        flag 5 (0x20L): fourthAction
        flag 6 (0x40L): fifthAction
        flag 7 (0x80L): sixthItem
        flag 8 (0x100L): seventhItem
        flag 9 (0x200L): eighthAction
        flag 10 (0x400L): ninthItem
        flag 11 (0x800L): tenthItem
        flag 12 (0x1000L): invalidate all
    flag mapping end*/

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No variable here is observed, so field-change callbacks always return false and never
    // trigger a rebind.
    return false;
  }
}

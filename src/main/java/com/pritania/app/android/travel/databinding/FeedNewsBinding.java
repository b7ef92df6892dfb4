/*
 * Drives the feed news screen's visibility from four state variables. A progress bar follows
 * loading, the refresh layout follows the resource status, the comment box container follows the
 * comment-disabled flag, and an included empty-state layout receives the empty info. Each setter
 * stores its value, ORs a dirty bit and requests a rebind, and executeBindings then snapshots and
 * clears the bits under the object lock and updates only the views whose mask matches. The
 * included binding is invalidated, queried and executed along with this one, so pending work in
 * either counts as pending for the screen.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.vo.EmptyStateViewModel;

/**
 * Binds the feed news screen from the loading, emptyInfo, commentDisabled and resource variables.
 * Each setter sets its own dirty bit (0x04, 0x08, 0x10, 0x20), and 0x40 stands for "everything".
 * executeBindings() touches only the views whose bit or 0x40 is set.
 */
public class FeedNewsBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    // Fourteen binding slots in total: slot 1, the content layout, hosts one include whose binding
    // is placed in slot 5.
    INCLUDES = new ViewDataBinding.IncludedLayouts(14);
    INCLUDES.setIncludes(1,
        new String[]{"feed_empty_fragment"}, new int[]{5}, new int[]{R.layout.feed_empty_fragment});
    VIEWS_WITH_IDS = new SparseIntArray();
    // Views that have ids but no bound expression take slots 6 to 13, so the constructor can still
    // expose them as fields.
    VIEWS_WITH_IDS.put(R.id.tv_feed_new_num, 6);
    VIEWS_WITH_IDS.put(R.id.feed_news_list_rv, 7);
    VIEWS_WITH_IDS.put(R.id.ll_loading_more, 8);
    VIEWS_WITH_IDS.put(R.id.not_more_page_text, 9);
    VIEWS_WITH_IDS.put(R.id.feed_news_fab_add, 10);
    VIEWS_WITH_IDS.put(R.id.ll_feed_news_comment_box, 11);
    VIEWS_WITH_IDS.put(R.id.et_feed_news_comment, 12);
    VIEWS_WITH_IDS.put(R.id.btn_feed_news_comment_send, 13);
  }

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x40, so the first
   * bind covers every view.
   */
  private long mDirtyFlags = -1;
  @NonNull
  public final Button mSendButton;
  @NonNull
  public final EditText mCommentInput;
  @NonNull
  public final FloatingActionButton mAddButton;
  @NonNull
  public final RecyclerView mNewsList;
  @NonNull
  public final SwipeRefreshLayout mRefreshLayout;
  @Nullable
  public final FeedEmptyBinding mEmptyFragment;
  @NonNull
  public final LinearLayout mContentLayout;
  @NonNull
  public final LinearLayout mCommentBox;
  @NonNull
  public final LinearLayout mLoadingMoreLayout;
  @NonNull
  public final ProgressBar mProgressBar;
  @NonNull
  private final LinearLayout mRootLayout;
  @NonNull
  private final RelativeLayout mCommentBoxContainer;
  @NonNull
  public final TextView mNotMorePageText;
  @NonNull
  public final TextView mNewNumText;

  @Nullable
  private String mHint;
  @Nullable
  private boolean mLoading;
  @Nullable
  private Boolean mCommentDisabled;
  @Nullable
  private Resource mResource;
  @Nullable
  private EmptyStateViewModel mEmptyInfo;

  public FeedNewsBinding(@NonNull DataBindingComponent bindingComponent,
                          @NonNull View root) {
    super(bindingComponent, root, 1);
    // mapBindings walks the root once and fills the 14-slot array, and each cast index below must
    // match the slot given in the static block or the layout tags.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS);
    this.mSendButton = (Button) bindings[13];
    this.mCommentInput = (EditText) bindings[12];
    this.mAddButton = (FloatingActionButton) bindings[10];
    this.mNewsList = (RecyclerView) bindings[7];
    this.mRefreshLayout = (SwipeRefreshLayout) bindings[3];
    // Clears the tag that mapBindings used to locate this bound view.
    this.mRefreshLayout.setTag(null);
    this.mEmptyFragment = (FeedEmptyBinding) bindings[5];
    // Registers the include as a child of this binding so it follows this binding's rebinds.
    this.setContainedBinding(mEmptyFragment);
    this.mContentLayout = (LinearLayout) bindings[1];
    this.mContentLayout.setTag(null);
    this.mCommentBox = (LinearLayout) bindings[11];
    this.mLoadingMoreLayout = (LinearLayout) bindings[8];
    this.mProgressBar = (ProgressBar) bindings[4];
    this.mProgressBar.setTag(null);
    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mCommentBoxContainer = (RelativeLayout) bindings[2];
    this.mCommentBoxContainer.setTag(null);
    this.mNotMorePageText = (TextView) bindings[9];
    this.mNewNumText = (TextView) bindings[6];
    this.setRootTag(root);
    // Must come after every field assignment, because invalidateAll calls
    // mEmptyFragment.invalidateAll().
    invalidateAll();
  }

  /**
   * Only 0x40 is set, and every mask in executeBindings() includes it. The include is invalidated too, so both
   * rebind together.
   */
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x40L;
    }
    mEmptyFragment.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A clean parent still reports pending work while the include has any.
    if (mEmptyFragment.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids not matched here return false, so the caller knows the variable does not belong to this
    // layout; a null value for id 68 throws NullPointerException when cast to boolean.
    if (111 == variableId) {
      setHint((String) variable);
      return true;
    }
    else 
    if (68 == variableId) {
      setLoading((boolean) variable);
      return true;
    }
    else 
    if (18 == variableId) {
      setEmptyInfo((EmptyStateViewModel) variable);
      return true;
    }
    else 
    if (38 == variableId) {
      setCommentDisabled((Boolean) variable);
      return true;
    }
    else 
    if (39 == variableId) {
      setResource((Resource) variable);
      return true;
    }
    return false;
  }

  public void setHint(@Nullable String hint) {
    this.mHint = hint;
  }

  public void setLoading(boolean loading) {
    this.mLoading = loading;
    synchronized (this) {
      // Read through mask 0x44 in executeBindings, which toggles the progress bar.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(68);
    super.requestRebind();
  }

  public void setEmptyInfo(@Nullable EmptyStateViewModel emptyInfo) {
    this.mEmptyInfo = emptyInfo;
    synchronized (this) {
      // Read through mask 0x48, which passes the empty info to the include.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  public void setCommentDisabled(@Nullable Boolean commentDisabled) {
    this.mCommentDisabled = commentDisabled;
    synchronized (this) {
      // Read through mask 0x50, which toggles the comment box container.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  public void setResource(@Nullable Resource resource) {
    this.mResource = resource;
    synchronized (this) {
      // Read through mask 0x60, which toggles the refresh layout.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are copied and zeroed under the lock, so a setter that runs during this pass
      // sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Status resourceStatus = null;
    boolean loading = this.mLoading;
    EmptyStateViewModel emptyInfo = this.mEmptyInfo;
    Boolean commentDisabled = this.mCommentDisabled;
    Resource resource = this.mResource;
    boolean refreshVisible = false;
    // The box is visible unless commentDisabled is TRUE; null unboxes to false, so a null flag
    // shows the box.
    boolean commentBoxVisible = (dirtyFlags & 0x50L) != 0
        ? ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(commentDisabled)) : false;
    long resourceDirty = dirtyFlags & 0x60L;
    boolean resourceNotError;
    if (resourceDirty != 0) {
      if (resource != null) {
        // read resource.status
        resourceStatus = resource.status;
      }
      // A null resource leaves resourceStatus null, which counts as not ERROR.
      resourceNotError = resourceStatus != Status.ERROR;
      if (resourceDirty != 0) {
        if (resourceNotError) {
          // 0x100 and 0x80 exist only in this local copy and mark the two outcomes; only 0x100 is
          // read below.
          dirtyFlags |= 0x100L;
        }
        else {
          dirtyFlags |= 0x80L;
        }
      }
    }
    else {
      resourceNotError = false;
    }
    // Example: status ERROR sets 0x80, so refreshVisible stays false; status UNKNOWN sets 0x100
    // but resourceKnown is false, so the list is hidden; any other status, or a null resource,
    // shows it.
    boolean resourceKnown = (dirtyFlags & 0x100L) != 0 && resourceStatus != Status.UNKNOWN;
    long resourceDirty1 = dirtyFlags & 0x60L;
    // the list is shown only when the resource neither failed nor is unknown
    if (resourceDirty1 != 0 && resourceNotError) {
      refreshVisible = resourceKnown;
    }

    if (resourceDirty1 != 0) {
      ViewBindingAdapters.setVisible(this.mRefreshLayout, refreshVisible);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      this.mEmptyFragment.setActions(emptyInfo);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      ViewBindingAdapters.setVisible(this.mProgressBar, loading);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      ViewBindingAdapters.setVisible(this.mCommentBoxContainer, commentBoxVisible);
    }
    // Runs after setActions, so the include applies the empty info in this same pass.
    executeBindingsOn(mEmptyFragment);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, so no field change triggers a rebind from here.
    return false;
  }
}

/*
 * Fills one feed news card from a single issue bean: time, week day, producer, deadline, content,
 * three counters and the comment button's visibility. setIssue sets bit 0x1 and invalidateAll sets
 * 0x2. When either bit is set, executeBindings reads every bean field once, derives helper bits in
 * its local flag copy and writes all bound views in one block. A null issue gives null content, a
 * zero view count and the fixed default producer name. Views reached only through ids are exposed
 * as public fields but never bound.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.TeamIssuePageBean;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.uikit.ui.view.EzWatermarkLinearLayout;
import com.pritania.uikit.ui.widget.EzCommentListTextView;

public class FeedNewsItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    INCLUDES = null;
    VIEWS_WITH_IDS = new SparseIntArray();
    // Slots 10 to 16 hold views that have ids but no bound expression; slots 0 to 9 are the root
    // and the bound views.
    VIEWS_WITH_IDS.put(R.id.cv_feed_news_item_body, 10);
    VIEWS_WITH_IDS.put(R.id.ll_feed_news_item_body, 11);
    VIEWS_WITH_IDS.put(R.id.feed_news_item_type, 12);
    VIEWS_WITH_IDS.put(R.id.tv_feed_news_item_subject, 13);
    VIEWS_WITH_IDS.put(R.id.cl_feed_news_item_body, 14);
    VIEWS_WITH_IDS.put(R.id.ll_feed_news_item_comment, 15);
    VIEWS_WITH_IDS.put(R.id.ezcltv_feed_news_item, 16);
  }
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final EzCommentListTextView commentListText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView deadlineText;
  @NonNull
  public final LinearLayout typeLayout;
  @NonNull
  public final TextView producerText;
  @NonNull
  public final ImageButton commentButton;
  @NonNull
  public final EzWatermarkLinearLayout bodyLayout;
  @NonNull
  public final LinearLayout commentLayout;
  @NonNull
  private final ConstraintLayout mRootLayout;
  @NonNull
  private final TextView mWeekText;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final TextView subjectText;
  @NonNull
  public final TextView readCountText;
  @NonNull
  public final TextView submitCountText;
  @NonNull
  public final TextView viewCountText;

  @Nullable
  private TeamIssuePageBean mIssue;

  public FeedNewsItemBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root) {
    super(bindingComponent, root, 0);
    // mapBindings fills the 17-slot array, and each cast index below must match the slot given in
    // the static block or the layout tags.
    final Object[] bindings = mapBindings(bindingComponent, root, 17, INCLUDES, VIEWS_WITH_IDS);
    this.contentLayout = (ConstraintLayout) bindings[14];
    this.cardView = (CardView) bindings[10];
    this.commentListText = (EzCommentListTextView) bindings[16];
    this.timeText = (TextView) bindings[1];
    this.timeText.setTag(null);
    this.deadlineText = (TextView) bindings[4];
    this.deadlineText.setTag(null);
    this.typeLayout = (LinearLayout) bindings[12];
    this.producerText = (TextView) bindings[3];
    this.producerText.setTag(null);
    this.commentButton = (ImageButton) bindings[6];
    this.commentButton.setTag(null);
    this.bodyLayout = (EzWatermarkLinearLayout) bindings[11];
    this.commentLayout = (LinearLayout) bindings[15];
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mWeekText = (TextView) bindings[2];
    this.mWeekText.setTag(null);
    this.contentText = (TextView) bindings[5];
    this.contentText.setTag(null);
    this.subjectText = (TextView) bindings[13];
    this.readCountText = (TextView) bindings[9];
    this.readCountText.setTag(null);
    this.submitCountText = (TextView) bindings[8];
    this.submitCountText.setTag(null);
    this.viewCountText = (TextView) bindings[7];
    this.viewCountText.setTag(null);
    this.setRootTag(root);
    // Must come last so the first bind sees every field assigned.
    invalidateAll();
  }

  /**
   * 0x2 is the all bit. Mask 0x3 in executeBindings() covers it together with the issue bit.
   */
  public void invalidateAll() {
    synchronized (this) {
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
    // Only id 72 is handled; any other id returns false and leaves the binding unchanged.
    if (72 == variableId) {
      setIssue((TeamIssuePageBean) variable);
      return true;
    }
    return false;
  }

  public void setIssue(@Nullable TeamIssuePageBean issue) {
    this.mIssue = issue;
    synchronized (this) {
      // Every mask in executeBindings is 0x3, so this bit alone forces a full recompute.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }

  @Nullable
  public TeamIssuePageBean getIssue() {
    return this.mIssue;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TeamIssuePageBean issue = this.mIssue;
    // There is no partial update: the issue bit or the all bit recomputes and rewrites every bound
    // view.
    long issueDirty = dirtyFlags & 0x3L;
    long issueDeadlineValue;
    String createTimeText;
    boolean viewCountNotEmpty;
    String weekText;
    String issueContent;
    boolean issueSubmitNotEmpty;
    boolean commentVisible;
    boolean noDeadline;
    String producerName;
    boolean producerNameNull;
    boolean issueReadNotEmpty;
    String issueSubmit;
    String issueRead;
    int viewCount;

    if (issueDirty != 0) {
      Long createTime;
      Long issueDeadline;
      int isComment;
      // Each getter is called once here, and its value feeds both the derived flags and the final
      // setText calls.
      if (issue != null) {
        createTime = issue.getCreateTime();
        viewCount = issue.getViewCount();
        isComment = issue.getIsComment();
        producerName = issue.getProducerName();
        issueDeadline = issue.getIssueDeadline();
        issueSubmit = issue.getIssueSubmit();
        issueRead = issue.getIssueRead();
        issueContent = issue.getIssueContent();
      }
      else {
        // With no issue every text source becomes null or zero, so a reused card clears instead of
        // keeping the previous row's values.
        viewCount = 0;
        createTime = null;
        issueRead = null;
        issueContent = null;
        issueDeadline = null;
        issueSubmit = null;
        isComment = 0;
        producerName = null;
      }
      // formatDisplayTime receives createTime as it is, possibly null, while dateToWeek below
      // receives the unboxed value, which is 0 when null.
      createTimeText = TimeUtil.formatDisplayTime(createTime);
      long createTimeValue = ViewDataBinding.safeUnbox(createTime);
      viewCountNotEmpty = ObjectsUtil.isNotEmpty(viewCount);
      commentVisible = isComment > 0;
      producerNameNull = producerName == null;
      // safeUnbox turns a null deadline into 0, which later counts as no deadline.
      issueDeadlineValue = ViewDataBinding.safeUnbox(issueDeadline);
      issueSubmitNotEmpty = ObjectsUtil.isNotEmpty(issueSubmit);
      issueReadNotEmpty = ObjectsUtil.isNotEmpty(issueRead);
      // Helper bits come in pairs, one per outcome: 0x10/0x20 view count, 0x400/0x800 producer,
      // 0x100/0x200 submit, 0x4/0x8 read, 0x40/0x80 deadline. They live only in this local copy,
      // since mDirtyFlags was already cleared.
      if (issueDirty != 0) {
        if (viewCountNotEmpty) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (producerNameNull) {
          dirtyFlags |= 0x800L;
        }
        else {
          dirtyFlags |= 0x400L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (issueSubmitNotEmpty) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (issueReadNotEmpty) {
          dirtyFlags |= 0x8L;
        }
        else {
          dirtyFlags |= 0x4L;
        }
      }
      weekText = TimeUtil.dateToWeek(createTimeValue);
      // Example: a deadline of null or 0 sets 0x80 and leaves the text empty; any nonzero deadline
      // sets 0x40, which enables the formatted text below.
      noDeadline = issueDeadlineValue == 0L;
      if ((dirtyFlags & 0x3L) != 0) {
        if (noDeadline) {
          dirtyFlags |= 0x80L;
        }
        else {
          dirtyFlags |= 0x40L;
        }
      }
    }
    else {
      issueDeadlineValue = 0L;
      createTimeText = null;
      viewCountNotEmpty = false;
      weekText = null;
      issueContent = null;
      issueSubmitNotEmpty = false;
      commentVisible = false;
      noDeadline = false;
      producerName = null;
      producerNameNull = false;
      issueReadNotEmpty = false;
      issueSubmit = null;
      issueRead = null;
      viewCount = 0;
    }

    long issueDirty1 = dirtyFlags & 0x3L;
    String viewCountString;
    String issueSubmitString;
    String issueReadString;
    String producerNameText;
    if (issueDirty1 != 0) {
      // empty counters are shown as 0
      Object issueReadValue = issueReadNotEmpty ? issueRead : Integer.valueOf(0);
      int viewCountValue = viewCountNotEmpty ? viewCount : 0;
      Object issueSubmitValue = !issueSubmitNotEmpty ? Integer.valueOf(0) : issueSubmit;
      // Only a null producer falls back to the fixed name in this literal; an empty string is
      // shown as it is.
      producerNameText = producerNameNull ? "蓝湾在线用户" : producerName;
      issueReadString = String.valueOf(issueReadValue);
      viewCountString = String.valueOf(viewCountValue);
      issueSubmitString = String.valueOf(issueSubmitValue);
    }
    else {
      viewCountString = null;
      issueSubmitString = null;
      issueReadString = null;
      producerNameText = null;
    }

    String deadlineString;
    // A nonzero deadline is turned into a date string without the year and inserted into the
    // team_feed_news_deadline resource string.
    if ((dirtyFlags & 0x40L) != 0) {
      String deadlineDate = TimeUtil.timestampToNoYearDateStr(issueDeadlineValue);
      deadlineString = deadlineText.getResources().getString(R.string.team_feed_news_deadline, deadlineDate);
    }
    else {
      deadlineString = null;
    }
    if (issueDirty1 != 0) {
      // With no deadline the text is set to an empty string rather than left null, so the previous
      // row's deadline does not stay on a reused card.
      if (noDeadline) {
        deadlineString = "";
      }
    }
    else {
      deadlineString = null;
    }

    if (issueDirty1 != 0) {
      TextViewBindingAdapter.setText(this.timeText, createTimeText);
      TextViewBindingAdapter.setText(this.deadlineText, deadlineString);
      TextViewBindingAdapter.setText(this.producerText, producerNameText);
      // The button shows only when isComment is greater than 0; 0 or a negative value hides it.
      ViewBindingAdapters.setVisible(this.commentButton, commentVisible);
      TextViewBindingAdapter.setText(this.mWeekText, weekText);
      TextViewBindingAdapter.setText(this.contentText, issueContent);
      // The read counter has no visibility binding, so an empty read count shows as 0, while the
      // submit and view counters below are hidden when empty.
      TextViewBindingAdapter.setText(this.readCountText, issueReadString);
      TextViewBindingAdapter.setText(this.submitCountText, issueSubmitString);
      ViewBindingAdapters.setVisible(this.submitCountText, issueSubmitNotEmpty);
      TextViewBindingAdapter.setText(this.viewCountText, viewCountString);
      ViewBindingAdapters.setVisible(this.viewCountText, viewCountNotEmpty);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, so no field change triggers a rebind from here.
    return false;
  }
}

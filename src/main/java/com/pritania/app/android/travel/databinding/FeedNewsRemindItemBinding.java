/*
 * Fills one new-member reminder row from a NewMemberMsgBean: time, week day, tip and content
 * texts. setMember sets bit 0x1 and invalidateAll sets 0x2. executeBindings recomputes and
 * rewrites all four texts whenever either bit is set. A null member clears the tip and content
 * texts, and the time and week texts are formatted from 0.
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
import com.pritania.app.android.travel.data.model.api.NewMemberMsgBean;
import com.pritania.app.android.travel.util.TimeUtil;

/**
 * Binds one new-member reminder row from the member variable. 0x1 is the member bit and 0x2 is the
 * all bit set by invalidateAll.
 */
public class FeedNewsRemindItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    INCLUDES = null;
    VIEWS_WITH_IDS = new SparseIntArray();
    // Slots 5 and 6 hold views that have ids but no bound expression; slots 0 to 4 are the root
    // and the four bound texts.
    VIEWS_WITH_IDS.put(R.id.feed_news_remind_type, 5);
    VIEWS_WITH_IDS.put(R.id.tv_feed_news_new_remind_item_subject, 6);
  }
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView tipText;
  @NonNull
  public final TextView contentText;
  @NonNull
  public final LinearLayout remindType;
  @NonNull
  private final LinearLayout mRootLayout;
  @NonNull
  private final TextView mWeekText;
  @NonNull
  public final TextView subjectText;

  @Nullable
  private NewMemberMsgBean mMember;

  public FeedNewsRemindItemBinding(@NonNull DataBindingComponent bindingComponent,
                                    @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each cast index below must match the slot given in the static block or the layout tags.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS);
    this.timeText = (TextView) bindings[3];
    this.timeText.setTag(null);
    this.tipText = (TextView) bindings[4];
    this.tipText.setTag(null);
    this.contentText = (TextView) bindings[2];
    this.contentText.setTag(null);
    this.remindType = (LinearLayout) bindings[5];
    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mWeekText = (TextView) bindings[1];
    this.mWeekText.setTag(null);
    this.subjectText = (TextView) bindings[6];
    this.setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces any pending bits instead of ORing into them, then schedules a rebind.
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
    // Only id 20 is handled; any other id returns false.
    if (20 == variableId) {
      setMember((NewMemberMsgBean) variable);
      return true;
    }
    return false;
  }

  public void setMember(@Nullable NewMemberMsgBean member) {
    this.mMember = member;
    synchronized (this) {
      // This bit and the all bit are both covered by mask 0x3, so either one leads to a full
      // rewrite.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Nullable
  public NewMemberMsgBean getMember() {
    return this.mMember;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Zeroing under the lock keeps a member set during binding from being lost; it marks a fresh
      // bit for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String tipTextAndroidStringTeamMemberTip = null;
    java.lang.String weekTextDateToWeekTimestampToWeekMemberCreateTime = null;
    com.pritania.app.android.travel.data.model.api.NewMemberMsgBean member = this.mMember;
    long memberCreateTime = 0L;
    java.lang.String contentTextIssueContent = null;
    java.lang.String timeTextFormatDisplayTinySessionTimeMemberCreateTime = null;

    if ((dirtyFlags & 0x3L) != 0) {




      // With a null member, memberCreateTime stays 0L and the tip and content texts stay null.
      if (member != null) {
        // read member.issueContent
        contentTextIssueContent = member.getIssueContent();
        // read member.tipInfo
        tipTextAndroidStringTeamMemberTip = member.getTipInfo();
        // read member.createTime
        memberCreateTime = member.getCreateTime();
      }


      // read TimeUtil.formatDisplayTinySessionTime(member.createTime)
      timeTextFormatDisplayTinySessionTimeMemberCreateTime = TimeUtil.formatDisplayTinySessionTime(memberCreateTime);
      // read TimeUtil.dateToWeek(member.createTime)
      weekTextDateToWeekTimestampToWeekMemberCreateTime = TimeUtil.dateToWeek(memberCreateTime);
    }
    // All four texts share one mask, so they always change together.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.timeText, timeTextFormatDisplayTinySessionTimeMemberCreateTime);
      TextViewBindingAdapter.setText(this.tipText, tipTextAndroidStringTeamMemberTip);
      TextViewBindingAdapter.setText(this.contentText, contentTextIssueContent);
      TextViewBindingAdapter.setText(this.mWeekText, weekTextDateToWeekTimestampToWeekMemberCreateTime);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, so no field change triggers a rebind from here.
    return false;
  }
}

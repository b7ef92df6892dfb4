/*
 * Binds a feed detail screen. It finds the layout's views once and keeps three inputs: a toolbar
 * config, a teacher-mode flag and a feed entity. It pushes them into the views on each rebind.
 * Each setter stores its value, sets one bit in dirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags under the lock and updates only the views whose bits are set,
 * where bit 0x10 means everything. The included toolbar binding is invalidated, checked for
 * pending work and executed together with this one.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.FeedDetailEntity;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.ui.widget.EzRosterTextView;

public class FeedDetailManageBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, includes toolbar_default, and its binding lands at index 8 of the array
     * that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its fixed slot, 9 to 16, in the mapped array; the constructor casts
     * each slot to its view type.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button btnRateSend;
    public final EditText etRate;
    public final EzRosterTextView tvRosterOne;
    public final EzRosterTextView tvRosterTwo;
    public final EzRosterTextView tvRosterThree;
    public final FrameLayout flContainer;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    public final ImageView ivFeedDetailTitle;
    public final LinearLayout llManageTeacherSubmitBox;
    public final LinearLayout llRateBox;
    private final TextView tvIssueContent;
    private final TextView tvDeadline;
    public final NestedScrollView nsvManageTeacher;
    public final RecyclerView rvFeedDetails;
    public final TextView tvFeedDetailAt;
    public final TextView tvFeedDetailTitle;
    public final TextView tvProducerName;
    private ToolbarConfig feedDetailVo;
    private Boolean teacherMode;
    private FeedDetailEntity feedDetail;
    /**
     * Pending-change bits: 0x2 is the toolbar config, 0x4 teacher mode, 0x8 the feed detail and
     * 0x10 a full refresh. They are read and cleared under this object's lock.
     */
    private long dirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{8}, new int[]{R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_feed_details_manage_teacher, 9);
        sViewsWithIds.put(R.id.ll_feed_detail_manage_teacher_submit_box, 10);
        sViewsWithIds.put(R.id.iv_feed_detail_title, 11);
        sViewsWithIds.put(R.id.tv_feed_detail_title, 12);
        sViewsWithIds.put(R.id.tv_feed_detail_at, 13);
        sViewsWithIds.put(R.id.ll_feed_details_manage_rate_box, 14);
        sViewsWithIds.put(R.id.et_feed_details_manage_rate, 15);
        sViewsWithIds.put(R.id.btn_feed_details_manage_rate_send, 16);
    }

    public FeedDetailManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Fills 17 slots: 0 is the root, 1 to 7 are the bound views, 8 is the toolbar binding and
        // 9 to 16 are the id-mapped views. Each cast below depends on these positions matching the
        // layout.
        Object[] bindings = mapBindings(bindingComponent, root, 17, FeedDetailManageBinding.sIncludes, FeedDetailManageBinding.sViewsWithIds);
        this.btnRateSend = (Button) bindings[16];
        this.etRate = (EditText) bindings[15];
        this.tvRosterOne = (EzRosterTextView) bindings[5];
        // Clears the tag that mapBindings used to locate this bound view; the same is done for
        // each bound view below.
        this.tvRosterOne.setTag(null);
        this.tvRosterTwo = (EzRosterTextView) bindings[6];
        this.tvRosterTwo.setTag(null);
        this.tvRosterThree = (EzRosterTextView) bindings[4];
        this.tvRosterThree.setTag(null);
        this.flContainer = (FrameLayout) bindings[0];
        this.flContainer.setTag(null);
        this.toolbar = (ToolbarDefaultBinding) bindings[8];
        // Registers the toolbar as a child binding so it is handled as part of this one.
        this.setContainedBinding(this.toolbar);
        this.ivFeedDetailTitle = (ImageView) bindings[11];
        this.llManageTeacherSubmitBox = (LinearLayout) bindings[10];
        this.llRateBox = (LinearLayout) bindings[14];
        this.tvIssueContent = (TextView) bindings[2];
        this.tvIssueContent.setTag(null);
        this.tvDeadline = (TextView) bindings[3];
        this.tvDeadline.setTag(null);
        this.nsvManageTeacher = (NestedScrollView) bindings[9];
        this.rvFeedDetails = (RecyclerView) bindings[7];
        this.rvFeedDetails.setTag(null);
        this.tvFeedDetailAt = (TextView) bindings[13];
        this.tvFeedDetailTitle = (TextView) bindings[12];
        this.tvProducerName = (TextView) bindings[1];
        this.tvProducerName.setTag(null);
        this.setRootTag(root);
        // Replaces the initial all-ones flags with the full-refresh bit, so the first
        // executeBindings fills every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x10 alone makes every mask in executeBindings
            // match: 20, 24 and 0x12 each contain it.
            this.dirtyFlags = 16L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // With no changes of its own pending, the result depends on whether the included toolbar
        // still has any.
        return this.toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false, telling the caller that this layout has no such variable.
        switch (variableId) {
            case 48: {
                this.setFeedDetailVo((ToolbarConfig) variable);
                return true;
            }
            case 53: {
                this.setTeacherMode((Boolean) variable);
                return true;
            }
            case 32: {
                this.setFeedDetail((FeedDetailEntity) variable);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Each setter follows the same order: store the value, set its bit under the lock, notify
     * property listeners, then schedule a rebind. The views change only when executeBindings runs.
     */
    public void setFeedDetailVo(@Nullable ToolbarConfig feedDetailVo) {
        this.feedDetailVo = feedDetailVo;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(48);
        super.requestRebind();
    }

    public void setTeacherMode(@Nullable Boolean teacherMode) {
        this.teacherMode = teacherMode;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(53);
        super.requestRebind();
    }

    public void setFeedDetail(@Nullable FeedDetailEntity feedDetail) {
        this.feedDetail = feedDetail;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int visibilityTchaGone = 0;
        String feedDetailProducerName = null;
        long j;
        String feedDetailIssueContent;
        int feedDetailIsNotNULL;
        Long feedDetailDeadlineTimeLong;
        String feedDeadlineTime = null;
        String deadlineText = null;
        boolean objectUtilIsNotEmpty = false;
        boolean feedDetailDeadlineIsZero = false;
        boolean deadlineVisible = false;
        int visibilityDeadlineVisible = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step. A setter called during this pass then
            // sets a fresh bit and triggers another rebind instead of being lost.
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        ToolbarConfig feedDetailVo = this.feedDetailVo;

        boolean teacherModeIsTrue = false;
        long feedDetailDeadline = 0;
        Boolean teacherMode = this.teacherMode;
        FeedDetailEntity feedDetail = this.feedDetail;
        // Mask 20 is 0x14, meaning a teacher-mode change or a full refresh. For example,
        // setTeacherMode(true) sets 0x4, and the three roster views and the list get GONE. A null
        // mode unboxes to false and shows them.
        if ((j & 20L) != 0) {
            teacherModeIsTrue = ViewDataBinding.safeUnbox(teacherMode);
            if ((j & 20L) != 0) {
                if (teacherModeIsTrue) {
                    // These branch bits are ORed into the local copy of j only. Of all the branch
                    // bits set in this method, only 0x400, 0x2000 and 0x40 are tested further
                    // down.
                    j |= 0x1000L;
                } else {
                    j |= 0x800L;
                }
            }

            visibilityTchaGone = (teacherModeIsTrue) ? View.GONE : View.VISIBLE;

        }
        // Mask 24 is 0x18, meaning a feed change or a full refresh. A null feed reads as no
        // producer name, no content and a deadline that unboxes to 0.
        if ((j & 24L) != 0) {
            feedDetailIsNotNULL = (feedDetail != null) ? 1 : 0;
            if ((j & 24L) != 0) {
                if (feedDetailIsNotNULL != 0) {
                    j |= 0x400L;
                } else {
                    j |= 0x200L;
                }

            }
            if (feedDetail != null) {
                feedDetailProducerName = feedDetail.getProducerName();
                feedDetailIssueContent = feedDetail.getIssueContent();
                feedDetailDeadlineTimeLong = feedDetail.getDeadline();
            } else {
                feedDetailDeadlineTimeLong = null;
                feedDetailIssueContent = null;
            }
            feedDetailDeadline = ViewDataBinding.safeUnbox(feedDetailDeadlineTimeLong);
            // True for a null feed, a null deadline or a real 0, since safeUnbox turns null into
            // 0.
            feedDetailDeadlineIsZero = (feedDetailDeadline) == 0;

            if ((j & 24L) != 0) {
                if (feedDetailDeadlineIsZero) {
                    j |= 0x4000L;
                } else {
                    j |= 0x2000L;
                }

            }
        } else {
            feedDetailIsNotNULL = 0;
            feedDetailDeadlineTimeLong = null;
            feedDetailIssueContent = null;

        }
        if ((j & 0x400L) != 0) {
            // Reached only when the feed is non-null (bit 0x400); otherwise objectUtilIsNotEmpty
            // stays false.
            objectUtilIsNotEmpty = ObjectsUtil.isNotEmpty(feedDetailDeadlineTimeLong);
        }
        if ((j & 0x2000L) != 0) {
            // Bit 0x2000 means the deadline is non-zero. It is formatted as a date without the
            // year, then placed into the team_feed_news_deadline string using tvDeadline's
            // resources.
            feedDeadlineTime = TimeUtil.timestampToNoYearDateStr(feedDetailDeadline);
            feedDeadlineTime = this.tvDeadline.getResources().getString(R.string.team_feed_news_deadline, feedDeadlineTime);
        }
        if ((j & 24L) != 0) {
            if (feedDetailIsNotNULL == 0) {
                objectUtilIsNotEmpty = false;
            }
            if (feedDetailDeadlineIsZero) {
                // A zero deadline gives empty text rather than a formatted timestamp 0.
                deadlineText = "";
            } else {
                deadlineText = feedDeadlineTime;
            }
            if ((j & 24L) != 0) {
                if (objectUtilIsNotEmpty) {
                    j |= 0x40L;
                } else {
                    j |= 0x20L;
                }

            }
        }
        if ((j & 0x40L) != 0) {
            // Bit 0x40 means the deadline passed the ObjectsUtil check, and it must also be
            // non-zero to be shown.
            deadlineVisible = (feedDetailDeadline) != 0;
        }
        if ((j & 24L) != 0) {
            // The deadline is only shown for a loaded feed with a non-empty, non-zero deadline.
            if (!objectUtilIsNotEmpty) {
                deadlineVisible = false;
            }
            if ((j & 24L) != 0) {
                if (deadlineVisible) {
                    j |= 0x100L;
                } else {
                    j |= 0x80L;
                }

            }
            // Example: a feed with deadline 0 gives empty text and GONE. A non-zero deadline that
            // passes the ObjectsUtil check gives the formatted text and VISIBLE.
            visibilityDeadlineVisible = (deadlineVisible) ? View.VISIBLE : View.GONE;
        }
        if ((j & 20L) != 0) {
            this.tvRosterOne.setVisibility(visibilityTchaGone);
            this.tvRosterTwo.setVisibility(visibilityTchaGone);
            this.tvRosterThree.setVisibility(visibilityTchaGone);
            this.rvFeedDetails.setVisibility(visibilityTchaGone);
        }
        // Mask 0x12 matches a toolbar config change or a full refresh, and either one hands the
        // config to the included toolbar.
        if ((j & 0x12L) != 0) {
            this.toolbar.setItem(feedDetailVo);
        }
        if ((j & 24L) != 0) {
            TextViewBindingAdapter.setText(this.tvIssueContent, feedDetailIssueContent);
            TextViewBindingAdapter.setText(this.tvDeadline, deadlineText);
            this.tvDeadline.setVisibility(visibilityDeadlineVisible);
            TextViewBindingAdapter.setText(this.tvProducerName, feedDetailProducerName);
        }
        // Runs the toolbar's own pending bindings on every pass, after its item may have been set
        // above.
        this.executeBindingsOn(this.toolbar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field-change callback never requests a rebind.
        return false;
    }
}

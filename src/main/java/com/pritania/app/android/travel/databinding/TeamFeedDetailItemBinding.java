/*
 * Binds one item of a team feed detail list from a TeamFeedDetailRvItem. The same text goes to
 * both a title and a subtitle, a file icon comes from the extension, and a cover comes from the
 * URL and type. The type and subView values choose which regions are visible. Setters mark dirty
 * bits and request a rebind. executeBindings takes the bits, derives every visibility from
 * feedDetail, applies all view updates together, and forwards itemVm and rvItem to the nested
 * voice include before running its bindings.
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

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.vo.TeamFeedDetailRvItem;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;
import com.pritania.wiget.uikit.binding.PostVoiceTimeItemBinding;

public class TeamFeedDetailItemBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The voice include sits inside the info layout at slot 1 and fills slot 8. The size of 9
     * matches mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout infoLayout;
    @Nullable
    private final PostVoiceTimeItemBinding voiceInclude;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final LinearLayout footerLayout;
    @NonNull
    public final TextView subtitleText;

    @Nullable
    private TeamFeedDetailRvItem feedDetail;
    @Nullable
    private SettingItem.Attachment itemVm;
    @Nullable
    private CommonRvItem rvItem;
    /**
     * Dirty bits are 0x1 feedDetail, 0x2 itemVm, 0x4 rvItem and 0x8 full refresh. Bits from 0x10
     * up record which side of each test executeBindings took.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes.setIncludes(1, new String[]{"jx_post_attachment_voice"}, new int[]{8},
                new int[]{R.layout.jx_post_attachment_voice});
    }

    public TeamFeedDetailItemBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // The nine slots are: 0 root, 1 info layout, 2 title, 3 icon, 4 content, 5 avatar, 6
        // subtitle, 7 footer, 8 voice include. The casts below rely on these positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds);
        // executeBindings reaches FragmentBindingAdapters through mBindingComponent, so the
        // component is checked here at construction.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.avatar = (ImageView) bindings[5];
        this.avatar.setTag(null);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag(null);
        this.contentLayout = (LinearLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoLayout = (LinearLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.voiceInclude = (PostVoiceTimeItemBinding) bindings[8];
        setContainedBinding(this.voiceInclude);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.footerLayout = (LinearLayout) bindings[7];
        this.footerLayout.setTag(null);
        this.subtitleText = (TextView) bindings[6];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone makes every guarded block run, so earlier single-variable bits need not be
            // kept.
            dirtyFlags = 0x8L;
        }
        this.voiceInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the voice include counts as pending here, since this binding runs it.
        if (voiceInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id is matched to its setter. An unknown id returns false, and a value of the wrong
        // type fails at the cast.
        boolean variableSet = true;
        if (55 == variableId) {
            setFeedDetail((TeamFeedDetailRvItem) variable);
        } else if (119 == variableId) {
            setItemVm((SettingItem.Attachment) variable);
        } else if (120 == variableId) {
            setRvItem((CommonRvItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter stores the value, sets its bit under the lock, notifies observers of the id,
     * then requests a rebind.
     */
    public void setFeedDetail(@Nullable TeamFeedDetailRvItem FeedDetail) {
        this.feedDetail = FeedDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Nullable
    public TeamFeedDetailRvItem getFeedDetail() {
        return feedDetail;
    }

    public void setItemVm(@Nullable SettingItem.Attachment ItemVm) {
        this.itemVm = ItemVm;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    public void setRvItem(@Nullable CommonRvItem RvItem) {
        this.rvItem = RvItem;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared in one locked step. A setter that races this pass sets
            // its bit again for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TeamFeedDetailRvItem feedDetail = this.feedDetail;
        SettingItem.Attachment itemVm = this.itemVm;
        CommonRvItem rvItem = this.rvItem;
        java.lang.String feedDetailText = null;
        java.lang.String feedDetailUrl = null;
        java.lang.String feedDetailExt = null;
        int feedDetailType = 0;
        boolean feedDetailTypeNotMinus100 = false;
        boolean feedDetailTypeOther = false;
        boolean contentLayoutShown = false;
        int infoLayoutVisibility = 0;
        int titleTextVisibility = 0;
        int voiceIncludeVisibility = 0;
        int footerLayoutVisibility = 0;
        int contentLayoutVisibility = 0;

        // 0x9 is feedDetail (0x1) or full refresh. With a null feedDetail, subView and type stay 0
        // and the strings stay null. The result is info layout hidden, footer shown, title and
        // voice include hidden, and content shown.
        if ((dirtyFlags & 0x9L) != 0) {
            int feedDetailSubView = 0;

            if (feedDetail != null) {
                // read feedDetail.subView
                feedDetailSubView = feedDetail.getSubView();
                // read feedDetail.text
                feedDetailText = feedDetail.getText();
                // read feedDetail.type
                feedDetailType = feedDetail.getType();
                // read feedDetail.url
                feedDetailUrl = feedDetail.getUrl();
                // read feedDetail.ext
                feedDetailExt = feedDetail.getExt();
            }

            // subView matters only as zero or non-zero. Non-zero shows the info layout and zero
            // shows the footer, so exactly one of the two is visible.
            boolean feedDetailHasSubView = feedDetailSubView != 0;
            boolean feedDetailNoSubView = feedDetailSubView == 0;
            boolean feedDetailTypeEquals101101 = feedDetailType == 101101;
            feedDetailTypeNotMinus100 = feedDetailType != -100;
            boolean feedDetailTypeEqualsMinus100 = feedDetailType == -100;
            if ((dirtyFlags & 0x9L) != 0) {
                if (feedDetailHasSubView) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (feedDetailNoSubView) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (feedDetailTypeEquals101101) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Bit 0x20000 is set only for types other than -100, and it gates the 101101 test
            // below. For -100, feedDetailTypeOther keeps its false default.
            if ((dirtyFlags & 0x9L) != 0) {
                if (feedDetailTypeNotMinus100) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (feedDetailTypeEqualsMinus100) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            infoLayoutVisibility = (feedDetailHasSubView) ? View.VISIBLE : View.GONE;
            titleTextVisibility = (feedDetailTypeEqualsMinus100) ? View.VISIBLE : View.GONE;
            voiceIncludeVisibility = (feedDetailTypeEquals101101) ? View.VISIBLE : View.GONE;
            footerLayoutVisibility = (feedDetailNoSubView) ? View.VISIBLE : View.GONE;
        }
        // Together with the ternary below, feedDetailTypeOther ends up true only when the type is
        // neither -100 nor 101101.
        if ((dirtyFlags & 0x20000L) != 0) {
            feedDetailTypeOther = feedDetailType != 101101;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            feedDetailTypeOther = (feedDetailTypeNotMinus100) ? (feedDetailTypeOther) : (false);
            if ((dirtyFlags & 0x9L) != 0) {
                if (feedDetailTypeOther) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // 0x80 is set only when feedDetailTypeOther is true, so the 101102 test runs only for
        // those types.
        if ((dirtyFlags & 0x80L) != 0) {
            contentLayoutShown = feedDetailType != 101102;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // the content layout is shown for types other than -100, 101101 and 101102
            contentLayoutShown = (feedDetailTypeOther) ? (contentLayoutShown) : (false);
            if ((dirtyFlags & 0x9L) != 0) {
                if (contentLayoutShown) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // For example, type 101102 passes both earlier tests but fails here, so content is
            // hidden. Type 0 gives true, so content is shown.
            contentLayoutVisibility = (contentLayoutShown) ? View.VISIBLE : View.GONE;
        }
        // All views are updated together under 0x9, once every value has been computed.
        if ((dirtyFlags & 0x9L) != 0) {

            // The avatar view shows the file icon chosen from ext. The icon view gets the cover
            // for url and the integer type.
            this.mBindingComponent.getFragmentBindingAdapters().setFileIcon(this.avatar, feedDetailExt);
            this.mBindingComponent.getFragmentBindingAdapters().setCoverImage(this.icon, feedDetailUrl, feedDetailType);
            this.contentLayout.setVisibility(contentLayoutVisibility);
            this.infoLayout.setVisibility(infoLayoutVisibility);
            this.voiceInclude.getRoot().setVisibility(voiceIncludeVisibility);
            // Title and subtitle both receive feedDetail.text. Only the title's visibility is set
            // here, to VISIBLE for type -100 and GONE otherwise.
            TextViewBindingAdapter.setText(this.titleText, feedDetailText);
            this.titleText.setVisibility(titleTextVisibility);
            this.footerLayout.setVisibility(footerLayoutVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, feedDetailText);
        }
        // 0xa is itemVm (0x2) or full refresh. The 0xc guard below is rvItem (0x4) or full
        // refresh.
        if ((dirtyFlags & 0xaL) != 0) {

            this.voiceInclude.setItem(itemVm);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.voiceInclude.setRvItem(rvItem);
        }
        // The include's bindings run now, so its views match this pass.
        executeBindingsOn(this.voiceInclude);
    }

    /**
     * The constructor registers no observable fields, so there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

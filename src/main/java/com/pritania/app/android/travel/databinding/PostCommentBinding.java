/*
 * Binds one comment row to a PostDetail: an avatar, a name, the content, the time and a container
 * for child comments. setDetail sets bit 0x1 and invalidateAll sets 0x2. executeBindings tests
 * both with mask 0x3, so either one rewrites all five bound views in a single pass. Values come
 * from the detail's comment; a null detail or comment falls back to null text and time 0. The
 * avatar is loaded through the FragmentBindingAdapters held by the binding component, which the
 * constructor requires.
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
import com.pritania.app.android.travel.data.model.adapter.PostDetail;
import com.pritania.app.android.travel.data.model.api.PostCommentBean;
import com.pritania.app.android.travel.data.model.db.CommentBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.uikit.ui.widget.EzCommentListTextView;

import java.util.List;

public class PostCommentBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * There are no included layouts; only the comment list view gets a slot (6) through viewIds,
     * since it has no bound expression.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @NonNull
    public final LinearLayout childLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final EzCommentListTextView commentText;

    @Nullable
    private PostDetail detail;

    private long dirtyFlags = -1;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ez_comment_list_post_detail, 6);
    }

    public PostCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
        // Fails at construction if the binding component lacks FragmentBindingAdapters, instead of
        // failing at the first avatar write.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.commentText = (EzCommentListTextView) bindings[6];
        this.childLayout = (LinearLayout) bindings[4];
        this.childLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit; assigning it discards any other pending bits, and
            // mask 0x3 still covers them.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 74 is known here; any other id returns false.
        if (74 == variableId) {
            setDetail((PostDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetail(@Nullable PostDetail detail) {
        this.detail = detail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock so a concurrent setDetail schedules a new
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PostDetail detail = this.detail;
        long detailDirty = dirtyFlags & 0x3L;
        List<CommentBean> childList = null;
        String avatarUrl;
        String producerNameText;
        String content;
        String timeStr;
        boolean hasChildList;
        if (detailDirty != 0L) {
            PostCommentBean comment;
            if (detail != null) {
                comment = detail.getComment();
            } else {
                comment = null;
            }
            long time;
            String producerDomain;
            String producerAvatar;
            String producerName;
            if (comment != null) {
                producerDomain = comment.getProducerDomain();
                producerAvatar = comment.getProducerAvatar();
                producerName = comment.getProducerName();
                content = comment.getContent();
                time = comment.getTime();
                // childList stays null whenever the comment is null.
                childList = comment.getChildList();
            } else {
                time = 0L;
                producerDomain = null;
                producerAvatar = null;
                producerName = null;
                content = null;
            }
            // Java string concatenation turns null into the text "null": a domain "d" with avatar
            // "a.png" gives "d/a.png", and a missing comment gives "null/null".
            String domainPath = producerDomain + "/";
            // A name "X" becomes "X : ", and a missing name becomes "null : ".
            producerNameText = producerName + " : ";
            // With no comment, time 0 is passed to TimeUtil.
            timeStr = TimeUtil.timestampToSimpleDateStr(time);
            // This only tells null from non-null; an empty list still sets 0x20, but hasChildren
            // below comes out false.
            hasChildList = childList != null;
            if (hasChildList) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
            avatarUrl = domainPath + producerAvatar;
        } else {
            childList = null;
            avatarUrl = null;
            producerNameText = null;
            content = null;
            timeStr = null;
            hasChildList = false;
        }
        boolean hasChildren;
        if ((dirtyFlags & 0x20L) != 0L) {
            // The size is read only when 0x20 was set on this pass, which means the list was
            // non-null.
            hasChildren = (childList != null ? childList.size() : 0) != 0;
        } else {
            hasChildren = false;
        }
        long visibilityDirty = dirtyFlags & 0x3L;
        int childVisibility;
        if (visibilityDirty != 0L) {
            if (!hasChildList) {
                hasChildren = false;
            }
            // Example: a list of three children gives VISIBLE, while an empty or null list gives
            // GONE. The local bits 0x4 and 0x8 are never stored back.
            dirtyFlags = hasChildren ? dirtyFlags | 0x8L : dirtyFlags | 0x4L;
            // child comments are shown only when there are any
            childVisibility = hasChildren ? View.VISIBLE : View.GONE;
        } else {
            childVisibility = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.childLayout.setVisibility(childVisibility);
            TextViewBindingAdapter.setText(this.contentText, content);
            TextViewBindingAdapter.setText(this.timeText, timeStr);
            TextViewBindingAdapter.setText(this.nameText, producerNameText);
            // The avatar URL goes to the component's FragmentBindingAdapters, which the
            // constructor checked for.
            this.mBindingComponent.getFragmentBindingAdapters().setAvatar(this.avatar, avatarUrl);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

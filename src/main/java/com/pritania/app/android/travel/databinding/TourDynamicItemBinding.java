/*
 * Binds one list row to a TourDynamicBean: nickname, unread badge, time, action type, action
 * target, action content and avatar. setDynamic sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings treats either bit as a reason to rewrite all seven views from a snapshot of the
 * bean. The avatar is loaded through the FragmentBindingAdapters on the binding component, which
 * the constructor requires.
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

import com.pritania.app.android.travel.data.model.api.TourDynamicBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.TimeUtil;

public class TourDynamicItemBinding extends ViewDataBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * There are no includes or id-only views, so all eight slots hold views that carry bound
     * expressions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @NonNull
    public final TextView nickName;

    @NonNull
    private final TextView badge;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView targetText;

    @NonNull
    public final ImageView avatar;

    private long dirtyFlags = -1;

    @Nullable
    private static final SparseIntArray viewIds = null;

    @Nullable
    private TourDynamicBean dynamic;

    public TourDynamicItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
        // Fails at construction if the binding component lacks FragmentBindingAdapters, instead of
        // failing at the first avatar write.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // The slot numbers used below are: root 0, avatar 1, badge 2, nickname 3, action 4, target
        // 5, time 6 and content 7.
        this.nickName = (TextView) bindings[3];
        this.nickName.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.badge = (TextView) bindings[2];
        this.badge.setTag(null);
        this.timeText = (TextView) bindings[6];
        this.timeText.setTag(null);
        this.contentText = (TextView) bindings[7];
        this.contentText.setTag(null);
        this.actionText = (TextView) bindings[4];
        this.actionText.setTag(null);
        this.targetText = (TextView) bindings[5];
        this.targetText.setTag(null);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit; mask 0x3 in executeBindings covers it along with
            // the dynamic bit.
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
        // Only id 94 is known here; any other id returns false.
        if (94 == variableId) {
            setDynamic((TourDynamicBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDynamic(@Nullable TourDynamicBean dynamic) {
        this.dynamic = dynamic;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Nullable
    public TourDynamicBean getDynamic() {
        return dynamic;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock so a concurrent setDynamic schedules a
            // new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TourDynamicBean dynamic = this.dynamic;
        long dynamicDirty = dirtyFlags & 0x3L;
        String nickNameText = null;
        String actionContent;
        String timeStr;
        String actionTypeText;
        String actionTargetContent;
        String avatarUrl;
        int badgeVisibility;
        if (dynamicDirty != 0L) {
            String domain;
            String actionType;
            Long isRead;
            String avatarPath;
            Long produceTime;
            String name;
            if (dynamic != null) {
                domain = dynamic.getDomain();
                name = dynamic.getNickName();
                avatarPath = dynamic.getAvatar();
                produceTime = dynamic.getProduceTime();
                actionType = dynamic.getActionType();
                actionTargetContent = dynamic.getActionTargetContent();
                actionContent = dynamic.getActionContent();
                isRead = dynamic.getIsRead();
            } else {
                // A null bean leaves every input null, and the boxed values below then unbox to 0.
                domain = null;
                actionType = null;
                isRead = null;
                avatarPath = null;
                produceTime = null;
                name = null;
                actionTargetContent = null;
                actionContent = null;
            }
            // Java concatenation turns null into "null": a domain "d" with avatar "a.png" gives
            // "d/a.png", and a null bean gives "null/null".
            String domainPath = domain + "/";
            // safeUnbox maps a null produceTime to 0 before it is formatted.
            long produceMillis = ViewDataBinding.safeUnbox(produceTime);
            // An action type "T" is shown as "T : ".
            actionTypeText = actionType + " : ";
            // A null isRead unboxes to 0, so it counts as unread.
            long readFlag = ViewDataBinding.safeUnbox(isRead);
            avatarUrl = domainPath + avatarPath;
            timeStr = TimeUtil.timestampToNoYearDateStr(produceMillis);
            boolean isUnread = readFlag == 0L;
            // Example: isRead 1 gives GONE, while 0 or null gives VISIBLE; any nonzero value
            // counts as read. The local bits 0x4 and 0x8 are never stored back.
            dirtyFlags = isUnread ? dirtyFlags | 0x8L : dirtyFlags | 0x4L;
            // the badge is shown only for unread items
            badgeVisibility = isUnread ? View.VISIBLE : View.GONE;
            nickNameText = name;
        } else {
            actionContent = null;
            timeStr = null;
            actionTypeText = null;
            actionTargetContent = null;
            avatarUrl = null;
            badgeVisibility = 0;
        }
        // All seven views are written together whenever the bean changed or everything was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nickName, nickNameText);
            this.badge.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.timeText, timeStr);
            TextViewBindingAdapter.setText(this.contentText, actionContent);
            TextViewBindingAdapter.setText(this.actionText, actionTypeText);
            TextViewBindingAdapter.setText(this.targetText, actionTargetContent);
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

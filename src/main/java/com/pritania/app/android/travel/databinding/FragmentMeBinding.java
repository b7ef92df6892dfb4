/*
 * Binds the profile screen: a nickname text and an avatar image from a User, and four count texts
 * from a map of Integer to Integer. setUser() and setCounts() record dirty bits and schedule a
 * rebind. executeBindings() then recomputes only the group whose input changed. The avatar goes
 * through FragmentBindingAdapters, taken from the binding component, and present counts show as
 * their decimal text. There are no included layouts, and the views found by id have no binding
 * expressions.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;

import java.util.Map;

public class FragmentMeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView logoutButton;

    @NonNull
    public final CardView summaryCard;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout auditingLayout;

    @NonNull
    public final LinearLayout draftLayout;

    @NonNull
    public final LinearLayout failedLayout;

    @NonNull
    public final LinearLayout publishedLayout;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView publishedCountText;

    @NonNull
    public final TextView auditingCountText;

    @NonNull
    public final TextView changePasswordText;

    @NonNull
    public final TextView failedCountText;

    @NonNull
    public final TextView nickNameText;

    @NonNull
    public final TextView draftCountText;

    /**
     * Feeds both the nickname and the avatar; null clears both.
     */
    @Nullable
    private User user;

    /**
     * Read by fixed integer keys in executeBindings(); entries under other keys are ignored.
     */
    @Nullable
    private Map<Integer, Integer> counts;

    /**
     * Bit 0x1 is the user, 0x2 the counts and 0x4 a full rebind. Bits 0x8 to 0x400 hold the
     * per-count null tests made within executeBindings().
     */
    private long dirtyFlags = -1L;

    static {
        // No included layouts. Fourteen slots: 0 to 6 are the root and the bound views, and 7 to
        // 13 are views reached only by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.cardView_post_history_summary, 7);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.ll_published, 8);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.ll_auditing, 9);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.ll_failed, 10);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.ll_draft, 11);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.tv_change_password, 12);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.btn_me_exit_login, 13);
    }

    public FragmentMeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the array by slot number; each cast below must match the slot given in the static
        // block or in the layout's tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Throws at construction when no binding component was supplied, because executeBindings()
        // calls getFragmentBindingAdapters() on it to load the avatar.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.logoutButton = (TextView) bindings[13];
        this.summaryCard = (CardView) bindings[7];
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.auditingLayout = (LinearLayout) bindings[9];
        this.draftLayout = (LinearLayout) bindings[11];
        this.failedLayout = (LinearLayout) bindings[10];
        this.publishedLayout = (LinearLayout) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag on each view that carries a binding expression; views found only
        // by id keep theirs.
        this.rootLayout.setTag(null);
        this.publishedCountText = (TextView) bindings[4];
        this.publishedCountText.setTag(null);
        this.auditingCountText = (TextView) bindings[5];
        this.auditingCountText.setTag(null);
        this.changePasswordText = (TextView) bindings[12];
        this.failedCountText = (TextView) bindings[6];
        this.failedCountText.setTag(null);
        this.nickNameText = (TextView) bindings[2];
        this.nickNameText.setTag(null);
        this.draftCountText = (TextView) bindings[3];
        this.draftCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns only the full-rebind bit, which satisfies both the 0x5 and 0x6 masks in executeBindings().
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no includes, so only this object's own flags count.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the numeric variable id; unknown ids return false.
        if (115 == variableId) {
            setUser((User) variable);
        } else if (105 == variableId) {
            // Unchecked cast. A map with non-Integer values fails only later, when executeBindings() reads a
            // value into an Integer.
            setCounts((Map<Integer, Integer>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable User user) {

        // Bit 0x1 together with the full-rebind bit makes up the 0x5 mask that rebinds the
        // nickname and avatar.
        this.user = user;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    public void setCounts(@Nullable Map<Integer, Integer> counts) {

        // Bit 0x2 together with the full-rebind bit makes up the 0x6 mask that rebinds the four
        // counts.
        this.counts = counts;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so setters running during this pass mark
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final User user = this.user;
        final Map<Integer, Integer> counts = this.counts;
        java.lang.String userNickNameText = null;
        java.lang.String userAvatarUrl = null;
        java.lang.Integer publishedCount = null;
        java.lang.Integer auditingCount = null;
        java.lang.Integer failedCount = null;
        java.lang.Integer draftCount = null;
        boolean publishedCountNonNull = false;
        boolean auditingCountNonNull = false;
        boolean failedCountNonNull = false;
        boolean draftCountNonNull = false;
        if ((dirtyFlags & 0x5) != 0) {
            // A null user leaves both strings null: the nickname text is cleared and setAvatar
            // receives a null URL.
            if (user != null) {
                userNickNameText = user.getNickName();
                userAvatarUrl = user.getAvatarUrl();
            }
        }
        if ((dirtyFlags & 0x6) != 0) {

            // A null map leaves all four counts null. Each int key is autoboxed to Integer for the
            // lookup, so the map's keys must be Integer for any match.
            if (counts != null) {
                publishedCount = counts.get(102101);
                auditingCount = counts.get(102103);
                failedCount = counts.get(102100);
                draftCount = counts.get(102102);
            }

            // Example: 7 stored under 102101 makes publishedCountNonNull true, sets 0x400 and
            // gives the text "7". No entry sets 0x200 instead.
            publishedCountNonNull = (publishedCount) != null;
            auditingCountNonNull = (auditingCount) != null;
            failedCountNonNull = (failedCount) != null;
            draftCountNonNull = (draftCount) != null;
            if ((dirtyFlags & 0x6) != 0) {
                dirtyFlags |= publishedCountNonNull ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x6) != 0) {
                dirtyFlags |= auditingCountNonNull ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x6) != 0) {
                dirtyFlags |= failedCountNonNull ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x6) != 0) {
                dirtyFlags |= draftCountNonNull ? 0x10L : 0x8L;
            }
        }
        // The "" + count concatenation turns the Integer into decimal text. The bit guard skips it
        // for a null count, which would otherwise produce "null".
        final java.lang.String publishedCountString = ((dirtyFlags & 0x400) != 0) ? ("" + publishedCount) : null;
        final java.lang.String auditingCountString = ((dirtyFlags & 0x40) != 0) ? ("" + auditingCount) : null;
        final java.lang.String failedCountString = ((dirtyFlags & 0x100) != 0) ? ("" + failedCount) : null;
        final java.lang.String draftCountString = ((dirtyFlags & 0x10) != 0) ? ("" + draftCount) : null;
        // a missing count is shown as "0"
        final java.lang.String publishedCountValue = ((dirtyFlags & 0x6) != 0) ? (publishedCountNonNull ? publishedCountString : "0") : null;
        final java.lang.String auditingCountValue = ((dirtyFlags & 0x6) != 0) ? (auditingCountNonNull ? auditingCountString : "0") : null;
        final java.lang.String failedCountValue = ((dirtyFlags & 0x6) != 0) ? (failedCountNonNull ? failedCountString : "0") : null;
        final java.lang.String draftCountValue = ((dirtyFlags & 0x6) != 0) ? (draftCountNonNull ? draftCountString : "0") : null;

        // The nickname and avatar update together; a change to the counts alone leaves them
        // untouched.
        if ((dirtyFlags & 0x5) != 0) {
            mBindingComponent.getFragmentBindingAdapters().setAvatar(this.avatarImage, userAvatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, userNickNameText);
        }
        // All four count texts are rewritten together whenever the map or a full rebind is
        // pending.
        if ((dirtyFlags & 0x6) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.publishedCountText, publishedCountValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.auditingCountText, auditingCountValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.failedCountText, failedCountValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.draftCountText, draftCountValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is never a field change to
        // handle.
        return false;
    }
}

/*
 * Binds one LetterListBean to a row of avatar, name, last message and time. setLetterItem() stores
 * the bean, sets 0x1 and requests a rebind. executeBindings() snapshots and clears the flags,
 * reads the bean's fields once and writes all four views together. The avatar goes through the
 * FragmentBindingAdapters of the binding component, while the three texts use
 * TextViewBindingAdapter.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.LetterListBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.ui.widget.BadgeView;
import com.pritania.app.android.travel.util.TimeUtil;

/**
 * 消息列表View
 */
public class LetterListItemBinding extends ViewDataBinding {
	/**
	 * No includes: all six slots are plain views.
	 */
	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // bv_letter_list_item maps to slot 5, which the constructor casts to badgeView. executeBindings() never
        // binds badgeView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bv_letter_list_item, 5);
    }

    @NonNull
	public final BadgeView badgeView;
    @NonNull
	public final ImageView avatarView;
    @NonNull
	public final TextView timeText;
    @NonNull
	public final TextView messageText;
    @NonNull
	public final TextView nameText;
    // views
    @NonNull
	private final RelativeLayout rootLayout;
    // variables
    @Nullable
	private LetterListBean letterItem;

    /**
     * Stays -1 until the constructor's invalidateAll() sets 0x2, the full-rebind bit. 0x1 marks letterItem,
     * and executeBindings() acts on the 0x3 mask.
     */
    private long dirtyFlags = -1;

    public LetterListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
			@NonNull View root) {
		// No observable fields, consistent with onFieldChange() always returning false.
		super(bindingComponent, root, 0);
        // Six slots. Slots 0 to 4 carry binding expressions, and slot 5 comes from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Throws during construction when no binding component was given, because
        // executeBindings() calls getFragmentBindingAdapters() on it.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.badgeView = ((BadgeView) bindings[5]);
        this.avatarView = ((ImageView) bindings[1]);
        this.avatarView.setTag(null);
        this.timeText = ((TextView) bindings[3]);
        this.timeText.setTag(null);
        this.messageText = ((TextView) bindings[4]);
        this.messageText.setTag(null);
        this.nameText = ((TextView) bindings[2]);
        this.nameText.setTag(null);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs. A pending 0x1 is not needed, since 0x2 alone satisfies the
			// 0x3 mask.
			dirtyFlags = 0x2;
		}
		super.requestRebind();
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
	public boolean setVariable(int variableId,
			@Nullable Object variable) {
		// Only id 63 is recognised. Any other id returns false and changes nothing.
		if (63 == variableId) {
			setLetterItem((LetterListBean) variable);
		} else
			return false;
		return true;
	}

	public void setLetterItem(@Nullable LetterListBean letterItem) {
		this.letterItem = letterItem;
		synchronized (this) {
			dirtyFlags |= 0x1;
		}
		// Notifies with id 63 before requesting the rebind. The views change only at the next
		// executeBindings().
		notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Nullable
    public LetterListBean getLetterItem() {
        return letterItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so a setLetterItem() during the pass
            // leaves 0x1 set for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LetterListBean letterItem = this.letterItem;

        // utility variables
        java.lang.String timeUtilFormatDisplayT = null;
        long letterListBeanGetLastTLong = 0;
        java.lang.String letterListBeanGetMsg = null;
        java.lang.String letterListBeanGetAvatar = null;
        java.lang.String letterListBeanGetConta = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean, lastTime stays 0 and the three strings stay null. The texts and
            // avatar are rebound with nulls, and 0 is still passed to the time formatter.
            if (letterItem != null) {
                // read letterItem.lastTime
                letterListBeanGetLastTLong = letterItem.getLastTime();
                // read letterItem.msg
                letterListBeanGetMsg = letterItem.getMsg();
                // read letterItem.avatar
                letterListBeanGetAvatar = letterItem.getAvatar();
                // read letterItem.contactName
                letterListBeanGetConta = letterItem.getContactName();
            }

            // read TimeUtil.formatDisplayTinySessionTime(letterItem.lastTime)
            timeUtilFormatDisplayT = TimeUtil.formatDisplayTinySessionTime(letterListBeanGetLastTLong);
        }
        // Every view is written whenever the item changed or a full rebind is pending. There is no
        // tracking of individual fields.
        if ((dirtyFlags & 0x3L) != 0) {
            {
                // mBindingComponent is the component checked in the constructor.
                this.mBindingComponent.getFragmentBindingAdapters().setAvatar(avatarView, letterListBeanGetAvatar);
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeUtilFormatDisplayT);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, letterListBeanGetMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, letterListBeanGetConta);
        }
    }

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, so only setLetterItem() or invalidateAll() can schedule a rebind.
		return false;
	}
}

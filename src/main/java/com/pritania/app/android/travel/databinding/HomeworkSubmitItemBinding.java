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

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.HomeworkSubmitBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;

/**
 * Binds one HomeworkSubmitBean to an avatar, a member name, formatted content and an unread icon.
 * Dirty bit 0x1 marks a new bean and 0x2 marks a full rebind. The mask 0x3 in executeBindings() covers both
 * bits.
 */
public class HomeworkSubmitItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView unreadIcon;
    @NonNull
    public final ImageView avatar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView contentText;
    @NonNull
    public final TextView memberNameText;

    @Nullable
    private HomeworkSubmitBean homeworkSubmit;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until invalidateAll() narrows it to the
     * full-rebind bit.
     */
    private long dirtyFlags = -1L;

    public HomeworkSubmitItemBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds);
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.unreadIcon = (ImageView) bindings[4];
        this.unreadIcon.setTag(null);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.memberNameText = (TextView) bindings[2];
        this.memberNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any earlier bits are replaced by 0x2, which executeBindings()
            // still catches through mask 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This class has no included bindings, so only its own dirty bits count as pending
            // work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 49 is accepted. Any other id returns false and leaves the bean unchanged.
        if (49 == variableId) {
            setSubmit((HomeworkSubmitBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSubmit(@Nullable HomeworkSubmitBean Submit) {
        this.homeworkSubmit = Submit;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Nullable
    public HomeworkSubmitBean getSubmit() {
        return homeworkSubmit;
    }

    /**
     * The bits are taken and cleared under the lock, so a setter that runs during this pass marks
     * a new pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String memberName = null;
        HomeworkSubmitBean Submit = this.homeworkSubmit;
        boolean submitIsRead = false;
        java.lang.String submitContent = null;
        java.lang.String submitAvatar = null;

        // With a null bean the strings stay null and isRead stays false. The format string is
        // still applied, with a null argument.
        if ((dirtyFlags & 0x3L) != 0) {


            if (Submit != null) {
                // read Submit.memberName
                memberName = Submit.getMemberName();
                // read Submit.content
                submitContent = Submit.getContent();
                // read Submit.isRead
                submitIsRead = Submit.isIsRead();
                // read Submit.avatar
                submitAvatar = Submit.getAvatar();
            }
            // format the content with the app_data_format string
            submitContent = this.contentText.getResources().getString(R.string.app_data_format, submitContent);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon's visibility is driven by isRead exactly as the bean reports it, with no
            // inversion here.
            ViewBindingAdapters.setVisible(this.unreadIcon, submitIsRead);
            this.mBindingComponent.getFragmentBindingAdapters().setAvatar(this.avatar, submitAvatar);
            TextViewBindingAdapter.setText(this.contentText, submitContent);
            TextViewBindingAdapter.setText(this.memberNameText, memberName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds a JxEditText model to a row of four views: a root LinearLayout, an icon ImageView, an
 * EditText and a label TextView. Each setter stores its variable, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the object lock and pushes only
 * the model-derived values whose bits are set. Changes also flow back: text watchers on the
 * EditText and the label call the model's setText and setLabel, and a label click reaches the
 * InputCallback through _internalCallbackOnClick. The dirty bits are 0x1 for the model, 0x2 for
 * the text watcher, 0x4 for the click callback and 0x8 for a full invalidation.
 */
package com.pritania.wiget.uikit.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.uikit.ui.viewutil.ViewSizeHelper;
import com.pritania.uikit.vo.JxEditText;

public class EditTextBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final EditText hintEditText;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView labelView;
    // variables
    @Nullable
    private JxEditText.InputCallback clickListener;
    /**
     * One dispatcher with id 1, attached only to the label. It calls _internalCallbackOnClick,
     * which reads clickListener at click time, so a new InputCallback needs no new dispatcher and
     * bit 0x4 updates no view.
     */
    @Nullable
    private final View.OnClickListener mCallback;
    // listeners
    private InputTextWatcher textWatcherAdapter;
    @Nullable
    private JxEditText.TextChangedListener textWatcher;
    // Inverse Binding Event Handlers
    private InverseBindingListener setTextRunnable = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String jxEdittextHintText = TextViewBindingAdapter.getTextString(hintEditText);
            // localize variables for thread safety
            JxEditText editText = EditTextBinding.this.editText;
            boolean EditTextJavaLangObjectNull = false;
            EditTextJavaLangObjectNull = (editText) != (null);
            if (EditTextJavaLangObjectNull) {
                editText.setText(jxEdittextHintText);
            }
        }
    };
    /**
     * The same reverse path for the label: a change to labelView's text is written back to the
     * model with setLabel, again only when a model is present.
     */
    private InverseBindingListener setHintRunnable = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String textviewTextString = TextViewBindingAdapter.getTextString(labelView);
            // localize variables for thread safety
            JxEditText editText = EditTextBinding.this.editText;
            boolean EditTextJavaLangObjectNull = false;
            EditTextJavaLangObjectNull = (editText) != (null);
            if (EditTextJavaLangObjectNull) {
                editText.setLabel(textviewTextString);
            }
        }
    };
    @Nullable
    private JxEditText editText;
    /**
     * Starts as -1, which sets every bit, until invalidateAll in the constructor replaces it with
     * 0x8; any non-zero value counts as a pending rebind.
     */
    private long mDirtyFlags = -1L;

    public EditTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four views are mapped, with the root at index 0; each tag is reset to null once its view
        // has been picked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.hintEditText = ((EditText) (bindings[2]));
        this.hintEditText.setTag(null);
        this.mRootLayout = ((LinearLayout) (bindings[0]));
        this.mRootLayout.setTag(null);
        this.iconView = ((ImageView) (bindings[1]));
        this.iconView.setTag(null);
        this.labelView = ((TextView) (bindings[3]));
        this.labelView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8 so the first pass also installs the listeners that only a full invalidation
        // attaches.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because 0x8 is part of every mask executeBindings tests
            // (0x9, 0xa and 0x8), so this one bit forces a complete refresh.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ((mDirtyFlags) != (0L)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id is the same one its setter passes to notifyPropertyChanged; for any other id the
        // method returns false.
        if (61 == variableId) {
            setEditText(((JxEditText) (variable)));
        } else if (60 == variableId) {
            setTextWatcher(((JxEditText.TextChangedListener) (variable)));
        } else if (114 == variableId) {
            setClickListener(((JxEditText.InputCallback) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEditText(@Nullable JxEditText editText) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 also reads the
        // new model.
        this.editText = editText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setTextWatcher(@Nullable JxEditText.TextChangedListener textWatcher) {
        this.textWatcher = textWatcher;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    public void setClickListener(@Nullable JxEditText.InputCallback clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs during the pass
        // therefore sets fresh bits and schedules another pass, and its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        JxEditText editText = this.editText;
        JxEditText.TextChangedListener textWatcher = this.textWatcher;
        JxEditText.InputCallback clickListener = this.clickListener;
        // Mask 0x9 combines the model bit with the invalidate-all bit; every view property derived
        // from the model is refreshed only under it.
        long dirtyFlags_0x9L = (dirtyFlags) & (0x9L);
        int editTextMaxLength = 0;
        String editTextHint;
        String editTextLabel;
        int editTextLabelVisibility;
        int editTextIconRes;
        int editTextIconVisibility;
        int editTextInputType;
        String editTextText;
        if (dirtyFlags_0x9L != 0L) {
            boolean editTextLabelVisible;
            int maxLength;
            // A null model gives null hint, text and label, a hidden label, icon resource 0 (so
            // the icon is hidden) and max length 0.
            if (editText != null) {
                editTextIconRes = editText.getIconRes();
                editTextInputType = editText.getInputType();
                editTextHint = editText.getHint();
                editTextLabel = editText.getLabel();
                editTextText = editText.getText();
                maxLength = editText.getMaxLength();
                editTextLabelVisible = editText.isLabelVisible();
            } else {
                editTextLabelVisible = false;
                editTextIconRes = 0;
                editTextInputType = 0;
                editTextHint = null;
                editTextLabel = null;
                editTextText = null;
                maxLength = 0;
            }
            if (dirtyFlags_0x9L != 0L) {
                if (editTextLabelVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // no icon resource hides the icon
            boolean editTextNoIcon = editTextIconRes == 0;
            // 0 and 8 are View.VISIBLE and View.GONE.
            editTextLabelVisibility = editTextLabelVisible ? 0 : 8;
            if ((dirtyFlags & 0x9L) != 0L) {
                if (editTextNoIcon) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // editTextMaxLength serves as a temporary here. It becomes 8 (GONE) when there is no
            // icon and otherwise stays 0 (VISIBLE), is copied into editTextIconVisibility, and
            // only then takes the real limit. Example: iconRes 0 with maxLength 20 gives icon
            // visibility 8 and max length 20; iconRes nonzero gives visibility 0.
            if (editTextNoIcon) {
                editTextMaxLength = 8;
            }
            editTextIconVisibility = editTextMaxLength;
            editTextMaxLength = maxLength;
        } else {
            editTextHint = null;
            editTextLabel = null;
            editTextLabelVisibility = 0;
            editTextIconRes = 0;
            editTextIconVisibility = 0;
            editTextInputType = 0;
            editTextText = null;
        }
        // Mask 0xa combines the text-watcher bit with the invalidate-all bit.
        long dirtyFlags_0xaL = (dirtyFlags) & (0xaL);
        InputTextWatcher textWatcherValue;
        // Without a TextChangedListener the forwarded callback is null, but setTextRunnable is
        // still registered below, so typing keeps updating the model.
        if (dirtyFlags_0xaL != 0L && textWatcher != null) {
            InputTextWatcher adapter;
            // One adapter is allocated and rebound on later passes, so a new listener only changes
            // its target.
            if (textWatcherAdapter == null) {
                adapter = new InputTextWatcher();
                textWatcherAdapter = adapter;
            } else {
                adapter = textWatcherAdapter;
            }
            textWatcherValue = adapter.bind(textWatcher);
        } else {
            textWatcherValue = null;
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            this.hintEditText.setHint(editTextHint);
            TextViewBindingAdapter.setMaxLength(this.hintEditText, editTextMaxLength);
            TextViewBindingAdapter.setText(this.hintEditText, editTextText);
            ViewSizeHelper.applyImageResource(this.iconView, editTextIconRes);
            this.iconView.setVisibility(editTextIconVisibility);
            TextViewBindingAdapter.setText(this.labelView, editTextLabel);
            this.labelView.setVisibility(editTextLabelVisibility);
            // setInputType exists from API level 3 on, hence the SDK check.
            if ((getBuildSdkInt()) >= (3)) {
                this.hintEditText.setInputType(editTextInputType);
            }
        }
        if ((dirtyFlags_0xaL) != 0L) {
            // setTextRunnable is passed as the attribute-changed hook, which is what copies user
            // edits back into the model.
            TextViewBindingAdapter.setTextWatcher(this.hintEditText, (TextViewBindingAdapter.BeforeTextChanged) null,
                    textWatcherValue, (TextViewBindingAdapter.AfterTextChanged) null, setTextRunnable);
        }
        // These listeners depend on no variable, so they are attached only when bit 0x8 is set,
        // that is, after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.labelView.setOnClickListener(this.mCallback);
            TextViewBindingAdapter.setTextWatcher(this.labelView, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    setHintRunnable);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int viewIdDebug, View view) {
        // localize variables for thread safety
        JxEditText.InputCallback clickListener = this.clickListener;
        boolean clickListenerJavaLangObjectNullBoolean = false;
        clickListenerJavaLangObjectNullBoolean = (clickListener) != (null);
        if (clickListenerJavaLangObjectNullBoolean) {
            clickListener.onClick();
        }
    }

    /**
     * Adapts the binding library's OnTextChanged callback to a JxEditText.TextChangedListener that
     * bind can swap.
     */
    public static class InputTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private JxEditText.TextChangedListener textWatcherTarget;

        /**
         * Returns null for a null target so that no forwarding callback is registered;
         * executeBindings calls it only with a non-null listener.
         */
        public InputTextWatcher bind(JxEditText.TextChangedListener textWatcher) {
            this.textWatcherTarget = textWatcher;
            return (textWatcher == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.textWatcherTarget.onTextChanged(s, start, before, count);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds the change-password layout: a toolbar include, two jx_edit_text_input includes and a
 * submit button found by id. Five variables arrive through setVariable() or the typed setters.
 * Each setter records a dirty bit and schedules a rebind. executeBindings() later takes and clears
 * the bits under the object lock, then pushes only the changed values into the included bindings.
 * The two listener variables are wrapped in reusable FirstInputWatcher and SecondInputWatcher
 * holders, which forward text changes to the listener set last.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.JxEditText;
import com.pritania.wiget.uikit.binding.EditTextBinding;

public class FragmentChangePasswordBinding extends ViewDataBinding {

    /**
     * Tells mapBindings() which included layouts sit under which parent view and which binding
     * slots they fill; it is built in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the only view reached by id, change_password_btn_send, to slot 5 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Found by id only and never touched by executeBindings(); callers attach any behaviour to it
     * themselves.
     */
    @NonNull
    public final Button submitButton;

    @Nullable
    public final ToolbarDefaultBinding toolbar;

    @NonNull
    private final LinearLayout inputContainer;

    @NonNull
    private final LinearLayout formContainer;

    /**
     * Reaches secondInputLayout only through the SecondInputWatcher wrapper, never directly.
     */
    @Nullable
    private JxEditText.OnTextChangedListener secondWatcher;

    @Nullable
    private JxEditText firstEditText;

    @Nullable
    private final EditTextBinding firstInputLayout;

    @Nullable
    private final EditTextBinding secondInputLayout;

    @Nullable
    private JxEditText secondEditText;

    @Nullable
    private ToolbarConfig formViewModel;

    @Nullable
    private JxEditText.OnTextChangedListener firstWatcher;

    /**
     * Created lazily for the first non-null secondWatcher and then reused, so each rebind hands
     * the same wrapper object to the layout.
     */
    private SecondInputWatcher secondWatcherHolder;

    private FirstInputWatcher firstWatcherHolder;

    /**
     * Bit 0x1 is secondWatcher, 0x2 firstEditText, 0x4 secondEditText, 0x8 formViewModel, 0x10
     * firstWatcher and 0x20 a full rebind.
     */
    private long dirtyFlags = -1L;

    static {
        // Six slots in all: root container 0, form container 1, toolbar 2, the two inputs 3 and 4,
        // and the submit button 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Under view 1, the two jx_edit_text_input includes fill slots 3 and 4.
        sIncludes.setIncludes(
                1,
                new String[]{"jx_edit_text_input", "jx_edit_text_input"},
                new int[]{3, 4},
                new int[]{com.pritania.app.android.travel.R.layout.jx_edit_text_input, com.pritania.app.android.travel.R.layout.jx_edit_text_input}
        );
        // Under the root view 0, the toolbar_default include fills slot 2.
        sIncludes.setIncludes(
                0,
                new String[]{"toolbar_default"},
                new int[]{2},
                new int[]{com.pritania.app.android.travel.R.layout.toolbar_default}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.change_password_btn_send, 5);
    }

    public FragmentChangePasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the array by the slot numbers set up in the static block; each cast below must
        // match its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[5];
        this.toolbar = (ToolbarDefaultBinding) bindings[2];
        // Registers the include as a child binding of this one.
        setContainedBinding(this.toolbar);
        this.inputContainer = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings() used to find this view.
        this.inputContainer.setTag(null);
        this.formContainer = (LinearLayout) bindings[1];
        this.formContainer.setTag(null);
        this.firstInputLayout = (EditTextBinding) bindings[3];
        setContainedBinding(this.firstInputLayout);
        this.secondInputLayout = (EditTextBinding) bindings[4];
        setContainedBinding(this.secondInputLayout);
        setRootTag(root);
        // Marks the whole layout dirty, so the first executeBindings() pass pushes every value,
        // nulls included.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 alone passes every mask in executeBindings(), so any
            // per-variable bits would add nothing.
            dirtyFlags = 0x20L;
        }
        // Each include keeps its own dirty flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        firstInputLayout.invalidateAll();
        secondInputLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding first, then each include in turn; work pending in any one of
            // them makes the whole tree pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (firstInputLayout.hasPendingBindings()) {
            return true;
        }
        if (secondInputLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (113 == variableId) {
            setSecondWatcher((JxEditText.OnTextChangedListener) variable);
        } else if (41 == variableId) {
            setFirstEditText((JxEditText) variable);
        } else if (112 == variableId) {
            setSecondEditText((JxEditText) variable);
        } else if (10 == variableId) {
            setFormViewModel((ToolbarConfig) variable);
        } else if (42 == variableId) {
            setFirstWatcher((JxEditText.OnTextChangedListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSecondWatcher(@Nullable JxEditText.OnTextChangedListener secondWatcher) {

        // requestRebind() schedules a pass instead of binding at once; executeBindings() then uses
        // bit 0x1 to pick the outputs to recompute.
        this.secondWatcher = secondWatcher;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    public void setFirstEditText(@Nullable JxEditText firstEditText) {

        this.firstEditText = firstEditText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    public void setSecondEditText(@Nullable JxEditText secondEditText) {

        this.secondEditText = secondEditText;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    public void setFormViewModel(@Nullable ToolbarConfig formViewModel) {

        this.formViewModel = formViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setFirstWatcher(@Nullable JxEditText.OnTextChangedListener firstWatcher) {

        this.firstWatcher = firstWatcher;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter running during this pass marks
        // fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads every field into a local once, so the whole pass works from one snapshot.
        final JxEditText.OnTextChangedListener secondWatcher = this.secondWatcher;
        final JxEditText firstEditText = this.firstEditText;
        final JxEditText secondEditText = this.secondEditText;
        final ToolbarConfig formViewModel = this.formViewModel;
        final JxEditText.OnTextChangedListener firstWatcher = this.firstWatcher;
        SecondInputWatcher secondInputWatcherValue = null;
        FirstInputWatcher firstInputWatcherValue = null;

        // Each mask pairs one variable's bit with 0x20; for example, 0x21 means secondWatcher
        // changed or a full rebind is pending. A change to one watcher leaves the other layout
        // untouched.
        if ((dirtyFlags & 0x21) != 0) {

            if (secondWatcher != null) {
                // Example: a non-null listener L yields the holder wrapping L. A null listener
                // leaves secondInputWatcherValue null, so the layout's watcher is cleared instead
                // of wrapping null.
                secondInputWatcherValue = (((secondWatcherHolder == null) ? (secondWatcherHolder = new SecondInputWatcher()) : secondWatcherHolder).setWatcher(secondWatcher));
            }
        }
        if ((dirtyFlags & 0x30) != 0) {

            if (firstWatcher != null) {
                firstInputWatcherValue = (((firstWatcherHolder == null) ? (firstWatcherHolder = new FirstInputWatcher()) : firstWatcherHolder).setWatcher(firstWatcher));
            }
        }
        // A changed formViewModel (0x8) or a full rebind passes the config to the toolbar, null
        // included.
        if ((dirtyFlags & 0x28) != 0) {
            this.toolbar.setItem(formViewModel);
        }
        if ((dirtyFlags & 0x30) != 0) {
            // The masks follow the watcher variable: firstWatcher (0x10) feeds firstInputLayout,
            // and secondWatcher (0x1) feeds secondInputLayout further down.
            this.firstInputLayout.setTextWatcher(firstInputWatcherValue);
        }
        // Only firstEditText (0x2) or a full rebind reaches firstInputLayout's edit text.
        if ((dirtyFlags & 0x22) != 0) {
            this.firstInputLayout.setEditText(firstEditText);
        }
        if ((dirtyFlags & 0x21) != 0) {
            this.secondInputLayout.setTextWatcher(secondInputWatcherValue);
        }
        if ((dirtyFlags & 0x24) != 0) {
            this.secondInputLayout.setEditText(secondEditText);
        }
        // Runs the includes' pending work now, after their inputs were set above, so they bind the
        // new values in this same pass.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.firstInputLayout);
        executeBindingsOn(this.secondInputLayout);
    }

    public static class FirstInputWatcher implements JxEditText.OnTextChangedListener {

        private JxEditText.OnTextChangedListener value;

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Forwards to the listener set last; executeBindings() calls setWatcher() only with a
            // non-null listener.
            this.value.onTextChanged(text, start, before, count);
        }

        public FragmentChangePasswordBinding.FirstInputWatcher setWatcher(
                JxEditText.OnTextChangedListener value) {
            this.value = value;
            // Returns this for chaining into an assignment, or null when the listener is null.
            return ((value) == null) ? null : this;
        }
    }

    public static class SecondInputWatcher implements JxEditText.OnTextChangedListener {

        private JxEditText.OnTextChangedListener value;

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            this.value.onTextChanged(text, start, before, count);
        }

        public FragmentChangePasswordBinding.SecondInputWatcher setWatcher(
                JxEditText.OnTextChangedListener value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (count 0), so there is never a field
        // change to handle.
        return false;
    }
}

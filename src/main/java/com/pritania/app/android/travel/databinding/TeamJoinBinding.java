/*
 * Binds the join-team form: an included toolbar, a spinner, an included text-input binding and a
 * send button. Setters store the team config, the input, the text-change listener and the enabled
 * flag, and each sets its own dirty bit. executeBindings passes the team config to the toolbar,
 * the input and a wrapped listener to the input binding, and the unboxed enabled flag to the
 * spinner's visibility adapter. The wrapper keeps one instance across passes and swaps only its
 * inner listener.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.JxEditText;
import com.pritania.wiget.uikit.binding.EditTextBinding;

public class TeamJoinBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two include groups. jx_edit_text_input sits inside contentLayout (index 1) in slot 4,
        // and toolbar_default sits in the root (index 0) in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                1,
                new String[] {"jx_edit_text_input"},
                new int[] {4},
                new int[] {com.pritania.app.android.travel.R.layout.jx_edit_text_input});
        sIncludes.setIncludes(
                0,
                new String[] {"toolbar_default"},
                new int[] {3},
                new int[] {com.pritania.app.android.travel.R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        // The send button is found by id into slot 5. It is exposed as a field, but no value is
        // bound to it.
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.team_join_btn_send, 5);
    }
    // views
    @Nullable
    public final com.pritania.app.android.travel.databinding.ToolbarDefaultBinding toolbar;
    @NonNull
    public final android.widget.Spinner spinner;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @Nullable
    private final EditTextBinding inputBinding;
    @NonNull
    public final android.widget.Button sendButton;
    // variables
    @Nullable
    private ToolbarConfig team;
    @Nullable
    private JxEditText input;
    @Nullable
    private JxEditText.OnTextChangedListener textListener;
    @Nullable
    private Boolean enabled;
    // listeners
    private TextListenerWrapper textListenerWrapper;

    /**
     * Forwards text changes to an inner listener. withListener replaces that listener and returns
     * the wrapper itself, or null when given null, so a missing listener becomes a null watcher
     * and never a wrapper around null.
     */
    public static class TextListenerWrapper implements JxEditText.OnTextChangedListener {
        private JxEditText.OnTextChangedListener listener;

        public TextListenerWrapper withListener(JxEditText.OnTextChangedListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Passes every argument unchanged to the current inner listener.
            this.listener.onTextChanged(s, start, before, count);
        }
    }

    public TeamJoinBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbar = (com.pritania.app.android.travel.databinding.ToolbarDefaultBinding) bindings[3];
        setContainedBinding(this.toolbar);
        this.spinner = (android.widget.Spinner) bindings[2];
        this.spinner.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.inputBinding = (EditTextBinding) bindings[4];
        setContainedBinding(this.inputBinding);
        this.sendButton = (android.widget.Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits: 0x1 team, 0x2 input, 0x4 textListener, 0x8 enabled, 0x10 full rebind. The
     * constructor's invalidateAll sets only 0x10.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // Both included bindings are invalidated too, so a full rebind refreshes the toolbar and
        // the input views as well.
        toolbar.invalidateAll();
        inputBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending work for this form.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (inputBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids: 59 team, 106 input, 107 textListener, 54 enabled. Any other id returns false.
        if (59 == variableId) {
            setTeam((ToolbarConfig) variable);
        }
        else if (106 == variableId) {
            setInput((JxEditText) variable);
        }
        else if (107 == variableId) {
            setTextListener((JxEditText.OnTextChangedListener) variable);
        }
        else if (54 == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeam(@Nullable ToolbarConfig team) {
        this.team = team;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public void setInput(@Nullable JxEditText input) {
        this.input = input;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    public void setTextListener(@Nullable JxEditText.OnTextChangedListener textListener) {
        this.textListener = textListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.pritania.app.android.travel.vo.ToolbarConfig team = this.team;
        com.pritania.uikit.vo.JxEditText input = this.input;
        boolean enabledJavaLangObjectNull = false;
        com.pritania.uikit.vo.JxEditText.OnTextChangedListener textListener = this.textListener;
        TextListenerWrapper wrappedTextListener = null;
        java.lang.Boolean enabled = this.enabled;


        // Mask 0x14 is a listener change or a full rebind. The wrapper is created the first time
        // it is needed and kept in textListenerWrapper, so every later pass hands over the same
        // instance holding the new listener. If textListener is null, this block is skipped and
        // wrappedTextListener stays null.
        if ((dirtyFlags & 0x14L) != 0 && textListener != null) {
            // one wrapper instance is reused for every listener
            TextListenerWrapper wrapper;
            if (this.textListenerWrapper == null) {
                wrapper = new TextListenerWrapper();
                this.textListenerWrapper = wrapper;
            } else {
                wrapper = this.textListenerWrapper;
            }
            wrappedTextListener = wrapper.withListener(textListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // unbox enabled, null counts as false
                enabledJavaLangObjectNull = safeUnbox(enabled);
        }
        if ((dirtyFlags & 0x11L) != 0) {

                // On a team change or a full rebind, the toolbar receives the team config as its
                // item.
                this.toolbar.setItem(team);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                ViewBindingAdapters.setVisible(this.spinner, enabledJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                // Gets null when no listener is set, and the included input binding receives that
                // null as its watcher.
                this.inputBinding.setTextWatcher(wrappedTextListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                // Mask 0x12 is an input change or a full rebind. The input object is handed to the
                // included binding as it is.
                this.inputBinding.setEditText(input);
        }
        // Runs the pending work of both included bindings within this same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(inputBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }
}

/*
 * Binds a letter chat screen: an included toolbar, an included loading state inside a
 * swipe-refresh area that holds the message list, and an input bar with a text box, send button,
 * audio input and an included button bar. Three of the four variables feed the three included
 * bindings: the toolbar config, the resource (which also decides whether the refresh area is
 * visible) and the attachment listener. The presenter is read only when the loading state's retry
 * fires. Setters mark dirty bits and request a rebind, and executeBindings snapshots the bits,
 * updates just the affected children, and then runs each child's pending bindings.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritania.app.android.travel.data.transfer.Resource;
import com.pritania.app.android.travel.data.transfer.Status;
import com.pritania.app.android.travel.ui.common.Refreshable;
import com.pritania.app.android.travel.vo.ToolbarConfig;
import com.pritania.uikit.vo.AttachmentActionListener;
import com.pritania.wiget.uikit.binding.ImageButtonBarBinding;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;

public class LetterChatBinding extends ViewDataBinding implements android.databinding.generated.callback.Refreshable.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x2 chatVo, 0x4 presenter, 0x8 audioVo, 0x10 resource, 0x20 full invalidation; 0x40
     * and 0x80 record which way the ERROR test went during a pass.
     */
    private long dirtyFlags = -1;
    @Nullable
    private ToolbarConfig mChatVo;
    @Nullable
    private Refreshable mPresenter;
    @Nullable
    private AttachmentActionListener mAudioVo;
    @Nullable
    private Resource mResource;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final EzAudioInputView audioInput;
    @NonNull
    public final EditText inputText;
    /**
     * Holds the included toolbar_default binding from slot 4, which receives chatVo as its item.
     */
    @Nullable
    public final ToolbarDefaultBinding audioInputBinding;
    @NonNull
    public final LinearLayout inputLayout;
    @NonNull
    public final LinearLayout editTextBox;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final ItemStatusBinding mboundView5;
    @Nullable
    private final ImageButtonBarBinding mboundView6;
    @NonNull
    public final RecyclerView chatList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    private final Refreshable mCallback1;

    static {
        // Twelve slots: the view at slot 1 hosts toolbar_default (slot 4) and loading_state (slot
        // 5), the view at slot 3 hosts the button bar layout (slot 6), and slots 7 to 11 are found
        // through the ID table.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1
            , new String[] {"toolbar_default", "loading_state"}
            , new int[] {4, 5}
            , new int[] {com.pritania.app.android.travel.R.layout.toolbar_default, com.pritania.app.android.travel.R.layout.loading_state});
        sIncludes.setIncludes(3
            , new String[] {"jx_file_box_button_layout"}
            , new int[] {6}
            , new int[] {com.pritania.app.android.travel.R.layout.jx_file_box_button_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.rv_letter_chat, 7);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.ll_chat_edit_text_box, 8);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.et_letter_chat, 9);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.btn_letter_chat_send, 10);
        sViewsWithIds.put(com.pritania.app.android.travel.R.id.chat_ez_audio_input, 11);
    }

    public LetterChatBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, which nothing registers.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.sendButton = (Button) bindings[10];
        this.audioInput = (EzAudioInputView) bindings[11];
        this.inputText = (EditText) bindings[9];
        this.audioInputBinding = (ToolbarDefaultBinding) bindings[4];
        setContainedBinding(this.audioInputBinding);
        this.inputLayout = (LinearLayout) bindings[3];
        this.inputLayout.setTag(null);
        // editTextBox comes from the ID table, so its tag is left alone, as with the other views
        // found by ID.
        this.editTextBox = (LinearLayout) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (ItemStatusBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (ImageButtonBarBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.chatList = (RecyclerView) bindings[7];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // A single retry callback with source id 1, passed to the loading-state binding on full
        // invalidation.
        this.mCallback1 = new android.databinding.generated.callback.Refreshable(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask tested in executeBindings (0x30, 0x22, 0x20 and
                // 0x28), so every child is rebound.
                dirtyFlags = 0x20L;
        }
        // All three includes are invalidated so that their own views refresh too.
        audioInputBinding.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order, and the first one with pending work answers true.
        if (audioInputBinding.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // IDs 12, 89, 11 and 14 select the four setters; an unknown ID returns false.
        if (12 == variableId) {
            setChatVo((ToolbarConfig) variable);
        }
        else if (89 == variableId) {
            setPresenter((Refreshable) variable);
        }
        else if (11 == variableId) {
            setAudioVo((AttachmentActionListener) variable);
        }
        else if (14 == variableId) {
            setResource((Resource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatVo(@Nullable ToolbarConfig ChatVo) {
        this.mChatVo = ChatVo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setPresenter(@Nullable Refreshable Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No step in executeBindings tests 0x4 on its own; the new presenter takes effect the
            // next time the retry callback reads mPresenter.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    public void setAudioVo(@Nullable AttachmentActionListener AudioVo) {
        this.mAudioVo = AudioVo;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setResource(@Nullable Resource Resource) {
        this.mResource = Resource;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock, so setters called mid-pass mark bits for the next
            // pass.
            this.dirtyFlags = 0;
        }
        Status resourceStatus = null;
        com.pritania.app.android.travel.vo.ToolbarConfig chatVo = mChatVo;
        com.pritania.app.android.travel.ui.common.Refreshable presenter = mPresenter;
        com.pritania.uikit.vo.AttachmentActionListener audioVo = mAudioVo;
        com.pritania.app.android.travel.data.transfer.Resource resource = mResource;
        boolean resourceIsNotError = false;
        boolean resourceIsNotUnknown = false;
        boolean refreshLayoutVisible = false;

        // 0x30 matches a resource change or a full invalidation.
        if ((dirtyFlags & 0x30L) != 0) {
                if (resource != null) {
                    // read resource.status
                    resourceStatus = resource.status;
                }
                // read resource.status != Status.ERROR
                resourceIsNotError = (resourceStatus) != (Status.ERROR);
            // 0x80 marks a status other than ERROR, which is the only case that needs the UNKNOWN
            // test.
            if((dirtyFlags & 0x30L) != 0) {
                if(resourceIsNotError) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
                // read resource.status != Status.UNKNOWN
                resourceIsNotUnknown = (resourceStatus) != (Status.UNKNOWN);
        }
        // The area is shown unless the status is ERROR or UNKNOWN. Example: a null resource gives
        // a null status, which matches neither, so refreshLayout is made visible.
        if ((dirtyFlags & 0x30L) != 0) {
                // read resource.status != Status.ERROR ? resource.status != Status.UNKNOWN : false
                refreshLayoutVisible = resourceIsNotError ? resourceIsNotUnknown : false;
        }
        // 0x22 matches a chatVo change or a full invalidation.
        if ((dirtyFlags & 0x22L) != 0) {
                this.audioInputBinding.setItem(chatVo);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // The callback never changes, so it is wired only on full invalidation.
                this.mboundView5.setRetryListener(mCallback1);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // The loading state receives the same resource, which may be null.
                this.mboundView5.setResource(resource);
                com.pritania.app.android.travel.support.binding.ViewBindingAdapters.setVisible(this.refreshLayout, refreshLayoutVisible);
        }
        // 0x28 matches an audioVo change or a full invalidation, and routes the listener to the
        // button bar.
        if ((dirtyFlags & 0x28L) != 0) {
                this.mboundView6.setItem(audioVo);
        }
        // Children run in a fixed order, after all their variables were set in this pass.
        executeBindingsOn(audioInputBinding);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackRefresh(int position) {
        // localize variables for thread safety
        // presenter
        com.pritania.app.android.travel.ui.common.Refreshable presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // A retry with no presenter set does nothing; the local copy keeps the check and the call
        // on one object.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.refresh();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}

/*
 * Binds an attachment row from an AttachmentBean. It picks a file icon from the extension, shows
 * the file name after passing it through QiniuTools.convertHexToString, builds a cover URL from
 * the domain and key, and uses the file type to choose which views are visible. Each setter stores
 * its variable, sets a bit in dirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose inputs changed. itemVm and
 * rvItem are not read here; they are passed to the nested voice include, whose bindings run at the
 * end of each pass.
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
import com.pritania.app.android.travel.data.model.api.AttachmentBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.support.binding.ViewBindingAdapters;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;
import com.pritania.wiget.uikit.binding.PostVoiceTimeItemBinding;

public class AttachmentItemBinding extends ViewDataBinding {
    /**
     * Null means no view is looked up by id, so every bound view is found through its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * One include sits inside the root view at slot 0: the voice layout, which fills binding slot
     * 5. The size of 6 matches the slot count given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @NonNull
    public final ImageView fileTypeIcon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final PostVoiceTimeItemBinding voiceInclude;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    public final TextView fileNameText;

    @Nullable
    private SettingItem.Attachment itemVm;
    @Nullable
    private CommonRvItem rvItem;
    @Nullable
    private AttachmentBean attachment;
    /**
     * Dirty bits are 0x1 itemVm, 0x2 rvItem, 0x4 attachment and 0x8 full refresh. Bits from 0x10
     * up are set inside executeBindings to record which side of a test was taken. The starting
     * value -1 is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"jx_post_attachment_voice"}, new int[]{5},
                new int[]{R.layout.jx_post_attachment_voice});
    }

    public AttachmentItemBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a six-slot array by fixed position, and the casts below depend on it:
        // 0 root, 1 thumbnail, 2 content layout, 3 file icon, 4 name text, 5 voice include.
        final Object[] bindings = mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds);
        // executeBindings calls mBindingComponent.getFragmentBindingAdapters(), so the component
        // is checked here at construction rather than on the first pass.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.fileTypeIcon = (ImageView) bindings[3];
        // Tags that were used to locate views during mapping are cleared once each view is stored.
        this.fileTypeIcon.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voiceInclude = (PostVoiceTimeItemBinding) bindings[5];
        // Registering the include as a child lets this binding run the include's bindings from
        // executeBindings.
        setContainedBinding(this.voiceInclude);
        this.thumbnail = (ImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.fileNameText = (TextView) bindings[4];
        this.fileNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than OR-ed, because 0x8 alone already makes every
            // guarded block in executeBindings run.
            dirtyFlags = 0x8L;
        }
        // The include is invalidated too, so its own views refresh on the next pass.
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
        // Pending work in the include counts as pending here as well, because this binding is the
        // one that runs it.
        if (voiceInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so the caller can tell that the variable does not belong to
        // this layout. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (119 == variableId) {
            setItemVm((SettingItem.Attachment) variable);
        } else if (120 == variableId) {
            setRvItem((CommonRvItem) variable);
        } else if (7 == variableId) {
            setAttachment((AttachmentBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter keeps the same order: store the value, set its bit under the lock, notify
     * observers of the id, then request a rebind. This way the pass that runs sees the new value.
     */
    public void setItemVm(@Nullable SettingItem.Attachment ItemVm) {
        this.itemVm = ItemVm;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    public void setRvItem(@Nullable CommonRvItem RvItem) {
        this.rvItem = RvItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    public void setAttachment(@Nullable AttachmentBean Attachment) {
        this.attachment = Attachment;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public AttachmentBean getAttachment() {
        return attachment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step. A setter that runs during this pass sets
        // its bit again and schedules the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are copied into locals so that one pass works on a single consistent set of
        // values.
        SettingItem.Attachment itemVm = this.itemVm;
        CommonRvItem rvItem = this.rvItem;
        AttachmentBean attachment = this.attachment;
        java.lang.String attachmentDomain = null;
        java.lang.String attachmentFileKey = null;
        java.lang.String attachmentExt = null;
        java.lang.String attachmentFileType = null;
        java.lang.String attachmentFileName = null;
        java.lang.String attachmentFileName1 = null;
        java.lang.String attachmentDomainPrefixImagePrefixAttachment = null;
        java.lang.String attachmentDomainPrefixImagePrefixAttachmentFileKey = null;
        boolean attachmentFileType1 = false;
        boolean attachmentFileType2 = false;
        boolean attachmentFileTypeNot101101 = false;
        boolean contentLayoutShown = false;
        int contentLayoutVisibility = 0;
        int voiceIncludeVisibility = 0;

        // 0xc covers attachment (0x4) and full refresh (0x8). With a null attachment every derived
        // string stays null.
        if ((dirtyFlags & 0xcL) != 0) {

            if (attachment != null) {
                // read attachment.fileType
                attachmentFileType = attachment.getFileType();
                // read attachment.domain
                attachmentDomain = attachment.getDomain();
                // read attachment.fileKey
                attachmentFileKey = attachment.getFileKey();
                // read attachment.ext
                attachmentExt = attachment.getExt();
                // read attachment.fileName
                attachmentFileName = attachment.getFileName();
            }

            // With a null fileType both type flags stay false. The content layout is then shown,
            // and the voice include and thumbnail are hidden.
            if (attachmentFileType != null) {
                // read attachment.fileType.equals("101101")
                attachmentFileType1 = attachmentFileType.equals("101101");
                // read attachment.fileType.equals("101102")
                attachmentFileType2 = attachmentFileType.equals("101102");
            }
            // Bits 0x200 and 0x100 record which result the 101101 test gave.
            if ((dirtyFlags & 0xcL) != 0) {
                if (attachmentFileType1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // read attachment.domain + "/"
            attachmentDomainPrefixImagePrefixAttachment = attachmentDomain + "/";
            // read QiniuTools.convertHexToString(attachment.fileName)
            attachmentFileName1 = QiniuTools.convertHexToString(attachmentFileName);
            // read !(attachment.fileType.equals("101101"))
            attachmentFileTypeNot101101 = !(attachmentFileType1);
            // the voice include is only shown for type 101101
            voiceIncludeVisibility = (attachmentFileType1) ? View.VISIBLE : View.GONE;
            // read attachment.domain + "/" + attachment.fileKey
            attachmentDomainPrefixImagePrefixAttachmentFileKey = attachmentDomainPrefixImagePrefixAttachment + attachmentFileKey;
            // Bit 0x80 is set only when the type is not 101101, and it gates the 101102 test
            // below. For 101101, contentLayoutShown keeps its false default.
            if ((dirtyFlags & 0xcL) != 0) {
                if (attachmentFileTypeNot101101) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // For example, type 101102 arrives here with 0x80 set and gives false. Any other type that
        // is not 101101 gives true.
        if ((dirtyFlags & 0x80L) != 0) {
            contentLayoutShown = !(attachmentFileType2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // the content layout is shown for types other than 101101 and 101102
            contentLayoutShown = (attachmentFileTypeNot101101) ? (contentLayoutShown) : (false);
            if ((dirtyFlags & 0xcL) != 0) {
                if (contentLayoutShown) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            contentLayoutVisibility = (contentLayoutShown) ? View.VISIBLE : View.GONE;
        }
        // All attachment-driven view updates happen together under the same 0xc guard, after every
        // value has been computed.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mBindingComponent.getFragmentBindingAdapters().setFileIcon(this.fileTypeIcon, attachmentExt);
            this.contentLayout.setVisibility(contentLayoutVisibility);
            this.voiceInclude.getRoot().setVisibility(voiceIncludeVisibility);
            // The thumbnail is visible only for type 101102, but its cover is set for every type.
            ViewBindingAdapters.setVisible(this.thumbnail, attachmentFileType2);
            this.mBindingComponent.getFragmentBindingAdapters().setCoverImage(this.thumbnail, attachmentDomainPrefixImagePrefixAttachmentFileKey, attachmentFileType);
            TextViewBindingAdapter.setText(this.fileNameText, attachmentFileName1);
        }
        // 0x9 is itemVm (0x1) or full refresh, and the voice include receives the item only then.
        if ((dirtyFlags & 0x9L) != 0) {

            this.voiceInclude.setItem(itemVm);
        }
        // 0xa is rvItem (0x2) or full refresh.
        if ((dirtyFlags & 0xaL) != 0) {

            this.voiceInclude.setRvItem(rvItem);
        }
        // The include's bindings run now, so its views match this pass instead of waiting for its
        // own scheduled rebind.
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

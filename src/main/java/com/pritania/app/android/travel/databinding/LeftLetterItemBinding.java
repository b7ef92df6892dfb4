/*
 * Binds one letter-message row: a time label, avatar, message text, picture, a file block with
 * icon, name and size, and an included voice item. All of the row's own content comes from the
 * LetterRecordBean variable, whose msgType decides which of the picture, text, voice and file
 * parts are visible. The attachment and list-item variables go only to the included voice binding.
 * Setters mark dirty bits and request a rebind. executeBindings snapshots and clears those bits,
 * derives strings and visibilities from the record, and writes the views through the binding
 * component's fragment adapters and the text adapter before running the child's bindings.
 */
package com.pritania.app.android.travel.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.data.model.db.LetterRecordBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;
import com.pritania.wiget.uikit.binding.VoiceTimeItemBinding;

public class LeftLetterItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 audio info, 0x2 common item, 0x4 letter record, 0x8 full invalidation; 0x10 to
     * 0x8000 record which side of each msgType or time test was taken during a pass.
     */
    private long dirtyFlags = -1;
    @Nullable
    private SettingItem.Attachment mAudioInfo;
    @Nullable
    private CommonRvItem mCommonItem;
    @Nullable
    private LetterRecordBean mLetterRecord;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView picture;
    @NonNull
    public final ImageView extImage;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final VoiceTimeItemBinding mboundView10;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView fileNameText;

    static {
        // Eleven slots; the voice layout included in the view at slot 2 takes slot 10, and with no
        // ID table every other view is reached through its binding tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2
            , new String[] {"jx_letter_left_audio_voice"}
            , new int[] {10}
            , new int[] {com.pritania.app.android.travel.R.layout.jx_letter_left_audio_voice});
        sViewsWithIds = null;
    }

    public LeftLetterItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // executeBindings calls image, icon and avatar adapters on mBindingComponent, so
        // construction stops early if no component supplying FragmentBindingAdapters was passed.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Slot numbers follow tag order in the layout, not field order; for example timeText is
        // slot 1 and fileNameText is slot 8.
        this.rootLayout = (ConstraintLayout) bindings[6];
        this.rootLayout.setTag(null);
        this.picture = (ImageView) bindings[5];
        this.picture.setTag(null);
        this.extImage = (ImageView) bindings[7];
        this.extImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView10 = (VoiceTimeItemBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.fileNameText = (TextView) bindings[8];
        this.fileNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation is bit 0x8, which falls inside all three masks tested later
                // (0xc, 0x9 and 0xa), so every view and child variable is rebound.
                dirtyFlags = 0x8L;
        }
        // The voice child is invalidated as well, so its own views refresh on a full rebind.
        mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding has bits set or the voice child still has work.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // IDs 119, 120 and 74 select the three setters; any other ID returns false without storing
        // anything.
        if (119 == variableId) {
            setAudioInfo((SettingItem.Attachment) variable);
        }
        else if (120 == variableId) {
            setCommonItem((CommonRvItem) variable);
        }
        else if (74 == variableId) {
            setLetterRecord((LetterRecordBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAudioInfo(@Nullable SettingItem.Attachment AudioInfo) {
        this.mAudioInfo = AudioInfo;
        synchronized(this) {
            // Only mask 0x9 tests this bit, so new audio info reruns just setItem on the voice
            // child.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    public void setCommonItem(@Nullable CommonRvItem CommonItem) {
        this.mCommonItem = CommonItem;
        synchronized(this) {
            // Tested only by mask 0xa, so only setRvItem on the child reruns.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    public void setLetterRecord(@Nullable LetterRecordBean LetterRecord) {
        this.mLetterRecord = LetterRecord;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc, which recomputes every record-derived value and rewrites
            // all of the row's own views.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock, so a setter called mid-pass marks bits for the
            // next pass.
            this.dirtyFlags = 0;
        }
        com.pritania.uikit.vo.SettingItem.Attachment audioInfo = mAudioInfo;
        com.pritania.uikit.vo.CommonRvItem commonItem = mCommonItem;
        com.pritania.app.android.travel.data.model.db.LetterRecordBean letterRecord = mLetterRecord;
        java.lang.String letterRecordFileUrl = null;
        int letterRecordIsTimeVisible = 0;
        java.lang.String letterRecordAvatar = null;
        long letterRecordMsgTime = 0;
        int letterRecordMsgType = 0;
        java.lang.String letterRecordMsg = null;
        java.lang.String letterRecordExt = null;
        java.lang.String letterRecordFileName = null;
        java.lang.String letterRecordSize = null;
        boolean timeVisible = false;
        boolean isVoiceMsg = false;
        boolean isTextMsg = false;
        boolean isImageMsg = false;
        boolean msgTypeIs101103 = false;
        boolean msgTypeIs101104 = false;
        boolean showFileLayout = false;
        java.lang.String displayTime = null;
        java.lang.String fileName = null;
        java.lang.String fileSize = null;
        int timeTextVisibility = 0;
        int pictureVisibility = 0;
        int msgTextVisibility = 0;
        int voiceVisibility = 0;
        int fileLayoutVisibility = 0;

        // Runs when the record changed or everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null record the locals keep their defaults: msgType 0 and isTimeVisible 0
                // hide the time label, picture, text, voice item and file block, and a null URL,
                // avatar, message and extension reach the adapters.
                if (letterRecord != null) {
                    // read letterRecord.fileUrl
                    letterRecordFileUrl = letterRecord.getFileUrl();
                    // read letterRecord.isTimeVisible
                    letterRecordIsTimeVisible = letterRecord.getIsTimeVisible();
                    // read letterRecord.avatar
                    letterRecordAvatar = letterRecord.getAvatar();
                    // read letterRecord.msgTime
                    letterRecordMsgTime = letterRecord.getMsgTime();
                    // read letterRecord.msgType
                    letterRecordMsgType = letterRecord.getMsgType();
                    // read letterRecord.msg
                    letterRecordMsg = letterRecord.getMsg();
                    // read letterRecord.ext
                    letterRecordExt = letterRecord.getExt();
                    // read letterRecord.fileName
                    letterRecordFileName = letterRecord.getFileName();
                    // read letterRecord.size
                    letterRecordSize = letterRecord.getSize();
                }

                // read letterRecord.isTimeVisible == 1
                timeVisible = (letterRecordIsTimeVisible) == (1);
                // read TimeUtil.formatDisplayTime(letterRecord.msgTime)
                displayTime = TimeUtil.formatDisplayTime(letterRecordMsgTime);
                // read letterRecord.msgType == 101101
                isVoiceMsg = (letterRecordMsgType) == (101101);
                // read letterRecord.msgType == 101100
                isTextMsg = (letterRecordMsgType) == (101100);
                // read letterRecord.msgType == 101102
                isImageMsg = (letterRecordMsgType) == (101102);
                // read letterRecord.msgType == 101103
                msgTypeIs101103 = (letterRecordMsgType) == (101103);

                // read QiniuTools.convertHexToString(letterRecord.fileName)
                fileName = QiniuTools.convertHexToString(letterRecordFileName);
                // read QiniuTools.formatSize(letterRecord.size)
                fileSize = QiniuTools.formatSize(letterRecordSize);
            // Each test records its outcome in a pair of bits: time 0x2000/0x1000, 101101
            // 0x800/0x400, 101100 0x8000/0x4000, 101102 0x80/0x40 and 101103 0x200/0x100.
            if((dirtyFlags & 0xcL) != 0) {
                if(timeVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(isVoiceMsg) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(isTextMsg) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(isImageMsg) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                // 0x100 means msgType is not 101103, which is the only case where the 101104 test
                // below is needed.
                if(msgTypeIs101103) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read letterRecord.msgType == 101102 ? View.VISIBLE : View.GONE
                pictureVisibility = isImageMsg ? View.VISIBLE : View.GONE;
                // read letterRecord.isTimeVisible == 1 ? View.VISIBLE : View.GONE
                timeTextVisibility = timeVisible ? View.VISIBLE : View.GONE;
                // read letterRecord.msgType == 101100 ? View.VISIBLE : View.GONE
                msgTextVisibility = isTextMsg ? View.VISIBLE : View.GONE;
                // read letterRecord.msgType == 101101 ? View.VISIBLE : View.GONE
                voiceVisibility = isVoiceMsg ? View.VISIBLE : View.GONE;
        }
        // Runs only when the 101103 test failed. Otherwise msgTypeIs101104 stays false, which
        // cannot change the OR below because 101103 has already made it true.
        if((dirtyFlags & 0x100L) != 0) {
                // read letterRecord.msgType == 101104
                msgTypeIs101104 = (letterRecordMsgType) == (101104);
        }
        // Example: msgType 101104 fails the 101103 test, which sets 0x100 and makes
        // msgTypeIs101104 true, so showFileLayout is true; rootLayout then becomes VISIBLE while
        // the picture, text and voice parts stay GONE.
        if((dirtyFlags & 0xcL) != 0) {
                // read letterRecord.msgType == 101103 || letterRecord.msgType == 101104
                showFileLayout = msgTypeIs101103 ? true : msgTypeIs101104;

            // Branch bits 0x20 and 0x10 record the file-block result.
            if((dirtyFlags & 0xcL) != 0) {
                if(showFileLayout) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read letterRecord.msgType == 101103 || letterRecord.msgType == 101104 ? View.VISIBLE : View.GONE
                fileLayoutVisibility = showFileLayout ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // rootLayout takes the file block's visibility, so it is shown only when msgType
                // is 101103 or 101104.
                this.rootLayout.setVisibility(fileLayoutVisibility);
                this.picture.setVisibility(pictureVisibility);
                // The picture adapter receives msgType alongside the URL.
                this.mBindingComponent.getFragmentBindingAdapters().setFitScreenCoverImage(this.picture, letterRecordFileUrl, letterRecordMsgType);
                this.mBindingComponent.getFragmentBindingAdapters().setFileIcon(this.extImage, letterRecordExt);
                // Visibility is applied to the included layout's root view, hiding the whole voice
                // item unless msgType is 101101.
                this.mboundView10.getRoot().setVisibility(voiceVisibility);
                this.mBindingComponent.getFragmentBindingAdapters().setAvatar(this.mboundView3, letterRecordAvatar);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, letterRecordMsg);
                this.mboundView4.setVisibility(msgTextVisibility);
                // mboundView9 shows the string from QiniuTools.formatSize, and fileNameText shows
                // the name after convertHexToString.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, fileSize);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, displayTime);
                this.timeText.setVisibility(timeTextVisibility);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameText, fileName);
        }
        // 0x9 matches an audio-info change or a full invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
                this.mboundView10.setItem(audioInfo);
        }
        // 0xa matches a common-item change or a full invalidation.
        if ((dirtyFlags & 0xaL) != 0) {
                this.mboundView10.setRvItem(commonItem);
        }
        // The child runs its pending bindings last, after both of its variables were set in this
        // pass.
        executeBindingsOn(mboundView10);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}

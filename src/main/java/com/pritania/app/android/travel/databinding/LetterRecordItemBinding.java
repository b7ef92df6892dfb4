/*
 * Binds one chat record to a message row. The record's msgType shows or hides the text, image,
 * file and audio parts, alongside a time header, avatar, file name and size. Three setters each OR
 * their own bit (0x1 contentItem, 0x2 rvItem, 0x4 record) and request a rebind. executeBindings()
 * snapshots the flags, reads every record field under mask 0xc, turns each msgType comparison into
 * a visibility and writes all record views at once. contentItem and rvItem go only into the
 * included audio binding, which is executed at the end of the same pass.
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

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.LetterRecordBean;
import com.pritania.app.android.travel.support.binding.FragmentBindingAdapters;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.TimeUtil;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;
import com.pritania.wiget.uikit.binding.RightVoiceTimeItemBinding;

/**
 * 聊天列表的对话内容布局
 */
public class LetterRecordItemBinding extends ViewDataBinding {
	/**
	 * The 11 matches the view count used when the constructor builds the bindings array. Slot 10,
	 * listed here under slot 2, is the slot the constructor casts to RightVoiceTimeItemBinding.
	 */
	@Nullable
	private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	static {
		// Slot 2 is the view the constructor casts to rightContainer.
		sIncludes.setIncludes(2, new String[]{"jx_letter_right_audio_voice"}, new int[]{10},
				new int[]{R.layout.jx_letter_right_audio_voice});
	}

	// views
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final ImageView mediaView;
	@NonNull
	public final ImageView fileIcon;
	@NonNull
	private final LinearLayout leftContainer;
	@NonNull
	private final TextView sizeText;
	@NonNull
	private final TextView messageText;
	@NonNull
	private final ImageView avatarView;
	@NonNull
	public final TextView fileNameText;
	@NonNull
	public final TextView timeText;
	// variables
	@Nullable
	private SettingItem.Attachment contentItem;
	@Nullable
	private CommonRvItem rvItem;
	@Nullable
	private LetterRecordBean record;
    @NonNull
    private final LinearLayout rightContainer;
	@Nullable
	private final RightVoiceTimeItemBinding audioVoiceBinding;
	/**
	 * Starts at -1 so every bit reads dirty. The constructor's invalidateAll() then narrows it to 0x8, the
	 * full-rebind bit that every mask in executeBindings() includes.
	 */
	private long dirtyFlags = -1;

	public LetterRecordItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// No observable fields, and onFieldChange() returns false for all of them.
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
		// Throws at construction without a binding component, since executeBindings() uses its
		// FragmentBindingAdapters for the cover image, file icon and avatar.
		this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
		this.rootLayout = ((ConstraintLayout) bindings[3]);
		this.rootLayout.setTag(null);
		this.mediaView = ((ImageView) bindings[7]);
		this.mediaView.setTag(null);
		this.fileIcon = ((ImageView) bindings[4]);
		this.fileIcon.setTag(null);
		this.leftContainer = ((LinearLayout) bindings[0]);
		this.leftContainer.setTag(null);
		this.rightContainer = ((LinearLayout) bindings[2]);
		this.rightContainer.setTag(null);
		this.audioVoiceBinding = ((RightVoiceTimeItemBinding) bindings[10]);
		this.setContainedBinding(audioVoiceBinding);
		this.sizeText = ((TextView) bindings[6]);
		this.sizeText.setTag(null);
		this.messageText = ((TextView) bindings[8]);
		this.messageText.setTag(null);
		this.avatarView = ((ImageView) bindings[9]);
		this.avatarView.setTag(null);
		this.fileNameText = ((TextView) bindings[5]);
		this.fileNameText.setTag(null);
		this.timeText = ((TextView) bindings[1]);
		this.timeText.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	/**
	 * This assigns rather than ORs, so pending variable bits are dropped. Nothing is lost, because
	 * 0x8 is part of each mask executeBindings() tests (0xc, 0x9 and 0xa). audioVoiceBinding.invalidateAll() is called as
	 * well.
	 */
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x8;
		}
		audioVoiceBinding.invalidateAll();
		super.requestRebind();
	}

	/**
	 * Reports pending work while any bit is set here, or while audioVoiceBinding.hasPendingBindings() returns true.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (audioVoiceBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId,
			@Nullable Object variable) {
		// Three ids map to setters. Any other id returns false and leaves the flags alone.
		if (119 == variableId) {
			setContentItem((SettingItem.Attachment) variable);
		} else if (120 == variableId) {
			setRvItem((CommonRvItem) variable);
		}
		else if (74 == variableId) {
			setRecord((LetterRecordBean) variable);
		}
		else {
			return false;
		}
		return true;
	}

	/**
	 * The three setters share one pattern: store the value, OR a single bit under the lock, notify
	 * with the variable id, then request a rebind.
	 */
	public void setContentItem(@Nullable SettingItem.Attachment ContentItem) {
		this.contentItem = ContentItem;
		synchronized (this) {
			dirtyFlags |= 0x1;
		}
		notifyPropertyChanged(119);
		super.requestRebind();
	}

	public void setRvItem(@Nullable CommonRvItem rvItem) {
		this.rvItem = rvItem;
		synchronized (this) {
			dirtyFlags |= 0x2;
		}
		notifyPropertyChanged(120);
		super.requestRebind();
	}

	public void setRecord(@Nullable LetterRecordBean record) {
		this.record = record;
		synchronized (this) {
			dirtyFlags |= 0x4;
		}
		notifyPropertyChanged(74);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// 立即清除标志，以便开始更新UI
		synchronized (this) {
			// Snapshot and clear happen under one lock, so a setter racing this pass keeps its bit
			// for the next one.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		SettingItem.Attachment contentItem = this.contentItem;
		CommonRvItem rvItem = this.rvItem;

		java.lang.String recordGetFileUrl = null;
		int recordGetIsTimeVisible = 0;
		java.lang.String recordGetAvatar = null;
		long recordGetMsgTime = 0;
		boolean recordGetMsgTypeBoolean = false;
		boolean recordGetMsgTypeBoolean1 = false;
		boolean recordGetMsgTypeBoolean2 = false;
		java.lang.String timeUtilFormatDisplayTi = null;
		java.lang.String recordGetMsg = null;
		java.lang.String recordGetExt = null;
		boolean recordGetMsgTypeBoolean3 = false;
		boolean recordGetMsgTypeBoolean4 = false;
		java.lang.String recordGetFileName = null;
		int timeTextVisibility = 0;
		java.lang.String recordGetSize = null;
		int messageTextVisibility = 0;
		int audioVoiceBindingGetRoot = 0;
		int mediaViewVisibility = 0;
		int recordMsgType = 0;
		java.lang.String convertHexToString = null;
		java.lang.String formatSize = null;

		LetterRecordBean record = this.record;
		// 0xc matches a new record or a full rebind. A change to only contentItem or rvItem skips
		// all record work.
		if ((dirtyFlags & 0xcL) != 0) {
			// With a null record, every field keeps its default. msgType 0 and isTimeVisible 0
			// hide all type-specific views and the time, and the null strings and zero time are
			// still passed to the formatters and adapters.
			if (record != null) {
				// read record.fileUrl
				recordGetFileUrl = record.getFileUrl();
				// read record.isTimeVisible
				recordGetIsTimeVisible = record.getIsTimeVisible();
				// read record.avatar
				recordGetAvatar = record.getAvatar();
				// read record.msgTime
				recordGetMsgTime = record.getMsgTime();
				// read record.msgType
				recordMsgType = record.getMsgType();
				// read record.msg
				recordGetMsg = record.getMsg();
				// read record.ext
				recordGetExt = record.getExt();
				// read record.fileName
				recordGetFileName = record.getFileName();
				// read record.size
				recordGetSize = record.getSize();
			}

			// read record.isTimeVisible == 0x1
			recordGetMsgTypeBoolean = (recordGetIsTimeVisible) == (0x1);

			// read TimeUtil.formatDisplayTime(record.msgTime)
			timeUtilFormatDisplayTi = TimeUtil.formatDisplayTime(recordGetMsgTime);
			// read record.msgType == 101101
			recordGetMsgTypeBoolean1 = (recordMsgType) == (101101);
			// read record.msgType == 101100
			recordGetMsgTypeBoolean2 = (recordMsgType) == (101100);
			// read record.msgType == 101102
			recordGetMsgTypeBoolean3 = (recordMsgType) == (101102);
			// read record.msgType == 101103
			recordGetMsgTypeBoolean4 = (recordMsgType) == (101103);
			// read QiniuTools.convertHexToString(record.fileName)
			convertHexToString = QiniuTools.convertHexToString(recordGetFileName);
			// read QiniuTools.formatSize(record.size)
			formatSize = QiniuTools.formatSize(recordGetSize);
			// Branch bits 0x40 through 0x8000 only mark which side each comparison took in the
			// local copy. 0x100, meaning msgType is not 101103, is the only one read later.
			if ((dirtyFlags & 0xcL) != 0) {
				if (recordGetMsgTypeBoolean) {
					dirtyFlags |= 0x2000L;
				} else {
					dirtyFlags |= 0x1000L;
				}
			}
			if ((dirtyFlags & 0xcL) != 0) {
				if (recordGetMsgTypeBoolean1) {
					dirtyFlags |= 0x800L;
				} else {
					dirtyFlags |= 0x400L;
				}
			}
			if ((dirtyFlags & 0xcL) != 0) {
				if (recordGetMsgTypeBoolean2) {
					dirtyFlags |= 0x8000L;
				} else {
					dirtyFlags |= 0x4000L;
				}
			}
			if ((dirtyFlags & 0xcL) != 0) {
				if (recordGetMsgTypeBoolean3) {
					dirtyFlags |= 0x80L;
				} else {
					dirtyFlags |= 0x40L;
				}
			}
			if ((dirtyFlags & 0xcL) != 0) {
				if (recordGetMsgTypeBoolean4) {
					dirtyFlags |= 0x200L;
				} else {
					dirtyFlags |= 0x100L;
				}
			}
            // Each of these views needs one exact value: msgType 101102 shows mediaView, 101100
            // shows messageText and 101101 shows the audio include. isTimeVisible must equal 1 to
            // show the time.
            mediaViewVisibility = recordGetMsgTypeBoolean3 ? View.VISIBLE : View.GONE;
            timeTextVisibility = recordGetMsgTypeBoolean ? View.VISIBLE : View.GONE;
            messageTextVisibility = recordGetMsgTypeBoolean2 ? View.VISIBLE : View.GONE;
            audioVoiceBindingGetRoot = recordGetMsgTypeBoolean1 ? View.VISIBLE : View.GONE;
		}

		//读取recordMsgType == 101104
		boolean recordMsgTypeBoolean = false;
		// 读取(dirtyFlags & 0x100L) != 0
        recordMsgTypeBoolean = ((dirtyFlags & 0x100L) != 0)
                && (recordMsgType == 101104);

        // msgType 101103 or 101104
        boolean recordMsgTypeBoolean5 = (dirtyFlags & 0xcL) != 0
                && recordGetMsgTypeBoolean4 || recordMsgTypeBoolean;

		// Example: msgType 101104 fails the 101103 test, so 0x100 is set, recordMsgTypeBoolean is
		// true and rootLayout is VISIBLE. msgType 101100 fails both tests, so rootLayout is GONE
		// while messageText is VISIBLE. The 0x20 and 0x10 bits set below are not read again.
		int recordMsgTypeInt = 0;
		if ((dirtyFlags & 0xcL) != 0) {
			if (recordMsgTypeBoolean5) {
				dirtyFlags |= 0x20L;
			} else {
				dirtyFlags |= 0x10L;
			}
            recordMsgTypeInt = recordMsgTypeBoolean5 ? View.VISIBLE : View.GONE;
		}

		if ((dirtyFlags & 0xcL) != 0) {
			this.rootLayout.setVisibility(recordMsgTypeInt);
			this.mediaView.setVisibility(mediaViewVisibility);
			{
				this.mBindingComponent.getFragmentBindingAdapters().setCoverImage(mediaView,
						recordGetFileUrl,
						recordMsgType);
			}
			{
				this.mBindingComponent.getFragmentBindingAdapters().setFileIcon(fileIcon, recordGetExt);
			}
			// The audio include's root visibility comes from msgType, independent of the item
			// values pushed into it below.
			this.audioVoiceBinding.getRoot().setVisibility(audioVoiceBindingGetRoot);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, formatSize);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, recordGetMsg);
			this.messageText.setVisibility(messageTextVisibility);
			{
				this.mBindingComponent.getFragmentBindingAdapters().setAvatar(avatarView, recordGetAvatar);
			}
			android.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameText, convertHexToString);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeUtilFormatDisplayTi);
			this.timeText.setVisibility(timeTextVisibility);
		}
		// 0x9 means contentItem changed or a full rebind, and 0xa means rvItem changed or a full
		// rebind. Neither depends on the record.
		if ((dirtyFlags & 0x9L) != 0) {
			this.audioVoiceBinding.setItem(contentItem);
		}
		if ((dirtyFlags & 0xaL) != 0) {
			this.audioVoiceBinding.setRvItem(rvItem);
		}
		// Runs after setItem() and setRvItem(), so the include applies this pass's values.
		executeBindingsOn(audioVoiceBinding);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, so only the setters or invalidateAll() schedule a rebind.
		return false;
	}
}

package com.pritania.app.android.travel.ui.feature.team.personal.conversation;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.LeftLetterItemBinding;
import com.pritania.app.android.travel.databinding.LetterRecordItemBinding;
import com.pritania.app.android.travel.data.model.db.LetterRecordBean;
import com.pritania.app.android.travel.ui.common.BaseViewHolder;
import com.pritania.app.android.travel.ui.common.MultiDataBoundRvAdapter;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.uikit.vo.CommonRvItem;
import com.pritania.uikit.vo.SettingItem;

import java.util.List;

/**
 * A RecyclerView adapter for {@link LetterRecordBean} class.
 */
public class ChatMultiAdapter extends MultiDataBoundRvAdapter<LetterRecordBean>  {
    /**
     * Passed to every item inflation so layouts can use the binding adapters it supplies.
     */
    private final DataBindingComponent bindingComponent;

    private final MessageClickListener clickListener;

    /**
     * Compared with each record's producer id to pick the item layout.
     */
    private final Long currentUserId;

    /**
     * Interface for listening message click events
     */
    public interface MessageClickListener {
        /**
         * All clickable parts of an item report through this one method; the view argument tells
         * them apart.
         */
        void onClick(LetterRecordBean record, View view);
    }

    public ChatMultiAdapter(DataBindingComponent bindingComponent, Long currentUserId,
                            MessageClickListener clickListener) {
        this.bindingComponent = bindingComponent;
        this.clickListener = clickListener;
        this.currentUserId = currentUserId;
    }

    /**
     * The returned layout id is also the view type that createBinding receives. Records whose
     * producer id equals currentUserId get the left layout; all others get the right layout.
     */
    @Override
    protected int getViewType(int type, LetterRecordBean item) {
        if (ObjectsUtil.equals(item.getProducerId(), this.currentUserId))
            return R.layout.letter_chat_left_item;
        else
            return R.layout.letter_chat_right_item;
    }

    /**
     * Any view type other than the left layout id inflates the right layout, so only these two
     * layouts can ever be created.
     */
    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int dataType) {
        if (dataType == R.layout.letter_chat_left_item)
            return DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.letter_chat_left_item,
                    parent,
                    false,
                    bindingComponent);
        else
            return DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.letter_chat_right_item,
                    parent,
                    false,
                    bindingComponent);
    }

    /**
     * Bind each item with data and view mapping and sets up the click listeners.
     * For audio messages the media information is set before binding.
     * @param binding Current binding of list item
     * @param record A {@link LetterRecordBean} data item
     */
    @Override
    protected void bind(ViewDataBinding binding, final LetterRecordBean record) {

        // Non-audio records still bind this item, with none of the fields below set.
        CommonRvItem rvItem = new CommonRvItem();

        // audio message
        if (record.getMsgType() == 101101) {
            // If any getter or conversion throws, the item keeps only the fields already set and
            // binding still goes ahead.
            try {
                // the item width grows with the message duration
                rvItem.setWidth(Long.valueOf(SizeUtils.dp2px((long) (record.getMsgDuration() * 2 + 60))));
                rvItem.setFileUrl(record.getFileUrl());
                rvItem.setExt(record.getExt());
                rvItem.setFileName(record.getFileName());
                rvItem.setDuration(record.getMsgDuration());
                rvItem.setMsgType(record.getMsgType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Which setters and views exist depends on the binding class, so each layout's binding is
        // handled in its own branch.
        if (binding instanceof LeftLetterItemBinding) {
            LeftLetterItemBinding leftLetterItemBinding = (LeftLetterItemBinding) binding;

            if (leftLetterItemBinding != null && rvItem != null) {
                leftLetterItemBinding.setCommonItem(rvItem);

                // The same record is sent for audio, picture and whole-row clicks. With a null
                // listener, clicks do nothing.
                leftLetterItemBinding.setAudioInfo(new SettingItem.Attachment() {
                    @Override
                    // Pass the audio click action to the listener for processing
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClick(record, view);
                        }
                    }
                });
                // The picture click action
                leftLetterItemBinding.picture.setOnClickListener((View view) -> {
                    if (clickListener != null) {
                        clickListener.onClick(record, view);
                    }
                });
                // The content click action
                leftLetterItemBinding.rootLayout.setOnClickListener((View view) -> {
                    if (clickListener != null) {
                        clickListener.onClick(record, view);
                    }
                });

            }
        }
        // This check is separate from the left-binding check, so a binding of any other class gets
        // no item and no listeners.
        if (binding instanceof LetterRecordItemBinding) {
            LetterRecordItemBinding rightLetterRecordItemBinding = (LetterRecordItemBinding) binding;

            if (rightLetterRecordItemBinding != null && rvItem != null) {
                rightLetterRecordItemBinding.setRvItem(rvItem);

                // This mirrors the left layout, but the item and action go through this binding's
                // own setters and views.
                rightLetterRecordItemBinding.setContentItem(new SettingItem.Attachment() {
                    @Override
                    // Pass the audio click action to the listener for processing
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClick(record, view);
                        }
                    }
                });
                // The picture click action
                rightLetterRecordItemBinding.mediaView.setOnClickListener((View view) -> {
                    if (clickListener != null) {
                        clickListener.onClick(record, view);
                    }
                });
                // The content click action
                rightLetterRecordItemBinding.rootLayout.setOnClickListener((View view) -> {
                    if (clickListener != null) {
                        clickListener.onClick(record, view);
                    }
                });
            }
        }
    }

    /**
     * Tells the adapter that sender is same between 2 messages.
     * Returns true if both messages have the same sender.
     * @param oldMessage Old message data item
     * @param newMessage New message data item
     * @return Are 2 messages from same sender or not
     */
    @Override
    protected boolean areItemsTheSame(LetterRecordBean oldMessage,
                                      LetterRecordBean newMessage) {
        // Only the producer id is compared, so any two messages from the same sender count as the
        // same item.
        return ObjectsUtil.equals(oldMessage.getProducerId(), newMessage.getProducerId());
    }

    /**
     * Tells the adapter whether the content of 2 message is same/not.
     * Based on the result It will check whether item need to re-render or not.
     * Returns true if both messages have the same content.
     * @param oldMessage Old message data item
     * @param newMessage New message data item
     * @return Are 2 messages are same or not
     */
    @Override
    protected boolean areContentsTheSame(LetterRecordBean oldMessage,
                                         LetterRecordBean newMessage) {
        return ObjectsUtil.equals(oldMessage.getAvatar(), newMessage.getAvatar())
                && ObjectsUtil.equals(oldMessage.getMsg(), newMessage.getMsg())
                && ObjectsUtil.equals(oldMessage.getMsgType(), newMessage.getMsgType())
                && ObjectsUtil.equals(oldMessage.getMsgTime(), newMessage.getMsgTime())
                && ObjectsUtil.equals(oldMessage.getIsTimeVisible(), newMessage.getIsTimeVisible());
    }

    /**
     * Tells the adapter the payload used during binding.
     * Returns whether message text, type and time visibility are unchanged.
     * @param oldContent Old message data item
     * @param newContent New message data item
     * @return A {@link Boolean} telling whether these properties are the same
     */
    @Override
    protected Object getChangePayload(LetterRecordBean oldContent,
                                      LetterRecordBean newContent) {
        // The Boolean is true only when text, type and time visibility are all unchanged.
        // onBindViewHolder below ignores payloads, so every change triggers a full rebind.
        return ObjectsUtil.equals(oldContent.getMsg(), newContent.getMsg())
                && ObjectsUtil.equals(oldContent.getMsgType(), newContent.getMsgType())
                && ObjectsUtil.equals(oldContent.getIsTimeVisible(), newContent.getIsTimeVisible());
    }

    /**
     * Bind single item, ignoring the payloads
     * @param holder Defined holder to hold the item and attach it to the adapter to bind the data item
     * @param position Index value of the current item in list
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

}

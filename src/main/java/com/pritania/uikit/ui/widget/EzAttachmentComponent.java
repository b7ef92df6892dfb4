package com.pritania.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.pritania.uikit.ui.model.EzAttachmentInfo;

/**
 * One attachment row: a voice bubble with its length (the TextView tv_ez_attachment_view_voice,
 * which playback animates) or a file icon with the file's name.
 */
public class EzAttachmentComponent extends LinearLayout {

    public EzAttachmentComponent(Context context) {
        this(context, null);
    }

    public EzAttachmentComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
    }

    /** Shows the attachment: voice when its type or extension is audio, else a file. */
    public void setVoiceOrFileLinearLayout(EzAttachmentInfo info) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setCompoundDrawablePadding((int) (8 * getResources().getDisplayMetrics().density));
        if (info.getType() == FileHasher.TYPE_AUDIO || FileHasher.getFileType(info.getExt()) == FileHasher.TYPE_AUDIO) {
            text.setId(R.id.tv_ez_attachment_view_voice);
            // durations are in milliseconds
            text.setText((int) Math.ceil(info.getDuration() / 1000.0) + "″");
            text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_attachment_animation_list_left_3, 0, 0, 0);
        } else {
            text.setText(info.getTitle());
            text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_default_file, 0, 0, 0);
        }
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}

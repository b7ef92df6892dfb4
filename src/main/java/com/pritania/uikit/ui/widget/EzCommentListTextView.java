/*
 * Builds one styled, clickable text from a list of comments and routes taps and long presses to an
 * OnCommentListener. The setters only store data and style; render must be called afterwards to
 * rebuild the spans and the per-line offset table. A span tap sets a flag so the view's own click
 * listener skips onOtherClick. The offset recorded at ACTION_DOWN lets the long-click listener
 * find which comment line was pressed.
 */
package com.pritania.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pritania.uikit.ui.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment list in one text: "nickname reply toNickname: comment" per line, at most maxCount
 * lines, then a "more" link while comments are hidden, or a "collapse" link once all of more than
 * three show. Nicknames, comments and the links are clickable; see {@link OnCommentListener}.
 */
public class EzCommentListTextView extends TextView {
    /**
     * When more than this many comments are all shown, the collapse link is offered.
     */
    private static final int COLLAPSED_COUNT = 3;

    private final List<CommentInfo> comments = new ArrayList<>();
    /** Start and end offsets of each shown comment line. */
    private final List<int[]> lineRanges = new ArrayList<>();
    /**
     * MAX_VALUE shows every comment until setMaxCount limits it.
     */
    private int maxCount = Integer.MAX_VALUE;
    private String moreText = "";
    private String replyText = "";
    private String collapseText = "";
    private int nameColor = Color.rgb(0x3F, 0x51, 0xB5);
    private int commentColor = Color.DKGRAY;
    private OnCommentListener listener;
    /**
     * Set by a span's onClick and cleared by the next view click.
     */
    private boolean spanClicked;
    /**
     * Text offset under the last ACTION_DOWN; -1 before any touch.
     */
    private int touchOffset = -1;

    public EzCommentListTextView(Context context) {
        this(context, null);
    }

    public EzCommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        // A tap on a span has set spanClicked, so this listener consumes the flag instead of
        // reporting onOtherClick; taps elsewhere in the view reach onOtherClick.
        setOnClickListener(v -> {
            if (spanClicked) {
                spanClicked = false;
            } else if (listener != null) {
                listener.onOtherClick();
            }
        });
        setOnLongClickListener(v -> {
            // Line ranges are end-exclusive, so a press on a newline or on the more/collapse line
            // matches no comment and the long click is not consumed.
            for (int i = 0; i < lineRanges.size(); i++) {
                if (touchOffset >= lineRanges.get(i)[0] && touchOffset < lineRanges.get(i)[1]) {
                    if (listener != null) {
                        listener.onCommentItemLongClick(i, comments.get(i));
                    }
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down position is kept; the long-click listener reads it later.
            touchOffset = getOffsetForPosition(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    public EzCommentListTextView setData(List<CommentInfo> data) {
        comments.clear();
        if (data != null) {
            comments.addAll(data);
        }
        return this;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setCollapseText(String collapseText) {
        this.collapseText = collapseText;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setCommentColor(int commentColor) {
        this.commentColor = commentColor;
    }

    /** An icon before the list. */
    public void setIconRes(int iconRes) {
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the text from the data and the settings. */
    public void render() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        lineRanges.clear();
        // For example, five comments with maxCount 2 show two lines and a more link; with no limit
        // all five show, followed by a collapse link. Three or fewer comments shown in full get no
        // link.
        int shown = Math.min(maxCount, comments.size());
        for (int i = 0; i < shown; i++) {
            final int position = i;
            final CommentInfo info = comments.get(i);
            int lineStart = text.length();
            // The lambdas call the listener without a null check because the span's onClick does
            // that check before running them.
            append(text, info.getNickname(), nameColor, () -> listener.onNickNameClick(position, info));
            if (info.getToNickname() != null && !info.getToNickname().isEmpty()) {
                text.append(' ').append(replyText).append(' ');
                append(text, info.getToNickname(), nameColor, () -> listener.onToNickNameClick(position, info));
            }
            text.append(": ");
            append(text, info.getComment(), commentColor, () -> listener.onCommentItemClick(position, info));
            // Recorded before the newline is appended, so that character belongs to no line.
            lineRanges.add(new int[]{lineStart, text.length()});
            // No newline follows the last line; the link branch below adds its own.
            if (i < shown - 1) {
                text.append('\n');
            }
        }
        if (comments.size() > shown) {
            text.append('\n');
            append(text, moreText, nameColor, () -> listener.onToggleClick(true));
        } else if (comments.size() > COLLAPSED_COUNT) {
            text.append('\n');
            append(text, collapseText, nameColor, () -> listener.onToggleClick(false));
        }
        setText(text);
    }

    private void append(SpannableStringBuilder text, String part, final int color, final Runnable click) {
        int start = text.length();
        text.append(part == null ? "" : part);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                spanClicked = true;
                if (listener != null) {
                    click.run();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnCommentListener {
        void onNickNameClick(int position, CommentInfo info);

        void onToNickNameClick(int position, CommentInfo info);

        void onCommentItemClick(int position, CommentInfo info);

        void onCommentItemLongClick(int position, CommentInfo info);

        /** expand is true on "more" (show all) and false on "collapse". */
        void onToggleClick(boolean expand);

        void onOtherClick();
    }
}

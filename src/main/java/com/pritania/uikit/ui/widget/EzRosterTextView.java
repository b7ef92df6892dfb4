/*
 * Turns a title and a list of people into one text in which each nickname is a link, reported to
 * an OnRosterClickListener with its position. setTitle, setIcon and setRosters chain and only
 * store values; build must run afterwards to produce the text.
 */
package com.pritania.uikit.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pritania.uikit.ui.model.RosterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of names in one text, e.g. "Read (3): Ann, Bob, Cy". Each name is clickable; past
 * {@link #MAX_SHOWN} names a "…" link stands for the rest.
 */
public class EzRosterTextView extends TextView {
    public static final int MAX_SHOWN = 30;

    private final List<RosterInfo> rosters = new ArrayList<>();
    private String title = "";
    private OnRosterClickListener listener;

    public EzRosterTextView(Context context) {
        this(context, null);
    }

    public EzRosterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the names would not
        // react.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public EzRosterTextView setTitle(String title) {
        this.title = title;
        return this;
    }

    /** An icon before the title. */
    public EzRosterTextView setIcon(int iconRes) {
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    public EzRosterTextView setRosters(List<RosterInfo> list) {
        rosters.clear();
        if (list != null) {
            rosters.addAll(list);
        }
        return this;
    }

    /** Shows the title and the names. */
    public void build() {
        // The count in brackets is the full list size, even when fewer names are shown.
        SpannableStringBuilder text = new SpannableStringBuilder(title + " (" + rosters.size() + "): ");
        // For example, 35 rosters give 30 names followed by a "…" link that reports onMoreClick.
        int shown = Math.min(MAX_SHOWN, rosters.size());
        for (int i = 0; i < shown; i++) {
            final int position = i;
            if (i > 0) {
                text.append(", ");
            }
            String name = rosters.get(i).getNickname();
            // The roster is looked up by position in the list at the moment the name is clicked.
            link(text, name == null ? "" : name, () -> listener.onItemClick(position, rosters.get(position)));
        }
        if (rosters.size() > shown) {
            text.append(' ');
            link(text, "…", () -> listener.onMoreClick());
        }
        setText(text);
    }

    private void link(SpannableStringBuilder text, String part, final Runnable click) {
        int start = text.length();
        text.append(part);
        // Keeps ClickableSpan's default look: the link color and an underline.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clicks before a listener is set do nothing, which lets the lambdas call it
                // unchecked.
                if (listener != null) {
                    click.run();
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnRosterClickListener(OnRosterClickListener listener) {
        this.listener = listener;
    }

    public interface OnRosterClickListener {
        void onItemClick(int position, RosterInfo info);

        void onMoreClick();
    }
}

/*
 * Shows a dialog with a date picker above a 24-hour time picker. On OK, it hands the chosen moment
 * to the listener as two-digit text fields; Cancel just closes the dialog. The listener is a plain
 * field set after create().
 */
package com.pritania.app.android.travel.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.pritania.app.android.travel.R;

import java.util.Locale;

/** Picks a date and a time; the listener gets them as "yy-MM-dd HH:mm". */
public class DatetimePicker extends DialogFragment {
    /**
     * Null until setOnDatePickedListener is called; while null, OK closes the dialog without
     * reporting anything.
     */
    private OnDatePickedListener listener;

    public static DatetimePicker create() {
        return new DatetimePicker();
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker datePicker = new DatePicker(getActivity());
        // Hides the calendar view so the date is chosen through the picker's fields alone.
        datePicker.setCalendarViewShown(false);
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .setNegativeButton(R.string.uikit_cancel, null)
                .setPositiveButton(R.string.uikit_ok, (dialog, which) -> {
                    if (listener != null) {
                        // Locale.ROOT keeps the digits ASCII on any device locale. The year is cut
                        // to its last two digits and the 0-based month is raised by 1, so year
                        // 2031, month index 0, day 5 at 14:07 gives "31-01-05 14:07".
                        listener.onDatePicked(String.format(Locale.ROOT, "%02d-%02d-%02d %02d:%02d",
                                datePicker.getYear() % 100, datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                    }
                })
                .create();
    }

    /**
     * Receives the formatted text only when OK is pressed.
     */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}

// Stand-in for MaterialDateRangePicker, com.borax12.materialdaterangepicker (not served by any registry here): a dialog to pick a date range, a "from"
// and a "to" date picker; OK hands both dates (months from 0) to the listener, then closes the dialog.
package com.borax12.materialdaterangepicker.date;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener callback;
    private int year;
    private int month;
    private int day;

    public DatePickerDialog() {
    }

    /** Both pickers start at the given date. */
    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stub stacks two labelled platform DatePickers in a scroll view, unlike the library,
        // which shows its own tabbed calendar pages for the start and end dates.
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        final DatePicker start = picker(content, "From");
        final DatePicker end = picker(content, "To");
        LinearLayout buttons = new LinearLayout(getActivity());
        Button cancel = new Button(getActivity());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button ok = new Button(getActivity());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDateSet(this, start.getYear(), start.getMonth(), start.getDayOfMonth(),
                        end.getYear(), end.getMonth(), end.getDayOfMonth());
            }
            dismiss();
        });
        buttons.addView(ok);
        content.addView(buttons);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(content);
        return scroll;
    }

    private DatePicker picker(LinearLayout content, String label) {
        TextView text = new TextView(getActivity());
        text.setText(label);
        content.addView(text);
        DatePicker picker = new DatePicker(getActivity());
        picker.updateDate(year, month, day);
        content.addView(picker);
        return picker;
    }
}

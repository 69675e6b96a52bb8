/*
 * Builds a dialog in code on each display(): a row of tab labels, a DatePicker, a TimePicker and a
 * done button. The Builder holds both dates, and the two tabs share the one visible set of
 * pickers. showTab copies the active tab's date into the pickers, and readPickers copies the
 * pickers back into that tab's date, so every tab switch and done press reads before it shows. The
 * range, AM/PM, curved and tab-count options are read only in display(), so set them before
 * calling it.
 */
package com.welratec.datetimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a "from" (tab 0) and a "to" (tab 1) date and time, or one date in single-tab mode. Done on
 * tab 0 moves to tab 1; done on the last tab hands both dates to the listener. The dialog stays
 * open until close() or dismiss() is called; cancelling it calls Listener.onClose().
 */
public class DoubleDateAndTimePickerDialog {

    public interface Listener {
        /**
         * Receives the list of the tab 0 date and then the tab 1 date; in single-tab mode the
         * second entry is whatever tab1Date holds, by default the moment the Builder was made.
         */
        void onDateSelected(List<Date> dates);

        void onClose();
    }

    public static class Builder {
        private final Context context;
        private Listener listener;
        private Dialog dialog;
        private String tab0Text = "";
        private String tab1Text = "";
        private String doneButtonText;
        private Date tab0Date = new Date();
        private Date tab1Date = new Date();
        private Date minDate;
        private Date maxDate;
        private boolean curved;
        private boolean secondDateAfterFirst;
        private boolean displayAmPm;
        private boolean singleTab;
        private boolean showTab1;
        private boolean tab0Days = true;
        private boolean tab0Hours = true;
        private boolean tab0Minutes = true;
        private boolean tab1Hours = true;
        private boolean tab1Minutes = true;
        /**
         * Always at least 1, so the division in readPickers never divides by zero.
         */
        private int minutesStep = 1;

        /**
         * Index of the tab whose date the pickers currently show; readPickers writes into that
         * tab's date.
         */
        private int tab;
        private TextView tvTab0;
        private TextView tvTab1;
        private DatePicker datePicker;
        private TimePicker timePicker;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder tab0Text(String text) { tab0Text = text; return this; }

        public Builder tab1Text(String text) { tab1Text = text; return this; }

        public Builder doneButtonText(String text) { doneButtonText = text; return this; }

        public Builder tab0Date(Date date) { tab0Date = date; return this; }

        public Builder tab1Date(Date date) { tab1Date = date; return this; }

        /**
         * Writes the same field as tab0Date, so whichever of the two is called last wins.
         */
        public Builder defaultDate(Date date) { tab0Date = date; return this; }

        public Builder minDateRange(Date date) { minDate = date; return this; }

        public Builder maxDateRange(Date date) { maxDate = date; return this; }

        public Builder curved() { curved = true; return this; }

        public Builder secondDateAfterFirst(boolean value) { secondDateAfterFirst = value; return this; }

        public Builder displayAmPm(boolean value) { displayAmPm = value; return this; }

        /**
         * A zero or negative step becomes 1, which leaves minutes unrounded.
         */
        public Builder minutesStep(int step) { minutesStep = Math.max(1, step); return this; }

        public Builder setMinutesStep(int step) { return minutesStep(step); }

        public Builder singleTab(boolean value) { singleTab = value; return this; }

        public boolean isSingleTab() { return singleTab; }

        /** Opens on tab 1 instead of tab 0. */
        public Builder setShowTab1(boolean value) { showTab1 = value; return this; }

        public Builder setTab0DisplayDays(boolean value) { tab0Days = value; return this; }

        public Builder setTab0DisplayHours(boolean value) { tab0Hours = value; return this; }

        public Builder setTab0DisplayMinutes(boolean value) { tab0Minutes = value; return this; }

        public Builder setTab1DisplayHours(boolean value) { tab1Hours = value; return this; }

        public Builder setTab1DisplayMinutes(boolean value) { tab1Minutes = value; return this; }

        public Builder listener(Listener listener) { this.listener = listener; return this; }

        /**
         * Any open dialog is dismissed first, so a second display() replaces it instead of
         * stacking a new one; all views are new, and only the stored dates carry over.
         */
        public void display() {
            closeWindow();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(16);
            root.setPadding(pad, pad, pad, pad);

            LinearLayout tabs = new LinearLayout(context);
            tabs.setOrientation(LinearLayout.HORIZONTAL);
            tvTab0 = tabView(0);
            tvTab1 = tabView(1);
            tabs.addView(tvTab0);
            tabs.addView(tvTab1);
            // Hiding the second tab means it can't be tapped, so in single-tab mode tab stays 0.
            tvTab1.setVisibility(singleTab ? View.GONE : View.VISIBLE);
            root.addView(tabs);

            datePicker = new DatePicker(context);
            // Bounds apply to the date picker only; the time picker has no limit.
            if (minDate != null) datePicker.setMinDate(minDate.getTime());
            if (maxDate != null) datePicker.setMaxDate(maxDate.getTime());
            root.addView(datePicker);

            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(!displayAmPm);
            root.addView(timePicker);

            Button done = new Button(context);
            done.setText(doneButtonText != null ? doneButtonText : context.getString(android.R.string.ok));
            done.setOnClickListener(v -> onDone());
            root.addView(done);

            dialog = new Dialog(context);
            dialog.setContentView(root);
            // Cancelling by back press or outside touch clears the field before notifying, so a
            // close() or display() called from onClose finds no dialog to dismiss.
            dialog.setOnCancelListener(d -> {
                dialog = null;
                if (listener != null) listener.onClose();
            });
            // Swaps the window background for plain white with 16dp corners; skipped when the
            // dialog has no window.
            if (curved && dialog.getWindow() != null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xFFFFFFFF);
                bg.setCornerRadius(dp(16));
                dialog.getWindow().setBackgroundDrawable(bg);
            }
            // Sets the tab texts and loads the opening tab's date before the first frame; the tab
            // labels have no text until this runs.
            showTab(showTab1 && !singleTab ? 1 : 0);
            dialog.show();
        }

        /** Closes the dialog without calling the listener. */
        public void close() {
            closeWindow();
        }

        public void dismiss() {
            closeWindow();
        }

        /**
         * Dialog.dismiss() does not fire the cancel listener, so onClose is never called from
         * here; nulling the field makes a second call do nothing.
         */
        private void closeWindow() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        private TextView tabView(int index) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, dp(8), 0, dp(8));
            // Saves the pickers into the current tab's date before switching; tapping the tab
            // already shown does nothing.
            tv.setOnClickListener(v -> {
                if (tab != index) {
                    readPickers();
                    showTab(index);
                }
            });
            return tv;
        }

        private void showTab(int index) {
            tab = index;
            tvTab0.setText(tab0Text);
            tvTab1.setText(tab1Text);
            tvTab0.setTypeface(index == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tvTab1.setTypeface(index == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The date picker hides only on tab 0 with days off; the time picker hides when both
            // hours and minutes are off for this tab.
            boolean hours = index == 0 ? tab0Hours : tab1Hours;
            boolean minutes = index == 0 ? tab0Minutes : tab1Minutes;
            datePicker.setVisibility(index == 1 || tab0Days ? View.VISIBLE : View.GONE);
            timePicker.setVisibility(hours || minutes ? View.VISIBLE : View.GONE);
            // With secondDateAfterFirst, a second date earlier than the first is raised to it
            // before display, and both fields then refer to the same Date object.
            if (index == 1 && secondDateAfterFirst && tab1Date.before(tab0Date)) tab1Date = tab0Date;
            // Uses the default time zone; minutes show as stored, and rounding to minutesStep
            // happens only when reading back.
            Calendar cal = Calendar.getInstance();
            cal.setTime(index == 0 ? tab0Date : tab1Date);
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(cal.get(Calendar.MINUTE));
        }

        /**
         * Starts from the tab's stored date, so fields whose picker is hidden keep their stored
         * values, as do seconds and milliseconds.
         */
        private void readPickers() {
            Calendar cal = Calendar.getInstance();
            cal.setTime(tab == 0 ? tab0Date : tab1Date);
            if (datePicker.getVisibility() == View.VISIBLE) {
                // Sets year, month and day only; the time of day is kept.
                cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
            boolean hours = tab == 0 ? tab0Hours : tab1Hours;
            boolean minutes = tab == 0 ? tab0Minutes : tab1Minutes;
            if (hours) cal.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            // Rounds down to the step by integer division: minute 37 with step 5 gives 37 / 5 * 5
            // = 35.
            if (minutes) cal.set(Calendar.MINUTE, timePicker.getMinute() / minutesStep * minutesStep);
            if (tab == 0) tab0Date = cal.getTime(); else tab1Date = cal.getTime();
        }

        private void onDone() {
            readPickers();
            // On tab 0 of a two-tab dialog, done only moves on; the listener hears nothing until
            // done on tab 1.
            if (!singleTab && tab == 0) {
                showTab(1);
                return;
            }
            // Checked again because tab 1 may have been edited to a time before tab 0 since it was
            // shown.
            if (tab == 1 && secondDateAfterFirst && tab1Date.before(tab0Date)) tab1Date = tab0Date;
            // Arrays.asList returns a fixed-size list, so receivers can't add or remove entries.
            if (listener != null) listener.onDateSelected(Arrays.asList(tab0Date, tab1Date));
        }

        /**
         * Converts dp to pixels with rounding: at density 2.0, dp(16) is 32.
         */
        private int dp(int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}

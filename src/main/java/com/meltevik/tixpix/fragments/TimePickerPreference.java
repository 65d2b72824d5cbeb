/*
 * Settings entry that stores a time of day as an "HH:mm" string and edits it in a dialog with a
 * TimePicker. onSetInitialValue parses the stored or default string into the hour and minute
 * fields. onCreateDialogView builds the picker, and onBindDialogView loads it from those fields.
 * onDialogClosed writes the picked time back only when Set is pressed and the change listener
 * accepts it. getDisplayTime renders the fields using the device's 12- or 24-hour setting.
 */
package com.meltevik.tixpix.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerPreference extends DialogPreference {

    private int hour = 0;
    private int minute = 0;

    private TimePicker picker = null;

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPositiveButtonText("Set");
        setNegativeButtonText("Cancel");
    }

    /**
     * Takes the text before the first colon, so "17:00" gives 17. A non-numeric part throws
     * NumberFormatException.
     */
    public static int parseHour(String time) {
        return Integer.parseInt(time.split(":")[0]);
    }

    public static int parseMinute(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }

    public String formatTime() {
        // Zero-pads both fields, so hour 7 and minute 5 give "07:05", the same shape that is
        // persisted.
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    public String getDisplayTime() {
        if (DateFormat.is24HourFormat(getContext())) {
            return formatTime();
        } else {
            // On 12-hour devices, today's date with the stored hour and minute is formatted, so
            // 17:05 shows as "5:05 PM" in an English locale.
            SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            Date date = new Date();
            date.setHours(hour);
            date.setMinutes(minute);

            return timeFormat.format(date);
        }


    }

    public void setTime(String time) {
        String[] split = time.split(":");
        // Input without exactly one colon is ignored and leaves the current time unchanged.
        if (split.length == 2) {
            hour = Integer.valueOf(split[0]);
            minute = Integer.valueOf(split[1]);
        }
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        picker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        // The picker starts at the current hour, but onBindDialogView then replaces it with the
        // stored hour and minute.
        picker.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            int previousHour = hour;
            int previousMinute = minute;
            hour = picker.getCurrentHour();
            minute = picker.getCurrentMinute();

            // Uses the same format as formatTime. The value is persisted only if the change
            // listener accepts it; otherwise the previous time is kept.
            String time = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);

            if (callChangeListener(time)) {
                persistString(time);
            } else {
                hour = previousHour;
                minute = previousMinute;
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String time;

        if (restoreValue) {
            if (defaultValue == null) {
                // With no default, a missing stored value falls back to 17:00.
                time = getPersistedString("17:00");
            } else {
                time = getPersistedString(defaultValue.toString());
            }
        } else {
            // When not restoring, the default string from onGetDefaultValue is used as it is and
            // must contain a colon.
            time = defaultValue.toString();
        }

        hour = parseHour(time);
        minute = parseMinute(time);
    }
}

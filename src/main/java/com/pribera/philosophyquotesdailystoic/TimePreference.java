/*
 * Lets the user pick a time of day in a dialog and persists it as an "hour:minute" string. The
 * text is not zero-padded, so 7:05 is saved as "7:5". onCreateDialogView builds the TimePicker
 * before onBindDialogView fills it from hour and minute, and a positive close reads the picker
 * back, asks the change listener and persists only if it agrees.
 */
package com.pribera.philosophyquotesdailystoic;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

public class TimePreference extends DialogPreference {
    /**
     * Hold the last parsed or chosen values; from the picker these are 0 to 23 and 0 to 59.
     */
    public int hour = 0;
    public int minute = 0;
    public TimePicker picker = null;

    @Override
    public final void onSetInitialValue(boolean restore, Object defaultValue) {
        String timeString;
        // When restoring, a saved string wins, and the default, or "00:00" if there is none, is
        // used only when nothing was saved; otherwise the default value is taken as given.
        if (restore) {
            if (defaultValue == null) {
                timeString = "00:00";
            } else {
                timeString = defaultValue.toString();
            }
            timeString = getPersistedString(timeString);
        } else {
            timeString = defaultValue.toString();
        }
        // Integer.parseInt accepts the unpadded parts, so "7:5" gives hour 7 and minute 5.
        hour = Integer.parseInt(timeString.split(":")[0]);
        minute = Integer.parseInt(timeString.split(":")[1]);
    }

    public TimePreference(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
        setPositiveButtonText(R.string.TimePreference_set);
        setNegativeButtonText(R.string.TimePreference_cancel);
    }

    @Override
    public final void onBindDialogView(View v) {
        super.onBindDialogView(v);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    @Override
    public final View onCreateDialogView() {
        picker = new TimePicker(getContext());
        return picker;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            hour = picker.getCurrentHour();
            minute = picker.getCurrentMinute();
            String time = String.valueOf(hour) + ":" + String.valueOf(minute);
            // If the listener returns false nothing is persisted, though hour and minute already
            // hold the new picker values.
            if (callChangeListener(time)) {
                persistString(time);
            }
        }
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the default as a string, which onSetInitialValue later splits on the colon.
        return a.getString(index);
    }
}

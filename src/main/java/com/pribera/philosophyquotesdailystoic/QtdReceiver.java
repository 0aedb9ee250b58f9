/*
 * Reschedules the daily notification when its broadcast arrives: it reads the chosen time from
 * default preferences as "hour:minute", defaulting to 10:00, sets a calendar to that time today,
 * moves it to tomorrow if it has passed, and runs the alarm task on the receiver's own thread.
 */
package com.pribera.philosophyquotesdailystoic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import app.quotes.QuoteUtils;

import app.tasks.TaskRunner;

public class QtdReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AdView adView = QuoteUtils.adView;
        String pref = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_notifications_time", "10:00");
        // Both parts are trimmed before parsing, so the unpadded "7:5" saved by TimePreference and
        // " 7 : 05" both give hour 7 and minute 5.
        int hour = Integer.parseInt(pref.split(":")[0].trim());
        int minute = Integer.parseInt(pref.split(":")[1].trim());
        Log.d("PHILOSOPHYQUOTESDAILYSTOICNotification", "QMSG - QtdReceiver" + hour + ":" + minute);
        // Seconds and milliseconds keep the current values, since only hour and minute are set.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        // run() is called directly, not on another thread, so the alarm is set before onReceive
        // returns.
        new TaskRunner(context, time).run();
    }
}

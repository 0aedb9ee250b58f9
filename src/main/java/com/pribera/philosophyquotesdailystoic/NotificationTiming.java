package com.pribera.philosophyquotesdailystoic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Timing of the daily notification: the editor NotifyService writes through, and the whole hours
 * since the last notification fired (since 1970 when none has).
 */
public abstract class NotificationTiming {
    public static SharedPreferences.Editor editor;

    public static long hoursSinceLastNotification(Context context) {
        long firedTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_notification_fired_time", 0L);
        return (System.currentTimeMillis() - firedTime) / (1000L * 60 * 60);
    }
}

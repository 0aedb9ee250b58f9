package b.q;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Timing of the daily notification: the editor NotifyService writes through, and the whole hours
 * since the last notification fired (since 1970 when none has).
 */
public abstract class y {
    public static SharedPreferences.Editor i;

    public static long a(Context context) {
        long firedTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_notification_fired_time", 0L);
        return (System.currentTimeMillis() - firedTime) / (1000L * 60 * 60);
    }
}

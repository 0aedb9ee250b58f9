/*
 * Reacts to changes in the settings' shared preferences on behalf of a SettingsFragment. The
 * fragment registers this listener in onResume and unregisters it in onPause.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.Preference;

import app.quotes.QuoteUtils;

public final class SettingsChangeListener implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public final SettingsFragment fragment;

    public SettingsChangeListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("pref_notifications_time")) {
            Preference connectionPref = fragment.findPreference(key);
            // Passing true makes the fragment refresh the time summary and also reschedule the
            // alarm.
            fragment.updateNotificationSummary(connectionPref, true);
        }
        if (key.equals("pref_notifications_daily_notification")) {
            // Reads the new value back with a default of true, so a missing key counts as enabled;
            // switching notifications off schedules nothing here.
            Boolean isEnabled = fragment.getPreferenceScreen().getSharedPreferences()
                    .getBoolean("pref_notifications_daily_notification", true);

            if (isEnabled) {
                QuoteUtils.scheduleAlarm(fragment.getActivity(), false);
            }
        }
    }
}

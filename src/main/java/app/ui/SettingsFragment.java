/*
 * Shows the settings screen from the preferences XML and keeps the notification-time summary and
 * the daily alarm in step with the stored values. onCreate builds a SettingsChangeListener and
 * wires the clear-recent preference to a ClearRecentClickListener. onResume registers the change
 * listener and refreshes the summary, and onPause unregisters it, so changes are only heard while
 * the screen is in the foreground.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import app.quotes.QuoteUtils;

import com.pribera.philosophyquotesdailystoic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class SettingsFragment extends PreferenceFragment {

    /**
     * Built once in onCreate and kept, because unregistering needs the same instance that was
     * registered.
     */
    public SettingsChangeListener preferenceListener;

    /**
     * Parses the stored 24-hour H:mm time, defaulting to 10:00, and shows it in 12-hour form after
     * the notification_set_at text; for example, 14:30 appears as 2:30 PM in an English locale.
     */
    public void updateNotificationSummary(Preference connectionPref, Boolean isChange) {
        SharedPreferences sharedPreferences = this.getPreferenceScreen().getSharedPreferences();
        final String timeFormat = "H:mm";
        String prefKey = "pref_notifications_time";
        String savedTime = sharedPreferences.getString(prefKey, "10:00");

        try {
            Date date = new SimpleDateFormat(timeFormat).parse(savedTime);

            connectionPref.setSummary(getString(R.string.notification_set_at) +
                    new SimpleDateFormat("h:mm aa").format(date));
        } catch (ParseException e) {
            // A stored value that does not parse leaves the summary as it was, but the alarm step
            // below still runs.
            e.printStackTrace();
        }
        if (isChange) {
           QuoteUtils.scheduleAlarm(getActivity(), false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);

        long time = calendar.getTimeInMillis();

        preferenceListener = new SettingsChangeListener(this);

        Preference clearRecentlyClicked = findPreference("pref_clear_recently_opened");
        clearRecentlyClicked.setOnPreferenceClickListener(new ClearRecentClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(preferenceListener);
        // Passing false here only refreshes the text, so returning to the screen does not
        // reschedule the alarm.
        updateNotificationSummary(findPreference("pref_notifications_time"), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(getResources().getColor(R.color.colorSettingsBackground));

        Activity activity = getActivity();
        activity.setTheme (R.style.SettingsFragmentStyle);
    }
}

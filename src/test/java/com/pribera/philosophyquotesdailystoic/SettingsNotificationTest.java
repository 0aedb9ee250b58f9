/*
 * Tests the settings screen, the daily alarm and notification, the boot receiver and the
 * per-language database, all through the shared default preferences and Robolectric's alarm
 * shadow. The helpers open settings from the drawer and tap preferences by key. assertAlarmAt
 * checks the next scheduled alarm's repeat, its distance from now and its local hour and minute.
 * fireAlarm plays out the alarm to the notification: it fires the alarm and runs the service that
 * the receiver starts, then returns that service's foreground notification. Tests that schedule
 * first clear old alarms so that peeking finds the new one.
 */
package com.pribera.philosophyquotesdailystoic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.quotes.LocaleDbHelper;
import app.quotes2.QuoteDatabase;
import app.ui.HomeFragment;
import app.ui.SettingsFragment;

/**
 * Settings, the daily notification and the language database file.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationTest {
    /**
     * One hour in milliseconds, for alarm windows and backdated fire times.
     */
    private static final long HOUR = 3600_000L;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Cancels each scheduled alarm by its PendingIntent so that the next alarm peeked is the one
     * the code under test sets.
     */
    private static void clearAlarms() {
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            am.cancel(alarm.operation);
        }
        assertNull(alarms().peekNextScheduledAlarm());
    }

    /**
     * open returns null for settings, so the platform transaction is committed here before the
     * fragment is handed back, leaving its preferences ready for findPreference.
     */
    private static SettingsFragment openSettings(MainActivity main) {
        AppDriver.open(main, 6);
        main.getFragmentManager().executePendingTransactions();
        AppDriver.idle();
        return main.settingsFragment;
    }

    /**
     * Passing the preference screen as parent mimics a tap on that row; idling runs the work the
     * tap posts.
     */
    private static void click(SettingsFragment settings, String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
        AppDriver.idle();
    }

    /**
     * Builds "H:M" with no zero padding, so 9:05 gives "9:5", the same form the time preference
     * stores.
     */
    private static String hm(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    /**
     * The lower bound is exclusive and the upper inclusive. For example, a time one minute in the
     * past should trigger about 23 h 59 min ahead, which falls inside a 20 to 25 hour window.
     */
    private static void assertAlarmAt(Calendar at, long minMs, long maxMs) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue("alarm " + ahead + " ms ahead", ahead > minMs && ahead <= maxMs);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hm(at), hm(c));
    }

    /** Fires the scheduled alarm and runs the service its receiver starts; returns the posted notification. */
    private static Notification fireAlarm() {
        // The alarm is peeked, not removed, so it is still scheduled when fired.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        alarms().fireAlarm(alarm);
        AppDriver.idle();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        // The receiver only starts the service, and Robolectric records that, so the service is
        // built with the recorded intent and given one start command; a null result means it
        // posted nothing.
        NotifyService service = Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1).get();
        return shadowOf(service).getLastForegroundNotification();
    }

    /** Job 10: Settings shows the five preferences and the saved time as a 12-hour summary. */
    @Test
    public void settingsShowsPreferencesAndTimeSummary() {
        SettingsFragment settings = openSettings(AppDriver.start());
        for (String key : new String[] {"pref_notifications_daily_notification", "pref_clear_recently_opened",
                "pref_share_app_link", "pref_trim_image_height"}) {
            assertNotNull(key, settings.findPreference(key));
        }
        assertTrue(((SwitchPreference) settings.findPreference("pref_notifications_daily_notification")).isChecked());
        // Out of the box the switch is on and the time is 10:00, shown in 12-hour form.
        assertEquals("Notification set at 10:00 AM", settings.findPreference("pref_notifications_time").getSummary().toString());
    }

    /** Choosing a time in the dialog stores "H:M", updates the summary and moves the alarm, tomorrow when already past. */
    @Test
    public void timeDialogStoresTimeAndReschedules() {
        SettingsFragment settings = openSettings(AppDriver.start());
        // Two minutes ahead is still today, giving a window up to 3 minutes; one minute back has
        // passed, so the alarm moves to tomorrow, 20 to 25 hours ahead.
        Calendar[] times = {Calendar.getInstance(), Calendar.getInstance()};
        times[0].add(Calendar.MINUTE, 2);
        times[1].add(Calendar.MINUTE, -1);
        long[][] windows = {{0, 3 * 60_000L}, {20 * HOUR, 25 * HOUR}};
        for (int i = 0; i < 2; i++) {
            clearAlarms();
            TimePreference pref = (TimePreference) settings.findPreference("pref_notifications_time");
            click(settings, "pref_notifications_time");
            // The dialog's picker is set directly, as a user turning it would.
            pref.picker.setHour(times[i].get(Calendar.HOUR_OF_DAY));
            pref.picker.setMinute(times[i].get(Calendar.MINUTE));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppDriver.idle();
            assertEquals(hm(times[i]), prefs().getString("pref_notifications_time", null));
            // The summary uses the hour without padding, two-digit minutes and an AM/PM marker, so
            // 14:05 shows as "2:05 PM".
            String expected = new java.text.SimpleDateFormat("h:mm aa").format(times[i].getTime());
            assertEquals("Notification set at " + expected, pref.getSummary().toString());
            assertAlarmAt(times[i], windows[i][0], windows[i][1]);
        }
    }

    /** Turning the daily notification on reschedules the alarm; turning it off schedules nothing. */
    @Test
    public void switchingNotificationOnReschedules() {
        SettingsFragment settings = openSettings(AppDriver.start());
        clearAlarms();
        // The switch starts on, so the first tap turns it off and must leave no alarm; the second
        // tap turns it on and schedules at the stored 10:00, somewhere in the next 25 hours.
        click(settings, "pref_notifications_daily_notification");
        assertFalse(prefs().getBoolean("pref_notifications_daily_notification", true));
        assertNull(alarms().peekNextScheduledAlarm());
        click(settings, "pref_notifications_daily_notification");
        assertTrue(prefs().getBoolean("pref_notifications_daily_notification", false));
        Calendar ten = Calendar.getInstance();
        ten.set(Calendar.HOUR_OF_DAY, 10);
        ten.set(Calendar.MINUTE, 0);
        assertAlarmAt(ten, 0, 25 * HOUR);
    }

    /** Clear recently opened empties the list and says so. */
    @Test
    public void clearRecentlyOpenedEmptiesTheList() {
        MainActivity main = AppDriver.start();
        HomeFragment home = AppDriver.shown(main);
        // Moving to the next quote marks it opened, which gives at least one row a non-empty
        // LastOpened.
        home.nextButton.performClick();
        AppDriver.idle();
        assertTrue(countOpened() > 0);
        click(openSettings(main), "pref_clear_recently_opened");
        assertEquals(0, countOpened());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Recently opened quotes cleared."));
    }

    private static int countOpened() {
        QuoteDatabase db = QuoteDatabase.getInstance(app());
        db.openDatabase();
        // Counts rows whose LastOpened is not empty, the same test the recently opened list
        // depends on.
        try (Cursor c = ((SQLiteDatabase) db.database).rawQuery("SELECT COUNT(*) FROM quotes WHERE LastOpened<>''", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Job 11: the alarm reaches NotificationReceiver, NotifyService posts a quote that opens MainActivity on it. */
    @Test
    public void dailyAlarmPostsQuoteThatOpensHome() {
        AppDriver.start();
        long before = System.currentTimeMillis();
        Notification n = fireAlarm();
        assertNotNull(n);
        assertEquals("Your daily Stoic quote", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Daily quote", nm.getNotificationChannel(n.getChannelId()).getName().toString());
        assertEquals("daily_quote", n.getChannelId());
        // The fire time is recorded no earlier than the moment before firing.
        assertTrue(prefs().getLong("pref_notification_fired_time", 0) >= before);
        Intent[] opened = shadowOf(n.contentIntent).getSavedIntents();
        // The content intent may hold several intents; the last one is the one that opens
        // MainActivity.
        Intent open = opened[opened.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        AppDriver.idle();
        HomeFragment home = AppDriver.shown(main);
        // The quote id travels as a string extra; Home must show that id and the same text as the
        // notification.
        assertEquals(Integer.valueOf(open.getStringExtra("PhilosophyQuotesNotification")), home.currentQuote[0]);
        assertEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), home.quoteText.getText().toString());
    }

    /** A notification only after more than 5 hours since the last one, and only while the setting is on. */
    @Test
    public void notificationNeedsFiveHoursAndTheSetting() {
        AppDriver.start();
        // Four hours is under the five-hour gap, so nothing is posted and the stored time stays as
        // planted.
        long fourHoursAgo = System.currentTimeMillis() - 4 * HOUR;
        prefs().edit().putLong("pref_notification_fired_time", fourHoursAgo).commit();
        assertNull(fireAlarm());
        assertEquals(fourHoursAgo, prefs().getLong("pref_notification_fired_time", 0));
        // Seven hours clears the gap, but with the setting off nothing is posted; turning it back
        // on lets the same alarm post and update the time.
        long sevenHoursAgo = System.currentTimeMillis() - 7 * HOUR;
        prefs().edit().putLong("pref_notification_fired_time", sevenHoursAgo)
                .putBoolean("pref_notifications_daily_notification", false).commit();
        assertNull(fireAlarm());
        prefs().edit().putBoolean("pref_notifications_daily_notification", true).commit();
        assertNotNull(fireAlarm());
        assertTrue(prefs().getLong("pref_notification_fired_time", 0) > sevenHoursAgo);
    }

    /** On boot QtdReceiver sets the alarm again at the stored time, tomorrow when already past. */
    @Test
    public void bootSetsAlarmAgain() {
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        prefs().edit().putString("pref_notifications_time", hm(past)).commit();
        // Limiting the broadcast to the app's package delivers it to the app's own receivers.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        AppDriver.idle();
        // A time one minute past means the alarm is set for tomorrow.
        assertAlarmAt(past, 20 * HOUR, 25 * HOUR);
    }

    /** Job 15: the app opens the database file of the device language (en here), created from the seed. */
    @Test
    public void databaseFileOfTheDeviceLanguage() {
        // The expected file name depends on the default locale being English.
        assertEquals("en", java.util.Locale.getDefault().getLanguage());
        AppDriver.start();
        // The helper's database name carries the language code.
        assertEquals("philosophyquotesdailystoic_v1_en.db", ((LocaleDbHelper) QuoteDatabase.instance.helper).getDatabaseName());
        File file = app().getDatabasePath("philosophyquotesdailystoic_v1_en.db");
        assertTrue(file.exists());
        QuoteDatabase db = QuoteDatabase.getInstance(app());
        db.openDatabase();
        try (Cursor c = ((SQLiteDatabase) db.database).rawQuery("SELECT COUNT(*) FROM quotes WHERE IsAuthorInfo<>'1'", null)) {
            c.moveToFirst();
            // Counts only rows whose IsAuthorInfo is not '1' and expects 25 of them in the file
            // made from the seed.
            assertEquals(25, c.getInt(0));
        }
    }
}

/*
 * Tests MainActivity through AppDriver, reading the same default preferences the app uses. One
 * test walks every drawer position and checks the fragment, its fields and the title. Another
 * passes a quote id through the splash as the notification would. The rate tests preset
 * "numberofLaunches" before starting so that a chosen start crosses the fifth-launch threshold.
 * They then press the dialog's positive button and read the intent MainActivity starts.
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
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.quotes.QuoteUtils;
import app.ui.AboutFragment;
import app.ui.AuthorsFragment;
import app.ui.CategoriesFragment;
import app.ui.HomeFragment;
import app.ui.QuotesFragment;
import app.ui.TodaysQuoteFragment;

/**
 * MainActivity: its drawer screens, the notification's quote, the launch count and the rate dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Uses the application context so that values written before any activity exists are the ones
     * MainActivity reads when it starts.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Each drawer entry shows its screen and title; settings and the androidx screens replace each other. */
    @Test
    public void drawerOpensEveryScreen() {
        MainActivity main = AppDriver.start();
        // The ad view must already be created once start returns.
        assertNotNull(QuoteUtils.adView);
        assertTrue(AppDriver.open(main, 1) instanceof TodaysQuoteFragment);
        assertEquals(main.getString(R.string.todays_quote), main.getTitle().toString());
        QuotesFragment favorites = AppDriver.open(main, 2);
        // Favorites and recently opened use the same QuotesFragment, told apart by listMode 2 and
        // by categoryId 4.
        assertEquals(2, favorites.listMode);
        assertEquals(main.getString(R.string.favorite_quotes), main.getTitle().toString());
        QuotesFragment recent = AppDriver.open(main, 3);
        assertEquals(4, recent.categoryId);
        assertEquals(main.getString(R.string.menu_recently_opened_quotes), main.getTitle().toString());
        assertTrue(AppDriver.open(main, 4) instanceof AuthorsFragment);
        assertEquals(main.getString(R.string.authors_title), main.getTitle().toString());
        assertTrue(AppDriver.open(main, 5) instanceof CategoriesFragment);
        assertEquals(main.getString(R.string.important_concepts), main.getTitle().toString());
        // Settings lives in the platform fragment manager, so the support container is empty and
        // open returns null.
        assertNull(AppDriver.open(main, 6));
        assertTrue(main.settingsFragment.isAdded());
        assertEquals(main.getString(R.string.settings_title), main.getTitle().toString());
        assertTrue(AppDriver.open(main, 7) instanceof AboutFragment);
        // Opening About must remove settings from the platform container as well, so the two
        // managers never show screens together.
        assertNull(main.getFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(main.getString(R.string.about_title_text), main.getTitle().toString());
        assertTrue(AppDriver.open(main, 0) instanceof HomeFragment);
        assertEquals(main.getString(R.string.home_title), main.getTitle().toString());
    }

    /** The notification's quote id opens Home on that quote, and the daily alarm is scheduled. */
    @Test
    public void notificationOpensItsQuoteAndAlarmIsSet() {
        MainActivity main = AppDriver.start("7");
        HomeFragment home = AppDriver.shown(main);
        // currentQuote[0] holds the id parsed from the "7" string extra.
        assertEquals(7, home.currentQuote[0]);
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Only the alarm's existence is checked here; its time and repeat are checked in
        // SettingsNotificationTest.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    /** The rate dialog shows from the fifth launch; rating opens the store and stops it for good. */
    @Test
    public void rateDialogFromTheFifthLaunch() {
        // Starting from 3, the first start raises the count to 4 and shows nothing; the second
        // start makes it 5 and shows the dialog.
        prefs().edit().putInt("numberofLaunches", 3).commit();
        AppDriver.start();
        assertEquals(4, prefs().getInt("numberofLaunches", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity main = AppDriver.start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // Rating sets "dont_show_again", which keeps the dialog away on the third start even
        // though the count is past five.
        assertTrue(prefs().getBoolean("dont_show_again", false));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // Resetting prevents the old dialog from being mistaken for a new one on the next start.
        ShadowAlertDialog.reset();
        AppDriver.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** With no store app to take the market link, rating opens the store's web page. */
    @Test
    public void rateWithoutStoreAppOpensTheWebPage() {
        // With 4 preset, this single start is the fifth launch and shows the dialog.
        prefs().edit().putInt("numberofLaunches", 4).commit();
        MainActivity main = AppDriver.start();
        String web = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web address has a handler, and checkActivities makes starting an unhandled
        // intent fail, so the market link has no taker and the started intent must carry the web
        // address.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }
}

/*
 * Starts the app the way the tests need it and pumps the main looper afterwards. start resets
 * static state that outlives a test, runs the splash until its logo is drawn and its delay has
 * passed, and then builds MainActivity from the intent the splash started. When a quote id is
 * given, it is added to that intent under the notification key. open taps a drawer row and returns
 * whatever fragment shown finds in the support container.
 */
package com.pribera.philosophyquotesdailystoic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.quotes2.QuoteDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way a user does: SplashActivity showing its image, its one-second delay, then
 * MainActivity.
 */
public final class AppDriver {
    public static MainActivity start() {
        return start(null);
    }

    /** Starts from the splash; extra, when given, is the notification's quote id. */
    public static MainActivity start(String notifiedQuoteId) {
        // Clearing the singleton makes the next getInstance build a new database for this test
        // instead of reusing one from an earlier test.
        QuoteDatabase.instance = null;
        clearFileProviderRoots();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ImageView logo = splash.get().findViewById(R.id.imageViewLoading);
        // The logo is not set at once, so the looper is pumped until its drawable exists.
        waitFor(() -> logo.getDrawable() != null);
        // Moving the main looper's clock on by one second runs the splash delay, after which the
        // splash must have started the next activity and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(splash.get().isFinishing());
        if (notifiedQuoteId != null) {
            next.putExtra("PhilosophyQuotesNotification", notifiedQuoteId);
        }
        // Robolectric only records a started activity, so MainActivity is built here from the
        // recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /**
     * FileProvider keeps its roots in a static map across tests, while each test gets a new cache
     * folder.
     */
    private static void clearFileProviderRoots() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing sCache field fails the test outright rather than letting roots leak into
            // the next test.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most three seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 150 rounds of a 20 ms sleep make the three seconds; the assert after the loop fails the
        // test if the condition still does not hold.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a drawer entry the way a tap on the list does and returns the screen shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(MainActivity main, int position) {
        android.widget.ListView nav = main.findViewById(R.id.nav_list);
        // No row view is passed; the position doubles as the row id.
        nav.performItemClick(null, position, position);
        idle();
        // Returns null when the entry puts nothing into the support container, and a caller
        // expecting another type gets a ClassCastException at its own assignment.
        return (T) shown(main);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity main) {
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}

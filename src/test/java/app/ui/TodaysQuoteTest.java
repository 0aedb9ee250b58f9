/*
 * Drives the Today's Quote screen through MainActivity under Robolectric and checks it against the
 * quotes table and the default shared preferences. Both tests start the app with AppDriver and
 * open drawer entry 1. They then compare the shown text with the row that the saved
 * "sh_pref_tq_quote_id" points to, read back through the row helper. The first test works the
 * copy, share, favorite and image buttons and the options menu. The second plants a
 * "sh_pref_tq_date" value to see when the saved pick is kept and when it is replaced.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.AppDriver;
import com.pribera.philosophyquotesdailystoic.MainActivity;
import com.pribera.philosophyquotesdailystoic.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TodaysQuoteTest {
    /**
     * One hour in milliseconds, used to backdate the saved pick time by whole hours.
     */
    private static final long HOUR = 3_600_000L;

    /** Job 5: the first visit picks and saves a quote; its buttons and menu act on it. */
    @Test
    public void todaysQuoteActions() {
        MainActivity main = AppDriver.start();
        TodaysQuoteFragment today = AppDriver.open(main, 1);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals(main.getString(R.string.todays_quote), main.getTitle().toString());
        // The fragment must have stored its pick on the first visit, and this id is the key for
        // every expected value below.
        int id = prefs.getInt("sh_pref_tq_quote_id", 0);
        // A saved time within one minute of now shows it was written during this visit, not left
        // from an earlier run.
        assertTrue(Math.abs(System.currentTimeMillis() - prefs.getLong("sh_pref_tq_date", 0)) < 60_000);
        String quote = row(main, id, "Quote");
        String author = row(main, id, "SeriesAuthor");
        assertEquals(quote, today.quoteView.getText().toString());
        // The author is shown behind " ~ ", and copy and share put that same form after a newline.
        assertEquals(" ~ " + author, today.authorView.getText().toString());

        today.copyButton.performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote + "\n ~ " + author, clip.getPrimaryClip().getItemAt(0).getText().toString());
        today.shareButton.performClick();
        // Share goes through a chooser, so the text intent is the one wrapped in the chooser's
        // EXTRA_INTENT.
        Intent text = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quote + "\n ~ " + author, text.getStringExtra(Intent.EXTRA_TEXT));
        today.favoriteButton.performClick();
        assertEquals("1", row(main, id, "Favorite"));
        // The button's tag holds the drawable resource id, so the filled icon is checked without
        // comparing bitmaps.
        assertEquals(R.mipmap.favoritefill, today.favoriteButton.getTag());
        today.shareImageButton.performClick();
        Intent image = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The image is shared as a stream whose URI ends in image.png, and that file in the
        // cache's images folder must not be empty.
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("image.png"));
        assertTrue(new File(main.getCacheDir(), "images/image.png").length() > 0);

        // Sizes are read before the menu actions so that the two font size items can be shown to
        // enlarge the text.
        float quoteSize = today.quoteView.getTextSize();
        float authorSize = today.authorView.getTextSize();
        today.onOptionsItemSelected(new RoboMenuItem(R.id.change_background));
        today.onOptionsItemSelected(new RoboMenuItem(R.id.change_quote_font_size));
        today.onOptionsItemSelected(new RoboMenuItem(R.id.change_author_font_size));
        today.onOptionsItemSelected(new RoboMenuItem(R.id.quote_as_image));
        // One background change leaves "appbg2" stored under the background_image key.
        assertEquals("appbg2", prefs.getString(main.getString(R.string.background_image), ""));
        assertTrue(today.quoteView.getTextSize() > quoteSize);
        assertTrue(today.authorView.getTextSize() > authorSize);
        // Only the last menu action, saving the quote as an image, is checked through the latest
        // toast.
        assertEquals(main.getString(R.string.image_saved_to_gallery), ShadowToast.getTextOfLatestToast());
    }

    /** The saved quote stays for up to 10 hours; an older pick is replaced and the time saved anew. */
    @Test
    public void quoteKeptForTenHours() {
        MainActivity main = AppDriver.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Nine hours back is inside the ten-hour window, so quote 7 must be shown and both saved
        // values left exactly as planted.
        long nineHoursAgo = System.currentTimeMillis() - 9 * HOUR;
        prefs.edit().putLong("sh_pref_tq_date", nineHoursAgo).putInt("sh_pref_tq_quote_id", 7).commit();
        TodaysQuoteFragment today = AppDriver.open(main, 1);
        assertEquals(row(main, 7, "Quote"), today.quoteView.getText().toString());
        assertEquals(nineHoursAgo, prefs.getLong("sh_pref_tq_date", 0));
        assertEquals(7, prefs.getInt("sh_pref_tq_quote_id", 0));

        // Twelve hours back is outside the window, so a new pick is made; since it may be any
        // quote, the view is checked against whatever id is saved.
        long twelveHoursAgo = System.currentTimeMillis() - 12 * HOUR;
        prefs.edit().putLong("sh_pref_tq_date", twelveHoursAgo).commit();
        // Opening the entry again builds a new fragment, which makes the age check run again.
        today = AppDriver.open(main, 1);
        assertNotEquals(twelveHoursAgo, prefs.getLong("sh_pref_tq_date", 0));
        assertTrue(prefs.getLong("sh_pref_tq_date", 0) > System.currentTimeMillis() - 60_000);
        int id = prefs.getInt("sh_pref_tq_quote_id", 0);
        assertEquals(row(main, id, "Quote"), today.quoteView.getText().toString());
    }

    /**
     * Reads one column of the quotes row with the given Id through the app's own QuoteDatabase
     * singleton, opening it first, and returns it as a string, so Favorite reads back as "1".
     */
    private static String row(Context ctx, int id, String column) {
        QuoteDatabase db = QuoteDatabase.getInstance(ctx);
        db.openDatabase();
        try (Cursor c = ((SQLiteDatabase) db.database).rawQuery(
                "select " + column + " from quotes where Id=?", new String[] {String.valueOf(id)})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}

/*
 * Robolectric tests of QuotesFragment in its favorites, recently opened and author modes, with
 * card buttons, exports, the author info card and the author dialog. The activity is kept in the
 * field main so the helpers can share it. A test either sets main itself or lets favorites() start
 * it. favorites() marks three quotes from the home screen and then opens the favorites list. row()
 * lays the list out at a height that binds every row. menu() rebuilds the options menu before each
 * visibility check, because the items shown change when the fragment switches between list and
 * single view. Author dialogs are opened by calling the fragment's onOptionsItemSelected directly
 * and read back through ShadowAlertDialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribera.philosophyquotesdailystoic.AppDriver;
import com.pribera.philosophyquotesdailystoic.MainActivity;
import com.pribera.philosophyquotesdailystoic.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.FavoriteRequest;
import app.quotes.QuoteUtils;
import app.quotes2.QuoteDatabase;

@RunWith(RobolectricTestRunner.class)
public class QuoteListsTest {
    private MainActivity main;

    /**
     * The 20000 px height binds every row, so findViewByPosition does not return null for the
     * later positions these lists reach.
     */
    private static View row(QuotesFragment f, int position) {
        RecyclerView rv = f.quotesRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static List<Integer> ids(QuotesFragment f) {
        List<Integer> ids = new ArrayList<>();
        for (Object q : f.quotes) {
            ids.add(((FavoriteRequest) q).id);
        }
        return ids;
    }

    private Menu menu() {
        main.invalidateOptionsMenu();
        AppDriver.idle();
        return shadowOf(main).getOptionsMenu();
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private Intent shared() {
        return shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Passes the real menu item to the fragment's handler and returns the latest dialog
     * Robolectric saw. The caller must already be in author mode, or no new dialog appears.
     */
    private AlertDialog authorDialog(QuotesFragment f) {
        f.onOptionsItemSelected(menu().findItem(R.id.author_info));
        AppDriver.idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Marks the current quote, steps next 2 times, marks, steps once, marks again. Starting on id
     * 1 this makes favorites 1, 3 and 4. The TreeSet sorts the ids, so the assert also requires
     * the favorites list in ascending id order.
     */
    private QuotesFragment favorites() {
        if (main == null) {
            main = AppDriver.start();
        }
        HomeFragment home = AppDriver.open(main, 0);
        TreeSet<Integer> made = new TreeSet<>();
        for (int steps : new int[] {2, 1, 0}) {
            home.favoriteButton.performClick();
            made.add((Integer) home.currentQuote[0]);
            for (int i = 0; i < steps; i++) {
                home.nextButton.performClick();
            }
        }
        QuotesFragment f = AppDriver.open(main, 2);
        assertEquals(new ArrayList<>(made), ids(f));
        return f;
    }

    /** Job 6: "no favorites" (no author to show), the list, a tapped favorite, prev / next among favorites. */
    @Test
    public void favoritesListStepsAmongFavoritesOnly() {
        main = AppDriver.start();
        QuotesFragment f = AppDriver.open(main, 2);
        TextView hint = main.findViewById(R.id.textViewSearchResultsCount);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(main.getString(R.string.no_favorites_found), hint.getText().toString());
        // With no favorites there is no author, so the author-info action only toasts.
        f.onOptionsItemSelected(new RoboMenuItem(R.id.author_info));
        assertEquals("No author ID available.", ShadowToast.getTextOfLatestToast());
        f = favorites();
        List<Integer> ids = ids(f);
        assertEquals(main.getString(R.string.favorite_quotes), main.getTitle().toString());
        assertTrue(menu().findItem(R.id.export_to_txt).isVisible());
        assertFalse(menu().findItem(R.id.change_background).isVisible());
        // Tapping a card's text switches to the single view. The favorite button's tag then holds
        // the filled icon's resource id, and the menu swaps export for change background.
        row(f, 0).findViewById(R.id.cardtxtviewQuote).performClick();
        AppDriver.idle();
        assertEquals(View.GONE, f.quotesRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_layout_homequote_container).getVisibility());
        assertEquals(((FavoriteRequest) f.quotes.get(0)).quote, f.quoteText.getText().toString());
        assertEquals(R.mipmap.favoritefill, f.favoriteButton.getTag());
        assertFalse(menu().findItem(R.id.export_to_txt).isVisible());
        assertTrue(menu().findItem(R.id.change_background).isVisible());
        // From position 0, next goes to 1, then 2, then wraps to 0. Prev from 0 wraps to 2, then
        // goes to 1. Only favorites are visited.
        int[] expected = {1, 2, 0};
        for (int i : expected) {
            f.nextButton.performClick();
            assertEquals(ids.get(i), f.quoteData[0]);
        }
        f.prevButton.performClick();
        assertEquals(ids.get(2), f.quoteData[0]);
        f.prevButton.performClick();
        assertEquals(ids.get(1), f.quoteData[0]);
    }

    /** A favorite's card: share and copy that row, fullscreen shows it, favorite unmarks it. */
    @Test
    public void cardButtonsActOnTheirRow() {
        QuotesFragment f = favorites();
        FavoriteRequest second = (FavoriteRequest) f.quotes.get(1);
        // List cards join text and author with System.lineSeparator(), unlike the plain "\n" on
        // the home screen.
        String text = second.quote + System.lineSeparator() + " ~ " + second.author;
        row(f, 1).findViewById(R.id.id_share).performClick();
        assertEquals(text, shared().getStringExtra(Intent.EXTRA_TEXT));
        row(f, 1).findViewById(R.id.id_copy).performClick();
        assertEquals(text, clip());
        // Unmarking sets the row object's favorite to "0" and leaves two favorites in the
        // database. The row stays in the list, which is why position 2 can still be used below.
        row(f, 1).findViewById(R.id.id_favorite).performClick();
        assertEquals("0", second.favorite);
        AppDriver.idle();
        ImageView icon = row(f, 1).findViewById(R.id.id_favorite);
        assertEquals(R.drawable.ic_favorite, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(2, QuoteDatabase.getInstance(main).getFavoriteQuotes().size());
        row(f, 2).findViewById(R.id.id_fullscreen).performClick();
        assertEquals(((FavoriteRequest) f.quotes.get(2)).id, f.quoteData[0]);
        assertEquals(View.GONE, f.quotesRecyclerView.getVisibility());
    }

    /** The TXT and HTML exports write every favorite to Downloads and toast. */
    @Test
    public void exportsWriteFavoritesToDownloads() throws Exception {
        QuotesFragment f = favorites();
        // The two exports must be the only files in the public Downloads directory, both named
        // with the shared prefix.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String url = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        // The expected TXT is a title block, then each favorite followed by "\n~ " and its author,
        // then a closing line and the store link for the package. The HTML body uses a paragraph
        // per quote and a paragraph per author.
        StringBuilder txt = new StringBuilder("Favorite Quotes\nfrom the Philosophy Quotes App\n\n");
        StringBuilder html = new StringBuilder();
        for (Object o : f.quotes) {
            FavoriteRequest q = (FavoriteRequest) o;
            txt.append(q.quote).append("\n~ ").append(q.author).append("\n\n");
            html.append("<p>").append(q.quote).append("</p>\n<p class='author'>~ ").append(q.author).append("</p>\n");
        }
        txt.append("Taken from the Philosophy Quotes App. Download the app.\n").append(url);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.export_to_txt));
        assertEquals("Text file exported to Downloads Folder", ShadowToast.getTextOfLatestToast());
        f.onOptionsItemSelected(new RoboMenuItem(R.id.export_to_html));
        assertEquals("HTML file exported to Downloads Folder", ShadowToast.getTextOfLatestToast());
        File[] files = downloads.listFiles();
        assertEquals(2, files.length);
        for (File file : files) {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(file.getName().startsWith("Favorite-Quotes-from-Philosophy-Quotes-App-"));
            if (file.getName().endsWith(".txt")) {
                assertEquals(txt.toString(), content);
            } else {
                assertTrue(file.getName().endsWith(".html"));
                assertTrue(content.startsWith("<!DOCTYPE html>\n<html>\n<head>\n<title>Favorite Quotes</title>"));
                assertTrue(content.contains("<h1>Favorite Quotes</h1>\n<h2>from the Philosophy Quotes App</h2>\n"
                        + html + "<p>Taken from the Philosophy Quotes App. </p>\n<p class='download-link'><a href=\""
                        + url + "\">Download the Philosophy Quotes App</a></p>\n</body>\n</html>"));
            }
        }
    }

    /** Job 7: loaded quotes newest first under their title; Settings' clear empties the list. */
    @Test
    public void recentlyOpenedNewestFirstAndCleared() throws Exception {
        main = AppDriver.start();
        HomeFragment home = AppDriver.shown(main);
        int first = (Integer) home.currentQuote[0];
        // Waiting just over a second gives the two loads distinguishable open times, so the
        // newest-first order is well defined.
        Thread.sleep(1100);
        home.nextButton.performClick();
        QuotesFragment f = AppDriver.open(main, 3);
        assertEquals(main.getString(R.string.menu_recently_opened_quotes), main.getTitle().toString());
        assertFalse(menu().findItem(R.id.export_to_txt).isVisible());
        // The quote loaded by next comes first, then the starting one, and the export item is
        // hidden in this mode.
        assertEquals(List.of((Integer) home.currentQuote[0], first), ids(f));
        AppDriver.open(main, 6);
        // Calls the clear preference's click listener directly. Reopening the list then shows the
        // no-recently-opened hint.
        Preference clear = main.settingsFragment.findPreference("pref_clear_recently_opened");
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        AppDriver.open(main, 3);
        TextView hint = main.findViewById(R.id.textViewSearchResultsCount);
        assertEquals(main.getString(R.string.no_recently_opened_found), hint.getText().toString());
    }

    /**
     * Opens the authors grid, lays it out so its cards exist, and taps card 0, which opens that
     * author's quote list.
     */
    private QuotesFragment firstAuthor() {
        AppDriver.open(main, 4);
        RecyclerView grid = main.findViewById(R.id.recyclerViewAuthors);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        AppDriver.idle();
        return AppDriver.shown(main);
    }

    /** Job 8's list: an author's quotes with the info card, its copy, and the author-info dialog. */
    @Test
    public void authorListWithInfoCardAndDialog() {
        main = AppDriver.start();
        QuotesFragment f = firstAuthor();
        String name = f.authorId;
        for (Object o : f.quotes) {
            assertEquals(name, ((FavoriteRequest) o).author);
        }
        int last = f.quotes.size() - 1;
        // The author's info row is last, flagged with isAuthor "1". Its card hides share, and
        // tapping its text copies the name, ": " and the info text.
        FavoriteRequest info = (FavoriteRequest) f.quotes.get(last);
        assertEquals("1", info.isAuthor);
        View card = row(f, last);
        assertEquals(View.GONE, card.findViewById(R.id.id_share).getVisibility());
        card.findViewById(R.id.cardtxtviewQuote).performClick();
        assertEquals(name + ": " + info.quote, clip());
        assertEquals("Author information copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertTrue(menu().findItem(R.id.author_info).isVisible());
        // While the dialog is open the ad view is hidden. Neutral shares "About" plus the name,
        // negative copies the shown info, and back and positive just close. Each way of closing
        // must make the ad visible again.
        AlertDialog dialog = authorDialog(f);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, QuoteUtils.adView.getVisibility());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Intent share = shared();
        assertEquals("About " + name, share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, QuoteUtils.adView.getVisibility());
        dialog = authorDialog(f);
        TextView about = dialog.findViewById(R.id.tvAuthorInfo);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(clip().startsWith(about.getText().toString()));
        assertFalse(dialog.isShowing());
        dialog = authorDialog(f);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, QuoteUtils.adView.getVisibility());
        dialog = authorDialog(f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, QuoteUtils.adView.getVisibility());
    }

    /** An author with no row in the authors table: an empty info card, and author info only toasts. */
    @Test
    public void authorWithoutInfoRowShowsEmptyCard() {
        main = AppDriver.start();
        QuoteDatabase db = QuoteDatabase.getInstance(main);
        db.openDatabase();
        ((SQLiteDatabase) db.database).execSQL("DELETE FROM authors");
        db.closeDatabase();
        QuotesFragment f = firstAuthor();
        TextView info = row(f, f.quotes.size() - 1).findViewById(R.id.cardtxtviewQuote);
        assertEquals("", info.getText().toString());
        f.onOptionsItemSelected(menu().findItem(R.id.author_info));
        assertEquals("No author info available.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

/*
 * Robolectric tests of the home screen. They cover the single quote view and its buttons,
 * wrap-around of ids, favorite state stored in the database, the menu's background, font-size and
 * save actions, and the search mode that swaps the single quote for a result list. AppDriver.start
 * with an id opens the home screen on that quote. assertShows pins how HomeFragment.currentQuote
 * is laid out: index 0 holds the id, index 1 the text and index 4 the author. The search helpers
 * set the SearchView query and wait until the adapter has applied it before reading
 * HomeFragment.quotes. The favorite helper reads the Favorite column straight from the quotes
 * table, so the tests check the database as well as the icons.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.FavoriteRequest;
import app.quotes.ui.HomeQuoteViewHolder;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.AppDriver;
import com.pribera.philosophyquotesdailystoic.MainActivity;
import com.pribera.philosophyquotesdailystoic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** Job 2: next, prev, random, copy, share and share image act on the shown quote. */
    @Test
    public void buttonsActOnTheShownQuote() {
        // The activity starts on quote 3, so next must show 4 and prev 3 again.
        MainActivity main = AppDriver.start("3");
        HomeFragment home = AppDriver.shown(main);
        home.nextButton.performClick();
        assertShows(home, 4);
        QuoteDatabase db = QuoteDatabase.getInstance(main);
        // After a step, both the main cursor and the range cursor used to find neighbouring ids
        // must be closed.
        assertTrue(((Cursor) db.cursor).isClosed() && ((Cursor) db.rangeCursor).isClosed());
        home.prevButton.performClick();
        assertShows(home, 3);
        home.randomButton.performClick();
        int id = (Integer) home.currentQuote[0];
        // Random picks any id from 1 to 25, the same range the wrap-around test covers. The test
        // then only checks that the view matches the chosen row.
        assertTrue(id >= 1 && id <= 25);
        assertShows(home, id);
        // Copy and share both use the shown text, a newline, " ~ " and the author.
        String expected = home.quoteText.getText() + "\n ~ " + home.currentQuote[4];
        home.copyButton.performClick();
        assertEquals(expected, clip(main));
        // sent unwraps the chooser, so this is the text carried by the inner send intent.
        home.shareButton.performClick();
        assertEquals(expected, sent(main).getStringExtra(Intent.EXTRA_TEXT));
        home.shareImageButton.performClick();
        Intent image = sent(main);
        // The image goes out as a content URI from the app's FileProvider, backed by
        // images/image.png in the cache directory, which must not be empty.
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.philosophyquotesdailystoic.fileprovider", uri.getAuthority());
        assertTrue(new File(main.getCacheDir(), "images/image.png").length() > 0);
        assertTrue(image.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        // commit is synchronous, so the next click already sees the link turned off, and the send
        // intent then has no text extra at all.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("pref_share_app_link", false).commit();
        home.shareImageButton.performClick();
        assertNull(sent(main).getStringExtra(Intent.EXTRA_TEXT));
        // The controls row must be visible again once the image has been captured.
        assertEquals(View.VISIBLE, main.findViewById(R.id.controls).getVisibility());
        // A text 900 px high fills 90 % of a 1000 px quote: with the padding the trim is cut at 1000.
        home.quoteContainer.layout(0, 0, 300, 1000);
        main.findViewById(R.id.linearlayoutContentCanvas).layout(0, 0, 300, 900);
        home.shareImageButton.performClick();
        assertNotNull(sent(main).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(View.VISIBLE, main.findViewById(R.id.controls).getVisibility());
    }

    /** Next from the last quote wraps to the first (skipping author-info rows), prev wraps back. */
    @Test
    public void prevAndNextWrapAroundTheIdRange() {
        // Starting on 25, the last id, next wraps to 1 and prev from 1 wraps back to 25.
        MainActivity main = AppDriver.start("25");
        HomeFragment home = AppDriver.shown(main);
        home.nextButton.performClick();
        assertShows(home, 1);
        home.prevButton.performClick();
        assertShows(home, 25);
    }

    /** The favorite button flips the row in the database and the icon, which later loads keep. */
    @Test
    public void favoriteFlipsDatabaseAndIcon() {
        MainActivity main = AppDriver.start("3");
        HomeFragment home = AppDriver.shown(main);
        home.favoriteButton.performClick();
        // A favorite is stored as "1", and clearing it stores an empty string, not "0". Stepping
        // to 4 and back to 3 shows that the filled icon is reloaded from the row and not just kept
        // on the button.
        assertEquals("1", favorite(main, 3));
        assertIcon(R.mipmap.favoritefill, home.favoriteButton);
        home.nextButton.performClick();
        assertIcon(R.mipmap.favorite, home.favoriteButton);
        home.prevButton.performClick();
        assertIcon(R.mipmap.favoritefill, home.favoriteButton);
        home.favoriteButton.performClick();
        assertEquals("", favorite(main, 3));
        assertIcon(R.mipmap.favorite, home.favoriteButton);
    }

    /** Job 3: the menu steps the background and wraps, cycles both font sizes and saves a JPEG. */
    @Test
    public void menuChangesBackgroundFontSizesAndSavesImage() {
        MainActivity main = AppDriver.start();
        HomeFragment home = AppDriver.shown(main);
        // Starting at appbg13, one click gives appbg14 and the next wraps to appbg1. The pref is
        // committed first so the first click steps from that value.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("background_image", "appbg13").commit();
        shadowOf(main).clickMenuItem(R.id.change_background);
        assertEquals(R.drawable.appbg14, shadowOf(home.quoteContainer.getBackground()).getCreatedFromResId());
        shadowOf(main).clickMenuItem(R.id.change_background);
        assertEquals(R.drawable.appbg1, shadowOf(home.quoteContainer.getBackground()).getCreatedFromResId());
        // Each click adds 2 sp: quote 40 becomes 42 and author 30 becomes 32. The next click from
        // those values drops them to 25 and 22, the wrap values pinned here.
        home.quoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        home.authorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        shadowOf(main).clickMenuItem(R.id.change_quote_font_size);
        shadowOf(main).clickMenuItem(R.id.change_author_font_size);
        assertEquals(42f, sp(home.quoteText), 0.01);
        assertEquals(32f, sp(home.authorText), 0.01);
        shadowOf(main).clickMenuItem(R.id.change_quote_font_size);
        shadowOf(main).clickMenuItem(R.id.change_author_font_size);
        assertEquals(25f, sp(home.quoteText), 0.01);
        assertEquals(22f, sp(home.authorText), 0.01);
        // Saving goes through the content resolver. Robolectric records the insert, and its MIME
        // type must be image/jpeg, with a success toast and the controls shown again.
        shadowOf(main).clickMenuItem(R.id.quote_as_image);
        assertEquals(main.getString(R.string.image_saved_to_gallery), ShadowToast.getTextOfLatestToast());
        assertEquals("image/jpeg", shadowOf(main.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.controls).getVisibility());
    }

    /** Job 4: expand shows the hint, typing lists matches or the not-found hint, collapse restores, a result opens. */
    @Test
    public void searchListsMatchesCollapsesAndOpensOne() {
        MainActivity main = AppDriver.start("3");
        HomeFragment home = AppDriver.shown(main);
        MenuItem item = shadowOf(main).getOptionsMenu().findItem(R.id.search_id);
        // Expanding the search item hides the single quote container and shows the prompt before
        // anything is typed.
        item.expandActionView();
        TextView hint = main.findViewById(R.id.textViewSearchResultsCount);
        View single = main.findViewById(R.id.relative_layout_homequote_container);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(main.getString(R.string.type_your_search_query), hint.getText().toString());
        assertEquals(View.GONE, single.getVisibility());
        // "virtue" matches ids 14, 15 and 17 in ascending order, and the search cursor is closed
        // afterwards.
        assertEquals(List.of(14, 15, 17), type(home, "virtue"));
        assertTrue(((Cursor) QuoteDatabase.getInstance(main).cursor).isClosed());
        assertEquals(View.VISIBLE, home.quotesRecycler.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
        // An empty query empties the list and shows the prompt again. A query with no match shows
        // the not-found text instead.
        assertEquals(List.of(), type(home, ""));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(main.getString(R.string.type_your_search_query), hint.getText().toString());
        assertEquals(List.of(), type(home, "zzqx"));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(main.getString(R.string.search_not_found), hint.getText().toString());
        // Collapsing restores quote 3, the one shown before the search, and hides both the list
        // and the hint.
        item.collapseActionView();
        AppDriver.idle();
        assertShows(home, 3);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(View.GONE, home.quotesRecycler.getVisibility());
        assertEquals(View.GONE, hint.getVisibility());
        item.expandActionView();
        // "mind" matches five ids. Tapping the text of card 1 (id 6) opens that quote in the
        // single view and hides the list.
        assertEquals(List.of(1, 6, 9, 22, 24), type(home, "mind"));
        cards(home).get(1).quoteText.performClick();
        assertShows(home, 6);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(View.GONE, home.quotesRecycler.getVisibility());
        // Typing again after opening a result switches back to the list.
        assertFalse(type(home, "free").isEmpty());
        assertEquals(View.GONE, single.getVisibility());
        assertEquals(View.VISIBLE, home.quotesRecycler.getVisibility());
        item.collapseActionView();
        AppDriver.idle();
        assertEquals(View.VISIBLE, single.getVisibility());
    }

    /** Each term typed is highlighted in every spelling the card shows, and only that term. */
    @Test
    public void searchHighlightsTheTypedTerm() {
        MainActivity main = AppDriver.start();
        HomeFragment home = AppDriver.shown(main);
        shadowOf(main).getOptionsMenu().findItem(R.id.search_id).expandActionView();
        // Every card must carry exactly one BackgroundColorSpan, and its text lowercased must
        // equal the term. This proves a capitalised form in the quote is matched and nothing else
        // is marked.
        for (String term : new String[] {"virtue", "mind"}) {
            type(home, term);
            for (HomeQuoteViewHolder card : cards(home)) {
                Spanned text = (Spanned) card.quoteText.getText();
                BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
                assertEquals(1, spans.length);
                String marked = text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
                assertEquals(term, marked.toLowerCase());
            }
        }
    }

    /** A result card's share, copy and favorite act on that row; its fullscreen button opens it. */
    @Test
    public void cardButtonsActOnTheirRow() {
        MainActivity main = AppDriver.start("3");
        HomeFragment home = AppDriver.shown(main);
        shadowOf(main).getOptionsMenu().findItem(R.id.search_id).expandActionView();
        type(home, "virtue");
        // Position 1 of the "virtue" results is id 15, which the database checks below read, and
        // position 2 is id 17, which the fullscreen button opens.
        FavoriteRequest row = (FavoriteRequest) home.quotes.get(1);
        String expected = row.quote + "\n ~ " + row.author;
        View card = cards(home).get(1).itemView;
        card.findViewById(R.id.id_share).performClick();
        assertEquals(expected, sent(main).getStringExtra(Intent.EXTRA_TEXT));
        card.findViewById(R.id.id_copy).performClick();
        assertEquals(expected, clip(main));
        card.findViewById(R.id.id_favorite).performClick();
        assertEquals("1", favorite(main, 15));
        // The card is fetched again after the click because the favorite change rebinds it, and
        // the old holder may no longer show the current icon.
        assertIcon(R.drawable.ic_favorite_filled, cards(home).get(1).favoriteIcon);
        cards(home).get(1).favoriteIcon.performClick();
        assertEquals("", favorite(main, 15));
        assertIcon(R.drawable.ic_favorite, cards(home).get(1).favoriteIcon);
        cards(home).get(2).itemView.findViewById(R.id.id_fullscreen).performClick();
        assertShows(home, 17);
        assertEquals(View.GONE, home.quotesRecycler.getVisibility());
    }

    /**
     * Checks the id stored in currentQuote and that both text views match that row's text and
     * author.
     */
    private static void assertShows(HomeFragment home, int id) {
        assertEquals(id, home.currentQuote[0]);
        assertEquals(home.currentQuote[1], home.quoteText.getText().toString());
        assertEquals(" ~ " + home.currentQuote[4], home.authorText.getText().toString());
    }

    /**
     * Compares the resource the ImageView's drawable was created from, not the drawable instance.
     */
    private static void assertIcon(int res, ImageView view) {
        assertEquals(res, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /**
     * Converts the text size from pixels back to sp by dividing by scaledDensity, so font sizes
     * can be compared with the sp values set above.
     */
    private static float sp(TextView view) {
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Search runs asynchronously, so this waits until the adapter's searchQuery equals the typed
     * query. That marks the results for this query as applied, and only then are the ids read from
     * HomeFragment.quotes.
     */
    private static List<Integer> type(HomeFragment home, String query) {
        home.searchView.setQuery(query, false);
        AppDriver.waitFor(() -> query.equals(home.quoteAdapter.searchQuery));
        List<Integer> ids = new ArrayList<>();
        for (Object quote : home.quotes) {
            ids.add(((FavoriteRequest) quote).id);
        }
        return ids;
    }

    /**
     * Idles, then lays the list out at 1080x1920 so the holders for the current results are bound
     * before they are looked up by adapter position.
     */
    private static List<HomeQuoteViewHolder> cards(HomeFragment home) {
        AppDriver.idle();
        home.quotesRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        home.quotesRecycler.layout(0, 0, 1080, 1920);
        List<HomeQuoteViewHolder> cards = new ArrayList<>();
        for (int i = 0; i < home.quotes.size(); i++) {
            cards.add((HomeQuoteViewHolder) home.quotesRecycler.findViewHolderForAdapterPosition(i));
        }
        assertFalse(cards.isEmpty());
        return cards;
    }

    /**
     * Each share opens a chooser. This returns the inner intent and uses up the recorded start, so
     * the next call sees the next start.
     */
    private static Intent sent(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String clip(MainActivity main) {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Opens the database and reads the Favorite column of the row with this Id. try-with-resources
     * closes the cursor even if an assertion fails.
     */
    private static String favorite(MainActivity main, int id) {
        QuoteDatabase db = QuoteDatabase.getInstance(main);
        db.openDatabase();
        try (Cursor c = ((SQLiteDatabase) db.database).rawQuery("select Favorite from quotes where Id=?", new String[] {"" + id})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}

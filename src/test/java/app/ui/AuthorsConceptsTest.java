/*
 * Robolectric tests drive the real MainActivity through AppDriver to check the authors grid and
 * the concept screens. The helpers lay a RecyclerView out at a fixed 1080x1920 size so its rows
 * exist, then read row texts and drawables or click a row. Each action that navigates is followed
 * by AppDriver.idle(), so fragment transactions and posted work have run before AppDriver.shown is
 * read. The tests cover the grid's order and backgrounds, the sort toggle, search filtering,
 * opening an author's quotes or a concept's detail, sharing, the back stack, and the spans that
 * concept markup turns into.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FavoriteRequest;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.AppDriver;
import com.pribera.philosophyquotesdailystoic.MainActivity;
import com.pribera.philosophyquotesdailystoic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthorsConceptsTest {
    /**
     * The grid's default order, most quotes first. The sort toggle's second click and a cleared
     * search must both bring it back.
     */
    private static final List<String> POPULAR =
            Arrays.asList("Marcus Aurelius", "Seneca", "Epictetus", "Musonius Rufus", "Zeno of Citium");

    /**
     * Robolectric runs no layout pass on its own, so without this measure and layout the
     * RecyclerView has no children and every list read from it is empty. Only rows that fit in
     * 1080x1920 get bound, so the tests rely on the five authors and the short concept lists all
     * fitting.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Reads the TextView with the given id from each laid-out child, in child order. Right after a
     * fresh layout this is adapter order. A row without that view throws instead of being skipped.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        laidOut(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static List<String> names(AuthorsFragment authors) {
        return texts(authors.mRecyclerView, R.id.viewAuthorName);
    }

    /**
     * Reads the resource the row's background drawable was created from. It does not lay the grid
     * out itself, so a call to names or sorted must come first, as it does in both tests.
     */
    private static int background(AuthorsFragment authors, int row) {
        ImageView image = authors.mRecyclerView.getChildAt(row).findViewById(R.id.author_card_bg_image);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Idling after the click lets the fragment switch that the click starts finish before the
     * caller asks AppDriver.shown for the new screen.
     */
    private static void tap(RecyclerView rv, int row) {
        laidOut(rv).getChildAt(row).performClick();
        AppDriver.idle();
    }

    /**
     * Going through the dispatcher runs the activity's registered back handling and pops the
     * fragment back stack the same way a real back press would.
     */
    private static void back(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.idle();
    }

    /**
     * Opens the categories screen and taps a category. The second tap happens only for row > 0,
     * because row 0 of a concepts list is the heading and tapping it stays on the list. Example:
     * concept(main, 0, 2) taps Core Principles, then The Four Cardinal Virtues. concept(main, 1,
     * 0) taps Daily Practice, which has one concept and opens its detail at once.
     */
    private static ConceptDetailFragment concept(MainActivity main, int category, int row) {
        CategoriesFragment categories = AppDriver.open(main, 5);
        tap(categories.recyclerView, category);
        if (row > 0) {
            tap(((ConceptsFragment) AppDriver.shown(main)).conceptsRecycler, row);
        }
        return AppDriver.shown(main);
    }

    private static String text(ConceptDetailFragment detail, int id) {
        return ((TextView) detail.getView().findViewById(id)).getText().toString();
    }

    /**
     * Each click flips the order, so the first call returns alphabetical order and the second
     * returns popularity order. The toast is checked before the names, so a wrong toast fails at
     * that step.
     */
    private static List<String> sorted(MainActivity main, AuthorsFragment authors, String toast) {
        shadowOf(main).clickMenuItem(R.id.sort_authors);
        AppDriver.idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return names(authors);
    }

    /**
     * setQuery with submit false fires only the text-change listener, and filtering finishes
     * later. The loop waits up to 150 x 20 ms, about 3 seconds, until the adapter holds the
     * expected count. If the count is never reached it returns whatever is shown, and the caller's
     * assertEquals reports the mismatch.
     */
    private static List<String> search(MainActivity main, SearchView view, String query, int expected) throws Exception {
        view.setQuery(query, false);
        AuthorsFragment authors = AppDriver.shown(main);
        for (int i = 0; i < 150 && authors.mAdapter.getItemCount() != expected; i++) {
            Thread.sleep(20);
            AppDriver.idle();
        }
        return names(authors);
    }

    /** Job 8: the grid by quote count with rotating backgrounds; a tap lists that author's quotes. */
    @Test
    public void authorsGridOpensAnAuthorsQuotes() {
        MainActivity main = AppDriver.start();
        AuthorsFragment authors = AppDriver.open(main, 4);
        assertEquals(main.getString(R.string.authors_title), main.getTitle().toString());
        assertEquals(POPULAR, names(authors));
        // The cursor that fed the grid must already be closed once the grid is shown.
        assertTrue(((Cursor) QuoteDatabase.getInstance(main).cursor).isClosed());
        // In popularity order the first five rows use authorbg1 to authorbg5 in sequence.
        int[] bg = {R.drawable.authorbg1, R.drawable.authorbg2, R.drawable.authorbg3, R.drawable.authorbg4, R.drawable.authorbg5};
        for (int i = 0; i < bg.length; i++) {
            assertEquals(bg[i], background(authors, i));
        }
        // Row 1 is Seneca in popularity order. The list that opens holds his seven quotes, every
        // row's author is his, and the header shows his name after " ~ ".
        tap(authors.mRecyclerView, 1);
        QuotesFragment quotes = AppDriver.shown(main);
        assertEquals(4, quotes.listMode);
        assertEquals(7, quotes.quotes.size());
        for (Object quote : quotes.quotes) {
            assertEquals("Seneca", ((FavoriteRequest) quote).author);
        }
        assertEquals(" ~ Seneca", quotes.authorText.getText().toString());
        back(main);
        assertTrue(AppDriver.shown(main) instanceof AuthorsFragment);
    }

    /** The sort item toggles alphabetical and popularity order with their toasts; cards keep their backgrounds. */
    @Test
    public void sortTogglesAlphabeticalAndPopularity() {
        MainActivity main = AppDriver.start();
        AuthorsFragment authors = AppDriver.open(main, 4);
        assertEquals(Arrays.asList("Epictetus", "Marcus Aurelius", "Musonius Rufus", "Seneca", "Zeno of Citium"),
                sorted(main, authors, main.getString(R.string.sorted_alphabetically)));
        // Epictetus, first in alphabetical order, keeps authorbg3, the background he had at
        // popularity position 2. This shows the background follows the author and not the row
        // position. Switching back puts authorbg1 on Marcus Aurelius again.
        assertEquals(R.drawable.authorbg3, background(authors, 0));
        assertEquals(POPULAR, sorted(main, authors, main.getString(R.string.sorted_by_popularity)));
        assertEquals(R.drawable.authorbg1, background(authors, 0));
    }

    /** The search filters the grid by name ignoring case and restores it when cleared; a result opens its author. */
    @Test
    public void searchFiltersAuthorsByName() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.open(main, 4);
        // The SearchView belongs to the options menu, which must be rebuilt for the authors screen
        // before its action view can be fetched.
        main.invalidateOptionsMenu();
        AppDriver.idle();
        SearchView view = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.search_id).getActionView();
        // "US" matches inside all three names regardless of case, and the results keep popularity
        // order rather than alphabetical.
        assertEquals(Arrays.asList("Marcus Aurelius", "Epictetus", "Musonius Rufus"), search(main, view, "US", 3));
        assertEquals(Arrays.asList("Zeno of Citium"), search(main, view, "zeno", 1));
        // An empty query brings back all five authors in popularity order.
        assertEquals(POPULAR, search(main, view, "", 5));
        search(main, view, "rufus", 1);
        // After the filter leaves one card, tapping row 0 opens that author, and authorId holds
        // the name.
        tap(((AuthorsFragment) AppDriver.shown(main)).mRecyclerView, 0);
        assertEquals("Musonius Rufus", ((QuotesFragment) AppDriver.shown(main)).authorId);
    }

    /** Job 9: categories, a category's concepts under its heading, a concept's detail, share, and back. */
    @Test
    public void conceptsOpenFromCategoryAndShare() {
        MainActivity main = AppDriver.start();
        CategoriesFragment categories = AppDriver.open(main, 5);
        assertEquals(main.getString(R.string.important_concepts), main.getTitle().toString());
        assertEquals(Arrays.asList("Core Principles", "Daily Practice"), texts(categories.recyclerView, R.id.textViewCategoryName));
        tap(categories.recyclerView, 0);
        ConceptsFragment concepts = AppDriver.shown(main);
        // The first row of the list is the category heading, followed by its concepts. That is why
        // tapping row 0 leaves ConceptsFragment on screen and row 3 is Memento Mori.
        assertEquals(Arrays.asList("Core Principles", "The Dichotomy of Control", "The Four Cardinal Virtues", "Memento Mori"),
                texts(concepts.conceptsRecycler, R.id.textViewTitle));
        tap(concepts.conceptsRecycler, 0);
        assertTrue(AppDriver.shown(main) instanceof ConceptsFragment);
        tap(concepts.conceptsRecycler, 3);
        ConceptDetailFragment detail = AppDriver.shown(main);
        assertEquals("Memento Mori", text(detail, R.id.textViewConceptTitle));
        String content = text(detail, R.id.textViewConceptContent);
        assertTrue(content.contains("Treat each day as a complete life."));
        // Robolectric records the started activity. It is a chooser that wraps the ACTION_SEND
        // intent in EXTRA_INTENT. The sent text is the title, a blank line, the rendered content,
        // a blank line, and at the end a store link built from the package name.
        shadowOf(main).clickMenuItem(R.id.share_content);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("Memento Mori\n\n" + content + "\n\n"));
        assertTrue(shared.endsWith("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        back(main);
        assertTrue(AppDriver.shown(main) instanceof ConceptsFragment);
    }

    /** A category with exactly one concept opens that concept's detail directly; back returns to the categories. */
    @Test
    public void singleConceptCategoryOpensDetailDirectly() {
        MainActivity main = AppDriver.start();
        // Category 1 holds one concept, so its detail opens with no list in between. Back then
        // lands on the categories screen.
        ConceptDetailFragment detail = concept(main, 1, 0);
        assertEquals("The Evening Review", text(detail, R.id.textViewConceptTitle));
        assertTrue(text(detail, R.id.textViewConceptContent).contains("What could I do better tomorrow?"));
        back(main);
        assertTrue(AppDriver.shown(main) instanceof CategoriesFragment);
        // Only the categories fragment is left, with no stale list or detail fragment, and the
        // share item that belongs to the detail screen is hidden again.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.share_content).isVisible());
    }

    /** The line markup becomes headings by level, bulleted list items, paragraphs and bold runs. */
    @Test
    public void conceptMarkupIsRendered() {
        MainActivity main = AppDriver.start();
        // Category 0, row 2 is The Four Cardinal Virtues.
        Spanned virtues = (Spanned) ((TextView) concept(main, 0, 2).getView().findViewById(R.id.textViewConceptContent)).getText();
        String plain = virtues.toString();
        // None of the markup characters (heading marks, bold markers, list dashes) may remain in
        // the displayed text.
        assertFalse(plain.contains("#") || plain.contains("**") || plain.contains("- "));
        // The three heading levels get size factors 1.5, 1.3 and 1.2. A plain paragraph has no
        // RelativeSizeSpan, so size returns 0 for it.
        assertEquals(1.5f, size(virtues, "The Four Cardinal Virtues"), 0f);
        assertEquals(1.3f, size(virtues, "The virtues"), 0f);
        assertEquals(1.2f, size(virtues, "Why they matter"), 0f);
        assertEquals(0f, size(virtues, "For the Stoics, virtue is the only true good."), 0f);
        // In a list item the bold run is styled and the rest of the line is bulleted but not bold.
        // A normal paragraph gets no bullet.
        assertTrue(has(virtues, "Wisdom", StyleSpan.class));
        assertTrue(has(virtues, ": knowing what is good", BulletSpan.class));
        assertFalse(has(virtues, ": knowing what is good", StyleSpan.class));
        assertFalse(has(virtues, "Health, wealth", BulletSpan.class));
        // Back returns to the concepts list. Row 1 is The Dichotomy of Control, whose heading gets
        // 1.4 and where each of the two bold runs gets its own StyleSpan.
        back(main);
        tap(((ConceptsFragment) AppDriver.shown(main)).conceptsRecycler, 1);
        Spanned control = (Spanned) ((TextView) ((ConceptDetailFragment) AppDriver.shown(main)).getView()
                .findViewById(R.id.textViewConceptContent)).getText();
        assertEquals(1.4f, size(control, "What is up to us"), 0f);
        assertTrue(has(control, "judgements", StyleSpan.class));
        assertTrue(has(control, "first", StyleSpan.class));
    }

    /**
     * Uses the first occurrence of the part and the first RelativeSizeSpan overlapping it. No span
     * gives 0f, which the paragraph case asserts.
     */
    private static float size(Spanned text, String part) {
        int at = text.toString().indexOf(part);
        RelativeSizeSpan[] spans = text.getSpans(at, at + part.length(), RelativeSizeSpan.class);
        return spans.length == 0 ? 0f : spans[0].getSizeChange();
    }

    /**
     * Asserts that the part is present, with the part as the failure message, before asking for
     * spans. getSpans returns every span of the type that overlaps the range, so one covering only
     * part of the text still counts.
     */
    private static boolean has(Spanned text, String part, Class<?> type) {
        int at = text.toString().indexOf(part);
        assertTrue(part, at >= 0);
        return text.getSpans(at, at + part.length(), type).length > 0;
    }
}

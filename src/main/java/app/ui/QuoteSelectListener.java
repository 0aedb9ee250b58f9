/*
 * Handles a tap on a quote in the list: it reads the tapped entry's id, loads that quote's row
 * from QuoteDatabase into the fragment and refreshes its views. It then stores a mode-specific
 * menu key in QuoteUtils.quoteText, rebuilds the options menu, and swaps the list out for the
 * full-screen quote container.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.quotes.QuoteUtils;
import quotes.QuoteListCallback;
import app.model.FavoriteRequest;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.R;

public final class QuoteSelectListener implements QuoteListCallback {
    public final QuotesFragment fragment;

    public QuoteSelectListener(QuotesFragment fragment) {
        this.fragment = fragment;
    }

    public final void showQuote(int position) {
        QuotesFragment fragment = this.fragment;
        // position indexes fragment.quotes, so it must be a valid position in that list; each
        // entry is cast to FavoriteRequest to read its id.
        Integer quoteId = ((FavoriteRequest) fragment.quotes.get(position)).id;
        app.quotes.UnreadCounter.increment();
        QuoteDatabase db = QuoteDatabase.getInstance(fragment.getActivity().getApplicationContext());
        db.openDatabase();
        // The lookup also passes the flipper flag, category id and search query, so the loaded row
        // depends on the fragment's current filter state.
        fragment.quoteData = db.loadQuote(quoteId, 4, QuotesFragment.quoteFlipper.flag, fragment.categoryId, fragment.searchQuery);
        fragment.updateQuoteViews();
        if (fragment.getActivity() != null) {
            // The ordinal of listMode picks the key: 1 favorite, 2 recently opened, 3 author, and
            // anything else, such as 0, the plain full-screen key.
            int mode = app.util.ModeMapper.ordinalOf(fragment.listMode);
            String newValue = "";
            switch (mode) {
                default:
                    newValue = "nav_nonaligned_quote_fullscreen";
                    break;
                case 2:
                    newValue = "nav_nonaligned_recently_opened_quote_fullscreen";
                    break;
                case 3:
                    newValue = "nav_nonaligned_author_quote_fullscreen";
                    break;
                case 1:
                    newValue = "nav_nonaligned_favorite_quote_fullscreen";
                    break;
            }
            QuoteUtils.quoteText = newValue;
            // Forces the activity to rebuild its options menu so it can reflect the new quoteText
            // value.
            fragment.getActivity().invalidateOptionsMenu();
        }
        if (QuoteUtils.notificationId == 2) {
            QuoteUtils.notificationId = 1;
        }
        // Hide the list and show the selected quote full screen
        RelativeLayout quoteContainer = fragment.getActivity().findViewById(R.id.relative_layout_homequote_container);
        RecyclerView list = fragment.getActivity().findViewById(R.id.recyclerViewQuotesNonaligned);
        list.setVisibility(View.GONE);
        quoteContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSelectionCleared() {
        QuotesFragment.quoteFlipper.getClass();
    }
}

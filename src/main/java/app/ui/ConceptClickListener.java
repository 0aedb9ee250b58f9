/*
 * Opens one quote picked from HomeFragment's search list. showQuoteAt reads the quote id at the
 * tapped position of fragment.quotes, loads that row through QuoteDatabase and stores it as the
 * fragment's current quote. It then redraws the quote and swaps the list for the single-quote
 * view. onUpdate only reads the static HomeFragment.sheet.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FavoriteRequest;
import app.quotes.QuoteCallback;
import app.quotes.UnreadCounter;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.R;

public final class ConceptClickListener implements QuoteCallback {
    public final HomeFragment fragment;

    @Override
    public final void onUpdate() {
        HomeFragment.sheet.getClass();
    }

    public ConceptClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position must be valid for fragment.quotes, whose items are cast to FavoriteRequest.
     * sheet.flag is read, so HomeFragment.sheet must already be set when a tap arrives.
     */
    public final void showQuoteAt(int position) {
        Integer quoteClicked = ((FavoriteRequest) this.fragment.quotes.get(position)).id;

        UnreadCounter.increment();
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(this.fragment.getActivity().getApplicationContext());
        quoteDatabase.openDatabase();
        Object[] quote = quoteDatabase.loadQuote(quoteClicked, 4, HomeFragment.sheet.flag, 1, "");
        this.fragment.currentQuote = quote;
        this.fragment.showCurrentQuote();

        RelativeLayout relativeLayout = this.fragment.getActivity().findViewById(R.id.relative_layout_homequote_container);
        RecyclerView quotesList = this.fragment.getActivity().findViewById(R.id.recyclerViewHomeQuotes);
        quotesList.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
    }
}

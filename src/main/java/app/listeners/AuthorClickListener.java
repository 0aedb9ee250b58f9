package app.listeners;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.quotes.QuoteCardCallback;
import app.quotes.QuoteUtils;
import app.ui.QuotesFragment;
import app.widget.SearchQueryListener;

import com.pribera.philosophyquotesdailystoic.R;

/**
 * Forwards a screen's search text to the fragment, lets the search view close as usual, and opens
 * an author's quotes list from the Authors grid.
 */
public final class AuthorClickListener implements SearchView.OnQueryTextListener, SearchView.OnCloseListener, QuoteCardCallback {
    public final Fragment fragment;

    public AuthorClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        ((SearchQueryListener) this.fragment).onQueryTextSubmit(query);
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        ((SearchQueryListener) this.fragment).onQueryTextChange(newText);
        return true;
    }

    @Override
    public final boolean onClose() {
        return false;
    }

    /**
     * Replaces the current screen with the author's quotes; back returns to the grid.
     */
    public final void openAuthor(String name) {
        QuotesFragment quotesFragment = new QuotesFragment();
        quotesFragment.listMode = 4;
        quotesFragment.categoryId = 2;
        quotesFragment.searchQuery = name;
        quotesFragment.authorId = name;
        quotesFragment.searchHidden = true;
        QuoteUtils.quoteText = "nav_author_quotes_list";
        this.fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, quotesFragment).addToBackStack(null).commit();
    }
}

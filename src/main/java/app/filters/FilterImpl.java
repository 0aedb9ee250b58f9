package app.filters;

import android.view.View;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AuthorItem;
import app.model.FavoriteRequest;
import app.quotes.QuoteHelpers;
import app.quotes.QuoteUtils;
import app.quotes.ui.AuthorAdapter;
import app.quotes.ui.QuotesAdapter;

import com.pribera.philosophyquotesdailystoic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search filters. type 1 matches author names, 2 runs the home search in the database, and 3
 * narrows a quote list to the quotes whose text or author contains the query.
 */
public final class FilterImpl extends Filter {
    public final Object adapter;
    public final int type;

    public FilterImpl(Object adapter, int type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().toLowerCase();
        ArrayList matches = new ArrayList();
        switch (this.type) {
            case 1:
                for (Object item : ((AuthorAdapter) this.adapter).cachedAuthors) {
                    if (((AuthorItem) item).authorName.toLowerCase().contains(query)) {
                        matches.add(item);
                    }
                }
                break;
            case 2:
                if (!query.trim().isEmpty()) {
                    matches = QuoteHelpers.searchQuotes(((QuotesAdapter) this.adapter).context, query, 1);
                }
                break;
            default:
                QuotesAdapter quotesAdapter = (QuotesAdapter) this.adapter;
                // The first search keeps the full list, so later queries filter all of it.
                if (quotesAdapter.pendingItems.isEmpty()) {
                    quotesAdapter.pendingItems.addAll(quotesAdapter.quotes);
                }
                for (Object item : quotesAdapter.pendingItems) {
                    FavoriteRequest quote = (FavoriteRequest) item;
                    if (quote.quote.toLowerCase().contains(query) || quote.author.toLowerCase().contains(query)) {
                        matches.add(item);
                    }
                }
                break;
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        String query = constraint == null ? "" : constraint.toString();
        if (this.type == 1) {
            AuthorAdapter authorAdapter = (AuthorAdapter) this.adapter;
            authorAdapter.authors.clear();
            authorAdapter.authors.addAll((List) results.values);
            authorAdapter.notifyDataSetChanged();
            return;
        }
        QuotesAdapter quotesAdapter = (QuotesAdapter) this.adapter;
        quotesAdapter.quotes.clear();
        quotesAdapter.quotes.addAll((List) results.values);
        quotesAdapter.searchQuery = query;
        if (this.type == 2) {
            RecyclerView list = (RecyclerView) quotesAdapter.tag;
            if (query.trim().isEmpty()) {
                quotesAdapter.emptyView.setText(QuoteUtils.getSearchHint(2));
                // The prompt shows while the search is open (the list visible), not after a collapse.
                quotesAdapter.emptyView.setVisibility(list.getVisibility());
            } else {
                list.setVisibility(View.VISIBLE);
                list.getRootView().findViewById(R.id.relative_layout_homequote_container).setVisibility(View.GONE);
                quotesAdapter.emptyView.setText(QuoteUtils.getSearchHint(1));
                quotesAdapter.emptyView.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
            }
        }
        quotesAdapter.notifyDataSetChanged();
    }
}

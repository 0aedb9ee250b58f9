package search;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The home search's result list and its hint text, handed to the home QuotesAdapter.
 */
public final class SearchResultsHolder {
    public final RecyclerView recyclerView;
    public final TextView hintView;

    public SearchResultsHolder(RecyclerView recyclerView, TextView hintView) {
        this.recyclerView = recyclerView;
        this.hintView = hintView;
    }
}

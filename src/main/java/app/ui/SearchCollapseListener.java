/*
 * Brings back the home screen's single-quote view when the search action view collapses; an action
 * code chooses which views are changed. Code 0, which HomeFragment uses, resets the result hint's
 * text and color, shows the quote container and hides the home list and the hint. Any other code
 * does the same with a different list id and leaves the hint's text alone.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quotes.QuoteUtils;

import com.pribera.philosophyquotesdailystoic.R;

import androidx.fragment.app.Fragment;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    /**
     * Code 0 targets recyclerViewHomeQuotes; any other value targets recyclerViewQuotesNonaligned.
     */
    public final int action;
    public final Fragment fragment;

    public SearchCollapseListener(int action, Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        int action = this.action;
        Fragment fragment = this.fragment;
        switch (action) {
            default: {
                RelativeLayout relativeLayoutTemp = fragment.getActivity().findViewById(R.id.relative_layout_homequote_container);
                RecyclerView quotesList = fragment.getActivity().findViewById(R.id.recyclerViewQuotesNonaligned);
                TextView textViewTemp = fragment.getActivity().findViewById(R.id.textViewSearchResultsCount);
                relativeLayoutTemp.setVisibility(View.VISIBLE);
                quotesList.setVisibility(View.GONE);
                textViewTemp.setVisibility(View.GONE);
                break;
            }
            case 0: {
                TextView textViewTemp = fragment.getActivity().findViewById(R.id.textViewSearchResultsCount);
                // The hint's color and text are reset before it is hidden below, so it already
                // shows the search hint in white when it is next made visible.
                textViewTemp.setTextColor(fragment.getResources().getColor(R.color.colorWhite));
                TextView textViewTemp2 = fragment.getActivity().findViewById(R.id.textViewSearchResultsCount);
                textViewTemp2.setText(QuoteUtils.getSearchHint(2));
                RelativeLayout relativeLayoutTemp = fragment.getActivity().findViewById(R.id.relative_layout_homequote_container);
                RecyclerView quotesList = fragment.getActivity().findViewById(R.id.recyclerViewHomeQuotes);
                TextView textViewTemp3 = fragment.getActivity().findViewById(R.id.textViewSearchResultsCount);
                relativeLayoutTemp.setVisibility(View.VISIBLE);
                quotesList.setVisibility(View.GONE);
                textViewTemp3.setVisibility(View.GONE);
                break;
            }
        }
        // Returning true lets the collapse go ahead; false would keep the search view expanded.
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        // Expansion is always allowed, and nothing else happens here.
        return true;
    }
}

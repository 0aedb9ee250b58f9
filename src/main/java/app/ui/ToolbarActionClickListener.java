/*
 * Dispatches taps from the full-screen quote toolbar by an action id fixed at construction: hide
 * the quote view, step to the previous or next quote, copy or share the text, toggle favorite, or
 * save the quote as an image. Copy, share and favorite read fragment.quoteData, where index 1
 * holds the quote text, 4 the author and 3 a favorite flag string.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.quotes.QuoteUtils;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.R;

public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final QuotesFragment fragment;

    public ToolbarActionClickListener(QuotesFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        QuotesFragment fragment = this.fragment;
        switch (actionId) {
            case 0:
                ((RelativeLayout) fragment.getActivity().findViewById(R.id.relative_layout_homequote_container)).setVisibility(View.GONE);
                return;
            case 1:
                QuotesFragment.showPrevious(fragment);
                return;
            case 2:
                QuotesFragment.showNext(fragment);
                return;
            case 3:
                Object[] quoteData = fragment.quoteData;
                String quoteText = (String) quoteData[1];
                String author = (String) quoteData[4];
                QuoteUtils.copyQuote(fragment.getContext(), quoteText, author);
                return;
            case 4:
                Object[] quoteData2 = fragment.quoteData;
                String quoteText2 = (String) quoteData2[1];
                String author2 = (String) quoteData2[4];
                QuoteUtils.shareQuoteAsText(fragment.getContext(), quoteText2, author2);
                return;
            case 5:
                // Toggle favorite: swap the icon, update the database, then flip the cached flag
                boolean isCurrentlyFavorite = ((String) fragment.quoteData[3]).contains("1");
                // The icon is chosen from the state before the tap: a favorite (flag containing
                // "1") gets the unfilled icon, otherwise the filled one; the tag stores the same
                // resource id.
                int iconRes = (isCurrentlyFavorite) ? R.mipmap.favorite : R.mipmap.favoritefill;
                fragment.favoriteButton.setImageResource(iconRes);
                fragment.favoriteButton.setTag(iconRes);
                QuoteDatabase db = QuoteDatabase.getInstance(fragment.getActivity().getApplicationContext());
                db.openDatabase();
                // The row goes to the database before the cached flag flips, so
                // toggleFavoriteFromRow sees the pre-tap state.
                db.toggleFavoriteFromRow(fragment.quoteData);
                // Example: flag "1" becomes "" and "" becomes "1", keeping the cache in step with
                // the icon.
                if (((String) fragment.quoteData[3]).contains("1")) {
                    fragment.quoteData[3] = "";
                } else {
                    fragment.quoteData[3] = "1";
                }
                return;
            // Any other id saves an image of homeLayout along with the controls view;
            // zeroIfNearlyFull turns the canvas and homeLayout heights into the last argument.
            default:
                QuoteUtils.saveQuoteImage((LinearLayout) fragment.getActivity().findViewById(R.id.controls), fragment.homeLayout, fragment.getContext(), 3,
                        QuoteUtils.zeroIfNearlyFull(fragment.getActivity().findViewById(R.id.linearlayoutContentCanvas).getHeight(), fragment.homeLayout.getHeight()));
        }
    }
}

/*
 * Handles HomeFragment's buttons and the search-open click, choosing the behaviour from an action
 * code fixed at construction. Loading actions fetch a new row from QuoteDatabase into the
 * fragment's currentQuote and redraw it. Copy and share read the text and author from that row,
 * and the favorite action flips both the stored flag and the in-memory row. Any code other than 0
 * to 6 saves the quote as an image.
 */
package app.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quotes.QuoteUtils;
import app.quotes.UnreadCounter;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.R;

public final class QuoteActionListener implements View.OnClickListener {
    /**
     * Codes: 0 random, 1 search opened, 2 rateUp, 3 rateDown, 4 copy, 5 share text, 6 favorite;
     * any other value, 7 in HomeFragment, takes the default branch.
     */
    public final int action;
    public final HomeFragment fragment;

    public QuoteActionListener(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Default is written first, but the switch still selects by value, so this branch runs
            // only for codes without a case.
            default: {
                LinearLayout linearLayoutControl = (LinearLayout) fragment.getActivity().findViewById(R.id.controls);
                View linearLayoutCanvas = fragment.getActivity().findViewById(R.id.linearlayoutContentCanvas);
                // View heights are 0 until layout has run; this runs on a click, after the views
                // are laid out.
                int canvasHeight = linearLayoutCanvas.getHeight();
                Log.d("linearLayoutCanvas ", " LayoutCanvas >>" + canvasHeight + "  relativeLayout >>" + fragment.quoteContainer.getHeight() + "  linearLayoutControl >>" + linearLayoutControl.getHeight());
                int screenHeight = linearLayoutCanvas.getHeight();
                int containerHeight = fragment.quoteContainer.getHeight();
                // The canvas height handed to saveQuoteImage is first passed through
                // zeroIfNearlyFull together with the container height.
                screenHeight = QuoteUtils.zeroIfNearlyFull(screenHeight, containerHeight);
                QuoteUtils.saveQuoteImage(linearLayoutControl, fragment.quoteContainer, fragment.getContext(), 3, screenHeight);
                break;
            }
            case 0: {
                UnreadCounter.increment();
                QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(fragment.getActivity().getApplicationContext());
                quoteDatabase.openDatabase();
                // Same call HomeFragment makes for its first quote: id 0, mode 3 and flag false
                // rather than the controller's flag.
                Object[] row = quoteDatabase.loadQuote(0, 3, Boolean.FALSE, 1, "");
                fragment.currentQuote = row;
                fragment.showCurrentQuote();
                break;
            }
            case 1: {
                // The hint appears in white and the single-quote view is hidden.
                TextView searchHint = fragment.getActivity().findViewById(R.id.textViewSearchResultsCount);
                searchHint.setTextColor(Color.WHITE);
                searchHint.setText(QuoteUtils.getSearchHint(2));
                searchHint.setVisibility(View.VISIBLE);
                fragment.getActivity().findViewById(R.id.relative_layout_homequote_container).setVisibility(View.GONE);
                break;
            }
            case 2: {
                HomeFragment.rateUp(fragment);
                break;
            }
            case 3: {
                HomeFragment.rateDown(fragment);
                break;
            }
            case 4: {
                Object[] quote = fragment.currentQuote;
                String quoteText = (String) quote[1];
                quote = fragment.currentQuote;
                String quoteAuthor = (String) quote[4];
                QuoteUtils.copyQuote(fragment.getContext(), quoteText, quoteAuthor);
                break;
            }
            case 5: {
                Object[] quote = fragment.currentQuote;
                String quoteText = (String) quote[1];
                quote = fragment.currentQuote;
                String quoteAuthor = (String) quote[4];
                QuoteUtils.shareQuoteAsText(fragment.getContext(), quoteText, quoteAuthor);
                break;
            }
            // Order matters: the icon is set from the old flag, the database toggle receives the
            // row with the old flag still in place, and only then is index 3 flipped. Example:
            // flag "1" shows the outline icon, the row is toggled and the flag becomes empty; an
            // empty flag shows the filled icon and becomes "1".
            case 6: {
                int fid;
                if (((String) fragment.currentQuote[3]).contains("1")) {
                    ImageView imageViewFavoriteQuote = fragment.favoriteButton;
                    fid = R.mipmap.favorite;
                    imageViewFavoriteQuote.setImageResource(fid);
                    fragment.favoriteButton.setTag(fid);
                } else {
                    ImageView imageViewFavoriteQuote = fragment.favoriteButton;
                    fid = R.mipmap.favoritefill;
                    imageViewFavoriteQuote.setImageResource(fid);
                    fragment.favoriteButton.setTag(fid);
                }
                QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(fragment.getActivity().getApplicationContext());
                quoteDatabase.openDatabase();
                Object[] quoteItem = fragment.currentQuote;
                // Passes the row itself, so this call sees the flag before the flip below.
                quoteDatabase.toggleFavoriteFromRow(quoteItem);
                if (((String) fragment.currentQuote[3]).contains("1")) {
                    Object[] quoteItemTemp = fragment.currentQuote;
                    quoteItemTemp[3] = "";
                } else {
                    Object[] quoteItemTemp = fragment.currentQuote;
                    quoteItemTemp[3] = "1";
                }
                break;
            }
        }
    }
}

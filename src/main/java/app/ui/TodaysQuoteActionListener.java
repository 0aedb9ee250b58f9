/*
 * Handles the buttons under today's quote, with the action code fixed at construction. Code 0
 * shares the quote text and author, 1 copies them, 2 toggles the favorite, and any other value
 * saves the quote layout as an image. Each action reads the row from the fragment's currentQuote,
 * where index 1 is the text, 3 the favorite flag and 4 the author.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.quotes.QuoteUtils;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.R;

public final class TodaysQuoteActionListener implements View.OnClickListener {

    public final int action;
    public final TodaysQuoteFragment fragment;

    public TodaysQuoteActionListener(TodaysQuoteFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The array is read at click time, so changes the fragment makes after construction are
        // seen.
        Object[] quote = fragment.currentQuote;
        String quoteText;

        switch(action) {
            case 0:
                quoteText = (String)quote[1];
                String author = (String)quote[4];
                QuoteUtils.shareQuoteAsText(fragment.getContext(), quoteText, author);
                break;
            case 1:
                quoteText = (String)quote[1];
                author = (String)quote[4];

                QuoteUtils.copyQuote(fragment.getContext(), quoteText, author);
                break;
            case 2:
                ImageView button = fragment.favoriteButton;
                String favorite = (String)quote[3];

                // A flag containing 1 means the quote is a favorite before this tap, so the icon
                // flips to the empty one. The tag records which icon is now showing.
                if (favorite.contains("1")) {
                    button.setImageResource(R.mipmap.favorite);
                    button.setTag(Integer.valueOf(R.mipmap.favorite));
                } else {
                    button.setImageResource(R.mipmap.favoritefill);
                    button.setTag(Integer.valueOf(R.mipmap.favoritefill));
                }
                QuoteDatabase database = QuoteDatabase.getInstance(fragment.getActivity()
                        .getApplicationContext());
                database.openDatabase();
                // This runs before quote[3] is changed, so the database receives the flag as it
                // stood when the button was tapped.
                database.toggleFavoriteFromRow(quote);
                favorite = (String)quote[3];

                // keep the in-memory row in step with the toggled favorite flag
                if (favorite.contains("1")) {
                    quote[3] = "";
                } else {
                    quote[3] = "1";
                }
                break;
            default:
                LinearLayout linearLayoutControl = fragment.getActivity().findViewById(R.id.controls);

                LinearLayout linearLayoutCanvas = fragment.getActivity()
                        .findViewById(R.id.linearlayoutContentCanvas);
                Log.d("linearLayoutCanvas ", " LayoutCanvas >>" + linearLayoutCanvas
                        .getHeight() + "  relativeLayout >>" + fragment.quoteLayout
                        .getHeight() + "  linearLayoutControl >>" + linearLayoutControl
                        .getHeight());
                // Compares the full canvas height with the quote layout's height to get the offset
                // passed with mode 3 to saveQuoteImage.
                int adjust = QuoteUtils.zeroIfNearlyFull(fragment.getActivity().findViewById(R.id
                        .linearlayoutContentCanvas).getHeight(), fragment.quoteLayout
                        .getHeight());

                QuoteUtils.saveQuoteImage(linearLayoutControl, fragment.quoteLayout,
                        fragment.getContext(), 3, adjust);
                break;
        }
    }
}

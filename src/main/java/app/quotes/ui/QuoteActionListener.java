/*
 * Handles clicks on QuoteCardViewHolder views, with the fixed actionType choosing the branch.
 * Branches that act on a row first read the holder's current adapter position and do nothing at
 * -1. Code 0, on the quote text, copies an author card's text to the clipboard and otherwise asks
 * the QuoteSelectListener to show the quote. Code 2 also shows it, 3 shares and 4 copies the quote
 * and author from the listener's fragment list, and any other code toggles the favorite in the
 * database and in memory.
 */
package app.quotes.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.model.FavoriteRequest;
import app.quotes.QuoteUtils;
import app.quotes2.QuoteDatabase;
import app.ui.QuoteSelectListener;
import app.ui.QuotesFragment;

public final class QuoteActionListener implements View.OnClickListener {
    public final int actionType;
    public final QuoteCardViewHolder holder;
    public final QuoteSelectListener quoteData;

    public QuoteActionListener(QuoteCardViewHolder holder, QuoteSelectListener listener, int type) {
        this.actionType = type;
        this.holder = holder;
        this.quoteData = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0: {
                int pos = this.holder.getAdapterPosition();
                if (pos != -1) {
                    QuotesAdapter adapter = this.holder.adapter;
                    // This branch reads the holder's adapter list, while the others read the
                    // listener's fragment list; both are indexed by the same position.
                    FavoriteRequest item = (FavoriteRequest) adapter.quotes.get(pos);
                    // Only the exact string "1" marks an author card, which the adapter fills with
                    // the author's summary; tapping it copies rather than opening the quote view.
                    if ("1".equals(item.isAuthor)) {
                        // The copied text joins the author and the card text; author "A" with text
                        // "Q" gives "A: Q".
                        String text = item.author + ": " + item.quote;
                        Context ctx = adapter.context;
                        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                        ClipboardManager cm = (ClipboardManager) ctx.getSystemService("clipboard");
                        ClipData clip = ClipData.newPlainText("Author Info", text);
                        cm.setPrimaryClip(clip);
                        Toast.makeText(ctx, "Author information copied to clipboard", Toast.LENGTH_SHORT).show();
                    } else {
                        this.quoteData.showQuote(pos);
                    }
                }
                break;
            }
            case 1: {
                QuoteSelectListener listener = this.quoteData;
                if (listener != null) {
                    this.holder.getAdapterPosition();
                }
                break;
            }
            case 2: {
                QuoteSelectListener listener = this.quoteData;
                if (listener != null) {
                    int pos = this.holder.getAdapterPosition();
                    if (pos != -1) listener.showQuote(pos);
                }
                break;
            }
            case 3: {
                QuoteSelectListener listener = this.quoteData;
                if (listener != null) {
                    int pos = this.holder.getAdapterPosition();
                    if (pos != -1) {
                        String q = ((FavoriteRequest) listener.fragment.quotes.get(pos)).quote;
                        String a = ((FavoriteRequest) listener.fragment.quotes.get(pos)).author;
                        QuoteUtils.shareQuoteAsText(listener.fragment.getContext(), q, a);
                    }
                }
                break;
            }
            case 4: {
                QuoteSelectListener listener = this.quoteData;
                if (listener != null) {
                    int pos = this.holder.getAdapterPosition();
                    if (pos != -1) {
                        String q = ((FavoriteRequest) listener.fragment.quotes.get(pos)).quote;
                        String a = ((FavoriteRequest) listener.fragment.quotes.get(pos)).author;
                        QuoteUtils.copyQuote(listener.fragment.getContext(), q, a);
                    }
                }
                break;
            }
            default: {
                QuoteSelectListener listener = this.quoteData;
                if (listener != null) {
                    int pos = this.holder.getAdapterPosition();
                    if (pos != -1) {
                        QuotesFragment fragment = listener.fragment;
                        QuoteDatabase db = QuoteDatabase.getInstance(fragment.getActivity().getApplicationContext());
                        db.openDatabase();
                        // The database is updated before the in-memory flag, and the flag is then
                        // flipped: a value containing "1" becomes "0", anything else "1".
                        db.toggleFavorite((FavoriteRequest) fragment.quotes.get(pos));
                        if (((FavoriteRequest) fragment.quotes.get(pos)).favorite.contains("1")) {
                            ((FavoriteRequest) fragment.quotes.get(pos)).favorite = "0";
                        } else {
                            ((FavoriteRequest) fragment.quotes.get(pos)).favorite = "1";
                        }
                        // Rebinding this row redraws the favorite icon from the flipped value.
                        fragment.quotesAdapter.notifyItemChanged(pos);
                    }
                }
                break;
            }
        }
    }
}

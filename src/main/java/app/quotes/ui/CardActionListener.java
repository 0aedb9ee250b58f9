/*
 * One click handler serves several views, and the fixed actionType chooses the branch. The first
 * constructor serves home quote cards: HomeQuoteViewHolder gives each of its views its own code
 * from 0 to 5, and branches that act on a row resolve the holder's current adapter position and
 * read the quote from the ConceptClickListener's fragment list. The second constructor fixes the
 * code to 6, which falls to the default branch: it stores a preference flag, opens the app's store
 * page and dismisses the dialog. The fields are typed Object, so each branch casts them back to
 * what its constructor stored.
 */
package app.quotes.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import app.model.FavoriteRequest;
import app.quotes.QuoteUtils;
import app.quotes2.QuoteDatabase;
import app.ui.ConceptClickListener;
import app.ui.HomeFragment;

public final class CardActionListener implements View.OnClickListener {
    /**
     * Codes 0 to 5 have their own cases; 6, set by the dialog constructor, matches none and runs
     * the default branch.
     */
    public final int actionType;
    public final Object owner;
    public final Object target;
    public final Object source;

    public CardActionListener(HomeQuoteViewHolder holder, QuotesAdapter adapter, ConceptClickListener quoteListener, int type) {
        this.actionType = type;
        this.source = holder;
        this.owner = adapter;
        this.target = quoteListener;
    }

    public CardActionListener(SharedPreferences.Editor editor, Activity activity, Dialog dialog) {
        this.actionType = 6;
        this.owner = editor;
        this.target = activity;
        this.source = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0: {
                // getAdapterPosition returns -1 (NO_POSITION) while the holder is not bound to a
                // live row, so the guard drops taps that have no item behind them.
                int pos = ((HomeQuoteViewHolder) this.source).getAdapterPosition();
                if (pos != -1) ((ConceptClickListener) this.target).showQuoteAt(pos);
                break;
            }
            case 1: {
                ConceptClickListener listener = (ConceptClickListener) this.target;
                if (listener != null) ((HomeQuoteViewHolder) this.source).getAdapterPosition();
                break;
            }
            case 2: {
                ConceptClickListener listener = (ConceptClickListener) this.target;
                if (listener != null) {
                    int pos = ((HomeQuoteViewHolder) this.source).getAdapterPosition();
                    if (pos != -1) listener.showQuoteAt(pos);
                }
                break;
            }
            case 3: {
                ConceptClickListener listener = (ConceptClickListener) this.target;
                if (listener != null) {
                    int pos = ((HomeQuoteViewHolder) this.source).getAdapterPosition();
                    if (pos != -1) {
                        // The adapter position indexes the fragment's quotes list, so that list
                        // must stay in the adapter's order for the right quote to be shared.
                        String quote = ((FavoriteRequest) listener.fragment.quotes.get(pos)).quote;
                        String author = ((FavoriteRequest) listener.fragment.quotes.get(pos)).author;
                        QuoteUtils.shareQuoteAsText(listener.fragment.getContext(), quote, author);
                    }
                }
                break;
            }
            case 4: {
                ConceptClickListener listener = (ConceptClickListener) this.target;
                if (listener != null) {
                    int pos = ((HomeQuoteViewHolder) this.source).getAdapterPosition();
                    if (pos != -1) {
                        String quote = ((FavoriteRequest) listener.fragment.quotes.get(pos)).quote;
                        String author = ((FavoriteRequest) listener.fragment.quotes.get(pos)).author;
                        QuoteUtils.copyQuote(listener.fragment.getContext(), quote, author);
                    }
                }
                break;
            }
            case 5: {
                ConceptClickListener listener = (ConceptClickListener) this.target;
                if (listener != null) {
                    int pos = ((HomeQuoteViewHolder) this.source).getAdapterPosition();
                    if (pos != -1) {
                        HomeFragment fragment = listener.fragment;
                        QuoteDatabase db = QuoteDatabase.getInstance(fragment.getActivity().getApplicationContext());
                        db.openDatabase();
                        // The stored row is toggled first, then the in-memory item is changed to
                        // match.
                        db.toggleFavorite((FavoriteRequest) fragment.quotes.get(pos));
                        // Any value containing "1" becomes "0", and anything else becomes "1"; for
                        // example "0" turns into "1".
                        if (((FavoriteRequest) fragment.quotes.get(pos)).favorite.contains("1")) {
                            ((FavoriteRequest) fragment.quotes.get(pos)).favorite = "0";
                        } else {
                            ((FavoriteRequest) fragment.quotes.get(pos)).favorite = "1";
                        }
                        // Only this row is rebound, so its favorite icon is redrawn from the new
                        // value.
                        fragment.quoteAdapter.notifyItemChanged(pos);
                    }
                }
                break;
            }
            default: {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.owner;
                if (editor != null) {
                    // apply writes the flag asynchronously and does not block the click before the
                    // store page opens.
                    editor.putBoolean("dont_show_again", true);
                    editor.apply();
                }
                Activity activity = (Activity) this.target;
                // Opens this app's own page through a market: URI built from its package name, or
                // its web page where no app takes market: links.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(QuoteUtils.getPlayStoreUrl(activity))));
                }
                ((Dialog) this.source).dismiss();
                break;
            }
        }
    }
}

/*
 * Shows quote cards in one of two modes fixed by the constructor. The three-argument constructor
 * sets viewType 0: HomeQuoteViewHolder cards, with searchQuery highlighted in quote and author,
 * and dataSource taken as a ConceptClickListener. The four-argument constructor sets viewType 1:
 * QuoteCardViewHolder cards that show either a quote or an author card with the author's summary
 * from the database, dataSource taken as a QuoteSelectListener, and an empty-list message set up
 * at once. dataSource must hold the matching listener type before views are created, because
 * onCreateViewHolder casts it.
 */
package app.quotes.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ConceptClickListener;
import app.ui.QuoteSelectListener;

import com.pribera.philosophyquotesdailystoic.R;

import app.filters.FilterImpl;
import app.model.FavoriteRequest;
import app.quotes.QuoteCardCallback;
import app.quotes.QuoteHelpers;
import app.quotes.QuoteUtils;
import app.quotes2.QuoteDatabase;

import search.SearchResultsHolder;

import java.util.ArrayList;


public final class QuotesAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * In mode 0 it holds the search results RecyclerView; binding an author card in mode 1
     * replaces it with the QuoteDatabase instance.
     */
    public Object tag;
    public final ArrayList pendingItems = new ArrayList();

    public final ArrayList quotes;
    public final TextView emptyView;

    /**
     * Set only by the constructors, to 0 or 1; every adapter method switches on it, and
     * onCreateViewHolder ignores its own viewType parameter.
     */
    public final int viewType;
    /**
     * The text to highlight. Mode 1 skips highlighting when it is null or empty, but mode 0 uses
     * it without that check, so in mode 0 it must hold at least one non-space character before the
     * first bind.
     */
    public String searchQuery;

    @NonNull
    public final Context context;
    /**
     * Created with mode value 2 in the mode 0 constructor and 3 in the mode 1 constructor;
     * getFilter returns it in both modes.
     */
    public final FilterImpl quoteFilter;

    /**
     * Cast to a different listener type per mode when holders are created.
     */
    public QuoteCardCallback dataSource;

    @Override
    public final int getItemCount() {
        // Both modes count the whole list.
        int count;
        switch (this.viewType) {
            case 0:
                count = this.quotes.size();
                break;
            default:
                count = this.quotes.size();
                break;
        }
        return count;
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switch (this.viewType) {
            case 0: {
                final HomeQuoteViewHolder quoteViewHolder = (HomeQuoteViewHolder) holder;
                // The card background is then cleared to color 0, which is fully transparent, on
                // every bind.
                final FavoriteRequest favoriteRequest = (FavoriteRequest) this.quotes.get(position);
                ((CardView) quoteViewHolder.itemView).setBackgroundColor(0);
                // The outline icon is the default; only a favorite value equal to "1" selects the
                // filled icon.
                int imageResource = R.drawable.ic_favorite;
                if (favoriteRequest.favorite.equals("1")) {
                    imageResource = R.drawable.ic_favorite_filled;
                }
                quoteViewHolder.favoriteIcon.setImageResource(imageResource);
                // Three spellings of the query: lower case, upper case, and first letter
                // capitalized with the rest as typed. " wisdom " gives "wisdom", "WISDOM" and
                // "Wisdom".
                final ArrayList<String> strings = new ArrayList<String>();
                strings.add(this.searchQuery.toLowerCase().trim());
                strings.add(this.searchQuery.toUpperCase().trim());
                strings.add(this.searchQuery.trim().substring(0, 1).toUpperCase() + this.searchQuery.trim().substring(1));
                String quote = favoriteRequest.quote;
                String author = favoriteRequest.author;
                String quoteToDisplay;
                String authorToDisplay;
                for (int i2 = 0; i2 < strings.size(); ++i2) {
                    // replace matches case-sensitively, so only those three spellings are wrapped;
                    // a mixed form like "wIsdom" stays plain.
                    quote = quote.replace(strings.get(i2), "<span style='background-color:#d3d3d3;'>" + strings.get(i2) + "</span>");
                    author = author.replace(strings.get(i2), "<span style='background-color:#d3d3d3;'>" + strings.get(i2) + "</span>");
                }
                quoteToDisplay = quote;
                // Html.fromHtml renders the span markup as highlighting; the quote itself is
                // parsed as HTML too, so any markup in it is interpreted.
                quoteViewHolder.quoteText.setText(Html.fromHtml(quoteToDisplay));
                authorToDisplay = author;
                quoteViewHolder.quoteAuthor.setText(Html.fromHtml(authorToDisplay));
                return;
            }

            default: {
                final QuoteCardViewHolder quoteCardViewHolder = (QuoteCardViewHolder) holder;
                final FavoriteRequest favoriteRequest = (FavoriteRequest) this.quotes.get(position);
                int imageResource = R.drawable.ic_favorite;
                if (favoriteRequest.favorite.equals("1")) {
                    imageResource = R.drawable.ic_favorite_filled;
                }

                quoteCardViewHolder.favoriteIcon.setImageResource(imageResource);
                // Only the exact string "1" makes an author card.
                final boolean isAuthorCard = favoriteRequest.isAuthor.equals("1");
                final TextView quoteAuthor = quoteCardViewHolder.quoteAuthor;
                String author = favoriteRequest.author;
                String text;
                // Author cards drop the background and hide the middle section, author line and
                // four icons. The quote branch sets all of them back, because a recycled holder
                // may last have been bound as an author card.
                if (isAuthorCard) {
                    text = "";
                    quoteCardViewHolder.cardContainer.setBackground(null);
                    quoteCardViewHolder.middleView.setVisibility(View.GONE);
                    quoteAuthor.setVisibility(View.GONE);
                    quoteCardViewHolder.favoriteIcon.setVisibility(View.GONE);
                    quoteCardViewHolder.fullscreenIcon.setVisibility(View.GONE);
                    quoteCardViewHolder.copyIcon.setVisibility(View.GONE);
                    quoteCardViewHolder.shareIcon.setVisibility(View.GONE);
                    // The cast requires the copy icon's parent to be a LinearLayout. setMargins
                    // takes pixels, so the left margin is 0 px here and 30 px on quote cards.
                    final ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) quoteCardViewHolder.copyIcon.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    quoteCardViewHolder.copyIcon.setLayoutParams(layoutParams);
                    // The instance comes from QuoteUtils.appContext, not this adapter's context,
                    // and is opened and closed within this bind.
                    final QuoteDatabase authorDatabase = QuoteDatabase.getInstance(QuoteUtils.appContext);
                    this.tag = authorDatabase;
                    authorDatabase.openDatabase();
                    final QuoteDatabase quoteDatabase = (QuoteDatabase) this.tag;
                    quoteDatabase.openDatabase();
                    // The summary is matched on the author's name. If no row matches, text stays
                    // empty.
                    final Cursor rawQuery = ((SQLiteDatabase) quoteDatabase.database).rawQuery("SELECT summary FROM authors WHERE name = ?", new String[]{author});
                    if (rawQuery.moveToFirst()) {
                        text = rawQuery.getString(rawQuery.getColumnIndex("summary"));
                    }
                    // The cursor is closed before the database that produced it.
                    rawQuery.close();
                    quoteDatabase.closeDatabase();
                    ((QuoteDatabase) this.tag).closeDatabase();
                } else {
                    quoteCardViewHolder.cardContainer.setBackgroundResource(R.drawable.card_edge);
                    quoteCardViewHolder.middleView.setVisibility(View.VISIBLE);
                    quoteAuthor.setVisibility(View.VISIBLE);
                    quoteCardViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                    quoteCardViewHolder.fullscreenIcon.setVisibility(View.VISIBLE);
                    quoteCardViewHolder.copyIcon.setVisibility(View.VISIBLE);
                    quoteCardViewHolder.shareIcon.setVisibility(View.VISIBLE);
                    final ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) quoteCardViewHolder.copyIcon.getLayoutParams();
                    layoutParams.setMargins(30, 0, 0, 0);
                    quoteCardViewHolder.copyIcon.setLayoutParams(layoutParams);
                    // Quote cards show the quote text itself.
                    text = favoriteRequest.quote;
                }
                // The same three spellings as mode 0 are highlighted, in a different color and
                // only when a query is set.
                if (this.searchQuery != null && !this.searchQuery.isEmpty()) {
                    final ArrayList<String> strings = new ArrayList<String>();
                    strings.add(this.searchQuery.toLowerCase().trim());
                    strings.add(this.searchQuery.toUpperCase().trim());
                    // For example, "fate" gives "fate", "FATE" and "Fate".
                    strings.add(this.searchQuery.trim().substring(0, 1).toUpperCase() + this.searchQuery.trim().substring(1));
                    for (int j = 0; j < strings.size(); ++j) {
                        text = text.replace(strings.get(j), "<span style='background-color:#cbbca0;'>" + strings.get(j) + "</span>");
                        author = author.replace(strings.get(j), "<span style='background-color:#cbbca0;'>" + strings.get(j) + "</span>");
                    }
                }
                // Both the card text and the author are parsed as HTML, including an author card's
                // summary.
                quoteCardViewHolder.quoteText.setText(Html.fromHtml(text));
                quoteAuthor.setText(Html.fromHtml(author));
            }
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Branches on the mode field, so one adapter only ever creates one holder type.
        switch (this.viewType) {
            case 0: {
                final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.homequotes_card, parent, false);
                // Each holder receives the listener at creation and passes it to its click
                // handlers.
                return new HomeQuoteViewHolder(this, inflate, (ConceptClickListener) this.dataSource);
            }
            default: {
                final View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotesnonaligned_card, parent, false);
                return new QuoteCardViewHolder(this, inflate2, (QuoteSelectListener) this.dataSource);
            }
        }
    }

    @Override
    public final Filter getFilter() {
        // Both modes return the same filter; what differs is the mode value it was built with.
        switch (this.viewType) {
            case 0:
                return quoteFilter;
            default:
                return quoteFilter;
        }
    }

    /**
     * Mode 0: QuoteHelpers.sharedQuotes is replaced with a new empty list. The hint view and
     * RecyclerView come from the SearchResultsHolder.
     */
    public QuotesAdapter(final Context context, final ArrayList quotes, final SearchResultsHolder views) {
        this.viewType = 0;
        this.quoteFilter = new FilterImpl(this, 2);
        this.context = context;
        this.quotes = quotes;
        final ArrayList sharedList = new ArrayList();
        QuoteHelpers.sharedQuotes = sharedList;
        sharedList.clear();
        this.emptyView = views.hintView;
        this.tag = views.recyclerView;
    }

    /**
     * Mode 1: n chooses the message shown when quotes is empty, and pendingItems starts empty.
     */
    public QuotesAdapter(final Context context, final ArrayList quotes, final TextView emptyView, final int n) {
        this.viewType = 1;
        this.quoteFilter = new FilterImpl(this, 3);
        this.context = context;
        this.quotes = quotes;
        this.pendingItems.clear();
        if (quotes.isEmpty()) {
            // An empty list shows the hint in black at text size 25, which setTextSize reads as
            // sp.
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTextColor(Color.BLACK);
            emptyView.setTextSize(25.0f);
            int message;
            // n must not be 0; throw null raises a NullPointerException.
            if (n == 0) {
                throw null;
            }
            // n 1 maps to default (no quotes), n 2 to case 1 (no favorites), n 3 to case 2
            // (nothing recently opened); n 4 and above also use the default message.
            switch (n - 1) {
                default: {
                    message = R.string.no_quotes_found;
                    break;
                }
                case 2: {
                    message = R.string.no_recently_opened_found;
                    break;
                }
                case 1: {
                    message = R.string.no_favorites_found;
                    break;
                }
            }
            emptyView.setText(message);
        } else {
            // A non-empty list hides the hint and clears its text.
            emptyView.setVisibility(View.GONE);
            emptyView.setText("");
        }
        this.emptyView = emptyView;
    }
}

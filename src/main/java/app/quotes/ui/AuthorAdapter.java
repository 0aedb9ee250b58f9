/*
 * Binds author entries from a caller-supplied list into cards inflated from the authors_card
 * layout, setting each card's name and picture by position. Each holder receives whatever
 * navigator holds when the holder is created, so navigator has to be assigned before the
 * RecyclerView first asks for views. Filtering is handed to a FilterImpl built around this
 * adapter. A second list, loaded from AuthorRepository at construction, is kept alongside the
 * displayed one.
 */
package app.quotes.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.pribera.philosophyquotesdailystoic.R;

import app.filters.FilterImpl;
import app.listeners.AuthorClickListener;
import app.model.AuthorItem;
import app.model.AuthorRepository;

import java.util.ArrayList;


public final class AuthorAdapter extends RecyclerView.Adapter implements Filterable {
    
    /**
     * The caller's own list, not a copy, so changes made to it show up once the adapter is
     * notified.
     */
    public final ArrayList authors;
    public AuthorClickListener navigator;
    public final ArrayList cachedAuthors;
    public final FilterImpl authorFilter;

    public AuthorAdapter(final Context context, ArrayList authorsList) {
        this.authorFilter = new FilterImpl(this, 1);
        this.authors = authorsList;
        this.cachedAuthors = AuthorRepository.loadAuthors(context);
    }

    @Override
    public final int getItemCount() {
        // The count follows the displayed list, not the cached one, so filtering changes the row
        // count.
        return this.authors.size();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AuthorViewHolder authorHolder = (AuthorViewHolder) holder;

        final AuthorItem author = (AuthorItem) this.authors.get(position);
        authorHolder.authorName.setText(author.authorName);
        authorHolder.authorImage.setImageResource(author.imageResId);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.authors_card, parent, false);
        return new AuthorViewHolder(view, this.navigator);
    }

    @Override
    public final Filter getFilter() {
        return this.authorFilter;
    }
}

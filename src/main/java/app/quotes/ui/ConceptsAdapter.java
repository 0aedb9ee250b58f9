/*
 * Lists the concepts of one category under a heading row. Position 0 is the heading, drawn by
 * TitleViewHolder with the category name queried from the conceptsfactscategory table by
 * categoryId. Each later position n shows concept n - 1 and opens its detail on tap through
 * ConceptOpenListener. getItemCount, getItemViewType, onCreateViewHolder and every index shift
 * have to agree on this one-row offset.
 */
package app.quotes.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pribera.philosophyquotesdailystoic.R;

import java.util.ArrayList;

import app.model.Concept;
import app.quotes2.QuoteDatabase;

public final class ConceptsAdapter extends RecyclerView.Adapter {
    
    public final ArrayList concepts;
    
    @NonNull
    public final Context context;
    
    @Nullable
    public final Integer categoryId;

    
    @Override
    public final int getItemCount() {
        // One row more than the list for the heading: three concepts give four rows, the heading
        // at 0 and the concepts at 1 to 3. An empty list still shows the heading.
        return this.concepts.size() + 1;
    }

    
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ConceptViewHolder) {
            final ConceptViewHolder holder1 = (ConceptViewHolder) holder;
            // Position 1 reads index 0, matching the shift in ConceptOpenListener.
            final Concept concept = (Concept) this.concepts.get(position - 1);
            holder1.conceptTitle.setText(concept.title);
            holder1.conceptContent.setText(concept.content);
            holder1.conceptSummary.setText(concept.summary);
            // Only concept rows get a listener keyed by their adapter position; the heading opens nothing.
            holder1.itemView.setOnClickListener(new ConceptOpenListener(this, position));
        } else if (holder instanceof TitleViewHolder) {
            // The heading is looked up on every bind, so the database is opened and closed each
            // time.
            final QuoteDatabase conceptFactsdb = QuoteDatabase.getInstance(this.context);
            final TitleViewHolder titleHolder = (TitleViewHolder) holder;
            final int category = this.categoryId;
            String categoryName = null;
           
            conceptFactsdb.openDatabase();
            final SQLiteDatabase database = (SQLiteDatabase) conceptFactsdb.database;
            // The id is passed as a bound argument to the ? placeholder, not concatenated into the
            // SQL.
            final String[] whereArgs = new String[]{String.valueOf(category)};
            final Cursor cursor = database.rawQuery("SELECT category FROM conceptsfactscategory WHERE id = ?", whereArgs);
            // If no row has that id, categoryName stays null and the heading is set from null.
            if (cursor.moveToFirst()) {
                categoryName = cursor.getString(cursor.getColumnIndex("category"));
            }

            // The cursor is closed before the database it reads from.
            cursor.close();
            conceptFactsdb.closeDatabase();
            titleHolder.titleText.setText(categoryName);
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_concept, parent, false);
            return new ConceptViewHolder(view);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 gets type 0, and onCreateViewHolder inflates the heading layout for that
        // type alone.
        return position == 0 ? 0 : 1;
    }

    public ConceptsAdapter(@NonNull Context context, @NonNull final ArrayList concepts, @Nullable final Integer categoryId) {
        this.context = context;
        this.concepts = concepts;
        this.categoryId = categoryId;
    }
}

/*
 * Shows each Category from the caller's list as a card with its name and summary. On every bind it
 * attaches a fresh ClickAction that carries this adapter and that row's category.
 */
package app.quotes.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribera.philosophyquotesdailystoic.R;

import java.util.ArrayList;

import app.actions.ClickAction;
import app.model.Category;

public final class CategoryAdapter extends RecyclerView.Adapter {
    
    /**
     * Held by reference, so getItemCount always reports the list's current size.
     */
    public final ArrayList categories;
    @NonNull
    public final Context context;

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        final Category category = (Category) this.categories.get(position);
        categoryHolder.categoryName.setText(category.name);
        categoryHolder.categorySummary.setText(category.summary);
        // The listener is set at bind time rather than in the holder, because a recycled view must
        // point at the category it now shows, and only the adapter has the list.
        final ClickAction clickAction = new ClickAction(3, this, category);
        categoryHolder.itemView.setOnClickListener(clickAction);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public CategoryAdapter(@NonNull final Context context, @NonNull final ArrayList categories) {
        this.context = context;
        this.categories = categories;
    }
}

/*
 * Finds the name and summary text views of one item_category card once, so CategoryAdapter can
 * refill them on each bind without searching the view tree again; the adapter, not this holder,
 * sets the click handling.
 */
package app.quotes.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribera.philosophyquotesdailystoic.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    
    @NonNull
    public final TextView categoryName;
    
    @NonNull
    public final TextView categorySummary;

    
    public CategoryViewHolder(@NonNull View itemView) {
        super(itemView);
        this.categoryName = (TextView) itemView.findViewById(R.id.textViewCategoryName);
        this.categorySummary = (TextView) itemView.findViewById(R.id.textViewCategorySummary);
        final LinearLayout categoryCard = (LinearLayout) itemView.findViewById(R.id.conceptsCategoryCard);
    }
}

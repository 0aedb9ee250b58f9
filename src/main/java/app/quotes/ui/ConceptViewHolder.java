/*
 * Finds the title, content and summary text views of one item_concept row once, so ConceptsAdapter
 * can refill them from a Concept on each bind.
 */
package app.quotes.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribera.philosophyquotesdailystoic.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ConceptViewHolder extends RecyclerView.ViewHolder {
    
    @NonNull
    public final TextView conceptTitle;
    
    @NonNull
    public final TextView conceptContent;
    
    @NonNull
    public final TextView conceptSummary;

    
    public ConceptViewHolder(@NonNull View itemView) {
        super(itemView);
        this.conceptTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
        this.conceptContent = (TextView) itemView.findViewById(R.id.textViewContent);
        this.conceptSummary = (TextView) itemView.findViewById(R.id.textViewSummary);
    }
}

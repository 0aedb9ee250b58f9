/*
 * Finds the single text view of the item_title heading row, which ConceptsAdapter fills with the
 * category name at position 0.
 */
package app.quotes.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribera.philosophyquotesdailystoic.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final TextView titleText;

    
    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        this.titleText = (TextView) itemView.findViewById(R.id.textViewTitle);
    }
}

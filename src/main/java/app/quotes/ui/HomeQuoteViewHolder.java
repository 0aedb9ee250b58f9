/*
 * Finds the quote text, author and favorite icon of one homequotes_card, and wires six views to
 * CardActionListener instances that differ only in their code. The quote text, the whole card, and
 * the fullscreen, share, copy and favorite icons take codes 0 to 5 in that order. Each listener
 * keeps this holder, so it reads the current adapter position when clicked and stays correct as
 * the view is recycled.
 */
package app.quotes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribera.philosophyquotesdailystoic.R;

import app.ui.ConceptClickListener;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeQuoteViewHolder extends RecyclerView.ViewHolder {
    
    @NonNull
    public final TextView quoteText;
    
    @NonNull
    public final TextView quoteAuthor;
    
    @NonNull
    public final ImageView favoriteIcon;

    
    public HomeQuoteViewHolder(final QuotesAdapter adapter, @NonNull final View itemView, final ConceptClickListener quoteListener) {
        super(itemView);
        this.quoteText = (TextView) itemView.findViewById(R.id.cardtxtviewQuote);
        this.quoteAuthor = (TextView) itemView.findViewById(R.id.cardtxtviewAuthor);
        this.favoriteIcon = (ImageView) itemView.findViewById(R.id.id_favorite);
        // These three icons are needed only to attach listeners, so they are not kept as fields.
        final ImageView copyIcon = (ImageView) itemView.findViewById(R.id.id_copy);
        final ImageView fullscreenIcon = (ImageView) itemView.findViewById(R.id.id_fullscreen);
        final ImageView shareIcon = (ImageView) itemView.findViewById(R.id.id_share);
        this.quoteText.setOnClickListener(new CardActionListener(this, adapter, quoteListener, 0));
        itemView.setOnClickListener(new CardActionListener(this, adapter, quoteListener, 1));
        fullscreenIcon.setOnClickListener(new CardActionListener(this, adapter, quoteListener, 2));
        shareIcon.setOnClickListener(new CardActionListener(this, adapter, quoteListener, 3));
        copyIcon.setOnClickListener(new CardActionListener(this, adapter, quoteListener, 4));
        this.favoriteIcon.setOnClickListener(new CardActionListener(this, adapter, quoteListener, 5));
    }
}

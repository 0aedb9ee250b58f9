/*
 * Keeps each view of one quotesnonaligned_card that QuotesAdapter changes on bind, including the
 * container and middle section it hides or restyles for author cards. It also keeps the adapter,
 * so click handlers can reach the adapter's list and context. Six views get QuoteActionListener
 * instances with codes 0 to 5: the quote text, the whole card, then the fullscreen, share, copy
 * and favorite icons.
 */
package app.quotes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.QuoteSelectListener;

import com.pribera.philosophyquotesdailystoic.R;

import androidx.recyclerview.widget.RecyclerView;

public final class QuoteCardViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final TextView quoteText;
    @NonNull
    public final TextView quoteAuthor;
    @NonNull
    public final ImageView favoriteIcon;
    @NonNull
    public final ImageView copyIcon;
    @NonNull
    public final ImageView fullscreenIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final RelativeLayout cardContainer;
    @NonNull
    public final LinearLayout middleView;

    public QuoteCardViewHolder(QuotesAdapter adapter, @NonNull View itemView, QuoteSelectListener listener) {
        super(itemView);
        // Assigned before the listeners are created; they read it only when clicked, after
        // construction has finished.
        this.adapter = adapter;
        this.quoteText = (TextView) itemView.findViewById(R.id.cardtxtviewQuote);
        this.quoteAuthor = (TextView) itemView.findViewById(R.id.cardtxtviewAuthor);
        this.favoriteIcon = (ImageView) itemView.findViewById(R.id.id_favorite);
        this.copyIcon = (ImageView) itemView.findViewById(R.id.id_copy);
        this.fullscreenIcon = (ImageView) itemView.findViewById(R.id.id_fullscreen);
        this.shareIcon = (ImageView) itemView.findViewById(R.id.id_share);
        this.cardContainer = (RelativeLayout) itemView.findViewById(R.id.card_container_1);
        this.middleView = (LinearLayout) itemView.findViewById(R.id.middleView);
        // Each listener keeps this holder and reads its adapter position at click time, so
        // recycling does not leave a stale position behind.
        this.quoteText.setOnClickListener(new QuoteActionListener(this, listener, 0));
        itemView.setOnClickListener(new QuoteActionListener(this, listener, 1));
        this.fullscreenIcon.setOnClickListener(new QuoteActionListener(this, listener, 2));
        this.shareIcon.setOnClickListener(new QuoteActionListener(this, listener, 3));
        this.copyIcon.setOnClickListener(new QuoteActionListener(this, listener, 4));
        // Code 5 matches no case in QuoteActionListener, so it runs the default branch, the
        // favorite toggle.
        this.favoriteIcon.setOnClickListener(new QuoteActionListener(this, listener, 5));
    }

    @NonNull
    public final QuotesAdapter adapter;
}

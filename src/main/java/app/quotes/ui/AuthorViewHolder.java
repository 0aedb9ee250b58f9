/*
 * Finds one author card's name and image views once, applies the app font to the name, and makes
 * the whole card clickable through a ClickAction that carries this holder and the listener passed
 * in by AuthorAdapter.
 */
package app.quotes.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribera.philosophyquotesdailystoic.R;

import app.actions.ClickAction;
import app.listeners.AuthorClickListener;
import app.quotes.QuoteUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class AuthorViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final TextView authorName;

    @NonNull
    public final ImageView authorImage;

    public AuthorViewHolder(@NonNull View itemView, AuthorClickListener listener) {
        super(itemView);
        this.authorName = itemView.findViewById(R.id.viewAuthorName);
        QuoteUtils.applyFont(this.authorName);
        this.authorImage = itemView.findViewById(R.id.author_card_bg_image);
        itemView.setOnClickListener(new ClickAction(2, this, listener));
    }
}

package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.quotes.QuoteUtils;
import entity.QuoteInfo;
import n0.h_2;

/**
 * Offers the quote through a plain-text ACTION_SEND chooser and then closes the dialog.
 */
public final class ShareQuoteClickListener implements View.OnClickListener {
    public final QuotesFragment fragment;
    public final QuoteInfo quote;
    public final String author;
    public final AlertDialog dialog;

    public ShareQuoteClickListener(AlertDialog dialog, QuoteInfo quote, QuotesFragment fragment, String author) {
        this.fragment = fragment;
        this.quote = quote;
        this.author = author;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        h_2 fragment = this.fragment;
        fragment.getClass();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        QuoteInfo quote = this.quote;
        // A null title still yields a subject, "About null", because string concatenation accepts
        // null.
        intent.putExtra("android.intent.extra.SUBJECT", "About " + (String) quote.title);
        // The author is appended with no separator, so any spacing must already be in the text or
        // the author. For example, "Be calm." + " - Seneca" gives "Be calm. - Seneca".
        intent.putExtra("android.intent.extra.TEXT", (String) quote.text + author);
        fragment.M(Intent.createChooser(intent, "Share via"));
        dialog.dismiss();
        QuoteUtils.showAdView();
    }
}

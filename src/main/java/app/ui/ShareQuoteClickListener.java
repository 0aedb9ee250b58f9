/*
 * Shares author details through the system share sheet from a dialog button, then closes the
 * dialog and calls QuoteUtils.showAdView.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.quotes.QuoteUtils;
import app.core.AuthorInfo;
import androidx.fragment.app.Fragment;

public final class ShareQuoteClickListener implements View.OnClickListener {
    public final QuotesFragment fragment;
    public final AuthorInfo quote;
    public final String author;
    public final AlertDialog dialog;

    public ShareQuoteClickListener(AlertDialog dialog, AuthorInfo quote, QuotesFragment fragment, String author) {
        this.fragment = fragment;
        this.quote = quote;
        this.author = author;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        fragment.getClass();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        AuthorInfo quote = this.quote;
        // The subject is "About " plus the AuthorInfo name; the body is the summary and the author
        // string joined directly, so summary "S" and author "A" give "SA".
        intent.putExtra("android.intent.extra.SUBJECT", "About " + quote.name);
        intent.putExtra("android.intent.extra.TEXT", quote.summary + author);
        // Wrapping the intent in a chooser shows the app picker every time instead of going to a
        // default sharing app.
        fragment.startActivity(Intent.createChooser(intent, "Share via"));
        dialog.dismiss();
        QuoteUtils.showAdView();
    }
}

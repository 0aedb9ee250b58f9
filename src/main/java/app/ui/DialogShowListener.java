/*
 * Wires the three buttons of an author dialog once it is shown, since AlertDialog buttons are only
 * available after the dialog is created: positive dismisses, negative copies the author, and
 * neutral shares the author details. Each handler gets the same dialog and closes it itself, and
 * all three buttons are tinted with the app's primary colour.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.pribera.philosophyquotesdailystoic.R;

import app.core.AuthorInfo;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final QuotesFragment fragment;
    public final AlertDialog dialog;
    public final String author;
    public final AuthorInfo quote;

    public DialogShowListener(AlertDialog dialog, AuthorInfo quote, QuotesFragment fragment, String author) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.author = author;
        this.quote = quote;
    }

    @Override
    public final void onShow(DialogInterface di) {
        QuotesFragment fragment = this.fragment;
        fragment.getClass();
        AlertDialog dialog = this.dialog;
        // -1 positive, -2 negative, -3 neutral
        Button okButton = dialog.getButton(-1);
        Button copyButton = dialog.getButton(-2);
        Button shareButton = dialog.getButton(-3);
        // A listener set directly on the Button replaces the dialog's automatic dismiss, which is
        // why every handler here calls dismiss itself.
        okButton.setOnClickListener(new DismissClickListener(dialog));
        copyButton.setOnClickListener(new CopyAuthorClickListener(fragment, this.author, dialog));
        shareButton.setOnClickListener(new ShareQuoteClickListener(dialog, quote, fragment, this.author));
        okButton.setTextColor(fragment.getContext().getResources().getColor(R.color.colorPrimary));
        copyButton.setTextColor(fragment.getContext().getResources().getColor(R.color.colorPrimary));
        shareButton.setTextColor(fragment.getContext().getResources().getColor(R.color.colorPrimary));
    }
}

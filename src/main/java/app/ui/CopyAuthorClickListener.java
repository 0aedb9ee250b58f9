/*
 * Copies an author string to the system clipboard when a dialog button is tapped, confirms with a
 * short toast, then closes the dialog and calls QuoteUtils.showAdView.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.quotes.QuoteUtils;
import androidx.fragment.app.Fragment;

public final class CopyAuthorClickListener implements View.OnClickListener {
    public final QuotesFragment fragment;
    public final String author;
    public final AlertDialog dialog;

    public CopyAuthorClickListener(QuotesFragment fragment, String author, AlertDialog dialog) {
        this.fragment = fragment;
        this.author = author;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The "clipboard" string is the Context.CLIPBOARD_SERVICE name; the clip is labelled
        // "Author Details", holds only the author text and replaces whatever was on the clipboard.
        Fragment fragment = this.fragment;
        ((ClipboardManager) fragment.getActivity().getSystemService("clipboard"))
                .setPrimaryClip(ClipData.newPlainText("Author Details", author));
        Toast.makeText(fragment.getContext(), "Author information copied to clipboard.", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        QuoteUtils.showAdView();
    }
}

/*
 * Closes the given AlertDialog when Back is released, then calls QuoteUtils.showAdView. Returning
 * true on that key-up consumes it; Back key-down and every other key return false, so the dialog
 * handles them as usual.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.quotes.QuoteUtils;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialog dialog;

    public DialogBackKeyListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                QuoteUtils.showAdView();
                return true;
            }
        return false;
    }
}

/*
 * Closes the given AlertDialog on tap and then calls QuoteUtils.showAdView, the same closing step
 * the copy and share handlers end with.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import app.quotes.QuoteUtils;

public final class DismissClickListener implements View.OnClickListener {
   public final AlertDialog dialog;

   public DismissClickListener(AlertDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      QuoteUtils.showAdView();
   }
}

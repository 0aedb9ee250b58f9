/*
 * Clears the recently opened record for every quote when its preference is tapped. It opens the
 * shared QuoteDatabase, sets LastOpened to an empty string on all rows, closes the database and
 * shows a short toast.
 */
package app.ui;

import android.database.sqlite.SQLiteDatabase;
import android.preference.Preference;
import android.widget.Toast;

import app.quotes.QuoteUtils;
import app.quotes2.QuoteDatabase;

public final class ClearRecentClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public ClearRecentClickListener(SettingsFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onPreferenceClick(Preference p) {
        QuoteDatabase database = QuoteDatabase.getInstance(fragment.getActivity());
        database.openDatabase();
        database.openDatabase();
        ((SQLiteDatabase) database.database).execSQL("UPDATE quotes SET LastOpened = ''");
        database.closeDatabase();
        database.closeDatabase();

        Toast.makeText(QuoteUtils.appContext, "\"Recently opened quotes cleared.\"", Toast.LENGTH_SHORT).show();

        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}

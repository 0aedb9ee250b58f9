/*
 * Opens the quotes database whose file name ends with the device language when it is en, es, pl,
 * hu or pt, and falls back to English for any other language.
 */
package app.quotes;

import android.content.Context;
import android.util.Log;

import database.BaseDbHelper;

import java.util.Arrays;
import java.util.Locale;

public final class LocaleDbHelper extends BaseDbHelper {
    public final static String systemLanguage = Locale.getDefault().getLanguage();

    public LocaleDbHelper(Context context) {
        // For example, a French device gets philosophyquotesdailystoic_v1_en.db.
        super(context, "philosophyquotesdailystoic_v1" + "_" + (Arrays.asList(new String[]{"en", "es", "pl", "hu", "pt"}).contains(systemLanguage) ? systemLanguage : "en") + ".db");
        Log.d("DB_HELPER_LOCALE", Arrays.asList(new String[]{"en", "es", "pl", "hu", "pt"}).contains(systemLanguage) ? systemLanguage : "en");
    }
}

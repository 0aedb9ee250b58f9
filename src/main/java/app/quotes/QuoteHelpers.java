package app.quotes;

import android.content.Context;

import app.quotes2.QuoteDatabase;

import java.util.ArrayList;

/**
 * The app's own quote helpers: the shared home list, inline bold markup and the list queries.
 */
public abstract class QuoteHelpers {
    public static ArrayList sharedQuotes;

    /**
     * Turns each inline **bold** run of a concept line into a b element.
     */
    public static String boldMarkup(String line) {
        return line.replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>");
    }

    /**
     * Opens the database and returns QuoteDatabase.searchQuotes(query, mode).
     */
    public static ArrayList searchQuotes(Context context, String query, int mode) {
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(context);
        quoteDatabase.openDatabase();
        return quoteDatabase.searchQuotes(query, mode);
    }
}

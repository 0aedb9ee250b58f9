/*
 * Builds the list for the author grid. It reads every distinct SeriesAuthor from the quotes table,
 * most-quoted first, then pairs each author with a background drawable picked in rotation. The
 * context and the rotation counter are static, and the counter is reset on each call, so repeated
 * loads give the same pairing.
 */
package app.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quotes2.QuoteDatabase;

import java.util.ArrayList;

public abstract class AuthorRepository {
    public static Context appContext;
    public static Integer backgroundIndex = 0;

    public static ArrayList loadAuthors(Context context) {
        appContext = context;
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(appContext.getApplicationContext());
        quoteDatabase.openDatabase();
        ArrayList<AuthorName> authorNames = new ArrayList<>();
        // Grouping by author and ordering by the group count puts the authors with the most quotes
        // first, which is the popularity order the authors screen restores.
        quoteDatabase.cursor = ((SQLiteDatabase) quoteDatabase.database).rawQuery("select distinct(SeriesAuthor) as SeriesAuthor from quotes group by SeriesAuthor order by count(SeriesAuthor) desc", new String[0]);
        while (((Cursor) quoteDatabase.cursor).moveToNext()) {
            authorNames.add(new AuthorName(((Cursor) quoteDatabase.cursor).getString(0)));
        }
        ((Cursor) quoteDatabase.cursor).close();
        ArrayList authors = new ArrayList();
        // Reset so that each load starts at authorbg1: the first author gets 1, the ninth gets 9,
        // and the tenth wraps back to 1.
        backgroundIndex = 0;
        for (AuthorName authorName : authorNames) {
            authorName.name.toString().toLowerCase().replace(" ", "");
            // Background drawables authorbg1..authorbg9 are handed out in rotation
            if (backgroundIndex == 9) {
                backgroundIndex = 1;
            } else {
                backgroundIndex = backgroundIndex + 1;
            }
            String drawableName = "authorbg" + backgroundIndex;
            authors.add(new AuthorItem(appContext.getResources().getIdentifier(drawableName, "drawable", appContext.getPackageName()), authorName.name));
        }
        return authors;
    }
}

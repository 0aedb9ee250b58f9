package app.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quotes2.QuoteDatabase;

import java.util.ArrayList;

public abstract class AuthorRepository {
    public static Context appContext;
    public static Integer intValue = 0;

    /**
     * Returns authors with the most quotes first. Each author gets the next background drawable in
     * the rotation.
     */
    public static ArrayList loadAuthors(Context context) {
        appContext = context;
        new ArrayList();
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(appContext.getApplicationContext());
        quoteDatabase.openDatabase();
        ArrayList arrayList2 = new ArrayList();
        quoteDatabase.cursor = ((SQLiteDatabase) quoteDatabase.database).rawQuery("select distinct(SeriesAuthor) as SeriesAuthor from quotes group by SeriesAuthor order by count(SeriesAuthor) desc", new String[0]);
        while (((Cursor) quoteDatabase.cursor).moveToNext()) {
            arrayList2.add(new AuthorName(((Cursor) quoteDatabase.cursor).getString(0)));
        }
        ((Cursor) quoteDatabase.cursor).close();
        ArrayList arrayList = new ArrayList();
        // The counter is static, so it is reset here. Each load then starts at authorbg1, and the
        // same order gives the same backgrounds.
        intValue = 0;
        for (AuthorName authorName : (ArrayList<AuthorName>) arrayList2) {
            authorName.name.toString().toLowerCase().replace(" ", "");
            // Background drawables authorbg1..authorbg9 are handed out in rotation
            if (intValue == 9) {
                intValue = 1;
            } else {
                intValue = intValue + 1;
            }
            String concat = "authorbg" + intValue;
            Context context2 = appContext;
            // getIdentifier returns 0 when no drawable has that name.
            arrayList.add(new AuthorItem(context2.getResources().getIdentifier(concat, "drawable", appContext.getPackageName()), authorName.name));
        }
        return arrayList;
    }
}

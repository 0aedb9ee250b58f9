/*
 * Reads and updates a SQLite quotes table for a quote reader. A process-wide instance built from a
 * Context holds a LocaleDbHelper, and openDatabase fills the database field that the query methods
 * then use. loadQuoteDetails works out the current min/max Id window, builds one query for the
 * requested navigation step and returns a five-slot row array; toggleFavoriteFromRow takes that
 * array back to flip its Favorite flag. searchQuotes and getFavoriteQuotes return lists of
 * FavoriteRequest. getFavoriteQuotes opens the database before querying, while the other methods
 * expect it already open, and both getFavoriteQuotes and a stamped load leave it closed.
 */
package app.quotes2;

import a.e_2;

import app.model.FavoriteRequest;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.quotes2.a_2;

import app.ui.HomeFragment;

import app.quotes.QuoteUtils;
import app.quotes.LocaleDbHelper;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class QuoteDatabase {
    /**
     * Holds the last query Cursor in searchQuotes and loadQuoteDetails, but the service object
     * when the three-argument constructor built the instance.
     */
    public Object cursor;
    public Object database;
    /**
     * A LocaleDbHelper for Context-built instances, which openDatabase casts to SQLiteOpenHelper;
     * the three-argument constructor stores the ComponentName here instead.
     */
    public Object helper;
    /**
     * After a load, an int[2] of {min Id, max Id} that previous and next use as wrap bounds.
     */
    public Object idRange;
    public Object rangeCursor;

    public static QuoteDatabase instance;

    public QuoteDatabase() {
        this.database = b4.a_2.b;
    }

    /**
     * Creates the instance on the first call only, so any Context passed on later calls is
     * ignored.
     */
    public static QuoteDatabase getInstance(Context context) {
        if (QuoteDatabase.instance == null) {
            QuoteDatabase.instance = new QuoteDatabase(context);
        }
        return QuoteDatabase.instance;
    }

    public QuoteDatabase(e_2 service, a_2 callback, ComponentName componentName) {
        this.idRange = new Object();
        this.cursor = service;
        this.rangeCursor = callback;
        this.helper = componentName;
        this.database = null;
    }

    /**
     * database stays unset here, so openDatabase has to run before toggleFavorite, searchQuotes or
     * loadQuoteDetails.
     */
    public QuoteDatabase(Context context) {
        this.cursor = null;
        this.rangeCursor = null;
        this.helper = new LocaleDbHelper(context);
    }

    public final void toggleFavorite(final FavoriteRequest model) {
        // Any Favorite value containing "1" is cleared and any other value becomes '1'; e.g.
        // favorite "1" and id 42 give update quotes set Favorite='' where Id=42.
        final String s = model.favorite.contains("1") ? "update quotes set Favorite='' where Id=" : "update quotes set Favorite='1' where Id=";
        ((SQLiteDatabase) this.database).execSQL(s + model.id);
    }

    public final o3.f_2 buildSyncRequest() {
        // Each field is cast to the type at its position (idRange, cursor, rangeCursor, helper,
        // database), so each must hold that type when this runs.
        return new o3.f_2((Account) this.idRange, (p.c_2) this.cursor, (String) this.rangeCursor, (String) this.helper, (b4.a_2) this.database);
    }

    public final void closeDatabase() {
        // The null check covers an instance where openDatabase never ran; the field keeps the
        // closed object, so openDatabase must run again before the next query.
        if (this.database != null) {
            ((SQLiteDatabase)this.database).close();
        }
        return;
    }

    public final void openDatabase() {
        this.database = ((SQLiteOpenHelper) this.helper).getWritableDatabase();
        return;
    }

    /**
     * Takes a row array from loadQuoteDetails, where index 0 is the Id as an Integer and index 3
     * the Favorite string, and flips the flag the same way toggleFavorite does.
     */
    public final void toggleFavoriteFromRow(final Object[] array) {
        final String s = ((String) array[3]).contains("1") ? "update quotes set Favorite='' where Id=" : "update quotes set Favorite='1' where Id=";
        ((SQLiteDatabase) this.database).execSQL(s + ((Integer) array[0]).intValue());
    }

    public final ArrayList getFavoriteQuotes() {
        final ArrayList<FavoriteRequest> list = new ArrayList<FavoriteRequest>();
        this.openDatabase();
        // Returns at most 500 favorites and skips author-info rows.
        final Cursor rawQuery = ((SQLiteDatabase) this.database).rawQuery("SELECT Id, Quote, Featured, Favorite, SeriesAuthor FROM quotes WHERE Favorite='1' AND IsAuthorInfo<>'1'  limit 500", (String[]) null);
        while (rawQuery.moveToNext()) {
            final int int1 = rawQuery.getInt(rawQuery.getColumnIndex("Id"));
            final String string = rawQuery.getString(rawQuery.getColumnIndex("Quote"));
            rawQuery.getString(rawQuery.getColumnIndex("Featured"));
            final String string2 = rawQuery.getString(rawQuery.getColumnIndex("Favorite"));
            final String string3 = rawQuery.getString(rawQuery.getColumnIndex("SeriesAuthor"));
            // Featured is read and dropped; the fifth argument is the constant "0", where
            // searchQuotes passes the IsAuthorInfo column.
            list.add(new FavoriteRequest(int1, string, string3, string2, "0"));
        }
        rawQuery.close();
        // Leaves the database closed, so the next query method needs openDatabase first.
        this.closeDatabase();
        return list;
    }

    // mode: 2 by author, 3 favorites, 4 recently opened, any other non-zero value a text search
    public final ArrayList searchQuotes(final String query, final int mode) {
        final ArrayList<FavoriteRequest> list = new ArrayList<FavoriteRequest>();
        if (mode == 0) {
            // A mode of 0 ends in a NullPointerException.
            throw null;
        }
        String s = null;
        // The switch is on mode - 1, so case 1 means mode == 2 and so on.
        switch (mode - 1) {
            // Mode 1 (mode - 1 == 0), negative modes and modes above 4 land here: a substring
            // match on Quote or SeriesAuthor. Quotes are doubled to keep the SQL literal intact,
            // e.g. " O'Neil" becomes o''neil.
            default: {
                final StringBuilder sb = new StringBuilder();
                sb.append("select Id, Quote, SeriesAuthor,Featured,Favorite,IsAuthorInfo from quotes where  IsAuthorInfo<>'1' and (Quote like '%");
                sb.append(query.toLowerCase().trim().replace("'", "''"));
                sb.append("%' or SeriesAuthor  like '%");
                sb.append(query.toLowerCase().trim().replace("'", "''"));
                sb.append("%')");
                s = sb.toString();
                break;
            }
            case 1: {
                final StringBuilder sb2 = new StringBuilder();
                // Unlike the other cases, this exact author match has no IsAuthorInfo condition,
                // so author-info rows are returned too.
                sb2.append("select Id, Quote, SeriesAuthor,Featured,Favorite,IsAuthorInfo from quotes where  lower(SeriesAuthor) = '");
                sb2.append(query.toLowerCase().trim().replace("'", "''"));
                sb2.append("' order by Id asc");
                s = sb2.toString();
                break;
            }
            case 2: {
                s = "select Id, Quote, SeriesAuthor,Featured,Favorite,IsAuthorInfo from quotes where  IsAuthorInfo<>'1' and Favorite='1'";
                break;
            }
            case 3: {
                // LastOpened is written as yyyy-MM-dd HH:mm:ss, whose text order follows time
                // order, so DESC lists the most recent first, capped at 100.
                s = "select Id, Quote, SeriesAuthor,Featured,Favorite,IsAuthorInfo from quotes where  IsAuthorInfo<>'1' and LastOpened<>'' ORDER BY LastOpened DESC LIMIT 100";
                break;
            }
        }
        // Runs on the database opened beforehand; this method neither opens nor closes it.
        this.cursor = ((SQLiteDatabase) this.database).rawQuery(s, new String[0]);
        while (((Cursor) this.cursor).moveToNext()) {
            ((Cursor) this.cursor).getString(3);
            // Column order here is Id, Quote, SeriesAuthor, Featured, Favorite, IsAuthorInfo, so
            // index 3 (Featured) is read and unused while 4 and 5 fill the last two slots.
            list.add(new FavoriteRequest(((Cursor) this.cursor).getInt(0), ((Cursor) this.cursor).getString(1), ((Cursor) this.cursor).getString(2), ((Cursor) this.cursor).getString(4), ((Cursor) this.cursor).getString(5)));
        }
        ((Cursor) this.cursor).close();
        return list;
    }

    /**
     * Always passes FALSE for skipOpenedStamp, so a loaded quote is stamped as opened.
     */
    public final Object[] loadQuote(final Integer quoteId, final int quoteType, final Boolean favoritesMode, final int quoteFilter, final String author) {
        return this.loadQuoteDetails(quoteId, quoteType, favoritesMode, quoteFilter, author, Boolean.FALSE);
    }

    // quoteType: 1 previous, 2 next, 3 random, 4 by id, 5 first; quoteFilter 2 keeps to the author
    public final Object[] loadQuoteDetails(final Integer quoteId, final int quoteType, final Boolean favoritesMode, final int quoteFilter, final String author, final Boolean skipOpenedStamp) {
        // Expects an open database. First sets the Id window and the favorite filter, then builds
        // one query for quoteType and copies the matching row.
        String s4 = "";
        String favoriteFilter;
        if (favoritesMode) {
            this.cursor = ((SQLiteDatabase) this.database).rawQuery("select count(*) from quotes where Favorite=1", new String[0]);
            String s3 = "";
            while (((Cursor) this.cursor).moveToNext()) {
                s3 = ((Cursor) this.cursor).getString(0);
            }
            ((Cursor) this.cursor).close();
            // With no favorites at all, favorites mode falls back to the whole table without a
            // favorite filter and disables HomeFragment.sheet.
            if (Integer.parseInt(s3) != 0) {
                // In favorites mode the range comes from favorite rows only, so the wrap bounds
                // are favorite ids. This applies even when quoteFilter asks for an author.
                this.rangeCursor = ((SQLiteDatabase) this.database).rawQuery("select min(Id),max(Id) from quotes where Favorite=1 and IsAuthorInfo<>'1'", new String[0]);
                while (((Cursor) this.rangeCursor).moveToNext()) {
                    this.idRange = new int[]{((Cursor) this.rangeCursor).getInt(0), ((Cursor) this.rangeCursor).getInt(1)};
                }
                favoriteFilter = " and Favorite=1 ";
            }
            else {
                HomeFragment.sheet.setEnabled(false);
                this.rangeCursor = ((SQLiteDatabase) this.database).rawQuery("select min(Id),max(Id) from quotes where IsAuthorInfo<>'1'", new String[0]);
                while (((Cursor) this.rangeCursor).moveToNext()) {
                    this.idRange = new int[]{((Cursor) this.rangeCursor).getInt(0), ((Cursor) this.rangeCursor).getInt(1)};
                }
                favoriteFilter = "";
            }
        }
        else {
            if (quoteFilter == 0) {
                throw null;
            }
            // quoteFilter 2 restricts the window to the author's rows, so the wrap bounds become
            // that author's lowest and highest Id.
            if (quoteFilter - 1 != 1) {
                this.rangeCursor = ((SQLiteDatabase) this.database).rawQuery("select min(Id),max(Id) from quotes  where IsAuthorInfo<>'1'", new String[0]);
            }
            else {
                this.rangeCursor = ((SQLiteDatabase)this.database).rawQuery("select min(Id),max(Id) from quotes  where lower(SeriesAuthor) = '" + author.toLowerCase().trim().replace("'", "''") + "' and  IsAuthorInfo<>'1'", new String[0]);
            }
            while (((Cursor) this.rangeCursor).moveToNext()) {
                this.idRange = new int[] { ((Cursor) this.rangeCursor).getInt(0), ((Cursor) this.rangeCursor).getInt(1) };
            }
            favoriteFilter = "";
        }
        ((Cursor) this.rangeCursor).close();
        // In favorites mode this is the first check on quoteFilter.
        if (quoteFilter == 0) {
            throw null;
        }
        final String authorFilter;
        if (quoteFilter - 1 != 1) {
            authorFilter = " ";
        }
        else {
            authorFilter = " and lower(SeriesAuthor) = '" + author.toLowerCase().trim().replace("'", "''") + "' ";
        }
        final int minId = ((int[])this.idRange)[0];
        final int maxId = ((int[])this.idRange)[1];
        if (quoteType == 0) {
            throw null;
        }
        switch (quoteType) {
            case 1: {
                // Window [3, 40]: from Id 17 this picks the largest lower Id; from Id 3 it wraps
                // to Id 40. The wrap query leaves out favoriteFilter and relies on maxId coming
                // from the favorite window.
                if (quoteId > minId) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("select Id, Quote, Featured,Favorite,SeriesAuthor from quotes where IsAuthorInfo<>'1' ");
                    sb.append(authorFilter);
                    sb.append(" and Id <");
                    sb.append(quoteId);
                    sb.append(favoriteFilter);
                    sb.append(" Order by Id DESC LIMIT 1");
                    s4 = sb.toString();
                    break;
                }
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("select Id, Quote, Featured,Favorite,SeriesAuthor from quotes where IsAuthorInfo<>'1' ");
                sb2.append(authorFilter);
                sb2.append(" and Id = ");
                sb2.append(maxId);
                s4 = sb2.toString();
                break;
            }
            case 2: {
                final AdView adView = QuoteUtils.adView;
                Log.d("PHILOSOPHYQUOTESDAILYSTOICNotification", "Quote Id:" + quoteId);
                // Window [3, 40]: from Id 17 this picks the smallest higher Id; from Id 40 it
                // wraps to Id 3, again without favoriteFilter.
                if (quoteId < maxId) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("select Id, Quote, Featured,Favorite,SeriesAuthor from quotes where IsAuthorInfo<>'1' ");
                    sb.append(authorFilter);
                    sb.append(" and Id > ");
                    sb.append(quoteId);
                    sb.append(favoriteFilter);
                    sb.append(" Order by Id LIMIT 1");
                    s4 = sb.toString();
                    break;
                }
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("select Id, Quote, Featured,Favorite,SeriesAuthor from quotes where IsAuthorInfo<>'1' ");
                sb2.append(authorFilter);
                sb2.append(" and Id = ");
                sb2.append(minId);
                s4 = sb2.toString();
                break;
            }
            // Random pick keeps both filters but ignores quoteId and the window.
            case 3: {
                final StringBuilder sb = new StringBuilder();
                sb.append("select Id, Quote, Featured,Favorite,SeriesAuthor from quotes where IsAuthorInfo<>'1' ");
                sb.append(authorFilter);
                sb.append(favoriteFilter);
                sb.append(" order by random() limit 1");
                s4 = sb.toString();
                break;
            }
            case 4: {
                // Fetches the exact Id with the author filter only, so it also returns a
                // non-favorite row in favorites mode.
                final StringBuilder sb = new StringBuilder();
                sb.append("select Id, Quote, Featured,Favorite,SeriesAuthor from quotes where IsAuthorInfo<>'1' ");
                sb.append(authorFilter);
                sb.append(" and Id=");
                sb.append(quoteId);
                s4 = sb.toString();
                break;
            }
            case 5: {
                // First row by Id under the author filter; favoriteFilter is not applied.
                final StringBuilder sb = new StringBuilder();
                sb.append("select Id, Quote, Featured,Favorite,SeriesAuthor from quotes where IsAuthorInfo<>'1' ");
                sb.append(authorFilter);
                sb.append(" order by Id ASC limit 1");
                s4 = sb.toString();
                break;
            }
        }
        this.cursor = ((SQLiteDatabase) this.database).rawQuery(s4, new String[0]);
        // Slots are Id, Quote, Featured, Favorite, SeriesAuthor, an order that differs from
        // searchQuotes; all slots stay null when no row matches.
        final Object[] array = new Object[5];
        while (((Cursor) this.cursor).moveToNext()) {
            array[0] = ((Cursor) this.cursor).getInt(0);
            array[1] = ((Cursor) this.cursor).getString(1);
            array[2] = ((Cursor) this.cursor).getString(2);
            array[3] = ((Cursor) this.cursor).getString(3);
            array[4] = ((Cursor) this.cursor).getString(4);
            // Stamping reopens the database, writes the timestamp with bound parameters, then
            // closes it, so after a stamped load the caller must call openDatabase again before
            // the next query.
            if (!skipOpenedStamp) {
                final int intValue = (Integer) array[0];
                this.openDatabase();
                final String s5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                ((SQLiteDatabase) this.database).execSQL("UPDATE quotes SET LastOpened = ? WHERE Id = ?", new Object[]{s5, intValue});
                this.closeDatabase();
            }
        }
        ((Cursor) this.cursor).close();
        return array;
    }

}

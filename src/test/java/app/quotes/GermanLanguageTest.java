package app.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteOpenHelper;

import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.AppDriver;
import com.pribera.philosophyquotesdailystoic.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 15 on a German device. LocaleDbHelper reads the language once per JVM, so this class runs in
 * a JVM of its own (surefire does not reuse forks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class GermanLanguageTest {
    /** An unsupported device language falls back to the English database file. */
    @Test
    public void fallsBackToEnglish() {
        MainActivity main = AppDriver.start();
        SQLiteOpenHelper helper = (SQLiteOpenHelper) QuoteDatabase.getInstance(main).helper;
        assertEquals("philosophyquotesdailystoic_v1_en.db", helper.getDatabaseName());
        assertTrue(main.getDatabasePath(helper.getDatabaseName()).exists());
    }
}

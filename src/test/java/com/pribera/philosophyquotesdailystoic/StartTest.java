/*
 * Drives a Robolectric start of the app through AppDriver, reads the Home fragment it returns,
 * prints the title, quote and author, then asserts each against what Home must show.
 */
package com.pribera.philosophyquotesdailystoic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.quotes.QuoteUtils;
import app.ui.HomeFragment;

/**
 * Job 1: the splash leads to MainActivity on Home with a quote and its author. Prints what Home
 * shows, so this test is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensHomeWithAQuote() {
        MainActivity main = AppDriver.start();
        HomeFragment home = AppDriver.shown(main);
        System.out.println("Title:  " + main.getTitle());
        System.out.println("Quote:  " + home.quoteText.getText());
        System.out.println("Author: " + home.authorText.getText());
        assertEquals(main.getString(R.string.home_title), main.getTitle().toString());
        assertFalse(home.quoteText.getText().toString().isEmpty());
        // The test fixes only this prefix, so any author name after it passes.
        assertTrue(home.authorText.getText().toString().startsWith(" ~ "));
        // Checks a side effect of startup: the static QuoteUtils.appContext must already hold this
        // application's context.
        assertEquals(main.getApplicationContext(), QuoteUtils.appContext);
    }
}

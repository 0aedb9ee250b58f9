package app.quotes.data;

/**
 * The filter modes of QuoteDatabase.loadQuote; 1 is no author filter.
 */
public abstract class QuoteFilter {
    public static final int NO_FILTER = 1;
}

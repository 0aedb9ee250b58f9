package app.quotes.data;

/**
 * The load modes of QuoteDatabase.loadQuote that the notification uses.
 */
public abstract class QuoteType {
    public static final int RANDOM_QUOTE = 3;
}

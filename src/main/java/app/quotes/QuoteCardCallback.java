package app.quotes;

/**
 * What a quote screen hands to its adapter and controller.
 */
public interface QuoteCardCallback {
}

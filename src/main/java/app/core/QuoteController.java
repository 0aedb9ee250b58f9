package app.core;

import app.quotes.QuoteCardCallback;

/**
 * The favorites-mode switch of a quote screen: flag is passed to QuoteDatabase.loadQuote, which
 * keeps prev and next among favorites while it is true.
 */
public final class QuoteController {
    public final int type;
    public Boolean flag = false;
    public QuoteCardCallback listener;

    public QuoteController(int type) {
        this.type = type;
    }

    public final void setEnabled(boolean enabled) {
        this.flag = enabled;
    }
}

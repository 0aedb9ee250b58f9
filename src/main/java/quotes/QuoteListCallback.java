package quotes;

import app.quotes.QuoteCardCallback;

public interface QuoteListCallback extends QuoteCardCallback {
    void onSelectionCleared();
}

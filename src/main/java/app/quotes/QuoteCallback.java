package app.quotes;

public interface QuoteCallback extends QuoteCardCallback {
    void onUpdate();
}

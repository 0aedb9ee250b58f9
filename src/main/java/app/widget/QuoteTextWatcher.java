package app.widget;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import app.quotes.QuoteUtils;
import app.ui.HomeFragment;
import app.ui.QuotesFragment;
import app.ui.TodaysQuoteFragment;

/**
 * Resizes a quote screen's text after it changes. type 1 is HomeFragment, 2 QuotesFragment and 3
 * TodaysQuoteFragment.
 */
public final class QuoteTextWatcher implements TextWatcher {
    public final int type;
    public final Fragment fragment;

    public QuoteTextWatcher(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.type) {
            case 1:
                HomeFragment home = (HomeFragment) this.fragment;
                QuoteUtils.adjustTextSize(s, home.quoteText, home.quoteTextSecond);
                break;
            case 2:
                QuotesFragment list = (QuotesFragment) this.fragment;
                QuoteUtils.adjustTextSize(s, list.quoteText, list.currentQuoteText);
                break;
            case 3:
                TodaysQuoteFragment today = (TodaysQuoteFragment) this.fragment;
                QuoteUtils.adjustTextSize(s, today.quoteView, today.lastQuoteView);
                break;
        }
    }
}

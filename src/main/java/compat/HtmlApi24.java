package compat;

import android.text.Html;
import android.text.Spanned;

/**
 * Html.fromHtml with the API 24 flags argument.
 */
public abstract class HtmlApi24 {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}

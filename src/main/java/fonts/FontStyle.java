package fonts;

import android.graphics.Typeface;

/**
 * The platform typeface of a style such as Typeface.BOLD.
 */
public abstract class FontStyle {
    public static Typeface of(int style) {
        return Typeface.defaultFromStyle(style);
    }
}

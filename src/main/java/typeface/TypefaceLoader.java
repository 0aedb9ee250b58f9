package typeface;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The quote typeface. No font file ships with the app, so it is the platform serif face, made once.
 */
public abstract class TypefaceLoader {
    public static Typeface typeface;

    public static Typeface load(Context context) {
        if (typeface == null) {
            typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        }
        return typeface;
    }
}

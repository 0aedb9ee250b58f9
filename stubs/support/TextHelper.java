// Stand-in for the text view font helper that TaskRunner's unused font branch (case 0) names; compiles only.
package support;

import android.graphics.Typeface;

public class TextHelper {
    public boolean asyncFontPending;
    public Typeface fontTypeface;
    public int style;
}

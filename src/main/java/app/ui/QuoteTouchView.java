/*
 * Extends TouchListener with a stored action code and owning fragment; it declares no methods
 * besides its constructor, which passes the context up.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import touch.TouchListener;

public final class QuoteTouchView extends TouchListener {
    public final int action;
    public final Fragment fragment;

    public QuoteTouchView(Fragment fragment, Context context, int action) {
        super(context);
        this.action = action;
        this.fragment = fragment;
    }
}

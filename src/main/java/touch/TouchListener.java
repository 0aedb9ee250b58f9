package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base touch listener of the quote scroll views. It consumes no event, so the view keeps
 * scrolling.
 */
public class TouchListener implements View.OnTouchListener {
    public final Context context;

    public TouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}

package actions;

import android.app.Activity;
import android.content.Intent;

import com.pribera.philosophyquotesdailystoic.MainActivity;

/**
 * Run by the splash screen after its delay: opens MainActivity and finishes the splash.
 */
public final class ActionRunnable implements Runnable {
    public final int action;
    public final Activity activity;

    public ActionRunnable(int action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}

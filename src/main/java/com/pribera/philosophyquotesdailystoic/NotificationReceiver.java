package com.pribera.philosophyquotesdailystoic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the daily alarm and starts NotifyService, which posts the quote.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, NotifyService.class);
        service.putExtra("com.pribera.philosophyquotesdailystoic.INTENT_NOTIFY", true);
        context.startService(service);
    }
}

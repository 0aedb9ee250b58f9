/*
 * Shows a random quote as a foreground notification when the service is started with the boolean
 * extra com.pribera.philosophyquotesdailystoic.INTENT_NOTIFY set to true. The notification is
 * shown only if more than 5 hours have passed since the last one, as reported by
 * NotificationTiming, and the daily-notification preference is on. Before loading the quote, it
 * stores the current time under pref_notification_fired_time through the static
 * NotificationTiming.editor, which is how the next start measures that gap. Tapping the
 * notification opens MainActivity with the quote id, above any parent activities declared in the
 * manifest. onDestroy removes the notification.
 */
package com.pribera.philosophyquotesdailystoic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;

import app.quotes2.QuoteDatabase;
import app.quotes.data.QuoteFilter;
import app.quotes.data.QuoteType;

import java.util.ArrayList;
import java.util.Calendar;

public class NotifyService extends Service {
    /**
     * Binder returned to clients that bind; LocalBinder declares no methods, so binding only
     * establishes a connection.
     */
    public final IBinder localBinder = new LocalBinder();
    public class LocalBinder extends Binder {

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("PhilosophyQuotesNotification","QMSG: NotifyService->D");

        return localBinder;

    }

    @Override
    public void onCreate() {
        Log.d("PhilosophyQuotesNotification","QMSG: NotifyService->B");

        Log.i("NotifyService", "onCreate()");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("PhilosophyQuotesNotification","QMSG: NotifyService->G");
    }

    public NotifyService() {
        super();
        new ArrayList<>();
        Log.d("PhilosophyQuotesNotification","QMSG: NotifyService->C");

    }


    @Override
    public void onDestroy() {
        Log.d("PhilosophyQuotesNotification","QMSG: NotifyService->H");
        // stopForeground(true) takes down the notification posted by startForeground in
        // onStartCommand.
        super.onDestroy();
        //STOP FOREGROUND NOTIFICATION
        stopForeground(true);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("PhilosophyQuotesNotification","QMSG: NotifyService->A");

        // Starts without this extra, or with it set to false, skip straight to returning
        // START_NOT_STICKY.
        if(intent.getBooleanExtra("com.pribera.philosophyquotesdailystoic.INTENT_NOTIFY",false)) {

                Log.d("PhilosophyQuotesNotification", "QMSG: NotifyService->showNotification - 5");

                Log.d("PhilosophyQuotesNotification","QMSG: NOTIF DIFF" + NotificationTiming.hoursSinceLastNotification(this));
                // The notification appears only when more than 5 whole hours have passed since the
                // last one and the daily-notification preference is on, which it is when unset.
                if (NotificationTiming.hoursSinceLastNotification(this) > 5) {
                    // The fired time is written only after both checks pass, so skipped starts
                    // never reset the 5-hour window.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_notifications_daily_notification", true)) {
                        Log.d("PhilosophyQuotesNotification", "QMSG: NotifyService->showNotification - 5.a");
                        NotificationTiming.editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        Calendar now = Calendar.getInstance();
                        NotificationTiming.editor.putLong("pref_notification_fired_time", now.getTimeInMillis());
                        // commit() writes synchronously and happens before the database work, so
                        // the window restarts even if loading or posting the quote later throws.
                        NotificationTiming.editor.commit();
                        Log.d("PhilosophyQuotesNotification", "QMSG - SetNotificationFiredTime");

                        QuoteDatabase source = QuoteDatabase.getInstance(this);

                        Log.d("PhilosophyQuotesNotification", "QMSG: NotifyService->showNotification - 5.b");

                            source.openDatabase();
                            // Asks the database for a random quote with no filter; the returned
                            // array holds the id in slot 0 and the text in slot 1, which the casts
                            // below depend on.
                            final Object[] result = source.loadQuote(0, QuoteType.RANDOM_QUOTE, false, QuoteFilter.NO_FILTER, "");
                            CharSequence quoteText = (String) result[1];
                            final Integer quoteId = (Integer) result[0];

                            Log.d("PhilosophyQuotesNotification", "QMSG: NotifyService->showNotification - 5.c");
                            Intent intent2;

                            intent2 = new Intent(this, MainActivity.class);

                            // MainActivity receives the quote id as a decimal string under the key
                            // PhilosophyQuotesNotification, for example "42".
                            intent2.putExtra("PhilosophyQuotesNotification", Integer.toString(quoteId));
                            String channelId = getString(R.string.notification_channel_id);
                            String channelName = getString(R.string.notification_channel_desc);
                            String description = getString(R.string.notification_channel_desc);

                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            Log.d("PhilosophyQuotesNotification", "QMSG: NotifyService->showNotification - 9");

                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel notificationChannel = null;
                            // Notification channels exist only from API 26 (O) onward, so older
                            // devices skip this block and rely on the builder's PRIORITY_HIGH
                            // instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationChannel = new NotificationChannel(channelId, channelName, importance);
                                notificationChannel.setDescription(description);
                                notificationChannel.enableLights(true);
                                notificationChannel.setLightColor(Color.GREEN);
                                if (notificationManager != null) {
                                    notificationManager.createNotificationChannel(notificationChannel);
                                }
                            }

                            // Build the back stack: the parent activities of MainActivity, then the content intent
                            ArrayList<Intent> intents = new ArrayList<Intent>();
                            ComponentName target = new ComponentName(this, MainActivity.class);
                            // index stays 0, so each newly found parent is inserted at the front.
                            // If MainActivity's parent is A and A's parent is B, the list becomes
                            // [B, A], and the content intent is appended to give [B, A, intent2].
                            // With no declared parent, it is just [intent2].
                            int index = intents.size();
                            while (true) {
                                try {
                                    Intent parent = NavUtils.getParentActivityIntent(this, target);
                                    if (parent == null) {
                                        break;
                                    }
                                    intents.add(index, parent);
                                    target = parent.getComponent();
                                } catch (PackageManager.NameNotFoundException e) {
                                    Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
                                    // A parent name in the manifest that does not resolve to a
                                    // component aborts the whole start with an
                                    // IllegalArgumentException.
                                    throw new IllegalArgumentException(e);
                                }
                            }
                            intents.add(intent2);
                            if (intents.isEmpty()) {
                                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                            }
                            Intent[] intentsA = intents.toArray(new Intent[intents.size()]);
                            Intent root = new Intent(intentsA[0]);
                            // Only the bottom intent gets these flags. Tapping starts a fresh task
                            // that replaces any existing one, and pressing back from its bottom
                            // activity returns to the home screen.
                            root.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                            intentsA[0] = root;
                            // Because the request code is always 0 and FLAG_UPDATE_CURRENT is set,
                            // a later notification updates the extras of the existing
                            // PendingIntent, so the tap carries the newest quote id.
                            PendingIntent notificationPendingIntent = PendingIntent.getActivities(this, 0, intentsA, PendingIntent.FLAG_UPDATE_CURRENT, null);

                            NotificationCompat.Builder notificationBuilder =
                                    new NotificationCompat.Builder(this, channelId);
                            CharSequence title = getResources().getString(R.string.notification_title);
                            // Titles and texts longer than 5120 characters are cut to their first
                            // 5120, so a 6000-character quote shows 5120 of them.
                            notificationBuilder.setContentTitle(title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title);
                            notificationBuilder.setContentText(quoteText != null && quoteText.length() > 5120 ?
                                    quoteText.subSequence(0, 5120) : quoteText);
                            notificationBuilder.setSmallIcon(R.mipmap.quotes);
                            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

                            notificationBuilder.setContentIntent(notificationPendingIntent);
                            // Auto-cancel makes a tap dismiss the notification.
                            notificationBuilder.setAutoCancel(true);

                            Notification notification = notificationBuilder.build();

                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            final int QMSGNotificationId = 6700;

                            if (notificationManager != null) {
                                // The notification is posted as the service's foreground
                                // notification, which keeps the service in the foreground until
                                // onDestroy. When no NotificationManager was obtained, nothing is
                                // posted.
                                startForeground(QMSGNotificationId, notificationBuilder.build());
                            }
                    }
                }
        }

        // If the process is killed, the system does not recreate the service; it runs again only
        // on the next explicit start.
        return START_NOT_STICKY;
    }
}

/*
 * Runs one of fifteen branches, chosen in run() by the integer taskType, using three untyped slots
 * that each case casts back to the types it expects. The branches cover font delivery, callables
 * whose result is posted back through a Handler, starting and finishing a worker, constraint
 * tracking, loading ad settings, sending an ad signal request and scheduling the daily
 * notification alarm. The constructors put their arguments into primary, secondary and extra in
 * different orders, so a caller must match the order its case reads. Case 2 builds a type-1 runner
 * with the rotating constructor, and any value outside 0 to 13 falls to the alarm branch.
 */
package app.tasks;

import adevents.AdEventBridge;

import adrequest.BuiltRequest;

import adsettings.AdLog;
import adsettings.AdSettingsStore;

import adsignals.SignalCollector;

import adsruntime.AdServices;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.security.NetworkSecurityPolicy;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.mr;
import com.google.android.gms.internal.ads.tu;
import com.google.android.gms.internal.ads.xj;
import com.pribera.philosophyquotesdailystoic.NotificationReceiver;

import compat.Holder;
import compat.WorkExtras;

import compatapi.ApiHelper;

import concurrent.PendingFuture;

import events.AuthorClickListener;
import events.EventHandler;

import function.ValueConsumer;

import futures.BaseFuture;
import futures.SettableResult;

import guards.GuardedSession;
import guards.GuardedState;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import layout.ViewCallback;

import org.json.JSONException;
import org.json.JSONObject;

import schedule.ConstraintScheduler;

import support.TextHelper;

import work.WorkLogger;
import work.WorkOutcome;

import workimpl.ExecutionCallback;
import workimpl.WorkRuntime;
import workimpl.WorkerRunner;

import workmodel.WorkSpecRecord;

/**
 * Runs one of several small jobs chosen by {@code taskType}; the constructors fill the shared slots.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); the two dedicated constructors set 9 and 14, and 14, like any
     * other value no case matches, reaches the alarm-scheduling default.
     */
    public final int taskType;
    /**
     * The three slots have no fixed meaning; each case casts them to its own types, so a wrong
     * type or order shows up as a ClassCastException only when run() reaches that case.
     */
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    /**
     * Prepares a settings load (type 9) with the store in primary and the context in secondary;
     * extra holds the preferences file name, though loadSettings opens that file by its own
     * literal.
     */
    public TaskRunner(AdSettingsStore store, Context context) {
        this.taskType = 9;
        this.primary = store;
        this.secondary = context;
        this.extra = "admob";
    }

    /**
     * Rotates its arguments: the first goes to extra, the second to primary and the third to
     * secondary. Case 2 relies on this, so new TaskRunner(this, consumer, obj, 1) puts the
     * consumer in primary and the computed value in secondary, which is what case 1 reads.
     */
    public TaskRunner(Object primary, Object secondary, Object extra, int taskType) {
        this.taskType = taskType;
        this.extra = primary;
        this.primary = secondary;
        this.secondary = extra;
    }

    /**
     * Stores the slots in the order given; version is never read and only picks this overload over
     * the rotating one.
     */
    public TaskRunner(Object primary, Object secondary, Object extra, int taskType, int version) {
        this.taskType = taskType;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    /**
     * Prepares the alarm job (type 14): primary holds the target Calendar, extra the context, and
     * secondary an AlarmManager that the default branch does not read because it looks the service
     * up again.
     */
    public TaskRunner(Context context, Calendar calendar) {
        this.taskType = 14;
        this.extra = context;
        this.secondary = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.primary = calendar;
    }

    /**
     * Copies each stored ad setting from the "admob" preferences file into the store. Each read
     * passes the store's current field as the default, so a missing key leaves that field as it
     * was instead of resetting it.
     */
    private final void loadSettings() {
        AdSettingsStore target = (AdSettingsStore) this.primary;
        Context context = (Context) this.secondary;
        // getClass fails fast with a NullPointerException when no store was given, before any
        // preferences are opened.
        target.getClass();
        SharedPreferences prefs = context.getSharedPreferences("admob", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // All fields, prefs and editor included, change under the store's lock, so a reader
        // holding the lock never sees a mix of old and new values; onSettingsLoaded also runs
        // inside it.
        synchronized (target.lock) {
            target.prefs = prefs;
            target.editor = editor;
            // NetworkSecurityPolicy exists only from API 23, so older devices skip this check.
            if (Build.VERSION.SDK_INT >= 23) {
                ApiHelper.checkCleartextPolicy(NetworkSecurityPolicy.getInstance());
            }
            target.useHttps = target.prefs.getBoolean("use_https", target.useHttps);
            target.contentUrlOptedOut = target.prefs.getBoolean("content_url_opted_out", target.contentUrlOptedOut);
            target.contentUrlHashes = target.prefs.getString("content_url_hashes", target.contentUrlHashes);
            target.gadIdless = target.prefs.getBoolean("gad_idless", target.gadIdless);
            target.contentVerticalOptedOut = target.prefs.getBoolean("content_vertical_opted_out", target.contentVerticalOptedOut);
            target.contentVerticalHashes = target.prefs.getString("content_vertical_hashes", target.contentVerticalHashes);
            target.versionCode = target.prefs.getInt("version_code", target.versionCode);
            String defValue = target.prefs.getString("app_settings_json", target.appSettings.e);
            long defVal = target.prefs.getLong("app_settings_last_update_ms", target.appSettings.f);
            // The settings JSON and its update time are read as a pair and wrapped in a new mr,
            // with the previous object's two values as defaults.
            target.appSettings = new mr(defValue, defVal);
            target.appLastBackgroundTimeMs = target.prefs.getLong("app_last_background_time_ms", target.appLastBackgroundTimeMs);
            target.requestInSessionCount = target.prefs.getInt("request_in_session_count", target.requestInSessionCount);
            target.firstAdRequestTimeMs = target.prefs.getLong("first_ad_req_time_ms", target.firstAdRequestTimeMs);
            target.neverPoolSlots = target.prefs.getStringSet("never_pool_slots", target.neverPoolSlots);
            target.displayCutout = target.prefs.getString("display_cutout", target.displayCutout);
            target.appMeasurementNpa = target.prefs.getInt("app_measurement_npa", target.appMeasurementNpa);
            target.sdAppMeasureNpa = target.prefs.getInt("sd_app_measure_npa", target.sdAppMeasureNpa);
            target.sdAppMeasureNpaTimestamp = target.prefs.getLong("sd_app_measure_npa_ts", target.sdAppMeasureNpaTimestamp);
            target.inspectorInfo = target.prefs.getString("inspector_info", target.inspectorInfo);
            target.linkedDevice = target.prefs.getBoolean("linked_device", target.linkedDevice);
            target.linkedAdUnit = target.prefs.getString("linked_ad_unit", target.linkedAdUnit);
            target.gdprApplies = target.prefs.getString("IABTCF_gdprApplies", target.gdprApplies);
            target.purposeConsents = target.prefs.getString("IABTCF_PurposeConsents", target.purposeConsents);
            target.tcString = target.prefs.getString("IABTCF_TCString", target.tcString);
            target.hasConsentForCookies = target.prefs.getInt("gad_has_consent_for_cookies", target.hasConsentForCookies);
            // A missing key gives "{}", an empty object; malformed JSON is logged and the previous
            // nativeAdvancedSettings value stays.
            try {
                target.nativeAdvancedSettings = new JSONObject(target.prefs.getString("native_advanced_settings", "{}"));
            } catch (JSONException e) {
                AdLog.logError("Could not convert native advanced settings to json object", e);
            }
            target.onSettingsLoaded();
        }
    }

    @Override
    public final void run() {
        // Only case 3 reads this; it stays true if the wait on the future is interrupted or the
        // work failed.
        boolean needsReschedule = true;
        Object obj = null;
        switch (this.taskType) {
            case 0:
                EventHandler target = (EventHandler) this.primary;
                Typeface font = (Typeface) this.secondary;
                Holder fc = (Holder) target.callbackHolder;
                // A missing holder, a font no longer pending, or a TextView already collected
                // through the weak reference each end the task without applying the font.
                if (fc != null) {
                    TextHelper p = (TextHelper) fc.helper;
                    WeakReference<TextView> wr = (WeakReference) fc.viewRef;
                    if (p.asyncFontPending) {
                        p.fontTypeface = font;
                        TextView textView = wr.get();
                        if (textView != null) {
                            // Applies the loaded typeface with the style the helper recorded, so
                            // the text keeps its style, e.g. bold stays bold.
                            textView.setTypeface(font, p.style);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((FontReplyCallback) this.primary).onReply(this.secondary);
                return;
            case 2:
                try {
                    // The callable runs on whichever thread runs this task.
                    obj = ((Callable) this.primary).call();
                } catch (Exception e) {
                    // A failed call delivers a null result.
                }
                // The result goes to the Handler's thread as a type-1 runner, so the consumer is
                // called there and not on the thread that did the work.
                ValueConsumer consumer = (ValueConsumer) this.secondary;
                ((Handler) this.extra).post(new TaskRunner(this, consumer, obj, 1));
                return;
            case 3:
                try {
                    // Blocks until the future finishes; the unboxed Boolean becomes the flag
                    // passed with the id in secondary to onExecuted.
                    needsReschedule = (Boolean) ((BaseFuture) ((PendingFuture) this.extra)).get();
                } catch (InterruptedException e2) {
                } catch (ExecutionException e3) {
                }
                ((ExecutionCallback) this.primary).onExecuted((String) this.secondary, needsReschedule);
                return;
            case 4:
                // Waits on the prerequisite future in primary before starting the worker; any
                // Throwable from that wait or from startWork goes into the result future instead
                // of escaping run().
                SettableResult future = (SettableResult) this.secondary;
                WorkerRunner runner = (WorkerRunner) this.extra;
                try {
                    ((BaseFuture) ((PendingFuture) this.primary)).get();
                    WorkLogger.get().debug(WorkerRunner.TAG, String.format("Starting work for %s", runner.spec.workerClassName));
                    runner.pendingResult = runner.worker.startWork();
                    // Links the settable result to the worker's pending future so it completes
                    // when that future does.
                    future.setFuture(runner.pendingResult);
                    return;
                } catch (Throwable th) {
                    future.setException(th);
                    return;
                }
            case 5:
                String workDescription = (String) this.secondary;
                WorkerRunner wrapper = (WorkerRunner) this.extra;
                // The finally block calls finishWork on every exit path: a stored result, a null
                // result, a cancellation or a failure.
                try {
                    Exception failure;
                    try {
                        WorkOutcome outcome = (WorkOutcome) ((SettableResult) this.primary).get();
                        // A null outcome is logged as a failure but leaves wrapper.result unset.
                        if (outcome == null) {
                            WorkLogger.get().error(WorkerRunner.TAG, String.format("%s returned a null result. Treating it as a failure.", wrapper.spec.workerClassName));
                            return;
                        }
                        WorkLogger.get().debug(WorkerRunner.TAG, String.format("%s returned a %s result.", wrapper.spec.workerClassName, outcome));
                        wrapper.result = outcome;
                        return;
                    } catch (CancellationException cancelled) {
                        WorkLogger.get().info(WorkerRunner.TAG, String.format("%s was cancelled", workDescription), cancelled);
                        return;
                    } catch (InterruptedException interrupted) {
                        failure = interrupted;
                    } catch (ExecutionException executionFailure) {
                        failure = executionFailure;
                    }
                    // Interrupts and execution failures share this one error log, with the caught
                    // exception attached.
                    WorkLogger.get().error(WorkerRunner.TAG, String.format("%s failed because it threw an exception/error", workDescription), failure);
                    return;
                } finally {
                    wrapper.finishWork();
                }
            case 6:
                // Looks the spec up by the id in secondary; a missing spec or one without
                // constraints is ignored.
                WorkSpecRecord workSpec = ((WorkDatabase) this.primary).n().h((String) this.secondary);
                if (workSpec != null && workSpec.hasConstraints()) {
                    // The map, the list and the tracker change together under the scheduler's
                    // lock, and the tracker gets the whole constrained list, not just the new
                    // spec.
                    synchronized (((ConstraintScheduler) this.extra).lock) {
                        ((ConstraintScheduler) this.extra).specsById.put((String) this.secondary, workSpec);
                        ((ConstraintScheduler) this.extra).constrainedSpecs.add(workSpec);
                        ((ConstraintScheduler) this.extra).constraintsTracker.update(((ConstraintScheduler) this.extra).constrainedSpecs);
                    }
                    return;
                }
                return;
            case 7:
                ((WorkRuntime) this.primary).processor.startProcessing((String) this.secondary, (WorkExtras) this.extra);
                return;
            case 8:
                AdEventBridge target2 = (AdEventBridge) this.primary;
                String name = (String) this.secondary;
                Map data = (Map) this.extra;
                xj listener = (tu) target2.listener;
                // The event is dropped when no listener is attached.
                if (listener != null) {
                    listener.a(name, data);
                }
                return;
            case 9:
                loadSettings();
                return;
            case 10:
                // Records whether the WebView accepts third-party cookies, false when no
                // CookieManager is available, then sends the bundle as extras of a new request
                // submitted with the holder from extra.
                SignalCollector target3 = (SignalCollector) this.primary;
                Bundle data2 = (Bundle) this.secondary;
                Holder fc2 = (Holder) this.extra;
                target3.getClass();
                CookieManager cookieManager = AdServices.instance.cookieHelper.getCookieManager(target3.context);
                data2.putBoolean("accept_3p_cookie", cookieManager != null ? cookieManager.acceptThirdPartyCookies(target3.webView) : false);
                AuthorClickListener requestBuilder = new AuthorClickListener(10, 0);
                requestBuilder.putExtras(data2);
                AuthorClickListener.submit(target3.context, new BuiltRequest(requestBuilder), fc2);
                return;
            case 11:
                GuardedState target4 = (GuardedState) this.extra;
                target4.getClass();
                target4.getClass();
                target4.getClass();
                target4.getClass();
                target4.getClass();
                return;
            case 12:
                GuardedSession target5 = (GuardedSession) this.extra;
                target5.getClass();
                target5.getClass();
                target5.getClass();
                target5.getClass();
                target5.getClass();
                return;
            case 13:
                View view = (View) this.secondary;
                if (view != null) {
                    ((ViewCallback) this.extra).getClass();
                }
                return;
            default:
                // Schedules the daily notification broadcast.
                Log.d("QAppNotification", "0C Scheduled at 18:25");
                // The Calendar is changed in place, so the caller's own object also moves forward
                // a day when its time has passed.
                Calendar mCurrentDate = (Calendar) this.primary;
                // A time already past is pushed one day ahead, e.g. 07:30 requested at 09:00
                // becomes 07:30 tomorrow, because setRepeating would otherwise fire at once for a
                // past start.
                if (mCurrentDate.getTimeInMillis() < System.currentTimeMillis()) {
                    mCurrentDate.add(Calendar.DAY_OF_YEAR, 1);
                    Log.d("QAppNotification", "A0C Scheduled at " + mCurrentDate);
                }
                Log.d("QAppNotification", "B0C Scheduled at " + mCurrentDate);
                Context ctx = (Context) this.extra;
                // Request code 0 and the same receiver intent give an equal PendingIntent each
                // time, so scheduling again replaces the earlier alarm instead of adding a second
                // one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, new Intent(ctx, NotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) ctx.getSystemService("alarm");
                // RTC_WAKEUP follows wall-clock time and wakes the device; the interval is 1000 ×
                // 60 × 60 × 24 = 86,400,000 ms, one day.
                am.setRepeating(AlarmManager.RTC_WAKEUP, mCurrentDate.getTimeInMillis(), 1000L * 60 * 60 * 24, pendingIntent);
                // These formats only build the debug line that shows the chosen day and time.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy");
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH mm ss");
                Log.d("QAppNotification", dateFormat.format(mCurrentDate.getTime()) + " " + timeFormat.format(mCurrentDate.getTime()));
                Log.d("QAppNotification", "C Scheduled at 18:25");
                return;
        }
    }
}

/*
 * Loads a typeface for a font request, first from a 16-entry cache keyed by the caller's string,
 * then through a provider lookup whose status and per-font codes reduce to one result code. Only a
 * typeface that was built is cached; each failure returns a FontLoadResult carrying a code
 * instead. The static block sets up a single-thread executor, a lock object and a keyed store of
 * pending requests, none of which loadFont uses.
 */
package app.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import collection.KeyedStore;
import collection.LimitedCache;

import com.google.android.gms.internal.ads.dk0;
import com.google.android.gms.internal.ads.fm0;

import fonts.TypefaceFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import support.FontQuery;

public abstract class TypefaceLoader {
    public static final LimitedCache typefaceCache = new LimitedCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final KeyedStore pendingRequests;

    public static FontLoadResult loadFont(String cacheKey, Context context, FontQuery request, int style) {
        Typeface typeface = (Typeface) typefaceCache.get(cacheKey);
        if (typeface != null) {
            return new FontLoadResult(typeface);
        }
        try {
            fm0 providerResult = dk0.P(context, request);
            int status = 1;
            int resultCode;
            // Provider status 0 means the entry list is examined, 1 maps to -2 and any other
            // status to -3; a NameNotFoundException from the lookup becomes -1.
            if (providerResult.k == 0) {
                FontEntry[] fonts = (FontEntry[]) providerResult.l;
                // An absent or empty entry list gives code 1.
                if (fonts == null || fonts.length == 0) {
                    resultCode = 1;
                } else {
                    FontEntry[] entries = fonts;
                    int count = fonts.length;

                    // The first non-zero entry code decides the result; negative codes become -3.
                    status = 0;
                    // Example: codes 0, 0, 2 give 2; codes 0, -5 give -3; all zeros leave status
                    // 0, meaning the font can be built.
                    for (int index = 0; index < count; ++index) {
                        FontEntry font = entries[index];
                        int code = font.resultCode;
                        if (code != 0) {
                            if (code < 0) {
                                status = -3;
                            } else {
                                status = code;
                            }
                            break;
                        }
                    }
                }

                resultCode = status;
            } else if (providerResult.k == 1) {
                resultCode = -2;
            } else {
                resultCode = -3;
            }

            if (resultCode != 0) {
                return new FontLoadResult(resultCode);
            } else {
                FontEntry[] fonts = (FontEntry[]) providerResult.l;
                // If the factory cannot build a typeface from the entries the result is also -3,
                // and nothing is cached.
                Typeface loaded = TypefaceFactory.impl.createFromEntries(context, fonts, style);
                if (loaded != null) {
                    typefaceCache.put(cacheKey, loaded);
                    return new FontLoadResult(loaded);
                } else {
                    return new FontLoadResult(-3);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return new FontLoadResult(-1);
        }
    }

    static {
        FontThreadFactory threadFactory = new FontThreadFactory();
        // Core size 0, a maximum of 1 and an unbounded deque run tasks one at a time on at most
        // one thread, which ends after 10 seconds idle.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        lock = new Object();
        pendingRequests = new KeyedStore();
    }
}

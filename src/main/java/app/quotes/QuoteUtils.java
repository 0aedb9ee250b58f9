/*
 * Static helpers for the quote screens. They choose and cycle the background drawable, size the
 * quote text, capture the main layout as an image to save or share, share or copy the quote as
 * text, and work out the next daily notification time. State is held in static fields, so
 * appContext must be assigned before any helper that reads strings or fonts through it. The image
 * helpers hide the action layout, capture the main layout's drawing, then show the action layout
 * again. Background and notification settings are read from, and written to, the default shared
 * preferences.
 */
package app.quotes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.tasks.TaskRunner;

import com.google.android.gms.ads.AdView;
import com.pribera.philosophyquotesdailystoic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import fonts.FontStyle;

import typeface.TypefaceLoader;

public abstract class QuoteUtils {
    /**
     * Used without a null check by getSearchHint, applyFont and the download branch of
     * saveQuoteImage.
     */
    public static Context appContext;
    /**
     * Pixels added below the measured text height when a shared image is trimmed in
     * saveQuoteImage.
     */
    public final static Integer trimPadding = 150;
    public static int notificationId = 0;
    /**
     * Read through getQuoteText, which turns an unset value into an empty string.
     */
    public static String quoteText;
    /**
     * showAdView makes it visible once it has been assigned; while it is null that call does
     * nothing.
     */
    public static AdView adView;


    public static void showAdView() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Modes 2, 3 and 5 leave a name in preferences and then look that name up as a drawable: 2
     * advances the stored name, 3 stores a random one and 5 keeps it. Any other mode leaves
     * defaultPic at 0, and setting resource 0 removes the layout's background.
     */
    public static void cycleBackground(int imageMode, Context context, RelativeLayout mainLayout_rl) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit();
        final String firstImage = "appbg1";
        // Names follow the pattern appbgN with N from 1 to 14; appbg1 is used when nothing is
        // stored yet.
        String defaultImage = sharedPref.getString(context.getString(R.string.background_image), firstImage);
        final int firstImageInt = 1;
        final int lastImageInt = 14;
        int defaultImageInt;
        SharedPreferences.Editor editor;
        switch (imageMode) {
            case 2: // Next image, wrapping around after the last one
                // Strips every non-digit to get N. For example, appbg14 gives 14, which wraps to
                // 1, and appbg7 becomes appbg8. A stored name with no digits makes parseInt throw.
                defaultImageInt = Integer.parseInt(defaultImage.replaceAll("\\D+", ""));
                if (defaultImageInt == lastImageInt) {
                    defaultImageInt = firstImageInt;
                } else {
                    defaultImageInt++;
                }
                editor = sharedPref.edit();
                editor.putString(context.getString(R.string.background_image), "appbg" + defaultImageInt);
                editor.commit();
                break;
            case 3: // Random image
                // nextInt(14) yields 0 to 13, so adding firstImageInt gives 1 to 14 inclusive; the
                // current image can be picked again.
                int value = new Random().nextInt(lastImageInt + 1 - firstImageInt);
                defaultImageInt = firstImageInt + value;
                editor = sharedPref.edit();
                editor.putString(context.getString(R.string.background_image), "appbg" + defaultImageInt);
                editor.commit();
                break;
            case 5: // Current image
                Integer.parseInt(defaultImage.replaceAll("\\D+", ""));
                break;
            default:
                break;
        }
        int defaultPic = 0;

        switch (imageMode) {
            case 2:
            case 3:
            case 5:
                // getIdentifier returns 0 when no drawable has that name, which also clears the
                // background.
                defaultPic = context.getResources().getIdentifier(sharedPref.getString(context.getString(R.string.background_image), firstImage), "drawable", context.getPackageName());
        }
        mainLayout_rl.setBackgroundResource(defaultPic);
    }

    public static String getQuoteText() {
        return quoteText == null ? "" : quoteText;
    }

    /**
     * Measures the whole text as a single line and sets quoteMessageTxt_rts's size from that width
     * in bands, with wider text getting a smaller size. For example, a width of 12000 px falls in
     * the 10000 band and gives 27 - 1 = 26 sp, while 3000 px gives 33 sp.
     */
    public static void adjustTextSize(CharSequence charSequence, TextView quoteMessageTxt_rts, TextView tempTextTxt_rts) {
        CharSequence string1 = new StringBuilder(charSequence.length()).append(charSequence);
        Rect bounds = new Rect();
        final int medium_text_size = 33;
        final int long_text_size = 31;
        final int very_long_text_size = 29;
        final int extremely_long_text_size = 27;

        // Uses the temporary view's paint, so that view's text size and typeface set the scale of
        // the widths compared below.
        tempTextTxt_rts.getPaint().getTextBounds(string1.toString(), 0, string1.toString().length(), bounds);
        int height = bounds.height();
        int width = bounds.width();

        if (width >= 15000) {
            quoteMessageTxt_rts.setTextSize(TypedValue.COMPLEX_UNIT_SP, extremely_long_text_size - 3);
        } else if (width >= 10000 && width < 15000) {
            quoteMessageTxt_rts.setTextSize(TypedValue.COMPLEX_UNIT_SP, extremely_long_text_size - 1);
        } else if (width >= 8000 && width < 10000) {
            quoteMessageTxt_rts.setTextSize(TypedValue.COMPLEX_UNIT_SP, extremely_long_text_size);
        } else if (width >= 6000 && width < 80000) {
            quoteMessageTxt_rts.setTextSize(TypedValue.COMPLEX_UNIT_SP, very_long_text_size);
        } else if (width >= 4000 && width < 6000) {
            quoteMessageTxt_rts.setTextSize(TypedValue.COMPLEX_UNIT_SP, long_text_size);
        } else if (width > 0 && width < 4000) {
            quoteMessageTxt_rts.setTextSize(TypedValue.COMPLEX_UNIT_SP, medium_text_size);
        }
    }

    /**
     * Captures mainLayout_rl as drawn. imageMode 1 writes it as a JPEG to a folder under DCIM;
     * imageMode 3 writes a PNG to the cache and opens a share chooser for it; other modes save
     * nothing. trimImageHeight is only read when sharing. The action layout is hidden first so its
     * buttons stay out of the capture, and every path out of the method shows it again.
     */
    public static void saveQuoteImage(LinearLayout actionLayout_ll, RelativeLayout mainLayout_rl, Context context, int imageMode, Integer trimImageHeight) {

        // Hide layout so it doesn't appear in image.
        actionLayout_ll.setVisibility(LinearLayout.GONE);

        mainLayout_rl.setDrawingCacheEnabled(true);

        // Renders the layout, now without the action buttons, into the bitmap used by both
        // branches below.
        Bitmap bitmap = mainLayout_rl.getDrawingCache();

        switch (imageMode) {
            case 1: // Download
                File file = null;

                file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                // The subfolder name comes from the string resources, read through appContext
                // rather than the given context.
                file = new File(file, appContext.getString(R.string.getDisc_quotes_images));

                // mkdirs is only tried when the folder is missing; if it fails as well, the user
                // is told and nothing is written.
                if (!file.exists() && !file.mkdirs()) {
                    Toast.makeText(context, R.string.can_t_create_directory_to_create_image, Toast.LENGTH_SHORT).show();
                    // Show layout.
                    actionLayout_ll.setVisibility(LinearLayout.VISIBLE);
                    return;
                }

                // A timestamp with one-second resolution forms the name: PhilosophyQuotesImg
                // followed by 14 digits.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = sdf.format(new Date());

                String fname = "PhilosophyQuotesImg" + date + ".jpg";
                String imagePath = file.getAbsolutePath() + "/" + fname;
                File imageFile = new File(imagePath);
                // try-with-resources closes the stream on both success and failure.
                try (FileOutputStream fout = new FileOutputStream(imageFile)) {
                    // compress reports a failed write by returning false, not by throwing.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fout)) throw new IOException("Image not written");
                    Toast.makeText(context, R.string.download_complete_quote_can_be_found_in_the_gallery, Toast.LENGTH_LONG).show();
                    fout.flush();


                } catch (IOException e) {
                    e.printStackTrace();
                    // No file to scan: tell the user and leave the switch, which shows the layout again.
                    Toast.makeText(context, R.string.image_not_written, Toast.LENGTH_SHORT).show();
                    break;
                }


                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Asks the media scanner to index the new file so it shows up in the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(imageFile);
                intent.setData(uri);
                context.sendBroadcast(intent);
                break;

            case 3: // Share
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // Defaults to true, so the store link is added unless the user turned it off.
                boolean shareAppLink = sharedPref.getBoolean("pref_share_app_link", true);

                //save it to storage
                try {
                    // Every share reuses cache/images/image.png, replacing the previous image.
                    File shareFile = new File(context.getCacheDir(), "images");
                    shareFile.mkdirs(); // don't forget to make the directory
                    try (FileOutputStream out = new FileOutputStream(shareFile + "/image.png")) {

                        // bitmap is the Bitmap instance, quality 0-100 for JPEG, PNG is ignores quality setting
                        boolean trimImgToTextHeight = sharedPref.getBoolean("pref_trim_image_height", true);
                        // Trimming is on by default. A trimImageHeight of 0 keeps the full height, and the
                        // padded height is capped at the bitmap's, which createBitmap can't exceed.
                        Integer trimHeight = bitmap.getHeight();
                        if (trimImgToTextHeight) {
                            // For example, a trimImageHeight of 600 on an 1800 px bitmap gives
                            // min(600 + 150, 1800) = 750 px, while 1700 gives the full 1800.
                            trimHeight = (trimImageHeight == 0 ? bitmap.getHeight() : Math.min(trimImageHeight + trimPadding, bitmap.getHeight()));
                        }
                        // Keeps the top trimHeight rows at full width and drops what lies below.
                        Bitmap trimmedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), trimHeight);

                        if (!trimmedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("Image not written");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Sharing now would send a missing or stale image: tell the user and leave the switch.
                    Toast.makeText(context, R.string.image_not_written, Toast.LENGTH_SHORT).show();
                    break;
                }

                File imagesDir = new File(context.getCacheDir(), "images");
                File newFile = new File(imagesDir, "image.png");

                // The authority must match a FileProvider the app declares, with a path covering
                // the cache images folder; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(context, "com.example.philosophyquotesdailystoic.fileprovider", newFile);

                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    // The MIME type is asked of the provider that serves this Uri.
                    shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));

                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    if (shareAppLink) {
                        String appLink = "https://play.google.com/store/apps/details?id=com.example.philosophyquotesdailystoic";
                        String shareMessage = "Check out this quote from Philosophy Quotes Daily Stoic!" + " Get the app: " + appLink;
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    }
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_or_post_image_text)));
                }

                break;

        }

        // Show layout.
        actionLayout_ll.setVisibility(LinearLayout.VISIBLE);

    }

    /**
     * Sets the quote view's typeface to the one TypefaceLoader loads with appContext; the value
     * returned by FontStyle.of(1) is not used here.
     */
    public static void applyFont(TextView quoteTxt_txv) {
        FontStyle.of(1);
        quoteTxt_txv.setTypeface(TypefaceLoader.load(appContext));
    }

    /**
     * Sends the quote as plain text through a chooser. The message is the quote, a line break,
     * then " ~ " and the author, the same layout copyQuote puts on the clipboard. The subject
     * joins the share label and the author.
     */
    public static void shareQuoteAsText(Context context, String quoteText, String quoteAuthorText) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");       //Set the MIME type
        String shareMessage = quoteText + System.getProperty("line.separator") + " " + (char) 126 + " " + quoteAuthorText;

        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_quote) + " : " + quoteAuthorText); //Set the Subject

        share.putExtra(Intent.EXTRA_TEXT, shareMessage);

        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via_text)));
    }


    /**
     * Returns 0 once qty fills more than 90% of maxRows; otherwise it returns qty unchanged. The
     * division is done in float: 95 of 100 gives 0.95 and returns 0, while 90 of 100 gives exactly
     * 0.9, which is not greater, and returns 90. A maxRows of 0 gives Infinity for a positive qty,
     * so 0 is returned. Null arguments throw on unboxing.
     */
    public static Integer zeroIfNearlyFull(Integer qty, Integer maxRows) {
        double fullThreshhold = 0.9;
        if ((float) qty / maxRows > fullThreshhold) {
            qty = 0;
        }
        return qty;
    }

    /**
     * Puts the quote and author on the clipboard as plain text, in the same layout
     * shareQuoteAsText sends.
     */
    public static void copyQuote(Context context, String quoteText, String quoteAuthorText) {
        Log.d("PHILOSOPHYQUOTESDAILYSTOICNotification", "CopyQuote");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text Quote",
                quoteText + System.getProperty("line.separator") + " ~ " + quoteAuthorText);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Adds 2 sp to the current size, or drops back to 22 sp once the size is above 30 sp. Starting
     * at 22, the sizes go 24, 26, 28, 30, 32 and then 22 again, so repeated calls cycle.
     */
    public static void growTextSize(TextView quoteTxt_txv, Context context) {
        float curTextSize = quoteTxt_txv.getTextSize();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Dividing by scaledDensity turns the pixel size into sp, the unit passed to setTextSize
        // below.
        float px = curTextSize / metrics.scaledDensity;

        final float maxTextSize = 22;
        final float smallTextSize = 2;

        if (px > maxTextSize + 8) {
            quoteTxt_txv.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
        } else {
            px += smallTextSize;
            quoteTxt_txv.setTextSize(TypedValue.COMPLEX_UNIT_SP, px);
        }
    }

    /**
     * Works like growTextSize over a larger range: it adds 2 sp until the size is above 40 sp,
     * then returns to 25. From 25 it goes 27, 29, up to 39, 41 and then 25.
     */
    public static void growTextSizeCapped(TextView quoteTxt_txv, Context context) {
        float curTextSize = quoteTxt_txv.getTextSize();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = curTextSize / metrics.scaledDensity;

        final float maxTextSize = 25;
        final float smallTextSize = 2;

        if (px > maxTextSize + 15) {
            quoteTxt_txv.setTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
        } else {
            px += smallTextSize;
            quoteTxt_txv.setTextSize(TypedValue.COMPLEX_UNIT_SP, px);
        }
    }

    /**
     * Captures mainLayout as a JPEG and inserts it into the shared Pictures collection through
     * MediaStore. The action layout is hidden during the capture and shown again at the end on
     * every path. If insert returns null, nothing is written and no toast appears; an IOException
     * is only logged.
     */
    public static void saveImageToGallery(RelativeLayout mainLayout, LinearLayout actionLayout_ll, Context context) {
        // Hide layout so it doesn't appear in image.
        actionLayout_ll.setVisibility(LinearLayout.GONE);
        // The current time in milliseconds keeps each save's name distinct.
        String filename = "qm_quote_image_" + System.currentTimeMillis() + ".jpg";

        // Grab view bitmap
        mainLayout.setDrawingCacheEnabled(true);
        // The bitmap is copied while the cache is still enabled, because the cache is switched off
        // on the next line.
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
        mainLayout.setDrawingCacheEnabled(false);

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        // From API 29 the file is placed by RELATIVE_PATH and marked pending, which keeps other
        // apps from seeing it until IS_PENDING is cleared after writing. Older versions give the
        // absolute file path in the DATA column instead.
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
        } else {
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File image = new File(picturesDir.toString(), filename);
            contentValues.put(MediaStore.MediaColumns.DATA, image.getAbsolutePath());
        }

        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        // Write to output stream
        if (uri != null) {
            try {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                if (out != null) {
                    out.close();
                }

                // Clears the pending flag so that the finished image becomes visible.
                if (Build.VERSION.SDK_INT >= 29) {
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                    context.getContentResolver().update(uri, contentValues, null, null);
                }

                Toast.makeText(context, R.string.image_saved_to_gallery, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Show layout.
        actionLayout_ll.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Built from the running package name, so it follows the application id the app is installed
     * under.
     */
    public static String getPlayStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Works out the next moment that matches the notification time preference and passes it to
     * TaskRunner. The preference is read as hours and minutes separated by a colon, with a default
     * of 10:00. For example, " 7 : 30 " parses to 7 and 30 after trimming, while a value without a
     * colon makes pieces[1] throw. Seconds and milliseconds keep their current values.
     */
    public static void scheduleAlarm(Context context, Boolean firstRun) {
        Log.d("PHILOSOPHYQUOTESDAILYSTOICNotification", "QMSG - AlarmActivateNotification");

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String time = sharedPref.getString("pref_notifications_time", "10:00");
        String[] pieces = time.split(":");
        Log.d("PHILOSOPHYQUOTESDAILYSTOICNotification", "QMSG - AlarmActivateNotification Fired " + PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notifications_time", "10:00"));
        int hours = Integer.parseInt(pieces[0].trim());
        int minutes = Integer.parseInt(pieces[1].trim());

        Calendar calendar = Calendar.getInstance();
        if (firstRun) {
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
        }

        // A time that has already passed today moves to the next day. For example, at 11:00 with a
        // 10:00 setting, the target becomes 10:00 tomorrow.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }

        Log.d("PHILOSOPHYQUOTESDAILYSTOICNotification", "QMSG: AlarmActivateNotification");
        // run is called at once with the computed target time.
        new TaskRunner(context, calendar).run();
    }

    /**
     * Maps searchMode to a hint string read through appContext: 1 gives the not-found text, 2
     * gives the prompt to type a query, and anything else gives an empty string.
     */
    public static String getSearchHint(int searchMode) {
        String searchHint = "";
        switch (searchMode) {
            case 1:
                searchHint = appContext.getString(R.string.search_not_found);
                break;
            case 2:
                searchHint = appContext.getString(R.string.type_your_search_query);
                break;
        }
        return searchHint;
    }
}

/*
 * Shows one quote at a time with fading text, its author and buttons for previous, next, copy,
 * share, favorite and share-image, above a searchable RecyclerView of quotes, and runs the toolbar
 * menu and the favorites exports. onCreateView builds everything: it fills the list from
 * categoryId and searchQuery, creates the shared static quoteFlipper and loads the first quote
 * into quoteData. showPrevious and showNext replace quoteData from QuoteDatabase, starting from
 * the current quote's index, then call updateQuoteViews to redraw the text, the favorite icon and
 * the background. Which menu items show depends on the screen key from QuoteUtils.getQuoteText(),
 * and the favorites screen can write its list as PDF, text or HTML into the public Downloads
 * folder.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribera.philosophyquotesdailystoic.R;

import app.model.FavoriteRequest;
import app.quotes.QuoteHelpers;
import app.quotes.QuoteUtils;
import app.quotes.UnreadCounter;
import app.quotes.ui.QuotesAdapter;
import app.quotes2.QuoteDatabase;

import app.core.AuthorInfo;
import app.core.QuoteController;

import app.listeners.AuthorClickListener;

import app.widget.QuoteTextWatcher;
import app.widget.SearchQueryListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import app.util.ModeMapper;

import typeface.TypefaceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Search text arrives through SearchQueryListener, and each query-text change is passed to the
 * adapter's filter.
 */
public final class QuotesFragment extends Fragment implements SearchQueryListener {


    /**
     * Vertical list layout created in onCreateView and handed to quotesRecyclerView.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Rows returned by QuoteHelpers.searchQuotes for the searchQuery and categoryId in force when
     * the view was created; the adapter is built over this list.
     */
    public ArrayList quotes;
    public QuotesAdapter quotesAdapter;
    public RecyclerView quotesRecyclerView;
    /**
     * Passed unchanged to QuotesAdapter, so it must be set before onCreateView, which reads it
     * once.
     */
    public int listMode;
    /**
     * Static, so every instance shares one controller; each onCreateView replaces it, and
     * showPrevious and showNext read its flag, so they need a created view first.
     */
    public static QuoteController quoteFlipper;
    public TextView quoteText;
    public TextView authorText;
    public RelativeLayout homeLayout;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView shareButton;
    public ImageView favoriteButton;
    public ImageView copyButton;
    public ImageView shareImageButton;
    /**
     * Both animations run for 1200 ms and keep their final alpha; fadeIn starts at alpha 0, so
     * each start makes the text vanish and fade back in.
     */
    public AlphaAnimation fadeIn;
    public AlphaAnimation fadeOut;
    /**
     * Filters used by the list query and by every single-quote load; a change affects only loads
     * made after it.
     */
    public int categoryId;
    public String searchQuery;
    public SearchView searchView;
    /**
     * Negated in onCreateOptionsMenu, which unboxes it, so it must be non-null before the menu is
     * built; only false wires the search listeners.
     */
    public Boolean searchHidden;
    /**
     * The quote on screen as returned by QuoteDatabase: slot 0 holds the Integer position that
     * stepping starts from, 1 the quote text, 3 a string whose containing "1" marks a favorite,
     * and 4 the author name.
     */
    public Object[] quoteData;
    /**
     * Matched against authors.name in the author-info query; a null or empty value makes that menu
     * item show a toast instead.
     */
    public String authorId;
    /**
     * Holds the same TextView as quoteText, assigned in onCreateView.
     */
    public TextView currentQuoteText;

    /**
     * Steps back from the current quote, passing direction code 1 where showNext passes 2, along
     * with the Integer in quoteData[0] as the start. The unread counter goes up before the load,
     * the whole quoteData array is replaced, and updateQuoteViews redraws from it. Needs an
     * attached activity, a non-null quoteData and a created quoteFlipper, all of which
     * onCreateView provides.
     */
    public static void showPrevious(QuotesFragment quotesFragment) {
        UnreadCounter.increment();
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(quotesFragment.getActivity().getApplicationContext());
        quoteDatabase.openDatabase();
        int quoteIndex = (Integer) quotesFragment.quoteData[0];
        quotesFragment.quoteData = quoteDatabase.loadQuote(quoteIndex, 1, quoteFlipper.flag, quotesFragment.categoryId, quotesFragment.searchQuery);
        quotesFragment.updateQuoteViews();
    }

    /**
     * Mirror of showPrevious with direction code 2: the same counter increment, the same filters
     * and the same redraw.
     */
    public static void showNext(QuotesFragment quotesFragment) {
        UnreadCounter.increment();
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(quotesFragment.getActivity().getApplicationContext());
        quoteDatabase.openDatabase();
        int quoteIndex = (Integer) quotesFragment.quoteData[0];
        quotesFragment.quoteData = quoteDatabase.loadQuote(quoteIndex, 2, quoteFlipper.flag, quotesFragment.categoryId, quotesFragment.searchQuery);
        quotesFragment.updateQuoteViews();
    }

    //Toolbar Menu for change background and change font
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps a rebuilt menu from stacking the inflated items on top of the
        // earlier ones.
        menu.clear();
        inflater.inflate(R.menu.menu, menu);
        MenuItem search = menu.findItem(R.id.search_id);
        MenuItem sort = menu.findItem(R.id.sort_authors);
        MenuItem background = menu.findItem(R.id.change_background);
        MenuItem quotefontsize = menu.findItem(R.id.change_quote_font_size);
        MenuItem authorfontsize = menu.findItem(R.id.change_author_font_size);
        MenuItem quoteasimage = menu.findItem(R.id.quote_as_image);
        MenuItem aboutauthor = menu.findItem(R.id.author_info);
        MenuItem exportToPdf = menu.findItem(R.id.export_to_pdf);
        MenuItem exportToTxt = menu.findItem(R.id.export_to_txt);
        MenuItem exportToHtml = menu.findItem(R.id.export_to_html);
        // Share is hidden on every screen, and each of the three branches below also hides search
        // and sort.
        menu.findItem(R.id.share_content).setVisible(false);
        // The screen is picked by comparing the key from QuoteUtils.getQuoteText() with fixed
        // strings; only the favorites key sets the three export items visible.
        if (QuoteUtils.getQuoteText().equals("nav_favorites")) { // This is only done when we call favorites table
            getActivity().setTitle(getString(R.string.favorite_quotes));
            search.setVisible(false);
            sort.setVisible(false);
            background.setVisible(false);
            quotefontsize.setVisible(false);
            authorfontsize.setVisible(false);
            quoteasimage.setVisible(false);
            aboutauthor.setVisible(false);
            exportToPdf.setVisible(true);
            exportToTxt.setVisible(true);
            exportToHtml.setVisible(true);
        } else if (QuoteUtils.getQuoteText().equals("nav_recently_opened_quotes")) { // This is only done when we call Recently Opened table
            getActivity().setTitle(getString(R.string.menu_recently_opened_quotes));
            search.setVisible(false);
            sort.setVisible(false);
            background.setVisible(false);
            quotefontsize.setVisible(false);
            authorfontsize.setVisible(false);
            quoteasimage.setVisible(false);
            aboutauthor.setVisible(false);
            exportToPdf.setVisible(false);
            exportToTxt.setVisible(false);
            exportToHtml.setVisible(false);
        } else {
            // Every other key lands here: the author-list key swaps the styling items for author
            // info, and any other key shows styling and hides author info; the export items keep
            // the visibility set in the menu resource.
            boolean isPhilosopherViewing = QuoteUtils.getQuoteText().equals("nav_author_quotes_list"); // This is only done when we view Philosopher table
            search.setVisible(false);
            sort.setVisible(false);
            if (isPhilosopherViewing) {
                background.setVisible(false);
                quotefontsize.setVisible(false);
                authorfontsize.setVisible(false);
                quoteasimage.setVisible(false);
                aboutauthor.setVisible(true);
            } else {
                background.setVisible(true);
                quotefontsize.setVisible(true);
                authorfontsize.setVisible(true);
                quoteasimage.setVisible(true);
                aboutauthor.setVisible(false);
            }
        }
        // The search item gets listeners only when searchHidden is false: expand and collapse go
        // to SearchCollapseListener with code 1, the search click to ToolbarActionClickListener
        // with code 0, and close and query text to AuthorClickListener.
        if (!searchHidden) {
            search.setOnActionExpandListener(new SearchCollapseListener(1, this));
            searchView = (SearchView) search.getActionView();
            searchView.setOnSearchClickListener(new ToolbarActionClickListener(this, 0));
            searchView.setOnCloseListener(new AuthorClickListener(this));
            searchView.setOnQueryTextListener(new AuthorClickListener(this));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Toast t;
        switch (item.getItemId()) {
            // cycleBackground gets code 2 here, while updateQuoteViews passes 3 after each step.
            case R.id.change_background: {
                QuoteUtils.cycleBackground(2, getContext(), homeLayout);
            }
            break;
            // The home layout and the controls bar are looked up on the activity and passed
            // separately to QuoteUtils for the gallery save.
            case R.id.quote_as_image: {
                RelativeLayout relativeLayouthome = (RelativeLayout) getActivity().findViewById(R.id.relativeLayoutHome);
                LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.controls);
                QuoteUtils.saveImageToGallery(relativeLayouthome, layout, getContext());
            }
            break;
            // Quote and author sizes go through different QuoteUtils helpers, growTextSizeCapped
            // here and growTextSize below.
            case R.id.change_quote_font_size: {
                QuoteUtils.growTextSizeCapped(quoteText, getContext());
            }
            break;
            case R.id.change_author_font_size: {
                QuoteUtils.growTextSize(authorText, getContext());
            }
            break;
            case R.id.author_info: {
                // Looks the author up by exact name with a bound ? argument instead of string
                // concatenation; only the first matching row is read.
                if (authorId != null && !authorId.isEmpty()) {
                    QuoteDatabase db = QuoteDatabase.getInstance(getActivity());
                    db.openDatabase();
                    db.openDatabase();
                    SQLiteDatabase database = (SQLiteDatabase) db.database;
                    Cursor cursor = database.rawQuery("SELECT name, info, summary FROM authors WHERE name = ?", new String[]{authorId});
                    AuthorInfo aboutauthor = null;
                    if (cursor.moveToFirst()) {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String info = cursor.getString(cursor.getColumnIndex("info"));
                        String summary = cursor.getString(cursor.getColumnIndex("summary"));
                        aboutauthor = new AuthorInfo(name, info, summary, 24, 0);
                    }
                    // Cursor and database are closed before any dialog work, so the dialog only
                    // uses the strings copied into AuthorInfo.
                    cursor.close();
                    db.closeDatabase();
                    db.closeDatabase();
                    // With no matching row the toast shows and break leaves the switch without
                    // building a dialog.
                    if (aboutauthor == null) {
                        Toast.makeText(getContext(), "No author info available.", Toast.LENGTH_LONG).show();
                        break;
                    }

                    // Prepare share text with a download link
                    String shareText = aboutauthor.info + "\n\nDiscover deeper insights and more philosophical wisdom: " + QuoteUtils.getPlayStoreUrl(QuoteUtils.appContext);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomDialogTitle);
                    builder.setTitle("About " + aboutauthor.name);
                    View customLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_author_info, null);
                    TextView textView = customLayout.findViewById(R.id.tvAuthorInfo);
                    textView.setText(aboutauthor.info);
                    builder.setView(customLayout);
                    // The banner ad, when present, is hidden before the dialog is built.
                    if (QuoteUtils.adView != null) {
                        QuoteUtils.adView.setVisibility(View.GONE);
                    }
                    // All three buttons get null listeners here; DialogShowListener receives the
                    // dialog, the author and the share text for when the dialog is shown, and
                    // DialogBackKeyListener receives its key events.
                    builder.setPositiveButton("OK", null);
                    builder.setNegativeButton("Copy", null);
                    builder.setNeutralButton("Share", null);
                    AlertDialog dialog = builder.create();
                    dialog.setOnKeyListener(new DialogBackKeyListener(dialog));
                    dialog.setOnShowListener(new DialogShowListener(dialog, aboutauthor, this, shareText));
                    dialog.show();
                } else {
                    t = Toast.makeText(getContext(), "No author ID available.", Toast.LENGTH_LONG);
                    t.show();
                    QuoteUtils.showAdView();
                }
            }
            break;
            case R.id.export_to_pdf: {
                // Draws the favorites on pages of 595 by 842 points, the A4 size in PostScript
                // points: a title at size 27 and a subtitle at 18, then each quote wrapped at size
                // 16 with its author at size 13, starting new pages as the cursor nears the
                // bottom.
                PdfDocument pdfDocument = new PdfDocument();
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setTypeface(TypefaceLoader.load(QuoteUtils.appContext));
                paint.setTextSize(27);
                // Fake bold is on only for the title and is turned off again before the subtitle.
                paint.setFakeBoldText(true);
                canvas.drawText("Favorite Quotes", 60, 60, paint);
                paint.setFakeBoldText(false);
                paint.setTextSize(18);
                canvas.drawText("from the Philosophy Quotes App", 60, 100, paint);
                int startX = 60;
                // The body starts at y = 175, which is 25 + 150 after the cast; a startX of 60 on
                // both sides leaves maxWidth = 595 - 120 = 475 points per line.
                int startY = (int) 25.0f + 150;
                int maxWidth = pageInfo.getPageWidth() - 2 * startX;
                paint.setTextSize(16);
                // Favorites are read from QuoteDatabase through the application context when the
                // export runs.
                ArrayList<FavoriteRequest> arrayList = QuoteDatabase.getInstance(QuoteUtils.appContext).getFavoriteQuotes();
                for (FavoriteRequest quote : arrayList) {
                    String quoteText = quote.quote;
                    String authorText = "~ " + quote.author;
                    // Greedy word wrap: a word joins the line while the line plus the word and a
                    // trailing space measures under 475; otherwise the line so far is drawn and
                    // the word starts the next one. A single word wider than 475 is never split,
                    // and when it comes first an empty line is drawn before it.
                    String[] quoteWords = quoteText.split(" ");
                    StringBuilder currentLine = new StringBuilder();
                    for (String word : quoteWords) {
                        if (paint.measureText(currentLine + word + " ") < maxWidth) {
                            currentLine.append(word).append(" ");
                        } else {
                            if (startY + paint.descent() - paint.ascent() + 15 > pageInfo.getPageHeight() - -10) {
                                pdfDocument.finishPage(page);
                                pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
                                page = pdfDocument.startPage(pageInfo);
                                canvas = page.getCanvas();
                                // Continuation pages start their text at y = 50, not 175, because
                                // they have no title to clear.
                                startY = 50;
                            }
                            canvas.drawText(currentLine.toString(), startX, startY, paint);
                            currentLine = new StringBuilder(word).append(" ");
                            // startY is an int, so the compound += drops the fraction of descent -
                            // ascent + 15 on each line.
                            startY += paint.descent() - paint.ascent() + 15;
                        }
                    }
                    // The last partial line is drawn here with the author; the page check reserves
                    // a 50-point gap instead of 15 because the author line and its spacing follow.
                    if (currentLine.length() > 0) {
                        if (startY + paint.descent() - paint.ascent() + 50 > pageInfo.getPageHeight() - -10) {
                            pdfDocument.finishPage(page);
                            pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
                            page = pdfDocument.startPage(pageInfo);
                            canvas = page.getCanvas();
                            startY = 50;
                        }
                        canvas.drawText(currentLine.toString(), startX, startY, paint); // Draw quote text
                        startY += paint.descent() - paint.ascent() + 15;
                        // The author goes one line lower at size 13; the advance after it uses
                        // size-13 metrics plus a 50-point gap, and size 16 is set again for the
                        // next quote.
                        paint.setTextSize(13);
                        canvas.drawText(authorText, startX, startY, paint);
                        startY += paint.descent() - paint.ascent() + 50;
                        paint.setTextSize(16);
                    }
                }
                // The footer starts 100 points below the last author line and wraps with the same
                // rule at 16 points. It starts a fresh page when two of its lines and the link
                // would not fit.
                startY += 100;
                paint.setTextSize(16);
                if (startY + 3 * (paint.descent() - paint.ascent() + 15) > pageInfo.getPageHeight()) {
                    pdfDocument.finishPage(page);
                    pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
                    page = pdfDocument.startPage(pageInfo);
                    canvas = page.getCanvas();
                    startY = 50;
                }
                String download = QuoteUtils.getPlayStoreUrl(QuoteUtils.appContext);
                String taken = "Taken from the Philosophy Quotes App. Download the app.";
                String[] takenWords = taken.split(" ");
                StringBuilder currentLine = new StringBuilder();
                // Same greedy wrap as the quotes, at 16 points within the 475-point width, but
                // with no page checks between lines.
                for (String word : takenWords) {
                    if (paint.measureText(currentLine + word + " ") < maxWidth) {
                        currentLine.append(word).append(" ");
                    } else {
                        canvas.drawText(currentLine.toString(), startX, startY, paint);
                        currentLine = new StringBuilder(word).append(" ");
                        startY += paint.descent() - paint.ascent() + 15;
                    }
                }
                if (currentLine.length() > 0) {
                    canvas.drawText(currentLine.toString(), startX, startY, paint);
                    startY += paint.descent() - paint.ascent() + 15;
                }
                paint.setTextSize(11); // Set text size for the footer
                paint.setColor(Color.BLUE); // Set color for text emphasis
                // The store URL goes on the line after the wrapped footer text, in blue at size
                // 11, drawn as one unwrapped string.
                canvas.drawText(download.toString(), startX, startY, paint);
                pdfDocument.finishPage(page);
                // The pattern gives year, month and day digits, an underscore, then hour, minute
                // and second digits, so two exports in the same second get the same name and
                // FileOutputStream replaces the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // The app name's spaces become hyphens, so the name reads
                // Favorite-Quotes-from-Philosophy-Quotes-App- followed by the timestamp and .pdf.
                String fileName = "Favorite-Quotes-from-" + "Philosophy Quotes App".replace(" ", "-") + "-" + timeStamp + ".pdf";
                try {
                    // Get the public Downloads directory
                    File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File pdfFile = new File(downloadsDir, fileName);
                    // try-with-resources closes the stream even if writeTo throws; the IOException
                    // then reaches the catch, and finally closes the PdfDocument on both paths.
                    try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                        pdfDocument.writeTo(fos);
                    }
                    t = Toast.makeText(getContext(), "PDF exported to Downloads Folder", Toast.LENGTH_SHORT);
                    t.show();
                } catch (IOException e) {
                    e.printStackTrace();
                    t = Toast.makeText(QuoteUtils.appContext, "Error writing PDF", Toast.LENGTH_LONG);
                    t.show();
                } finally {
                    pdfDocument.close();
                }
            }
            break;
            case R.id.export_to_txt: {
                // Plain-text export in the PDF's order: title, subtitle, a blank line, then each
                // quote with its author line and a blank line, ending with the download sentence
                // and the store URL.
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append("Favorite Quotes").append("\n");
                textBuilder.append("from the Philosophy Quotes App").append("\n\n");
                ArrayList<FavoriteRequest> arrayList = QuoteDatabase.getInstance(QuoteUtils.appContext).getFavoriteQuotes();
                for (FavoriteRequest quote : arrayList) {
                    textBuilder.append(quote.quote).append("\n");
                    textBuilder.append("~ ").append(quote.author).append("\n\n");
                }
                textBuilder.append("Taken from the Philosophy Quotes App. Download the app.").append("\n");
                textBuilder.append(QuoteUtils.getPlayStoreUrl(QuoteUtils.appContext));
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = "Favorite-Quotes-from-" + "Philosophy Quotes App".replace(" ", "-") + "-" + timeStamp + ".txt";
                try {
                    // Get the public Downloads directory
                    File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File txtFile = new File(downloadsDir, fileName);
                    try (FileOutputStream fos = new FileOutputStream(txtFile)) {
                        // getBytes() with no argument uses the platform default charset, which is
                        // UTF-8 on Android.
                        fos.write(textBuilder.toString().getBytes());
                    }
                    // Provide feedback to user
                    t = Toast.makeText(getContext(), "Text file exported to Downloads Folder", Toast.LENGTH_SHORT);
                    t.show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(QuoteUtils.appContext, "Error writing text file", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.export_to_html: {
                StringBuilder htmlBuilder = new StringBuilder();
                // Author paragraphs carry a 70-pixel bottom margin to space the quotes apart, and
                // the download link 50 pixels.
                String cssStyles = "body { font-family: Arial, sans-serif; padding:15px 15px;}\n" +
                        "h1 { color: #333; }\n" +
                        "p.author { margin-bottom: 70px;; }\n" +
                        "p.download-link { margin-bottom: 50px;; }\n" +
                        "h2 { color: #666; margin-bottom: 40px;}\n" +
                        "blockquote { font-style: italic; }\n";
                htmlBuilder.append("<!DOCTYPE html>\n");
                htmlBuilder.append("<html>\n");
                htmlBuilder.append("<head>\n");
                htmlBuilder.append("<title>").append("Favorite Quotes").append("</title>\n");
                htmlBuilder.append("<style>\n").append(cssStyles).append("</style>\n");
                htmlBuilder.append("</head>\n");
                htmlBuilder.append("<body>\n");
                htmlBuilder.append("<h1>Favorite Quotes</h1>\n");
                htmlBuilder.append("<h2>from the Philosophy Quotes App</h2>\n");
                ArrayList<FavoriteRequest> arrayList = QuoteDatabase.getInstance(QuoteUtils.appContext).getFavoriteQuotes();
                for (FavoriteRequest quote : arrayList) {
                    htmlBuilder.append("<p>").append(quote.quote).append("</p>\n");
                    htmlBuilder.append("<p class='author'>").append("~ ").append(quote.author).append("</p>\n");
                }
                htmlBuilder.append("<p>").append("Taken from the Philosophy Quotes App. ").append("</p>\n");
                // The store URL becomes the link's href, while the visible link text is fixed.
                String link = QuoteUtils.getPlayStoreUrl(QuoteUtils.appContext);
                htmlBuilder.append("<p class='download-link'>");
                htmlBuilder.append("<a href=\"").append(link).append("\">");
                htmlBuilder.append("Download the Philosophy Quotes App").append("</a></p>\n");
                htmlBuilder.append("</body>\n");
                htmlBuilder.append("</html>");
                // Create and open a new HTML file for writing
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // Same naming scheme as the PDF and text exports, with an .html extension.
                String fileName = "Favorite-Quotes-from-" + "Philosophy Quotes App".replace(" ", "-") + "-" + timeStamp + ".html";
                try {
                    // Get the public Downloads directory
                    File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File htmlFile = new File(downloadsDir, fileName);
                    try (FileOutputStream fos = new FileOutputStream(htmlFile)) {
                        fos.write(htmlBuilder.toString().getBytes());
                    }
                    // Provide feedback to user
                    t = Toast.makeText(getContext(), "HTML file exported to Downloads Folder", Toast.LENGTH_SHORT);
                    t.show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(QuoteUtils.appContext, "Error writing HTML file", Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show toolbar menu options
        setHasOptionsMenu(true);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Toast t;
        switch (requestCode) {
            case 112: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //proceed with logic by calling functions that need perms
                    LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.controls);
                    // Saves through QuoteUtils.saveQuoteImage, a different helper from the menu's
                    // saveImageToGallery, with the controls bar and home layout.
                    QuoteUtils.saveQuoteImage(linearLayout, homeLayout, getContext(), 1, 3706);
                } else {
                    t = Toast.makeText(getContext(), R.string.permission_denied_to_create_quote_image, Toast.LENGTH_SHORT);
                    t.show();
                }
                return;
            }
            case 5: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    t = Toast.makeText(getContext(), "GRANTED", Toast.LENGTH_SHORT);
                    t.show();
                } else {
                    // A denial for code 5 shows the same denial message as code 112.
                    t = Toast.makeText(getContext(), R.string.permission_denied_to_create_quote_image, Toast.LENGTH_SHORT);
                    t.show();
                }
                return;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.quotesnonaligned_fragment, container, false);
        ScrollView verses = (ScrollView) root.findViewById(R.id.scroll_verses);
        // Touches on the scrolling quote area go to QuoteTouchView, built with this fragment, its
        // context and code 1.
        verses.setOnTouchListener(new QuoteTouchView(this, this.getContext(), 1));
        quotesRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerViewQuotesNonaligned);
        // Fixed size tells RecyclerView that adapter changes do not change its own dimensions, so
        // it can skip re-measuring itself.
        quotesRecyclerView.setHasFixedSize(true);
        getActivity();
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        layoutManager = (LinearLayoutManager) manager;
        TextView text = (TextView) root.findViewById(R.id.textViewSearchResultsCount);
        // The list is built once here, so searchQuery and categoryId must be set before the view
        // is created; later text changes go through the adapter's quoteFilter.
        quotes = QuoteHelpers.searchQuotes(getContext(), searchQuery, categoryId);
        quotesAdapter = new QuotesAdapter(this.getContext(), quotes, text, listMode);
        quotesRecyclerView.setLayoutManager(layoutManager);
        quotesRecyclerView.setAdapter(quotesAdapter);
        // The adapter and the flipper each get a QuoteSelectListener bound to this fragment, so
        // both sources of selection reach this instance.
        quotesAdapter.dataSource = new QuoteSelectListener(this);
        homeLayout = (RelativeLayout) root.findViewById(R.id.relativeLayoutHome);
        // A new static controller replaces any earlier one; it is enabled only when ModeMapper
        // maps categoryId to ordinal 2.
        quoteFlipper = new QuoteController(8);
        Object counterState = UnreadCounter.instance;
        quoteFlipper.listener = new QuoteSelectListener(this);
        if (ModeMapper.ordinalOf(categoryId) == 2) {
            quoteFlipper.setEnabled(true);
        } else {
            quoteFlipper.setEnabled(false);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        int launchCount = sharedPreferences.getInt("numberofLaunches", 1);
        //font selection
        TextView authorView = (TextView) root.findViewById(R.id.textViewAuthor);
        QuoteUtils.applyFont(authorView);
        TextView quoteView = (TextView) root.findViewById(R.id.textViewQuote);
        QuoteUtils.applyFont(quoteView);

        // Set up fade-in and fade-out animations
        fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1200);
        fadeIn.setFillAfter(true);
        fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(1200);
        fadeOut.setFillAfter(true);

        // Find and initialize views
        quoteText = root.findViewById(R.id.textViewQuote);
        FragmentActivity hostActivity = getActivity();
        new TextView(hostActivity);
        currentQuoteText = quoteText;
        authorText = root.findViewById(R.id.textViewAuthor);
        // TextView.setText notifies TextWatchers, so both the first load and every
        // updateQuoteViews call pass through this QuoteTextWatcher with code 2.
        quoteText.addTextChangedListener(new QuoteTextWatcher(2, this));
        prevButton = root.findViewById(R.id.btnImgPrev);
        nextButton = root.findViewById(R.id.btnImgNext);
        shareButton = root.findViewById(R.id.btnImgShare);
        shareImageButton = root.findViewById(R.id.btnImgShareImage);
        favoriteButton = root.findViewById(R.id.btnImgFavorite);
        copyButton = root.findViewById(R.id.btnQuoteCopy);

        Boolean flag = true;
        QuoteDatabase db = QuoteDatabase.getInstance(getActivity().getApplicationContext());
        db.openDatabase();
        // The first quote loads with arguments 0 and 3 and false where the steppers pass
        // quoteFlipper.flag; its result sets the slot layout of quoteData that every later read
        // relies on.
        quoteData = db.loadQuoteDetails(0, 3, false, categoryId, searchQuery, flag);
        String loadedQuote = (String) quoteData[1];
        Log.d("X!", "X1");
        // Print quotes with authors
        quoteText.setText((String) quoteData[1]);
        quoteText.startAnimation(fadeIn);
        // The author line gets a leading space and tilde, the same as in updateQuoteViews.
        authorText.setText(" ~ " + (String) quoteData[4]);
        authorText.startAnimation(fadeIn);
        // Retrieve the favorite status of the quote
        updateFavoriteIcon();
        // Set listeners
        ToolbarActionClickListener previousQuoteClick = new ToolbarActionClickListener(this, 1);
        ToolbarActionClickListener nextQuoteClick = new ToolbarActionClickListener(this, 2);
        ToolbarActionClickListener quoteCopyClick = new ToolbarActionClickListener(this, 3);
        ToolbarActionClickListener quoteShareClick = new ToolbarActionClickListener(this, 4);
        ToolbarActionClickListener quoteFavoriteClick = new ToolbarActionClickListener(this, 5);
        ToolbarActionClickListener quoteShareImageClick = new ToolbarActionClickListener(this, 6);
        shareImageButton.setOnClickListener(quoteShareImageClick);
        copyButton.setOnClickListener(quoteCopyClick);
        prevButton.setOnClickListener(previousQuoteClick);
        nextButton.setOnClickListener(nextQuoteClick);
        shareButton.setOnClickListener(quoteShareClick);
        favoriteButton.setOnClickListener(quoteFavoriteClick);
        // The database is closed only after quoteData has been read and shown; showPrevious and
        // showNext open it again on each step.
        db.closeDatabase();
        return root;
    }

    /**
     * Redraws after a step from the new quoteData: text and author with a fresh fade-in, the
     * favorite icon, and a background change through cycleBackground with code 3. Touches views,
     * so it must run on the UI thread after onCreateView.
     */
    public final void updateQuoteViews() {
        quoteText.setText((String) quoteData[1]);
        quoteText.startAnimation(fadeIn);
        authorText.setText(" ~ " + (String) quoteData[4]);
        authorText.startAnimation(fadeIn);
        updateFavoriteIcon();
        QuoteUtils.cycleBackground(3, getContext(), homeLayout);
    }

    /**
     * Picks the icon by a substring test, so any favorite field containing the character 1 shows
     * the filled icon; the tag records the chosen resource id so the button's state can be read
     * back from it. A null quoteData[3] throws here.
     */
    public final void updateFavoriteIcon() {
        if (((String) quoteData[3]).contains("1")) {
            favoriteButton.setImageResource(R.mipmap.favoritefill);
            favoriteButton.setTag(R.mipmap.favoritefill);
        } else {
            favoriteButton.setImageResource(R.mipmap.favorite);
            favoriteButton.setTag(R.mipmap.favorite);
        }
    }

    @Override
    public final void onQueryTextSubmit(String query) {
    }

    @Override
    public final void onQueryTextChange(String query) {
        // Each change goes straight to the adapter's quoteFilter; the quotes field itself is not
        // reassigned here.
        quotesAdapter.quoteFilter.filter(query);
    }

}

/*
 * Shows one quote of the day with its author, its favorite state and buttons to share, copy,
 * favorite or save it as an image. onCreateView decides whether to reuse the quote stored in
 * shared preferences or pick a new one from QuoteDatabase. It then fills the views from the row
 * array and wires TodaysQuoteActionListener instances that act on currentQuote and favoriteButton.
 * The options menu changes font sizes or the background, or saves the layout to the gallery, and a
 * permission result with code 112 saves the quote image. The keys sh_pref_tq_date and
 * sh_pref_tq_quote_id carry the choice between launches.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pribera.philosophyquotesdailystoic.R;

import app.core.QuoteController;

import app.listeners.AuthorClickListener;

import app.quotes.QuoteUtils;
import app.quotes.UnreadCounter;

import app.quotes2.QuoteDatabase;

import app.widget.QuoteTextWatcher;

import java.util.Date;

public final class TodaysQuoteFragment extends Fragment {

    /**
     * Static, so every new view replaces it; loadQuote receives its flag, and its listener is an
     * AuthorClickListener for this fragment.
     */
    public static QuoteController controller;
    public ImageView favoriteButton;
    public AlphaAnimation fadeIn;
    public AlphaAnimation fadeOut;
    public RelativeLayout quoteLayout;
    public TextView authorView;
    /**
     * Row for the quote on screen: index 0 is the Integer id, 1 the text, 3 the favorite flag and
     * 4 the author. The action listeners read it and change index 3.
     */
    public Object[] currentQuote;
    public ImageView shareImageButton;
    public ImageView shareButton;
    public ImageView copyButton;
    /**
     * Points to the same TextView as quoteView once onCreateView has run.
     */
    public TextView lastQuoteView;
    public TextView quoteView;

    // Loads a fresh quote and remembers its id and the time it was picked
    public static Object[] fetchNewQuote(QuoteDatabase database,
                                          SharedPreferences sharedPreferences) {
        // The cast below requires element 0 of the returned row to be an Integer id.
        Object[] quote = database.loadQuote(0, 3, false, 1, "");
        // The timestamp is in epoch milliseconds, and onCreateView measures the elapsed hours
        // against it.
        sharedPreferences.edit().putLong("sh_pref_tq_date", (new Date()).getTime()).apply();
        sharedPreferences.edit().putInt("sh_pref_tq_quote_id", (Integer)quote[0]).apply();
        return quote;
    }

    /**
     * Returning false even after handling an item leaves the selection unconsumed for other
     * handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.change_author_font_size:
                QuoteUtils.growTextSize(this.authorView, this.getContext());
                break;
            case R.id.change_background:
                QuoteUtils.cycleBackground(2, this.getContext(), this.quoteLayout);
                break;
            case R.id.change_quote_font_size:
                QuoteUtils.growTextSizeCapped(this.quoteView, this.getContext());
                break;
            case R.id.quote_as_image:
                RelativeLayout todayQuote = this.getActivity().findViewById(R.id.relative_layout_todays_quote);
                LinearLayout controls = this.getActivity().findViewById(R.id.controls);

                QuoteUtils.saveImageToGallery(todayQuote,controls, this.getContext());
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 112 is handled. If the first permission was granted, the quote layout
        // is saved with mode 1 and a fixed adjust of 3706; otherwise a toast reports the denial.
        switch (requestCode){
            case 112: {
                // An empty result array, which Android delivers when the request is interrupted,
                // is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LinearLayout linearLayoutControl = this.getActivity().findViewById(R.id.controls);

                    int adjust = 3300 + 406;
                    QuoteUtils.saveQuoteImage(linearLayoutControl,
                            this.quoteLayout,
                            this.getContext(),1,adjust);
                }
                else {
                    Toast.makeText(this.getContext(),
                            R.string.permission_denied_to_create_quote_image,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Any flag containing the character 1 shows the filled icon, and anything else shows the
     * outline. The tag stores the same resource id as the image, matching what the favorite click
     * listener sets.
     */
    public void updateFavoriteIcon(){
        Object[] quote = this.currentQuote;
        String id = (String)quote[3];
        int fillIcon;

        if (id.contains("1")) {
            fillIcon = R.mipmap.favoritefill;
            this.favoriteButton.setImageResource(fillIcon);
        } else {
            fillIcon = R.mipmap.favorite;
            this.favoriteButton.setImageResource(fillIcon);
        }
        this.favoriteButton.setTag(fillIcon);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater) {
        FragmentActivity activity = getActivity();
        String apptitle = getString(R.string.todays_quote);
        activity.setTitle(apptitle);

        // Clearing first drops items left by earlier calls before the shared menu resource is
        // inflated. Only the background, font size and image items stay visible here.
        menu.clear();
        inflater.inflate(R.menu.menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search_id);
        MenuItem sortAuthorsMenuItem = menu.findItem(R.id.sort_authors);
        MenuItem ChangeBackgroundMenuItem = menu.findItem(R.id.change_background);
        MenuItem ChangeQuoteFontSizeMenuItem = menu.findItem(R.id.change_quote_font_size);
        MenuItem ChangeAuthorFontSizeMenuItem = menu.findItem(R.id.change_author_font_size);
        MenuItem quoteAsImageMenuItem = menu.findItem(R.id.quote_as_image);
        MenuItem shareMenuItem = menu.findItem(R.id.share_content);
        MenuItem authorMenuItem = menu.findItem(R.id.author_info);

        shareMenuItem.setVisible(false);
        authorMenuItem.setVisible(false);
        searchMenuItem.setVisible(false);
        sortAuthorsMenuItem.setVisible(false);
        ChangeBackgroundMenuItem.setVisible(true);
        ChangeQuoteFontSizeMenuItem.setVisible(true);
        ChangeAuthorFontSizeMenuItem.setVisible(true);
        quoteAsImageMenuItem.setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        View view =
                inflater.inflate(R.layout.todaysquote_fragment, container, false);
        this.quoteLayout = view.findViewById(R.id.relative_layout_todays_quote);
        // A fresh, disabled controller is built for each view, and author clicks are routed back
        // to this fragment.
        controller = new QuoteController(8);
        Object counter = UnreadCounter.instance;
        controller.listener = new AuthorClickListener(this);
        controller.setEnabled(false);
        QuoteUtils.cycleBackground(1, this.getContext(), this.quoteLayout);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int numberOfLaunches = sharedPreferences.getInt("numberofLaunches", 1);
        this.quoteLayout.setBackgroundResource(R.drawable.appbg1);
        TextView textView = view.findViewById(R.id.textViewAuthor);
        QuoteUtils.applyFont(textView);
        textView = view.findViewById(R.id.textViewQuote);
        QuoteUtils.applyFont(textView);
        // Both fades last 1.2 seconds and keep their end alpha, so the text stays visible after
        // fading in.
        this.fadeIn = new AlphaAnimation(0.0F, 1.0F);
        this.fadeIn.setDuration(1200L);
        this.fadeIn.setFillAfter(true);
        this.fadeOut = new AlphaAnimation(1.0F, 0.0F);
        this.fadeOut.setDuration(1200L);
        this.fadeOut.setFillAfter(true);
        this.quoteView = view.findViewById(R.id.textViewQuote);
        FragmentActivity activity = this.getActivity();
        TextView spareTextView = new TextView(activity);
        this.lastQuoteView = this.quoteView;
        this.authorView = view.findViewById(R.id.textViewAuthor);

        // The watcher is attached before the text is set below, so the first setText already
        // reaches it.
        this.quoteView.addTextChangedListener(new QuoteTextWatcher(3,this));

        this.shareButton = view.findViewById(R.id.btnImgShare);
        this.shareImageButton = view.findViewById(R.id.btnImgShareImage);
        this.favoriteButton = view.findViewById(R.id.btnImgFavorite);
        this.copyButton = view.findViewById(R.id.btnQuoteCopy);
        // Stays open until just before the view is returned, covering the loadQuote calls below.
        QuoteDatabase database = QuoteDatabase.getInstance(this.getActivity().getApplicationContext());
        database.openDatabase();
        long todaysQuoteLongValue = sharedPreferences.getLong("sh_pref_tq_date", 0L);
        Date savedTodaysQuoteDate = new Date(todaysQuoteLongValue);
        Date today = new Date();
        // A saved time of 0, the default when nothing was stored, means no quote was ever chosen,
        // so a new one is fetched.
        if (savedTodaysQuoteDate.getTime() == 0L) {
                this.currentQuote = fetchNewQuote(database, sharedPreferences);
            } else {
                // Integer division truncates each unit. After 10 hours 59 minutes, hours is 10 and
                // the saved quote is kept, while at 11 hours a new one is fetched. If the device
                // clock is earlier than the saved time, diff is negative and the saved quote is
                // kept.
                long diff = today.getTime() - savedTodaysQuoteDate.getTime();
                long seconds = diff / 1000L;
                long mintes = seconds / 60L;
                long hours = mintes / 60L;
                long days = hours / 24L;
                // A new quote is picked once more than 10 hours have passed
                if (hours > 10L) {
                    this.currentQuote = fetchNewQuote(database, sharedPreferences);
                } else {
                    // Falls back to id 0 if the id key is missing.
                    int quoteID = sharedPreferences.getInt("sh_pref_tq_quote_id", 0);
                    Object[] newObject = database.loadQuote(quoteID, 4, controller.flag
                            , 1, "");
                    this.currentQuote = newObject;
                }
            // Only on a later launch: the chosen row is loaded again by its id with mode 4, the
            // unread counter is increased, the views are filled and faded in, and the background
            // is cycled with mode 3.
            int quoteID = (Integer)this.currentQuote[0];
                UnreadCounter.increment();
                QuoteDatabase viewDatabase = QuoteDatabase.getInstance(this.getActivity().getApplicationContext());
                viewDatabase.openDatabase();
                this.currentQuote = viewDatabase.loadQuote(quoteID, 4, controller.flag
                        , 1, "");
                this.quoteView.setText((String)this.currentQuote[1]);
                this.quoteView.startAnimation(this.fadeIn);
                this.authorView.setText(" ~ " + (String)this.currentQuote[4]);
                this.authorView.startAnimation(this.fadeIn);
                this.updateFavoriteIcon();
                QuoteUtils.cycleBackground(3, this.getContext(), this.quoteLayout);
            }

            // Fills the views on both paths, including the first launch, which skips the block
            // above; the author text gets a leading " ~ ".
            this.quoteView.setText((String)this.currentQuote[1]);
            this.quoteView.startAnimation(this.fadeIn);
            this.authorView.setText(" ~ " + (String)this.currentQuote[4]);
            this.authorView.startAnimation(this.fadeIn);
            this.updateFavoriteIcon();
        // Codes 0 to 3 select share, copy, favorite and save as image; 3 reaches the listener's
        // default branch.
        TodaysQuoteActionListener shareListener = new TodaysQuoteActionListener(this,0);
        TodaysQuoteActionListener copyListener = new TodaysQuoteActionListener(this,1);
        TodaysQuoteActionListener favoriteListener = new TodaysQuoteActionListener(this,2);
        TodaysQuoteActionListener shareImageListener = new TodaysQuoteActionListener(this,3);

                this.shareImageButton.setOnClickListener(shareImageListener);
                this.copyButton.setOnClickListener(copyListener);
                this.shareButton.setOnClickListener(shareListener);
                this.favoriteButton.setOnClickListener(favoriteListener);
            // Closes the database opened above; the favorite listener opens it again on its own
            // when tapped.
            database.closeDatabase();
            return view;
        }
}

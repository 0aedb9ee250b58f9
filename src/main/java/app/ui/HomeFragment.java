/*
 * Shows one quote at a time on the home screen and also hosts a searchable list of quotes.
 * onCreateView loads a first quote from QuoteDatabase into currentQuote and wires the buttons to
 * QuoteActionListener codes. It also creates the static QuoteController whose flag later loads
 * read. Buttons and list taps that change the quote set currentQuote to a new row and call
 * showCurrentQuote, which redraws the text, author, favorite icon and background. The quotes list
 * is shared with QuoteHelpers.sharedQuotes and filtered through the adapter as search text
 * changes.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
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

import app.model.FavoriteRequest;
import app.quotes.QuoteHelpers;
import app.quotes.QuoteUtils;
import app.quotes.UnreadCounter;
import app.quotes.ui.QuotesAdapter;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.R;

import app.core.QuoteController;

import app.listeners.AuthorClickListener;

import search.SearchResultsHolder;

import app.widget.QuoteTextWatcher;
import app.widget.SearchQueryListener;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class HomeFragment extends Fragment implements SearchQueryListener {

    /**
     * Id to reopen when the view is created: above 0 it is loaded by id, otherwise a quote is
     * picked with mode 3.
     */
    public Integer currentQuoteId = 0;
    public View homeView;
    public RecyclerView quotesRecycler;
    public LinearLayoutManager quotesLayoutManager;
    public QuotesAdapter quoteAdapter;
    /**
     * Raw list of FavoriteRequest items and the same object as QuoteHelpers.sharedQuotes;
     * ConceptClickListener indexes it by adapter position.
     */
    public ArrayList quotes;
    public TextView quoteText;
    public TextView quoteTextSecond;
    public TextView authorText;
    public RelativeLayout quoteContainer;
    public ImageView prevButton;
    public ImageView shareButton;
    public ImageView randomButton;
    public ImageView favoriteButton;
    public ImageView copyButton;
    public ImageView shareImageButton;
    public ImageView nextButton;
    public SearchView searchView;
    /**
     * Row from QuoteDatabase.loadQuote as read here: index 0 is the Integer id, 1 the quote text,
     * 3 a favorite flag string and 4 the author.
     */
    public Object[] currentQuote;
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;
    /**
     * Static, so it is shared by all HomeFragment instances and replaced each time a view is
     * created. rateUp, rateDown and ConceptClickListener read its flag, so they need a view to
     * have been created first.
     */
    public static QuoteController sheet;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
    }

    /**
     * Returns false for every item, handled or not, so the event is still offered to other
     * handlers; ids not listed in the switch are left untouched.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        switch (itemId) {
            case R.id.change_background:
                QuoteUtils.cycleBackground(2, this.getContext(), quoteContainer);
                break;
            case R.id.quote_as_image:
                RelativeLayout rl = (RelativeLayout) this.getActivity().findViewById(R.id.relativeLayoutHome);
                LinearLayout llControl = (LinearLayout) this.getActivity().findViewById(R.id.controls);
                QuoteUtils.saveImageToGallery(rl, llControl, this.getContext());
                break;
            case R.id.change_quote_font_size:
                QuoteUtils.growTextSizeCapped(this.quoteText, this.getContext());
                break;
            case R.id.change_author_font_size:
                QuoteUtils.growTextSize(this.authorText, this.getContext());
                break;
        }

        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("DOWNLOAD-IMAGE", "STEP 1-0");
        switch (requestCode) {
            case 112: {
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    LinearLayout linearLayout = this.getActivity().findViewById(R.id.controls);
                    QuoteUtils.saveQuoteImage(linearLayout, this.quoteContainer, this.getContext(), 1, 3706);
                    break;
                } else {
                    Toast.makeText(this.getContext(), R.string.permission_denied_to_create_quote_image, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    @Override
    public final void onQueryTextSubmit(String s) {
    }

    @Override
    public final void onQueryTextChange(String s) {
        // Each change in the search text refilters the list through the adapter's filter;
        // submitting does nothing extra.
        this.quoteAdapter.quoteFilter.filter(s);
    }

    /**
     * Needs currentQuote to be set. It redraws the text and author with the 1200 ms fade-in,
     * refreshes the favorite icon, then calls cycleBackground with mode 3.
     */
    public final void showCurrentQuote() {
        this.quoteText.setText((String) this.currentQuote[1]);
        this.quoteText.startAnimation(this.fadeInAnimation);
        this.authorText.setText(" ~ " + (String) this.currentQuote[4]);
        this.authorText.startAnimation(this.fadeInAnimation);

        updateFavoriteIcon();
        QuoteUtils.cycleBackground(3, this.getContext(), quoteContainer);
    }

    /**
     * A flag containing "1" shows the filled icon and anything else shows the outline icon; the
     * resource id is also stored as the button's tag.
     */
    public final void updateFavoriteIcon() {
        String favoriteFlag = (String) this.currentQuote[3];
        int currentFavorite = favoriteFlag.contains("1") ? R.mipmap.favoritefill : R.mipmap.favorite;
        this.favoriteButton.setImageResource(currentFavorite);
        this.favoriteButton.setTag(currentFavorite);
    }

    /**
     * Wired to the next button (action 3). It bumps UnreadCounter, loads with the current id, mode
     * 2 and the controller's flag, then shows the returned row.
     */
    public static void rateDown(HomeFragment fragment) {
        UnreadCounter.increment();
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(fragment.getActivity().getApplicationContext());
        quoteDatabase.openDatabase();
        Object[] row = quoteDatabase.loadQuote((Integer) fragment.currentQuote[0], 2, sheet.flag, 1, "");
        fragment.currentQuote = row;
        fragment.showCurrentQuote();
    }

    /**
     * Wired to the previous button (action 2); it follows the same steps as rateDown but with mode
     * 1.
     */
    public static void rateUp(HomeFragment fragment) {
        UnreadCounter.increment();
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(fragment.getActivity().getApplicationContext());
        quoteDatabase.openDatabase();
        Object[] row = quoteDatabase.loadQuote((Integer) fragment.currentQuote[0], 1, sheet.flag, 1, "");
        fragment.currentQuote = row;
        fragment.showCurrentQuote();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first drops any items already in the menu, so only the items inflated here
        // remain.
        menu.clear();
        menuInflater.inflate(R.menu.menu, menu);
        MenuItem menuItem = menu.findItem(R.id.search_id);
        MenuItem menuItem2 = menu.findItem(R.id.sort_authors);
        MenuItem menuItem3 = menu.findItem(R.id.change_background);
        MenuItem menuItem4 = menu.findItem(R.id.change_quote_font_size);
        MenuItem menuItem5 = menu.findItem(R.id.change_author_font_size);
        MenuItem menuItem6 = menu.findItem(R.id.quote_as_image);
        MenuItem menuItem7 = menu.findItem(R.id.share_content);
        MenuItem menuItem8 = menu.findItem(R.id.author_info);
        // Search, background, both font sizes and save-as-image are shown here, while share,
        // sorting and author info are hidden.
        menuItem7.setVisible(false);
        menuItem8.setVisible(false);
        menuItem.setVisible(true);
        menuItem2.setVisible(false);
        menuItem3.setVisible(true);
        menuItem4.setVisible(true);
        menuItem5.setVisible(true);
        menuItem6.setVisible(true);
        // Collapse code 0 brings back the single-quote view and hides the list and the result
        // hint, which undoes the search-click listener (code 1) that hides the quote view.
        SearchCollapseListener searchListener = new SearchCollapseListener(0, this);

        menuItem.setOnActionExpandListener(searchListener);
        (this.searchView = (SearchView)menuItem.getActionView()).setOnSearchClickListener(new QuoteActionListener(this, 1));
        this.searchView.setOnCloseListener(new AuthorClickListener(this));
        this.searchView.setOnQueryTextListener(new AuthorClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View homeView = this.homeView = inflater.inflate(R.layout.homequotes_fragment, container, false);
        this.getActivity().setTitle(this.getString(R.string.home_title));
        ScrollView old = (ScrollView)homeView.findViewById(R.id.scroll_verses);
        // Touches on the quote's scroll view go to a QuoteTouchView with code 0.
        old.setOnTouchListener((new QuoteTouchView(this, this.getContext(), 0)));
        this.quoteContainer = (RelativeLayout)homeView.findViewById(R.id.relativeLayoutHome);
        this.quotesRecycler = homeView.findViewById(R.id.recyclerViewHomeQuotes);
        this.quotesRecycler.setHasFixedSize(true);
        this.quotesLayoutManager = new LinearLayoutManager(this.getActivity());
        TextView textViewSearchHint = (TextView)homeView.findViewById(R.id.textViewSearchResultsCount);
        ArrayList<FavoriteRequest> quotesTemp = new ArrayList<>();
        // The same list object is also stored in QuoteHelpers.sharedQuotes, so both start empty and
        // share later changes.
        this.quotes = QuoteHelpers.sharedQuotes = quotesTemp;
        quotesTemp.clear();
        Context context = this.getContext();
        // The adapter gets the shared list and a SearchResultsHolder built over the recycler and
        // the result-count text.
        this.quoteAdapter = new QuotesAdapter(context, this.quotes, new SearchResultsHolder(this.quotesRecycler, textViewSearchHint));
        this.quotesRecycler.setLayoutManager(this.quotesLayoutManager);
        this.quotesRecycler.setAdapter(this.quoteAdapter);
        // The adapter's data source and the controller's listener are two separate
        // ConceptClickListener objects, both bound to this fragment.
        this.quoteAdapter.dataSource = new ConceptClickListener(this);
        // Assigning the static field replaces the controller for every instance; it is then set to
        // disabled.
        this.sheet = new QuoteController(8);
        Object counterState = UnreadCounter.instance;
        this.sheet.listener = new ConceptClickListener(this);
        this.sheet.setEnabled(false);
        Context viewCreationContext = this.getContext();
        // If cycleBackground sets the container's background, the appbg1 resource set a few lines
        // below replaces it, because it runs afterwards.
        QuoteUtils.cycleBackground(1, viewCreationContext, this.quoteContainer);
        SharedPreferences viewsPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        int launchCounter = PreferenceManager.getDefaultSharedPreferences(this.getContext()).getInt("numberofLaunches", 1);
        this.quoteContainer.setBackgroundResource(R.drawable.appbg1);      // This is Default Home Background
        TextView currentAuthor = (TextView)homeView.findViewById(R.id.textViewAuthor);
        QuoteUtils.applyFont(currentAuthor);
        TextView currentQuoteTemp = (TextView) homeView.findViewById(R.id.textViewQuote);
        QuoteUtils.applyFont(currentQuoteTemp);
        // Fade-in and fade-out each last 1200 ms; fillAfter keeps the final alpha once the
        // animation ends.
        this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.fadeInAnimation.setDuration(1200L);
        this.fadeInAnimation.setFillAfter(true);
        this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeOutAnimation.setDuration(1200L);
        this.fadeOutAnimation.setFillAfter(true);
        this.quoteText = (TextView)homeView.findViewById(R.id.textViewQuote);
        FragmentActivity hostActivity = this.getActivity();
        TextView textViewTemp = new TextView(hostActivity);
        // quoteTextSecond refers to the same TextView as quoteText, not to a second view.
        this.quoteTextSecond = this.quoteText;
        this.authorText = (TextView)homeView.findViewById(R.id.textViewAuthor);
        // The watcher is registered before the first setText below, so it sees that first quote.
        TextWatcher textWatcher = new QuoteTextWatcher(1, this);

        this.quoteText.addTextChangedListener(textWatcher);
        this.randomButton = (ImageView)homeView.findViewById(R.id.btnRandomQuote);
        this.prevButton = (ImageView)homeView.findViewById(R.id.btnImgPrev);
        this.nextButton = (ImageView)homeView.findViewById(R.id.btnImgNext);
        this.shareButton = (ImageView)homeView.findViewById(R.id.btnImgShare);
        this.favoriteButton = (ImageView)homeView.findViewById(R.id.btnImgFavorite);
        this.shareImageButton = (ImageView)homeView.findViewById(R.id.btnImgShareImage);
        this.copyButton = (ImageView)homeView.findViewById(R.id.btnQuoteCopy);
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(this.getActivity().getApplicationContext());
        quoteDatabase.openDatabase();
        // currentQuoteId starts at 0, so a fresh fragment takes the else branch. There,
        // loadQuote(0, 3, false, …) is the same call the random button makes. Both branches pass
        // false rather than sheet.flag.
        if (this.currentQuoteId > 0) {
            Object[] row = quoteDatabase.loadQuote(this.currentQuoteId, 4, false, 1, "");
            this.currentQuote = row;
        } else {
            Object[] row = quoteDatabase.loadQuote(0, 3, false, 1, "");
            this.currentQuote = row;
        }

        // Same steps as showCurrentQuote except cycleBackground(3, …), so the first quote keeps
        // the appbg1 background.
        this.quoteText.setText((String) this.currentQuote[1]);
        this.quoteText.startAnimation(this.fadeInAnimation);
        this.authorText.setText(" ~ " + (String) this.currentQuote[4]);
        this.authorText.startAnimation(this.fadeInAnimation);

        updateFavoriteIcon();
        // Button codes: 0 random, 2 previous, 3 next, 4 copy, 5 share text, 6 favorite and 7 share
        // image; code 1 belongs to the search view.
        QuoteActionListener prevListener = new QuoteActionListener(this, 2);
        QuoteActionListener nextListener = new QuoteActionListener(this, 3);
        QuoteActionListener copyListener = new QuoteActionListener(this, 4);
        QuoteActionListener shareListener = new QuoteActionListener(this, 5);
        QuoteActionListener favoriteListener = new QuoteActionListener(this, 6);
        QuoteActionListener shareImageListener = new QuoteActionListener(this, 7);
        QuoteActionListener randomListener = new QuoteActionListener(this, 0);
        this.shareImageButton.setOnClickListener(shareImageListener);
            this.copyButton.setOnClickListener(copyListener);
            this.randomButton.setOnClickListener(randomListener);
            this.prevButton.setOnClickListener(prevListener);
            this.nextButton.setOnClickListener(nextListener);
            this.shareButton.setOnClickListener(shareListener);
            this.favoriteButton.setOnClickListener(favoriteListener);

        // Closed once the first quote is loaded; the handlers that load later open it again
        // themselves.
        quoteDatabase.closeDatabase();
        return homeView;

    }
}

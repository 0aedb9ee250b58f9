package com.pribera.philosophyquotesdailystoic;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.quotes.QuoteUtils;
import app.quotes.ui.CardActionListener;
import app.ui.AboutFragment;
import app.ui.AuthorsFragment;
import app.ui.CategoriesFragment;
import app.ui.HomeFragment;
import app.ui.QuotesFragment;
import app.ui.SettingsFragment;
import app.ui.TodaysQuoteFragment;

/**
 * The main screen: a fragment container, the ad banner and a drawer list that opens each screen.
 * It opens on Home, or on the quote a notification names.
 */
public class MainActivity extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * The framework settings screen while it shows; the other screens are androidx fragments.
     */
    public SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuoteUtils.appContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        QuoteUtils.adView = findViewById(R.id.adView);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();
        ListView navList = findViewById(R.id.nav_list);
        int[] labels = {R.string.home_title, R.string.todays_quote, R.string.favorite_quotes, R.string.menu_recently_opened_quotes,
                R.string.authors_title, R.string.important_concepts, R.string.settings_title, R.string.about_title_text};
        String[] names = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            names[i] = getString(labels[i]);
        }
        navList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        navList.setOnItemClickListener((parent, view, position, id) -> {
            openScreen(position);
            drawerLayout.closeDrawers();
        });

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (savedInstanceState == null) {
            HomeFragment home = new HomeFragment();
            String notifiedQuote = getIntent().getStringExtra("PhilosophyQuotesNotification");
            if (notifiedQuote != null) {
                home.currentQuoteId = Integer.valueOf(notifiedQuote);
            }
            show(home);
            int launches = preferences.getInt("numberofLaunches", 0) + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("numberofLaunches", launches).apply();
            if (launches >= 5 && !preferences.getBoolean("dont_show_again", false)) {
                showRateDialog(editor);
            }
        }
        if (preferences.getBoolean("pref_notifications_daily_notification", true)) {
            QuoteUtils.scheduleAlarm(this, true);
        }
    }

    /**
     * Drawer positions: 0 Home, 1 Today's quote, 2 Favorites, 3 Recently opened, 4 Authors, 5
     * Concepts, 6 Settings, 7 About.
     */
    public void openScreen(int position) {
        switch (position) {
            case 0:
                show(new HomeFragment());
                break;
            case 1:
                show(new TodaysQuoteFragment());
                break;
            case 2:
                show(quoteList(2, 3, "nav_favorites"));
                break;
            case 3:
                show(quoteList(3, 4, "nav_recently_opened_quotes"));
                break;
            case 4:
                show(new AuthorsFragment());
                break;
            case 5:
                show(new CategoriesFragment());
                break;
            case 6:
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (current != null) {
                    getSupportFragmentManager().beginTransaction().remove(current).commit();
                }
                settingsFragment = new SettingsFragment();
                getFragmentManager().beginTransaction().replace(R.id.fragment_container, settingsFragment).commit();
                setTitle(R.string.settings_title);
                break;
            case 7:
                show(new AboutFragment());
                break;
        }
    }

    public QuotesFragment quoteList(int listMode, int categoryId, String quoteText) {
        QuotesFragment quotesFragment = new QuotesFragment();
        quotesFragment.listMode = listMode;
        quotesFragment.categoryId = categoryId;
        quotesFragment.searchQuery = "";
        quotesFragment.searchHidden = true;
        QuoteUtils.quoteText = quoteText;
        return quotesFragment;
    }

    /**
     * Shows an androidx screen in the container, taking the settings screen away first.
     */
    public void show(Fragment fragment) {
        if (settingsFragment != null) {
            getFragmentManager().beginTransaction().remove(settingsFragment).commit();
            settingsFragment = null;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public void showRateDialog(SharedPreferences.Editor editor) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.rate_title).setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, null).setNegativeButton(R.string.rate_later, null).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CardActionListener(editor, this, dialog));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}

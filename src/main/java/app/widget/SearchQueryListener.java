package app.widget;

/**
 * A screen that takes the search view's text, forwarded by AuthorClickListener.
 */
public interface SearchQueryListener {
    void onQueryTextSubmit(String query);

    void onQueryTextChange(String query);
}

/*
 * Shows authors in a two-column grid, filters them as the user types in the search view, and
 * switches between popularity order and alphabetical order from the sort menu item. The same list
 * object is held here and passed to AuthorAdapter, so every reorder reaches the screen by changing
 * that list in place and then notifying the adapter. onCreateView must run before the sort or
 * search callbacks, because they use the adapter and the list it creates.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AuthorRepository;
import app.quotes.ui.AuthorAdapter;

import androidx.fragment.app.Fragment;

import com.pribera.philosophyquotesdailystoic.MainActivity;
import com.pribera.philosophyquotesdailystoic.R;

import app.listeners.AuthorClickListener;

import app.widget.SearchQueryListener;

import java.util.ArrayList;
import java.util.Collections;

public final class AuthorsFragment extends Fragment implements SearchQueryListener {
    public ArrayList authors;
    public AuthorAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public GridLayoutManager mLayoutManager;
    /**
     * A value of 1 means popularity order as returned by AuthorRepository, and 2 means
     * alphabetical; each sort selection flips it.
     */
    public int sortMode = 1;

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.sort_authors) {
            return false;
        }
        if (this.sortMode == 1) {
            this.sortMode = 2;
            // Sorting in place keeps the list the adapter holds, so notifyDataSetChanged is enough
            // to redraw the grid in the new order.
            Collections.sort(this.authors, new AuthorTitleComparator());
            this.mAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), R.string.sorted_alphabetically, Toast.LENGTH_SHORT).show();
        } else {
            this.sortMode = 1;
            // Popularity order cannot be recovered from a sorted list, so the authors are reloaded
            // from the database. clear and addAll refill the existing list instead of replacing
            // it, so the adapter keeps seeing the same list.
            ArrayList loadAuthors = AuthorRepository.loadAuthors(getContext());
            this.authors.clear();
            this.authors.addAll(loadAuthors);
            this.mAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), R.string.sorted_by_popularity, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public final void onQueryTextChange(String str) {
        // Filtering by text is handed to the adapter's filter, which receives each change of the
        // query.
        this.mAdapter.authorFilter.filter(str);
    }

    @Override
    public final void onQueryTextSubmit(String str) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        getActivity().setTitle(getString(R.string.authors_title));
        // Clearing before inflating keeps the shared menu from holding duplicate entries; after
        // that, only search and sort stay visible.
        menu.clear();
        menuInflater.inflate(R.menu.menu, menu);
        MenuItem findItem = menu.findItem(R.id.search_id);
        MenuItem findItem2 = menu.findItem(R.id.sort_authors);
        MenuItem findItem3 = menu.findItem(R.id.change_background);
        MenuItem findItem4 = menu.findItem(R.id.change_quote_font_size);
        MenuItem findItem5 = menu.findItem(R.id.change_author_font_size);
        MenuItem findItem6 = menu.findItem(R.id.quote_as_image);
        menu.findItem(R.id.share_content).setVisible(false);
        menu.findItem(R.id.author_info).setVisible(false);
        findItem.setVisible(true);
        findItem2.setVisible(true);
        findItem3.setVisible(false);
        findItem4.setVisible(false);
        findItem5.setVisible(false);
        findItem6.setVisible(false);
        findItem.setVisible(true);
        ((SearchView) findItem.getActionView()).setOnQueryTextListener(new AuthorClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.authors_fragment, viewGroup, false);
        this.mRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerViewAuthors);
        this.mRecyclerView.setHasFixedSize(true);
        getActivity();
        this.mLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.authors = AuthorRepository.loadAuthors(getContext());
        this.mAdapter = new AuthorAdapter(getContext(), this.authors);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.mRecyclerView.setAdapter(this.mAdapter);
        // The adapter's navigator is a second AuthorClickListener on this fragment, set once the
        // adapter exists.
        this.mAdapter.navigator = new AuthorClickListener(this);
        ((MainActivity) getActivity()).setTitle(getString(R.string.authors_title));
        return inflate;
    }
}

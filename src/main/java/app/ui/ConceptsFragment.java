/*
 * Lists the concepts of one category. When its view is created, it queries the concepts table for
 * categoryId, builds Concept objects and hands them to a ConceptsAdapter on a vertical
 * RecyclerView. When exactly one concept matches, it replaces itself with that concept's
 * ConceptDetailFragment. The database is opened just for the query and closed once the cursor has
 * been read.
 */
package app.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Concept;
import app.quotes.ui.ConceptsAdapter;
import app.quotes2.QuoteDatabase;

import com.pribera.philosophyquotesdailystoic.MainActivity;
import com.pribera.philosophyquotesdailystoic.R;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class ConceptsFragment extends Fragment {
    public RecyclerView conceptsRecycler;
    /**
     * Raw list of Concept items, filled in onCreateView and passed to the adapter.
     */
    public ArrayList concepts;
    /**
     * Read only in onCreateView, so the caller has to set it before the view is built; left unset,
     * it stays 0 and the query looks for category 0.
     */
    public int categoryId;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With the options menu switched off, the framework does not call onCreateOptionsMenu
        // below for this fragment while the flag stays false.
        this.setHasOptionsMenu(false);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Of the shared menu layout, only the share item stays visible; search, sorting,
        // background, both font sizes, image and author info are hidden.
        this.getActivity().setTitle(this.getString(R.string.important_concepts));
        menuInflater.inflate(R.menu.menu, menu);
        MenuItem menuItem = menu.findItem(R.id.search_id);
        MenuItem menuItem2 = menu.findItem(R.id.sort_authors);
        MenuItem menuItem3 = menu.findItem(R.id.change_background);
        MenuItem menuItem4 = menu.findItem(R.id.change_quote_font_size);
        MenuItem menuItem5 = menu.findItem(R.id.change_author_font_size);
        MenuItem menuItem6 = menu.findItem(R.id.quote_as_image);
        MenuItem menuItem7 = menu.findItem(R.id.share_content);
        menu.findItem(R.id.author_info).setVisible(false);
        menuItem7.setVisible(true);
        menuItem.setVisible(false);
        menuItem2.setVisible(false);
        menuItem3.setVisible(false);
        menuItem4.setVisible(false);
        menuItem5.setVisible(false);
        menuItem6.setVisible(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RecyclerView.LayoutManager layoutManagerHome;
        View view = layoutInflater.inflate(R.layout.concepts_fragment, viewGroup, false);
        this.conceptsRecycler = view.findViewById(R.id.recyclerViewConcepts);
        layoutManagerHome = new LinearLayoutManager(this.getActivity());
        this.conceptsRecycler.setLayoutManager(layoutManagerHome);
        ((MainActivity) this.getActivity()).setTitle(this.getString(R.string.important_concepts));
        QuoteDatabase quoteDatabase = QuoteDatabase.getInstance(this.getContext());
        int category = this.categoryId;
        ArrayList<Concept> concepts = new ArrayList<>();

        quoteDatabase.openDatabase();
        // The category is bound as a string argument to the ? placeholder rather than joined into
        // the SQL text; each row gives the id, title, content and summary of one Concept.
        String conceptsQuery = "SELECT id, category, title, content, summary FROM concepts WHERE category = ?";
        // The field is cast to SQLiteDatabase and used after openDatabase has run.
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) quoteDatabase.database;
        Cursor cursor = sqLiteDatabase.rawQuery(conceptsQuery, new String[]{String.valueOf(category)});
        // moveToFirst is false on an empty result, so no rows are added, the list stays empty and
        // the single-concept branch below is not taken.
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int conceptCategory = cursor.getInt(cursor.getColumnIndex("category"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String summary = cursor.getString(cursor.getColumnIndex("summary"));
                concepts.add(new Concept(id, title, content, summary));
            } while (cursor.moveToNext());
        }
        cursor.close();
        quoteDatabase.closeDatabase();

        this.concepts = concepts;
        ConceptsAdapter quoteAdapter = new ConceptsAdapter(this.getContext(), this.concepts, this.categoryId);
        this.conceptsRecycler.setAdapter(quoteAdapter);
        // Example: a category with three concepts gives count 3 and the list is shown; a category
        // with one concept gives count 1 and its detail opens at once.
        int count = this.concepts.size();
        // A single concept is opened directly in its detail screen
        if (count == 1) {
            // The detail screen receives only the concept's id, under the key conceptId.
            int conceptId = ((Concept) this.concepts.get(0)).id;
            Fragment fragment = new ConceptDetailFragment();
            Bundle args = new Bundle();
            args.putInt("conceptId", conceptId);
            fragment.setArguments(args);
            // The detail takes this list's place on the back stack: the list's entry is popped and
            // the detail replaces the categories in MainActivity's container, so Back returns to
            // them. commit() does not allow state loss, so committing after the activity has saved
            // state fails.
            FragmentManager manager = this.getActivity().getSupportFragmentManager();
            manager.popBackStack();
            manager.beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
        }
        return view;
    }
}

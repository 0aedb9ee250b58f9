/*
 * Lists concept categories in a vertical list. onCreateView reads the id, category and summary of
 * every row of conceptsfactscategory into Category objects and hands them to CategoryAdapter. The
 * database is opened and closed around that single query. onCreate enables the options menu, so
 * onCreateOptionsMenu can set the title and hide every item of the shared menu.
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

import app.model.Category;

import app.quotes.ui.CategoryAdapter;

import app.quotes2.QuoteDatabase;

import androidx.fragment.app.Fragment;

import com.pribera.philosophyquotesdailystoic.MainActivity;
import com.pribera.philosophyquotesdailystoic.R;

import java.util.ArrayList;

public final class CategoriesFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArrayList categories;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        getActivity().setTitle(getString(R.string.important_concepts));
        menuInflater.inflate(R.menu.menu, menu);
        MenuItem findItem = menu.findItem(R.id.search_id);
        MenuItem findItem2 = menu.findItem(R.id.sort_authors);
        MenuItem findItem3 = menu.findItem(R.id.change_background);
        MenuItem findItem4 = menu.findItem(R.id.change_quote_font_size);
        MenuItem findItem5 = menu.findItem(R.id.change_author_font_size);
        MenuItem findItem6 = menu.findItem(R.id.quote_as_image);
        menu.findItem(R.id.author_info).setVisible(false);
        findItem.setVisible(false);
        findItem2.setVisible(false);
        findItem3.setVisible(false);
        findItem4.setVisible(false);
        findItem5.setVisible(false);
        findItem6.setVisible(false);
        menu.findItem(R.id.share_content).setVisible(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.conceptsfactscategories_fragment, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerViewCategories);
        RecyclerView recyclerView2 = this.recyclerView;
        getActivity();
        // A LinearLayoutManager gives one category per row, scrolling vertically.
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((MainActivity) getActivity()).setTitle(getString(R.string.important_concepts));
        QuoteDatabase instance = QuoteDatabase.getInstance(getContext());
        ArrayList arrayList = new ArrayList();
        instance.openDatabase();
        // Passing null for the selection arguments is valid because the query has no placeholders.
        Cursor rawQuery = ((SQLiteDatabase) instance.database).rawQuery("SELECT id, category, summary FROM conceptsfactscategory", null);
        // moveToFirst returns false on an empty table, so the do/while body is skipped and an
        // empty list reaches the adapter. Otherwise the body reads the current row before
        // moveToNext advances.
        if (rawQuery.moveToFirst()) {
            do {
                // Columns are looked up by name, so the order of the columns in the SELECT does
                // not matter.
                arrayList.add(new Category(rawQuery.getInt(rawQuery.getColumnIndex("id")), rawQuery.getString(rawQuery.getColumnIndex("category")), rawQuery.getString(rawQuery.getColumnIndex("summary"))));
            } while (rawQuery.moveToNext());
        }
        // The cursor is closed before the database, so no open cursor outlives the connection it
        // reads from.
        rawQuery.close();
        instance.closeDatabase();
        this.categories = arrayList;
        this.recyclerView.setAdapter(new CategoryAdapter(getContext(), this.categories));
        return inflate;
    }
}

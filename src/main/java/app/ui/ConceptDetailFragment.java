/*
 * Shows one concept from the Concepts table and lets the user share it as plain text. onCreate
 * reads the conceptId argument and loads the matching row into the concept field before any view
 * exists. onCreateView then turns the concept's content into HTML and fills the title and content
 * views. The share item is the only one left visible in the menu, and it reads back those views,
 * so it relies on onCreateView having run.
 */
package app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Concept;

import app.quotes.QuoteHelpers;
import app.quotes2.QuoteDatabase;

import androidx.fragment.app.Fragment;

import com.pribera.philosophyquotesdailystoic.R;

import compat.HtmlApi24;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ConceptDetailFragment extends Fragment {
    public int conceptId;
    public Concept concept;

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the share item is handled here; returning false lets other handlers process any
        // other item.
        if (menuItem.getItemId() != R.id.share_content) {
            return false;
        }
        // The share text is built from what the views currently display rather than from the
        // concept field.
        TextView textView = (TextView) getView().findViewById(R.id.textViewConceptTitle);
        TextView textView2 = (TextView) getView().findViewById(R.id.textViewConceptContent);
        StringBuilder sb = new StringBuilder();
        sb.append(textView.getText().toString());
        sb.append("\n\n");
        sb.append(textView2.getText().toString());
        sb.append("\n\n");
        sb.append("Shared via Philosophy Quotes App. Get the app: https://play.google.com/store/apps/details?id=");
        sb.append(getActivity().getPackageName());
        String sb2 = sb.toString();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", sb2);
        intent.setType("text/plain");
        // A chooser lets the user pick any app that accepts a text/plain SEND intent.
        startActivity(Intent.createChooser(intent, "Share via"));
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        Bundle bundle2 = getArguments();
        // Without arguments no query runs and concept stays null, which leaves the views unfilled.
        if (bundle2 != null) {
            this.conceptId = bundle2.getInt("conceptId");
            QuoteDatabase instance = QuoteDatabase.getInstance(getContext());
            instance.openDatabase();
            // The id is bound as a selection argument, converted to a string as rawQuery requires.
            Cursor rawQuery = ((SQLiteDatabase) instance.database).rawQuery("SELECT * FROM Concepts WHERE id = ?", new String[]{String.valueOf(this.conceptId)});
            Concept loaded;
            // When no row matches, concept is null and onCreateView skips filling the views.
            if (rawQuery.moveToFirst()) {
                String title = rawQuery.getString(rawQuery.getColumnIndex("title"));
                String content = rawQuery.getString(rawQuery.getColumnIndex("content"));
                String summary = rawQuery.getString(rawQuery.getColumnIndex("summary"));
                rawQuery.getInt(rawQuery.getColumnIndex("category"));
                loaded = new Concept(this.conceptId, title, content, summary);
            } else {
                loaded = null;
            }
            rawQuery.close();
            this.concept = loaded;
            instance.closeDatabase();
        }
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
        MenuItem findItem7 = menu.findItem(R.id.share_content);
        menu.findItem(R.id.author_info).setVisible(false);
        findItem7.setVisible(true);
        findItem.setVisible(false);
        findItem2.setVisible(false);
        findItem3.setVisible(false);
        findItem4.setVisible(false);
        findItem5.setVisible(false);
        findItem6.setVisible(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.concept_detail_fragment, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.textViewConceptTitle);
        TextView textView2 = (TextView) inflate.findViewById(R.id.textViewConceptContent);
        TextView textView3 = (TextView) inflate.findViewById(R.id.textViewConceptSummary);
        Concept concept2 = this.concept;
        if (concept2 != null) {
            StringBuilder sb = new StringBuilder();
            // Lines are split on the newline character only, so any carriage return stays at the
            // end of its line.
            List<String> asList = Arrays.asList(concept2.content.split("\n"));
            ArrayList<String> arrayList = new ArrayList<>(asList);
            // Convert the markdown-like content lines into HTML
            for (String str : arrayList) {
                // Prefixes are tested longest first because a line starting with #### also starts
                // with ###, ## and #. For example, "## Virtue" becomes <h2>Virtue</h2> and "####
                // Note" becomes <h4>Note</h4>; in the reverse order every heading would become an
                // h1.
                if (str.startsWith("####")) {
                    sb.append("<h4>");
                    sb.append(str.substring(4).trim());
                    sb.append("</h4>");
                } else if (str.startsWith("###")) {
                    sb.append("<h3>");
                    sb.append(str.substring(3).trim());
                    sb.append("</h3>");
                } else if (str.startsWith("##")) {
                    sb.append("<h2>");
                    sb.append(str.substring(2).trim());
                    sb.append("</h2>");
                } else if (str.startsWith("#")) {
                    sb.append("<h1>");
                    sb.append(str.substring(1).trim());
                    sb.append("</h1>");
                } else if (str.startsWith("- ")) {
                    sb.append("<li>");
                    sb.append(QuoteHelpers.boldMarkup(str.substring(2)));
                    sb.append("</li>");
                } else {
                    sb.append("<p>");
                    sb.append(QuoteHelpers.boldMarkup(str));
                    sb.append("</p>");
                }
            }
            String sb2 = sb.toString();
            // HtmlApi24 parses the built HTML on API 24 and later.
            if (Build.VERSION.SDK_INT >= 24) {
                textView2.setText(HtmlApi24.fromHtml(sb2));
            }
            textView.setText(this.concept.title);
        }
        return inflate;
    }
}

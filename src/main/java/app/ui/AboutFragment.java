/*
 * Shows the about screen as link-enabled text, built from a string resource plus appended HTML for
 * a signature, a contact link, a store link and a version line. onCreate turns on the options
 * menu, so onCreateOptionsMenu runs later, sets the title and hides every item of the shared menu.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pribera.philosophyquotesdailystoic.R;

import compat.HtmlApi24;

public final class AboutFragment extends Fragment {
    public TextView aboutTextView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        getActivity().setTitle(getString(R.string.about_title_text));
        // Clearing first removes the items already in the menu, so inflating the shared menu again
        // does not add duplicate entries.
        menu.clear();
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
        super.onCreate(bundle);
        View inflate = layoutInflater.inflate(R.layout.about_fragment, viewGroup, false);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.layout_about_us);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        defaultSharedPreferences.getInt("numberofLaunches", 1);
        this.aboutTextView = (TextView) inflate.findViewById(R.id.textViewAbout);
        String mainText = getString(R.string.about_app_text_main);
        // The supplemental resource string becomes the text of the store link, followed by an
        // ellipsis.
        String str = "<br><b>~ Alex Sample</b><br><a href=\"mailto:contact@mail.example\">Contact Me</a><br><br><b><a href=\"https://play.google.com/store/apps/developer?id=Sample+Studio\">" + getString(R.string.about_app_text_supplemental) + "...</a></b><br><br><b>Version: 1.0.11</b>";
        // HtmlApi24 does the parsing on API 24 and later, and older releases fall back to the
        // single-argument Html.fromHtml.
        Spanned spanned = Build.VERSION.SDK_INT >= 24 ? HtmlApi24.fromHtml(mainText + str) : Html.fromHtml(mainText + str);
        // setTextSize with a plain float is in scaled pixels, so this size still follows the
        // user's font scale.
        this.aboutTextView.setTextSize(23.0f);
        this.aboutTextView.setLinkTextColor(getResources().getColor(R.color.colorLinkAbout));
        this.aboutTextView.setText(spanned);
        // Without LinkMovementMethod the anchor spans would still render, but tapping them would
        // not open the links.
        this.aboutTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return inflate;
    }
}

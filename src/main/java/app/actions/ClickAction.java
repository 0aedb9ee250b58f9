package app.actions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.listeners.AuthorClickListener;
import app.model.Category;
import app.quotes.ui.AuthorViewHolder;
import app.quotes.ui.CategoryAdapter;
import app.ui.ConceptsFragment;

import com.pribera.philosophyquotesdailystoic.R;

/**
 * A card or row click. type 2: an author card (a the holder, b the listener) opens that author's
 * quotes; type 3: a category row (a the adapter, b the Category) opens its concepts.
 */
public final class ClickAction implements View.OnClickListener {
    public final int type;
    public final Object a;
    public final Object b;

    public ClickAction(int type, Object a, Object b) {
        this.type = type;
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 2:
                ((AuthorClickListener) this.b).openAuthor(((AuthorViewHolder) this.a).authorName.getText().toString());
                break;
            case 3:
                ConceptsFragment conceptsFragment = new ConceptsFragment();
                conceptsFragment.categoryId = ((Category) this.b).id;
                ((FragmentActivity) ((CategoryAdapter) this.a).context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, conceptsFragment).addToBackStack(null).commit();
                break;
        }
    }
}

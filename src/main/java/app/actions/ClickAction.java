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
 * A card or row click. type 2: an author card (source the holder, target the listener) opens that
 * author's quotes; type 3: a category row (source the adapter, target the Category) opens its concepts.
 */
public final class ClickAction implements View.OnClickListener {
    public final int type;
    public final Object source;
    public final Object target;

    public ClickAction(int type, Object source, Object target) {
        this.type = type;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 2:
                ((AuthorClickListener) this.target).openAuthor(((AuthorViewHolder) this.source).authorName.getText().toString());
                break;
            case 3:
                ConceptsFragment conceptsFragment = new ConceptsFragment();
                conceptsFragment.categoryId = ((Category) this.target).id;
                ((FragmentActivity) ((CategoryAdapter) this.source).context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, conceptsFragment).addToBackStack(null).commit();
                break;
        }
    }
}

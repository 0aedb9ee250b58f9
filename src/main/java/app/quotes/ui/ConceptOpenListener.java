/*
 * When a concept row is tapped, reads that concept's id from the adapter's list and swaps a new
 * ConceptDetailFragment, carrying the id under "conceptId", into fragment_container. The
 * transaction is added to the back stack, so Back returns to the list.
 */
package app.quotes.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribera.philosophyquotesdailystoic.R;

import app.model.Concept;
import app.ui.ConceptDetailFragment;

public final class ConceptOpenListener implements View.OnClickListener {
    
   public final ConceptsAdapter adapter;
    
   /**
    * The adapter position captured at bind time; position 0 is the heading row, so concept rows
    * start at 1.
    */
   public final int position;

    public ConceptOpenListener(final ConceptsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Subtracting one undoes the heading offset: position 1 reads the list's first concept, at
        // index 0.
        final int conceptId = ((Concept) this.adapter.concepts.get(this.position - 1)).id;
        final Fragment fragment = new ConceptDetailFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("conceptId", conceptId);
        // Arguments may not be replaced once the fragment's manager has saved its state
        fragment.setArguments(arguments);
        // The adapter's context must be a FragmentActivity, because only that type provides the
        // support fragment manager.
        final FragmentActivity activity = (FragmentActivity) this.adapter.context;
        FragmentManager manager = activity.getSupportFragmentManager();
        
        manager.getClass();
        final FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}

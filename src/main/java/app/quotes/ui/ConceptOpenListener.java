package app.quotes.ui;

import android.os.Bundle;
import android.view.View;

import e.p_2;

import n0.b_2;
import n0.h_2;
import n0.u_2;

import app.model.Concept;
import app.ui.ConceptDetailFragment;

/**
 * Opens ConceptDetailFragment for the concept behind a row of ConceptsAdapter.
 */
public final class ConceptOpenListener implements View.OnClickListener {
    
   public final ConceptsAdapter adapter;
    
   public final int position;

    public ConceptOpenListener(final ConceptsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Adapter positions run one ahead of the list because the heading row takes position 0.
        // Row 3 opens concepts.get(2).
        final int conceptId = ((Concept) this.adapter.concepts.get(this.position - 1)).id;
        final h_2 fragment = new ConceptDetailFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("conceptId", conceptId);
        // Arguments may not be replaced once the fragment's manager has saved its state
        if (fragment.m_3 >= 0) {
            final u_2 fragmentManager = fragment.z;
            if (fragmentManager != null && (fragmentManager.A || fragmentManager.B)) {
                throw new IllegalStateException("Fragment already active and state has been saved");
            }
        }
        fragment.o = arguments;
        final p_2 activity = (p_2) this.adapter.context;
        u_2 manager = activity.k();
        
        // getClass() only forces a null check on manager before the transaction is built.
        manager.getClass();
        final b_2 fragmentTransaction = new b_2(manager);
        fragmentTransaction.l(fragment, null);
        fragmentTransaction.c(null);
        fragmentTransaction.e(false);
    }
}

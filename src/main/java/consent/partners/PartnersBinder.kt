/*
 * Builds the partners screen binding from an inflated root view by looking up the partners list,
 * the search view and the toolbar in that order. It returns the binding only when all three are
 * found and otherwise throws an exception naming the first id it could not find.
 */
package consent.partners

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding
import com.lorrafen.crossword.puzzles.R
import com.google.android.material.appbar.MaterialToolbar

class PartnersBinder : (View) -> EbConsentPartnersFragmentBinding {

    override fun invoke(v: View): EbConsentPartnersFragmentBinding {
        val view = v
        // id always holds the last id looked up, so the error names the first missing view; for
        // example, a missing search view leaves id at R.id.searchView.
        var id: Int
        id = R.id.partnersList
        val partnersList = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (partnersList != null) {
            id = R.id.searchView
            val searchView = ViewBindings.findChildViewById<SearchView>(view, id)
            if (searchView != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                if (toolbar != null) {
                    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
                    return EbConsentPartnersFragmentBinding(view as ConstraintLayout, partnersList, searchView, toolbar)
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    companion object {
        /**
         * One shared instance that keeps no fields, so the same object serves every call.
         */
        val BINDER = PartnersBinder();
    }
}

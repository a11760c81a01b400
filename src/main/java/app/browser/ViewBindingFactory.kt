/*
 * Builds a ConsentBrowserBinding from an inflated view by looking up each required child by id and
 * failing at once if one is absent. The error panel's views are searched inside the errorContent
 * layout, and the rest directly under the given view.
 */
package app.browser

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrafen.crossword.puzzles.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lorrafen.consent2.databinding.ConsentBrowserBinding
import com.lorrafen.consent2.databinding.ConsentErrorBinding

object ViewBindingFactory : (View) -> ConsentBrowserBinding {

    override operator fun invoke(view: View): ConsentBrowserBinding {
        // id is reassigned before each top-level lookup, so missingView reports the id that was
        // just searched.
        var id = R.id.errorContent
        var rootView = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            ?: missingView(view, id)
        // The errorContent layout serves both as the error binding's root and as its first view
        // field.
        val errorBinding = ConsentErrorBinding(
            rootView,
            rootView,
            ViewBindings.findChildViewById<TextView>(rootView, R.id.errorMessage)
                ?: missingView(rootView, R.id.errorMessage),
            ViewBindings.findChildViewById<Button>(rootView, R.id.retryAction)
                ?: missingView(rootView, R.id.retryAction),
            ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, R.id.retryProgressBar)
                ?: missingView(rootView, R.id.retryProgressBar)
        )
        id = R.id.progressBar
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
            ?: missingView(view, id)
        id = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
            ?: missingView(view, id)
        id = R.id.webview
        val webView = ViewBindings.findChildViewById<WebView>(view, id)
            ?: missingView(view, id)
        // The given view must itself be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return ConsentBrowserBinding(
            view as ConstraintLayout,
            errorBinding,
            progressIndicator,
            toolbar,
            webView
        )
    }

    /**
     * Turns an unresolved id into a NullPointerException that names its resource; the Nothing
     * return type lets it stand on the right of an elvis.
     */
    private fun missingView(rootView: View, id: Int): Nothing {
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

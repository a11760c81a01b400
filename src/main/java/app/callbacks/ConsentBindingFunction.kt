/*
 * Builds an AdPrefsFragmentBinding from an already inflated layout by looking up each required
 * view by id. Any lookup that finds nothing throws a NullPointerException naming the missing
 * resource, so a layout lacking one of these ids fails at bind time. The two panel buttons are
 * searched inside the panel container and the other views inside the root. The results are
 * assembled into the nested ButtonsPanelBinding and then into the fragment binding.
 */
package app.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.crossword.puzzles.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import ui.databinding.AdPrefsFragmentBinding
import ui.databinding.ButtonsPanelBinding

class ConsentBindingFunction : (View) -> AdPrefsFragmentBinding {
    override fun invoke(view: View): AdPrefsFragmentBinding {
      val id_buttonsPanelContent = R.id.buttonsPanelContent
      // Looked up first because the two buttons below are searched only among this container's
      // descendants.
      val view_buttonsPanelContent = ViewBindings.findChildViewById<View>(view, id_buttonsPanelContent)
          ?: throw NullPointerException("Missing required view with ID: "
              .plus(view.resources.getResourceName(id_buttonsPanelContent)))
      val id_acceptAllAndExit = R.id.acceptAllAndExit
      val view_acceptAllAndExit =
          ViewBindings.findChildViewById<View>(view_buttonsPanelContent, id_acceptAllAndExit)
          ?: throw NullPointerException("Missing required view with ID: "
              .plus(view_buttonsPanelContent.resources.getResourceName(id_acceptAllAndExit)))
      val id_saveAndExit = R.id.saveAndExit
      val view_saveAndExit =
          ViewBindings.findChildViewById<View>(view_buttonsPanelContent, id_saveAndExit)
          ?: throw NullPointerException("Missing required view with ID: "
              .plus(view_buttonsPanelContent.resources.getResourceName(id_saveAndExit)))
      // The container must be a ConstraintLayout; any other type makes this cast throw.
      val binding_buttonsPanel = ButtonsPanelBinding(
          view_buttonsPanelContent as ConstraintLayout, view_acceptAllAndExit, view_saveAndExit
      )
      val id_list = R.id.list
      val view_list = ViewBindings.findChildViewById<RecyclerView>(view, id_list)
          ?: throw NullPointerException("Missing required view with ID: "
              .plus(view.resources.getResourceName(id_list)))
      val id_progressBar = R.id.progressBar
      val view_progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id_progressBar)
          ?: throw NullPointerException("Missing required view with ID: "
              .plus(view.resources.getResourceName(id_progressBar)))
      val id_progressBarGuideline = R.id.progressBarGuideline
      // The guideline is only checked for presence; it is not passed to the binding.
      ViewBindings.findChildViewById<Guideline>(view, id_progressBarGuideline)
          ?: throw NullPointerException("Missing required view with ID: "
              .plus(view.resources.getResourceName(id_progressBarGuideline)))
      val id_toolbar = R.id.toolbar
      val view_toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id_toolbar)
          ?: throw NullPointerException("Missing required view with ID: "
              .plus(view.resources.getResourceName(id_toolbar)))
      // The root view itself must also be a ConstraintLayout for this cast to succeed.
      return AdPrefsFragmentBinding(view as ConstraintLayout,
          binding_buttonsPanel, view_list, view_progressBar,
          view_toolbar)
    }

    companion object {
        /**
         * One shared instance; the function keeps no state between calls, so every fragment can
         * reuse it.
         */
        val BINDER: (View) -> AdPrefsFragmentBinding = ConsentBindingFunction()
    }
}

/*
 * Material alert dialog builder whose dialogs get a fixed window width from a dimension resource
 * and a height that wraps their content.
 */
package app.dialog

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.lorrafen.crossword.puzzles.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class FixedWidthAlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    val dialogWidth: Int = context.resources
            .getDimensionPixelSize(R.dimen.eb_consent_EasyKit_alert_width)

    /**
     * The width is set on each create() call; a null window leaves the default size.
     */
    override fun create(): AlertDialog =
            super.create().also { d ->
                d.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
}

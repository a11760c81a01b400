package consent.privacysettings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal fun Fragment.buildDialog(block: AlertDialog.Builder.() -> Unit): AlertDialog =
    MaterialAlertDialogBuilder(requireContext()).apply(block).create()

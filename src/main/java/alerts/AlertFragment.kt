package alerts

import android.app.Dialog
import androidx.fragment.app.Fragment

/**
 * Shows alerts; holds the dialog on screen, if any.
 */
class AlertFragment : Fragment() {
    var alertDialog: Dialog? = null
}

package alerts

import android.content.DialogInterface

/**
 * The OK button of an alert: the fragment no longer holds the dialog.
 */
class AlertOkListener(val fragment: AlertFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.alertDialog = null
    }
}

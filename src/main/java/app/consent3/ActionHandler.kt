/*
 * Dispatches a group of consent, database and UI actions through one function object, with kind
 * choosing the branch and receiver the object it acts on. The branches load a vendor list,
 * increment a row's event count, show an alert dialog, run a loading action, or forward consent
 * info to a fragment. Casts are unchecked, so the receiver and argument must match the chosen
 * kind.
 */
package app.consent3

import alerts.AlertEvent
import alerts.AlertFragment
import alerts.AlertOkListener
import android.app.Dialog
import android.content.Context
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.lorrafen.ads.fragmentation.TikTokFragment
import consent.impl.ConsentInfo
import loading.LoadingAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ActionHandler(private val receiver: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> run {
            val vendorList = (receiver as ConsentController).vendorListProvider.getVendorList()
            // Vendor list loading errors become None, so downstream chains get an empty Optional
            // instead of a failed Single.
            vendorList
                .map { MiscActionFunction(0)(it) as Optional<*> }
                .onErrorReturn { None }
        }
        1 -> run {
            val connection = it as SQLiteConnection
            val statement = connection.prepare("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?")
            val name = receiver as String?

            try {
                // A null name binds SQL NULL, and under SQL comparison "name = NULL" matches no
                // row, so nothing is updated.
                if (name == null) statement.bindNull(1) else statement.bindText(1, name)

                statement.step()
                // Returns the number of rows changed by the update; the finally block closes the
                // statement even when step throws.
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }
        2 -> run {
            val event = it as AlertEvent

            if (event is AlertEvent.Show) {
                val fragment = receiver as AlertFragment
                val dialog: Dialog? = fragment.alertDialog

                // A new dialog is only built when none exists or the stored one is not showing, so
                // repeated Show events do not stack dialogs.
                if (dialog == null || !dialog.isShowing) {
                    val context: Context = fragment.requireContext()
                    val created = MaterialAlertDialogBuilder(context)
                        .setTitle(event.title)
                        .setMessage(event.message)
                        .setPositiveButton(android.R.string.ok, AlertOkListener(fragment))
                        .setCancelable(false)
                        .create()
                    // The dialog is kept on the fragment so the next Show event can see it; other
                    // alert events are ignored and the branch returns Unit.
                    fragment.alertDialog = created
                    created.show()
                }
            }
            Unit
        }
        3 -> run {
            (receiver as LoadingAction).execute()
            Unit
        }
        else -> (receiver as TikTokFragment).iabConsentConsumer(it as ConsentInfo)
    }
}

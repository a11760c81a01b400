/*
 * Turns a click into one of three presenter calls chosen by kind, casting target and data to the
 * types that branch expects. If the runtime types do not match, the cast throws
 * ClassCastException.
 */
package consent.partners

import android.view.View
import app.callbacks.FeatureItemData
import app.callbacks.PurposesViewModel
import app.selection.Vendor
import zendesk.commonui.BottomSheetAttachmentAction
import zendesk.commonui.BottomSheetAttachmentViewMenu

internal class ActionClickListener(
    private val kind: Int,
    private val target: Any,
    private val data: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 opens the Vendor's policy URL, titled by a string resource. Kind 1 forwards the
        // feature data, and any other kind goes to BottomSheetAttachmentViewMenu.c.
        when (kind) {
            0 -> {
                val name = view.context.getString(2131951765)
                (target as PartnersViewModel)
                    .openUrl(name, (data as Vendor).policyUrl)
            }
            1 -> {
                val featureData = (data as FeatureItemData).featureData
                (target as PurposesViewModel).onFeatureClicked(featureData)
            }
            else -> {
                BottomSheetAttachmentViewMenu.c(
                    target as BottomSheetAttachmentAction,
                    data as BottomSheetAttachmentViewMenu,
                    view
                )
            }
        }
    }
}

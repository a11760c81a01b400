/*
 * List row of view type 2 showing a string resource; its itemId hashes the view type together with
 * that resource id.
 */
package app.callbacks

import androidx.annotation.StringRes
import com.google.android.gms.common.internal.Objects
import ui.adprefs.AdPrefsItem

data class AdPrefsLabelData(
    @StringRes val labelResId: Int
) : AdPrefsItem(2) {

    private val hash: Int = Objects.hashCode(2, labelResId)

    override val itemId: Int
        get() = hash
}

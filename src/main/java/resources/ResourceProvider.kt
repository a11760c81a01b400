package resources

import androidx.annotation.StringRes

/**
 * Gives the screens their texts by string resource id.
 */
interface ResourceProvider {

    fun getString(@StringRes resId: Int): String
}

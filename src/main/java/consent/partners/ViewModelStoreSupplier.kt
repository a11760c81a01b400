/*
 * Every mode returns the view model store of the lazily resolved owner, and the first call
 * resolves the lazy value.
 */
package consent.partners

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    val lazy: Lazy<ViewModelStoreOwner>,
    val mode: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (mode) {
            0 -> lazy.value.viewModelStore

            else -> lazy.value.viewModelStore
        }

    }

}

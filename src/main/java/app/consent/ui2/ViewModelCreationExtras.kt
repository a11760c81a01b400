/*
 * Gives `CreationExtras` for a lazily resolved owner. The owner is resolved only when the extras
 * are requested. If the owner has a default factory, its default extras are returned; otherwise
 * `CreationExtras.Empty` is returned.
 */
package app.consent.ui2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtras(
    private val ownerProvider: kotlin.Lazy<ViewModelStoreOwner>
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerProvider.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

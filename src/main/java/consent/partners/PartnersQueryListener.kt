/*
 * Filters the partners list as the user types. Each text change cancels the pending filter job and
 * starts a new one in the view model's scope. That job waits 300 ms, marks each PartnerItem as
 * matching or not on a background dispatcher, then refreshes the visible items on the main thread.
 */
package consent.partners

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PartnersQueryListener(val fragment: PartnersFragment) : SearchView.OnQueryTextListener {
    /**
     * Returning false leaves submit to the SearchView's default handling.
     */
    override fun onQueryTextSubmit(s: String?): Boolean = false

    override fun onQueryTextChange(s: String?): Boolean {
        val query = fragment.viewModel as PartnersViewModel
        val input = s ?: ""
        // Cancelling first means only the latest query finishes, and each keystroke restarts the
        // wait.
        query.job?.cancel()
        query.job = query.viewModelScope.launch {
            // debounce typing before filtering
            delay(300)
            withContext(Dispatchers.Default) {
                val isBlank = input.isBlank()
                query.itemList.forEach {
                    if (it is PartnerItem) {
                        // The match ignores case; a blank query, including null text, matches
                        // every partner.
                        it.isMatching = isBlank || it.name.contains(input, true)
                    }
                }
            }
            withContext(Dispatchers.Main) { query.updateVisibleItems() }
        }
        return true
    }
}

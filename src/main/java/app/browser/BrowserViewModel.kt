package app.browser

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.wrapper.DataWrapper
import ui.fragment.BaseViewModel

/**
 * The in-app browser page: [url] and [title] are the arguments the consent navigator passes.
 * [state] starts at Loading, which makes the fragment load [url].
 */
class BrowserViewModel(navigator: DataWrapper, args: Bundle) : BaseViewModel<DataWrapper>(navigator) {

    val url = args.getString("KEY_URL").orEmpty()
    val title = args.getString("KEY_TITLE").orEmpty()

    val state = MutableLiveData<Any?>(BrowserViewState.Loading)

    /** The fragment shows [state] through this name, throttled. */
    val sourceData: MutableLiveData<Any?>
        get() = state

    val events = MutableLiveData<String>()

    fun handleError(error: BrowserError) {
        state.value = BrowserViewState.Error(error, null)
    }

    fun retry() {
        state.value = BrowserViewState.Loading
    }

    fun close() {
        navigator.dismiss()
    }
}

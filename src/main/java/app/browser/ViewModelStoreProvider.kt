/*
 * Supplies the view model store owner by invoking producer and casting the result, which for kind
 * 0 is the BrowserFragment itself.
 */
package app.browser

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val producer: BrowserLambdaProvider
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer() as ViewModelStoreOwner
    }
}

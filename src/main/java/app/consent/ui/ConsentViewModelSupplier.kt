package app.consent.ui

import ui.adprefs.AdPrefsCache
import com.lorrafen.consent2.ui.consent.ConsentActivity

internal class ConsentViewModelSupplier(
    private val target: Any,
    private val kind: Int
) : Function0<Any?> {

    // Kind 0 builds the view model factory for a ConsentActivity; any other kind delegates to the wrapped supplier.
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Kind 0 requires a ConsentActivity target, or this cast throws.
            val activity = (target as ConsentActivity)

            // A missing "mode" extra, or one that isn't a NavigationMode, falls back to NavigationMode.CONSENT instead
            // of failing.
            ConsentViewModelFactory(
                activity.consent,
                activity.intent.getSerializableExtra("mode") as? NavigationMode ?: NavigationMode.CONSENT,
                AdPrefsCache()
            )
        }

        else -> (target as Function0<*>)()
    }
}

package app.consent.ui

import navigation.NavigationHost
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.ogury.ad.internal.j2_2

internal class AnimationHelperSupplier(
    private val target: Any,
    private val kind: Int
) : Function0<Any?> {

    // Kind 0 builds the navigation host for a ConsentActivity; any other kind delegates to j2_2.
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Kind 0 requires a ConsentActivity target, or this cast throws ClassCastException.
            val activity = (target as ConsentActivity)

            NavigationHost(activity, activity.animationsHelper)
        }

        else -> j2_2.a(target as j2_2)
    }
}

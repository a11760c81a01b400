/*
 * Builds consent handlers from the class names in a FragmentRegistry and serves as that registry's
 * lazy initializer. Each name is looked up by reflection, and names whose class is missing are
 * logged and dropped. Subclasses of BaseAdNetworkFragment are built with the Context, and other
 * classes through a no-argument constructor cast to AdNetworkConsentHandler. A failed construction
 * or cast becomes null and is removed by mapNotNull, so the result keeps registry order and holds
 * only created handlers.
 */
package adnetwork

import ads.easyads.logging.EasyAdsLogger
import android.content.Context
import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment

internal class FragmentLoader(
    private val config: FragmentRegistry,
    private val context: Context
) : () -> List<AdNetworkConsentHandler> {

    override fun invoke(): List<AdNetworkConsentHandler> =
        config.classNames
            .filter { className ->
                runCatching { Class.forName(className) }.isSuccess
                    .also { EasyAdsLogger.i { "[Fragmentation] $className: isFound=$it" } }
            }.mapNotNull { className ->
                val consentHandler: AdNetworkConsentHandler? =
                    if (runCatching { Class.forName(className).asSubclass(BaseAdNetworkFragment::class.java) }.isSuccess) {
                        // getOrNull turns any constructor or instantiation exception into a
                        // skipped entry instead of a crash.
                        runCatching {
                            val constructor = Class.forName(className).asSubclass(BaseAdNetworkFragment::class.java)
                                .getDeclaredConstructor(Context::class.java)
                            // This lets a non-public constructor be called reflectively.
                            constructor.isAccessible = true
                            constructor.newInstance(context) as BaseAdNetworkFragment
                        }.getOrNull() as AdNetworkConsentHandler?
                    } else {
                        runCatching {
                            val constructor = Class.forName(className).asSubclass(AdNetworkConsentHandler::class.java)
                                .getDeclaredConstructor()
                            constructor.isAccessible = true
                            constructor.newInstance() as AdNetworkConsentHandler
                        }.getOrNull()
                    }
                consentHandler
            }
}

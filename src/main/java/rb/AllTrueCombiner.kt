/*
 * Gates a combined stream: true only when all four Boolean flags are true, while the config string
 * and version are ignored.
 */
package rb

internal class AllTrueCombiner : (String, Int, Boolean, Boolean, Boolean, Boolean) -> Boolean {
            override fun invoke(
                activeConfig: String,
                version: Int,
                configAndConsent: Boolean,
                availableFlag: Boolean,
                networkFlag: Boolean,
                isActiveFlag: Boolean,
            ): Boolean {
                return configAndConsent && availableFlag && networkFlag && isActiveFlag
            }
        }

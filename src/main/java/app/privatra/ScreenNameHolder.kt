package app.privatra

import screen.ScreenNameController

/**
 * Keeps the screen name last set through the Ads API.
 */
internal class ScreenNameHolder : ScreenNameController {

    @Volatile
    var current: String? = null

    override fun setScreenName(name: String?) {
        current = name
    }
}

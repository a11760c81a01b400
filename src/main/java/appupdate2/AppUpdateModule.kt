package appupdate2

import core.Logger2

/**
 * Logger for the app update module, with one shared instance in the companion.
 */
internal class AppUpdateModule(
    name: String,
    pkg: String,
) : Logger2(name, pkg) {
    companion object {
        @JvmField
        val module = AppUpdateModule("AppUpdateModule", "com.lorrafen.appupdate")
    }
}

/*
 * Logger for the app update module; the shared instance carries its module name and package.
 */
package appupdate2

import core.Logger

internal class AppUpdateModule(
    name: String,
    pkg: String,
) : Logger(name, pkg) {
    companion object {
        @JvmField
        val module = AppUpdateModule("AppUpdateModule", "com.lorrafen.appupdate")
    }
}

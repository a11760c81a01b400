/*
 * Static entry points that report whether an update has been downloaded and complete it, clearing
 * the flag so a second call returns false until another download.
 */
package com.lorrafen.appupdate.unity

import appupdate.AppUpdate

internal object AppUpdatePlugin {

    private val appUpdate = AppUpdate.FACTORY.getInstance()

    @JvmStatic
    fun InstallUpdate(): Boolean {
        return if (appUpdate.updateDownloaded) {
            appUpdate.appUpdateManager.completeUpdate()
            appUpdate.updateDownloaded = false

            true
        } else {
            false
        }
    }

    @JvmStatic
    fun IsUpdateReadyToInstall(): Boolean = appUpdate.updateDownloaded
}

/*
 * Reacts to Play install-state changes for a flexible update started by AppUpdate. DOWNLOADED sets
 * the owner's updateDownloaded and unregisters the listener. FAILED and CANCELED only unregister
 * and log, DOWNLOADING is ignored, and every other state is just logged. Unregistering goes
 * through the owner's lazily created listener.
 */
package appupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import appupdate2.AppUpdateModule.Companion.module as logger

/**
 * Listens Update flow state.
 */
internal class InstallStateListener(val owner: AppUpdate) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                // Download still in progress, nothing to report.
            }

            InstallStatus.DOWNLOADED -> {
                logger.config { "update downloaded and ready to install" }
                owner.updateDownloaded = true
                // Once the download is complete no further states are needed, so the owner's
                // listener is detached.
                owner.appUpdateManager
                    .unregisterListener(owner.installListenerLazy.value)
            }

            InstallStatus.FAILED, InstallStatus.CANCELED -> {
                owner.appUpdateManager
                    .unregisterListener(owner.installListenerLazy.value)
                logger.fine { "update state: $state" }
            }

            else -> {
                logger.fine { "update state: $state" }
            }
        }
    }
}

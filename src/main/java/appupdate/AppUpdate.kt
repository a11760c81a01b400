/*
 * Decides whether to show a Google Play in-app update and starts it. A config flow collected on
 * UpdateDispatchers.main feeds updateState through applyUpdateState. startUpdate reads that state,
 * asks the AppUpdateManager for update info, checks a persisted show counter and network
 * availability, and then starts the flow. For flexible updates it registers the shared
 * InstallStateListener, which sets updateDownloaded on download and unregisters itself on
 * DOWNLOADED, FAILED or CANCELED. The show counter rises only when a flow starts, and it is reset
 * when config switches to NO_UPDATE.
 */
package appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.config2.ConfigManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import connectivity.ConnectionManager
import dispatch.UpdateDispatchers
import singleton.InstanceFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import update.UpdateMapper
import appupdate2.AppUpdateModule.Companion.module as logger
import updatemodel.UpdateResult
import updatemodel.UpdateType
import app.update.AppUpdateStore

/**
 * Checks for Google Play in-app updates and starts the update flow.
 */
internal class AppUpdate(val context: Context) {

    /**
     * Kept as a Lazy so the manager is created on the first read of appUpdateManager, not at
     * construction.
     */
    private val appUpdateManagerLazy =
        lazy { AppUpdateManagerFactory.create(context) }

    val appUpdateManager: AppUpdateManager by appUpdateManagerLazy

    /**
     * Lazy, so startUpdate, its failure path and InstallStateListener all reach one listener
     * instance, which keeps register and unregister calls paired.
     */
    val installListenerLazy = lazy { InstallStateListener(this) }

    /**
     * Persists how many times an update flow was started; startUpdate compares it with
     * updateState.updateShowCount.
     */
    private val showCounter = AppUpdateStore(context)

    /**
     * Raised when a flexible update is found already downloaded, either in startUpdate or by
     * InstallStateListener; nothing in this class lowers it.
     */
    var updateDownloaded: Boolean = false

    /**
     * Holds the mapper's default for a null config until the first config arrives; only
     * applyUpdateState replaces it.
     */
    var updateState: UpdateResult = UpdateMapper().map(null)
        private set

    init {
        val updateConfig = ConfigManager.holder.instance()
            .observeConfig(UpdateMapper())
        updateConfig
            .catch {
                // After an error the flow completes with the default state applied, so later
                // config changes are no longer collected.
                logger.fine { "Error on config parsing. Apply default config" }
                applyUpdateState(this@AppUpdate, UpdateMapper().map(null))
            }
            .onEach { updateState ->
                applyUpdateState(this@AppUpdate, updateState)
            }
            .launchIn(UpdateDispatchers.main)
    }

    /**
     * Starts available update with [ActivityResultLauncher]
     * @return If update was shown [true], otherwise [false].
     */
    suspend fun startUpdate(dialogLauncher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        // NO_UPDATE returns before any Play call, so no update info is requested.
        val updateType = when (updateState.updateType) {
            UpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
            UpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
            UpdateType.NO_UPDATE -> return false
        }

        // Any failure to fetch update info is logged and treated the same as having no info, so
        // the method returns false.
        val updateInfo: AppUpdateInfo? = try {
            appUpdateManager.requestAppUpdateInfo()
        } catch (cause: Throwable) {
            logger.warning(cause) { "failed to check for update" }
            null
        }

        if (updateInfo == null) return false

        // A flexible update that is already downloaded is not offered again; the method sets
        // updateDownloaded and returns false.
        if (updateType == AppUpdateType.FLEXIBLE && updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            logger.config { "update already downloaded and ready to install" }
            updateDownloaded = true
            return false
        }

        // Example: with updateShowCount 3 and a stored count of 3 the flow is refused; a stored
        // count of 2 lets it continue.
        if (showCounter.updateShowed.get() >= updateState.updateShowCount) {
            logger.config { "unable to show update: exceeds updateShowCount" }
            return false
        }

        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            updateInfo.isUpdateTypeAllowed(updateType)
        ) {
            if (!ConnectionManager.getInstance(context).isNetworkAvailable()) {
                logger.config { "unable to show update: no internet"}
                return false
            }

            val listener = installListenerLazy
            // Only flexible updates get the install listener, since only they report download
            // progress back to the app.
            if (updateType == AppUpdateType.FLEXIBLE) {
                appUpdateManager.registerListener(listener.value)
            }

            // startUpdateFlowForResult reports whether the flow started; any exception it throws
            // counts as not started.
            val started = try {
                val options = AppUpdateOptions
                    .newBuilder(updateType)
                    .build()

                appUpdateManager.startUpdateFlowForResult(
                    updateInfo,
                    dialogLauncher,
                    options
                )
            } catch (cause: Throwable) {
                logger.warning(cause) { "failed to show update" }
                false
            }

            if (started) {
                logger.config { "show update dialog. flexible = ${updateType == AppUpdateType.FLEXIBLE}" }
                // The counter rises only after a successful start, so failed attempts do not use
                // up the allowance.
                showCounter.updateShowed.set(showCounter.updateShowed.get() + 1)
            } else {
                logger.config { "unable to show update: flow not started" }
                // Removes the listener registered above, so a flow that never started leaves no
                // listener attached.
                appUpdateManager.unregisterListener(listener.value)
            }

            return started
        }
        // Reached when Play reports no available update or the chosen update type is not allowed.
        logger.config { "unable to show update: no update available"}
        return false
    }

    class AppUpdateFactory internal constructor(creator: (Context) -> AppUpdate) :
        InstanceFactory<AppUpdate, Context>(creator)

    internal companion object {

        val FACTORY = AppUpdateFactory(::AppUpdate)

        /**
         * Equal states are ignored, so a repeated config does not reset the counter; moving to
         * NO_UPDATE clears the show count, so a later update starts with a fresh allowance.
         */
        private fun applyUpdateState(c: AppUpdate, state: UpdateResult) = with(c) {
            if (updateState == state) {
                return
            }

            updateState = state
            if (updateState.updateType == UpdateType.NO_UPDATE) {
                c.showCounter.updateShowed.set(0)
                logger.fine { "clear update show count" }
            }
        }
    }
}

/*
 * Asks the app update instance to start an update through the view model's result launcher. If it
 * reports that none started, the view model handles its current state instead.
 */
package app.consent.ui

import appupdate.AppUpdate
import com.lorrafen.consent2.ui.consent.ConsentViewModel
import kotlinx.coroutines.CoroutineScope

internal class StartUpdateCoroutine(
    private val viewModel: ConsentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val startedUpdate = AppUpdate.FACTORY.getInstance().startUpdate(viewModel.resultLauncher)
        if (!startedUpdate) {
            viewModel.handleCurrentState()
        }
    }
}

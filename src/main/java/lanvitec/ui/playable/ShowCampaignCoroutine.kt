/*
 * Prepares a campaign for display from data that the view model's cache repository loads for its
 * campaign info and URL. With data, it installs a caching web view client, marks the view model
 * shown and puts the orientation into the UI state. Without data, it flags an error, hides the web
 * view and shows the close button.
 */
package lanvitec.ui.playable

import android.content.pm.ActivityInfo
import app.webclient.CacheWebViewClient

internal class ShowCampaignCoroutine(
    private val viewModel: PlayableViewModel,
    private val callback: ShowCallback,
) {
    suspend fun show() {
        val cacheData = viewModel.cacheRepository.load(
            viewModel.campaignInfo,
            viewModel.url
        )
        if (cacheData != null) {
            // orientation
            val campaignOrientation = cacheData.orientation
            // For example, Landscape maps to SENSOR_LANDSCAPE, which allows either landscape
            // direction by sensor.
            val androidOrientation = when (campaignOrientation) {
                CampaignOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                CampaignOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }

            // show
            viewModel.webViewClient = CacheWebViewClient(callback, cacheData)
            lanvitecInfo("[Show] Show ${viewModel.campaignInfo.id}. Orientation $campaignOrientation")
            viewModel.isShown = true
            // copy changes only the orientation and leaves both visibility flags as they were.
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(orientation = androidOrientation)
        } else {
            lanvitecSevere("[Show] Failed: cache data for ${viewModel.campaignInfo.id} is null")
            viewModel.hasError = true
            viewModel.mutableUiState.value =
                viewModel.mutableUiState.value.copy(webViewVisible = false, closeButtonVisible = true)
        }
    }
}

/*
 * Watches the banner state flow and, for each action of type 1, removes any overlay already
 * placed. When the config flag is on and the bid's network is in the protected set, it then lays a
 * clickable strip over part of the banner. The work for one action runs in a job stored on the
 * host as protectionJob, and the overlay is kept weakly in lastView, so the next action can cancel
 * that job and remove the overlay. View changes are posted to the root view, and the banner width
 * comes from its next global layout pass.
 */
package ads.banner

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import timers.logging.TimerLog
import ads.placement.Placement
import bannerview.BannerContainer as BannerContainerImpl
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.math.roundToInt

internal class ProtectionStarter (
    private val container: BannerStateHolder,
    private val host: BannerContainerImpl,
) {

    suspend fun run() {
        // Collecting a shared flow never completes on its own, so run suspends until the caller's
        // coroutine is cancelled.
        container.stateFlow.asSharedFlow().collect { action ->
            if (action.type == 1) {
                val isEnabledByConfigFlag = host.config.enabled
                val isNetworkAllowed = BannerContainerImpl.protectedNetworks.contains(action.bid.network)
                val placementName = host.placementLookup
                val maskSize = host.zoneLookup
                // Cancelling first abandons an earlier job still waiting for layout, and clearing
                // the field makes the identity check before adding an overlay reject that job's
                // overlay.
                host.protectionJob?.cancel()
                host.protectionJob = null
                // Remove overlay
                host.lastView.get()?.let { view ->
                    host.rootView.post {
                        host.rootView.removeView(view)
                    }
                    // The reference is cleared at once, while the removal itself waits for the
                    // posted block to run.
                    host.lastView.clear()
                }
                if (isEnabledByConfigFlag && isNetworkAllowed) {
                    TimerLog.fine {
                        "[CC_PROTECT] is allowed by config [place = ${placementName().name}, zone = ${maskSize()}]"
                    }
                    // Without a banner view there is nothing to measure, but the old overlay has
                    // already been removed.
                    val bannerView = action.view ?: return@collect
                    host.protectionJob = host.scope.launch {
                        // Read when the job starts, not after the banner's layout pass.
                        val containerWidth = host.rootView.width
                        val bannerWidth = async {
                            suspendCancellableCoroutine<Int> { continuation ->
                                val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        // The listener unregisters itself, so it resumes the
                                        // continuation at most once per action.
                                        bannerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        val bannerWidth = bannerView.width
                                        if (continuation.isActive) {
                                            continuation.resume(bannerWidth)
                                        }
                                    }
                                }
                                bannerView.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
                                // If the job is cancelled before layout, the listener is removed,
                                // but only from an observer that is still alive, since a dead
                                // observer rejects calls.
                                continuation.invokeOnCancellation {
                                    bannerView.viewTreeObserver
                                        .takeIf { it.isAlive }
                                        ?.removeOnGlobalLayoutListener(globalListener)
                                }
                            }
                        }.await()
                        // maskSize() is used as a percentage of the banner width: 20 with a 320px
                        // banner gives a 64px strip.
                        val overlayWidth = (maskSize() * (bannerWidth / 100f)).roundToInt()
                        val overlayView = View(host.context).apply {
                            layoutParams = FrameLayout.LayoutParams(overlayWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                            // A clickable, focusable view takes the touches that land on it
                            // instead of the banner beneath.
                            isClickable = true
                            isFocusable = true
                        }

                        // Apply protection overlay to the banner view
                        host.rootView.post {
                            // A later action replaced or cleared this job, so its overlay would never be removed.
                            if (host.protectionJob !== coroutineContext.job) return@post
                            val xPos = when (placementName()) {
                                // LEFT aligns the strip with the banner's own left coordinate.
                                Placement.LEFT -> bannerView.left
                                // Puts the strip's right edge where a horizontally centred banner
                                // ends: container 400, banner 320, strip 64 gives (400 + 320) / 2
                                // - 64 = 296.
                                Placement.RIGHT -> (containerWidth + bannerWidth) / 2 - overlayWidth
                                // Centres the strip in the container: 400 / 2 - 64 / 2 = 168.
                                Placement.CENTER -> (containerWidth / 2) - (overlayWidth / 2)
                            }.toFloat()
                            TimerLog.fine {
                                "[CC_PROTECT] apply protection: " +
                                        "[containerWidth = ${containerWidth}px, bannerWith = ${bannerWidth}px, overlayWidth = ${overlayWidth}px, xPos = ${xPos}px]"
                            }
                            overlayView.x = xPos
                            // Add a protect view
                            host.rootView.addView(overlayView)
                            // Kept weakly so the next type 1 action can find and remove this
                            // overlay.
                            host.lastView = WeakReference(overlayView)
                        }
                    }
                }
            }
        }
    }
}

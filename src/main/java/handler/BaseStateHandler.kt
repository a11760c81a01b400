package handler

import core.Logger
import lifecycle.activity.ActivityTracker

/**
 * Base of the ad state handlers: holds the activity tracker and the logger; [release] is called
 * once the ad reaches a final state.
 */
abstract class BaseStateHandler(
    val lifecycle: ActivityTracker,
    val logger: Logger
) {

    open fun release() {}
}

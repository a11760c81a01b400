package app.lifecycle.time

import clock.Clock

/**
 * The app's time source ([Clock]) handed to the lifecycle component.
 */
class TimeProvider : Clock()

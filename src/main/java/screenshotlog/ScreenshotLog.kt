package screenshotlog

import core.Logger

object ScreenshotLog : Logger("Screenshot", "com.lorrafen.analytics")

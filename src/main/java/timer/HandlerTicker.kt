package timer

import android.os.Handler

/**
 * The handler each tick posts [runnable] to.
 */
class HandlerTicker(val handler: Handler, val runnable: Runnable)

package tasks

/**
 * Owns a component whose handler a background task runs (InitTask's kinds other than 0).
 */
interface TaskOwner {
    val component: Component

    interface Component {
        val handler: Handler
    }

    interface Handler {
        fun handle()
    }
}

package requests

/**
 * A request manager that retries failed requests; its name tags the log.
 */
interface RequestManager {
    val name: String
}

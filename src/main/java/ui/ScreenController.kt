package ui

/**
 * A consent screen's controller; its provider's repository holds the flow and vendor states.
 */
interface ScreenController {
    val provider: Provider

    interface Provider {
        val repository: Repository
    }

    interface Repository {
        fun getFlowState(): Any?
        fun getVendorState(): Any?
    }
}

package navigation

/**
 * Interface dismiss actions
 *
 */
interface Dismissible {

    /**
     * Implement this function to dismiss fragment or other UI component
     *
     */
    fun dismiss()
}

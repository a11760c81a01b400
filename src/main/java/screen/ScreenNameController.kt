package screen

/**
 * Takes the name of the screen the user is on.
 */
interface ScreenNameController {

    fun setScreenName(name: String?)
}

package screen

/**
 * The screen settings a campaign screen is built with.
 */
class ScreenSettings

package display

/**
 * The screen orientation a playable campaign is made for.
 */
enum class Orientation {
    Landscape,
    Portrait
}

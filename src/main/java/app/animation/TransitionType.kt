package app.animation

/**
 * How a fragment enters when the navigator adds it.
 */
enum class TransitionType {
    DEFAULT,
    SLIDE_FROM_RIGHT,
    SLIDE_FROM_BOTTOM,
    FADE,
}

package ads.placement

/**
 * Where the click protection covers the banner: its left or right end, or its middle.
 */
enum class Placement {
    LEFT,
    RIGHT,
    CENTER
}

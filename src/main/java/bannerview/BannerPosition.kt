package bannerview

/**
 * Where the banner sits on the screen; [parse] reads the name Unity passes ("Top", "Bottom").
 */
enum class BannerPosition {
    TOP,
    BOTTOM;

    companion object {
        fun parse(value: String): BannerPosition = valueOf(value.uppercase())
    }
}

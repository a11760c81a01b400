package adunit

enum class AdUnitType {
    MAIN,
    SECOND
}

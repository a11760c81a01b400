package admobnative

enum class NativeAdFormat(val value: String) {
    ICON("icon")
}

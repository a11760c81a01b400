package adunit

interface AdUnitConfig {
    val isEnabled: Boolean
    val adUnitId: String
}

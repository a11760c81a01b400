package levelplay

interface LevelPlayConfig {
    val isEnabled: Boolean
    val appKey: String
}

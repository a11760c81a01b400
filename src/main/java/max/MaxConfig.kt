package max

interface MaxConfig {
    val isEnabled: Boolean
}

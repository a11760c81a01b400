package coreadapter

/**
 * Whether the Adjust adapter sends events.
 */
class CoreConfig(val enabled: Boolean)

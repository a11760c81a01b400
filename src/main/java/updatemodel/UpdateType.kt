package updatemodel

/**
 * The in-app update the config asks for, by its code in the config.
 */
enum class UpdateType(val code: Int) {
    NO_UPDATE(0),
    FLEXIBLE(1),
    IMMEDIATE(2),
}

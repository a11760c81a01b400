package navigation

/**
 * What the ad preferences screen opens on; passed to it as KEY_OPEN_MODE.
 */
enum class OpenMode(val code: Int) {
    DEFAULT(0),
    LEGITIMATE_INTEREST(1),
}

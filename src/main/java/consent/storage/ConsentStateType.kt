package consent.storage

/**
 * The kind of enum a [ConsentCache] keeps: each consent store has its own state enum.
 */
interface ConsentStateType

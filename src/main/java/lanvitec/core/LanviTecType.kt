package lanvitec.core

/**
 * The placement a cross-promo controller shows.
 */
enum class LanviTecType {
    MAIN,
    REWARDED
}

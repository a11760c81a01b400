package promo

/**
 * What a cross-promo campaign needs besides its playable and screen.
 */
class PromoDependencies

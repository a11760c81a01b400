package com.lorrafen.ads

/**
 * Which source loaded an ad: the mediator or the post-bid (DalvaVel) auction. apiName is the
 * stored string form.
 */
enum class AdProvider(val apiName: String) {
    MEDIATOR("mediator"),
    DALVAVEL("dalvavel")
}

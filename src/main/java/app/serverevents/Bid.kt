package app.serverevents

/**
 * A loaded ad offered by a network, as the DalvaVel adapters hand it on.
 */
interface Bid

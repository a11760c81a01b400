package adrepository

import clock.Clock

/**
 * Where the mediators' loads are timed from.
 */
class AdRepository(val clock: Clock)

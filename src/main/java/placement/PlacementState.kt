package placement

/**
 * The state AdsManager keeps for one placement type.
 */
class PlacementState

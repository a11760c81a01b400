package referrer

/**
 * What a config request tells the server about the user: the A/B groups, test name to group.
 */
class ReferrerInfo(val abGroups: Map<String, String>?)

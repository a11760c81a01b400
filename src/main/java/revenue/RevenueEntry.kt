package revenue

/**
 * One entry of a revenue history metric, the element type Gson creates for its list.
 */
class RevenueEntry

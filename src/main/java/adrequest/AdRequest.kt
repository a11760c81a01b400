package adrequest

import impression.ImpressionId

/**
 * One ad request: the impression it is for and the placement it is shown at.
 */
class AdRequest(val impressionId: ImpressionId, val placement: String)

package maxsdk

/** A MAX ad's impression, as the MAX banner mediator makes it. */
typealias AdInfo = MaxImpressionData

package results

/**
 * A result handed to the merged handler consent.unity.ContactSupportHandler, whose other kind
 * takes one and does nothing with it.
 */
class ResultHolder

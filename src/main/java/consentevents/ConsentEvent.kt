package consentevents

/**
 * What a consent check produced: a loaded vendor list, or only the signal that it ran.
 */
interface ConsentEvent

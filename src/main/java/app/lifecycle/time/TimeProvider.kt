package app.lifecycle.time

/**
 * Source of time handed to the lifecycle component.
 */
class TimeProvider

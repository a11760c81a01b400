package app.serverevents

/**
 * Whether the server side events are loaded and sent.
 */
class ServerEventsConfig(val enabled: Boolean)

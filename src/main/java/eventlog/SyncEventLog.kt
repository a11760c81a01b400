package eventlog

import app.config3.EventParams

/**
 * What the sync's events carry: the common [paramsProvider] parameters.
 */
class SyncEventLog(val paramsProvider: EventParams)

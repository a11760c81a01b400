package logger

import core.Logger

/**
 * The log an ad's events are written to.
 */
class LoggerDi(val logger: Logger)

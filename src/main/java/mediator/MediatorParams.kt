package mediator

/**
 * How long a mediator load may take, when it has a limit.
 */
class MediatorParams(val hasTimeout: Boolean, val timeout: Long)

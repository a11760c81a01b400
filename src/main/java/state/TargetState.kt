package state

/**
 * The state PluginStateMapper's type 3 looks for.
 */
class TargetState : State

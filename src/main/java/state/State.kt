package state

/**
 * A state that PluginStateMapper tests for [TargetState].
 */
interface State

package corelog

/**
 * The app's core logger. Its logger "com.lorrafen" is the parent of the app's other loggers, so the
 * level set here also holds for every holder whose level was never set.
 */
object Logger : core.Logger("Core", "com.lorrafen")

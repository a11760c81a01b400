package analytics2

/**
 * The tracker the ad parts are given.
 */
public interface ConfigurableTracker : TrackerBase

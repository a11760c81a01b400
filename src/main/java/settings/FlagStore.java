package settings;

/**
 * Stores named boolean flags.
 */
public interface FlagStore {
    void setFlag(String name, Boolean value);
}

package flags;

/**
 * The flag that the sensor check's opaque branches read; it starts false, so those branches stay closed.
 */
public final class ControlFlags {
    /**
     * Static and mutable: setting it to true opens those branches for the whole process.
     */
    public static boolean toggled;
}

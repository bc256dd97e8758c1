/*
 * Static read of a volatile flag that starts false; volatile makes writes visible to reads on any
 * thread.
 */
package unnamed;

public class GlobalFlag {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}

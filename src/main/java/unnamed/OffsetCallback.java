/*
 * Receives app bar state changes as expanded and collapsed flags.
 */
package unnamed;

public interface OffsetCallback {
    void onAppBarChanged(boolean expanded, boolean collapsed);
}

/*
 * A page returns a Layout whose nested scrolling can be toggled.
 */
package unnamed;

/** A page whose layout sits under an app bar. */
public interface AppBarContainer {
    Layout getLayout();

    interface Layout {
        void setNestedScrollEnabled(boolean enabled);
    }
}

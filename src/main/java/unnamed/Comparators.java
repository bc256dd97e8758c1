/*
 * Null-safe comparison of two Comparables through a raw cast.
 */
package unnamed;

public final class Comparators {

    /**
     * Compares two Comparables; null comes before any value.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Comparable<?>> int compare(T e1, T e2) {
        // The same reference, including two nulls, gives 0 before any null test, so compare(null,
        // null) is 0.
        if (e1 == e2) {
            return 0;
        }
        if (e1 == null) {
            return -1;
        }
        if (e2 == null) {
            return 1;
        }
        return ((Comparable) e1).compareTo(e2);
    }
}

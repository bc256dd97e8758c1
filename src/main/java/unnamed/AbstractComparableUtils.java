/*
 * An empty abstract class: it declares no fields or methods.
 */
package unnamed;

public abstract class AbstractComparableUtils {
}

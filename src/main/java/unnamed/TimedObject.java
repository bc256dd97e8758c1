/*
 * Abstract base with a single public, mutable long field named info.
 */
package unnamed;

public abstract class TimedObject {
    public long info;
}

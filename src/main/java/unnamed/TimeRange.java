/*
 * Abstract holder of four public, mutable long fields, with no methods of its own.
 */
package unnamed;

public abstract class TimeRange {
  public long type;
  public long offset;
  public long virtualAddress;
  public long memorySize;
}

/*
 * Holds a decoded pattern value, its counts and its two end points on row y. Equality and hash use
 * only the value, so two patterns with the same value found at different places are equal.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class PairPattern {

  private final int value;
  private final int[] counts;
  private final ResultPoint[] points;

  public PairPattern(int value, int[] counts, int startX, int endX, int y) {
    this.value = value;
    this.counts = counts;
    // The two points mark the start and end x positions on the same row.
    this.points = new ResultPoint[]{
            new ResultPoint(startX, y),
            new ResultPoint(endX, y)
    };
  }

  public ResultPoint[] getResultPoints() {
    return points;
  }

  public int[] getCounts() {
    // Returns the same array passed to the constructor.
    return counts;
  }

  public int getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PairPattern)) {
      return false;
    }
    PairPattern that = (PairPattern) o;
    return value == that.value;
  }

  @Override
  public int hashCode() {
    return value;
  }

}

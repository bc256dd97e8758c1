package unnamed;

public final class PairPattern {

  private final int value;
  private final int[] counts;
  private final com.google.zxing.g[] points;

  public PairPattern(int value, int[] counts, int startX, int endX, int y) {
    this.value = value;
    this.counts = counts;
    this.points = new com.google.zxing.g[]{
            new com.google.zxing.g(startX, y),
            new com.google.zxing.g(endX, y)
    };
  }

  public com.google.zxing.g[] getResultPoints() {
    return points;
  }

  public int[] getCounts() {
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

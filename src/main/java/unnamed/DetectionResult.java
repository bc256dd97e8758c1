package unnamed;

import java.util.List;

/**
 * Holds the bit matrix of a detected barcode together with its lists of points.
 *
 */
public final class DetectionResult {

  private final com.google.zxing.common.b bits;
  private final List<com.google.zxing.g[]> points;

  public DetectionResult(com.google.zxing.common.b bits, List<com.google.zxing.g[]> points) {
    this.bits = bits;
    this.points = points;
  }

  public com.google.zxing.common.b getBits() {
    return bits;
  }

  public List<com.google.zxing.g[]> getPoints() {
    return points;
  }
}

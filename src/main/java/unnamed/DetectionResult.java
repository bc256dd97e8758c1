package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

/**
 * Holds the bit matrix of a detected barcode together with its lists of points.
 *
 */
public final class DetectionResult {

  private final BitMatrix bits;
  private final List<ResultPoint[]> points;

  public DetectionResult(BitMatrix bits, List<ResultPoint[]> points) {
    this.bits = bits;
    this.points = points;
  }

  public BitMatrix getBits() {
    return bits;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }
}

/*
 * Adapts a zxing one-dimensional reader. Each row decode and each reset is passed on to the reader
 * given to the constructor, so a format subclass only has to pick that reader.
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Map;

/**
 * A one-dimensional barcode reader; the format readers hand each row on to zxing's reader for their format.
 */
public abstract class LinearBarcodeReader extends OneDReader {

  private final OneDReader delegate;

  LinearBarcodeReader() {
    this(null);
  }

  LinearBarcodeReader(OneDReader delegate) {
    this.delegate = delegate;
  }

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    // Results come straight from the delegate, and so do its NotFound, Checksum and Format
    // exceptions.
    return delegate.decodeRow(rowNumber, row, hints);
  }

  @Override
  public void reset() {
    // Clears whatever state the delegate keeps between rows.
    delegate.reset();
  }
}

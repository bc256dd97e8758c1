/*
 * Wraps ZXing's Code 39 reader in LinearBarcodeReader, optionally passing check-digit use through.
 */
package unnamed;

final class Code39Reader extends LinearBarcodeReader {
  Code39Reader() {
    super(new com.google.zxing.oned.Code39Reader());
  }

  Code39Reader(boolean usingCheckDigit) {
    super(new com.google.zxing.oned.Code39Reader(usingCheckDigit));
  }
}

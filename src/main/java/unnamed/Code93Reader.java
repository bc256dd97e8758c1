/*
 * Wraps ZXing's Code 93 reader in the shared LinearBarcodeReader base.
 */
package unnamed;

final class Code93Reader extends LinearBarcodeReader {
  Code93Reader() {
    super(new com.google.zxing.oned.Code93Reader());
  }
}

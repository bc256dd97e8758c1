/*
 * Wraps ZXing's Code 128 reader in the shared LinearBarcodeReader base.
 */
package unnamed;

final class Code128Reader extends LinearBarcodeReader {
  Code128Reader() {
    super(new com.google.zxing.oned.Code128Reader());
  }
}

/*
 * Wraps ZXing's CodaBar reader in the shared LinearBarcodeReader base.
 */
package unnamed;

final class CodabarReader extends LinearBarcodeReader {
  CodabarReader() {
    super(new com.google.zxing.oned.CodaBarReader());
  }
}

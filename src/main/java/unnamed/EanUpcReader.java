/*
 * Reads EAN and UPC rows by handing them to zxing's multi-format reader, along with the given
 * hints.
 */
package unnamed;

final class EanUpcReader extends LinearBarcodeReader {
  EanUpcReader(java.util.Map<com.google.zxing.DecodeHintType,?> hints) {
    super(new com.google.zxing.oned.MultiFormatUPCEANReader(hints));
  }
}

/*
 * Reads interleaved 2 of 5 rows by handing them to zxing's ITFReader.
 */
package unnamed;

final class ItfReader extends LinearBarcodeReader {
  ItfReader() {
    super(new com.google.zxing.oned.ITFReader());
  }
}

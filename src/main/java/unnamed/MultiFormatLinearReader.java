/*
 * Decodes one barcode row by trying a list of format-specific readers in order and returning the
 * first result. The list is fixed at construction from the possible-formats hint. With no hint, or
 * with a hint naming none of the supported formats, all eight readers are used.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * <p>Tries each of the configured one-dimensional barcode readers in turn.</p>
 *
 */
public final class MultiFormatLinearReader extends LinearBarcodeReader {

  private final LinearBarcodeReader[] readers;

  public MultiFormatLinearReader(Map<DecodeHintType,?> hints) {
    // A null hints map means no format restriction.
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> possibleFormats = hints == null ? null :
        (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    // Any non-null value turns on the Code 39 check digit, so even a mapped false enables it.
    boolean useCode39CheckDigit = hints != null && hints.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
    Collection<LinearBarcodeReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      // One EanUpcReader handles all four EAN and UPC variants, so it is added only once even when
      // several of them are listed.
      if (possibleFormats.contains(BarcodeFormat.EAN_13) ||
          possibleFormats.contains(BarcodeFormat.UPC_A) ||
          possibleFormats.contains(BarcodeFormat.EAN_8) ||
          possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new EanUpcReader(hints));
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_39)) {
        readers.add(new Code39Reader(useCode39CheckDigit));
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_93)) {
        readers.add(new Code93Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.CODE_128)) {
        readers.add(new Code128Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.ITF)) {
        readers.add(new ItfReader());
      }
      if (possibleFormats.contains(BarcodeFormat.CODABAR)) {
        readers.add(new CodabarReader());
      }
      if (possibleFormats.contains(BarcodeFormat.RSS_14)) {
        readers.add(new Rss14Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.RSS_EXPANDED)) {
        readers.add(new RssExpandedReader());
      }
    }
    // Falls back to every reader, for example when the hint lists only QR_CODE. This order puts
    // Codabar before Code 93, unlike the hinted order.
    if (readers.isEmpty()) {
      readers.add(new EanUpcReader(hints));
      readers.add(new Code39Reader());
      readers.add(new CodabarReader());
      readers.add(new Code93Reader());
      readers.add(new Code128Reader());
      readers.add(new ItfReader());
      readers.add(new Rss14Reader());
      readers.add(new RssExpandedReader());
    }
    this.readers = readers.toArray(new LinearBarcodeReader[readers.size()]);
  }

  @Override
  public Result decodeRow(int rowNumber,
                                  BitArray row,
                                  Map<DecodeHintType,?> hints)
      throws NotFoundException {

    // Earlier readers win: if two readers could decode a row, the first one's result is returned.
    // A reader's ReaderException just passes the row on to the next reader.
    for (LinearBarcodeReader reader : readers) {
      try {
        return reader.decodeRow(rowNumber, row, hints);
      } catch (ReaderException re) {
        // continue
      }
    }

    // Reached only when every reader has failed.
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  public void reset() {
    for (LinearBarcodeReader reader : readers) {
      reader.reset();
    }
  }

}

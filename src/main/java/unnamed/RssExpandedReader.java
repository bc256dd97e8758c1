package unnamed;

final class RssExpandedReader extends LinearBarcodeReader {
  RssExpandedReader() {
    super(new com.google.zxing.oned.rss.expanded.RSSExpandedReader());
  }
}

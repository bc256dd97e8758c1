package unnamed;

final class Rss14Reader extends LinearBarcodeReader {
  Rss14Reader() {
    super(new com.google.zxing.oned.rss.RSS14Reader());
  }
}

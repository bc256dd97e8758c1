package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Luminance source over a cropped region of an image given as one luminance byte per pixel.
 */
public final class CroppedLuminanceSource extends LuminanceSource {
  private final byte[] yuvData;
  private final int dataWidth;
  private final int dataHeight;
  private final int left;
  private final int top;

  public CroppedLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight,
                                int left, int top, int width, int height) {
    super(width, height);

    if (left + width > dataWidth || top + height > dataHeight) {
      throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }

    this.yuvData = yuvData;
    this.dataWidth = dataWidth;
    this.dataHeight = dataHeight;
    this.left = left;
    this.top = top;
  }

  @Override
  public byte[] getRow(final int y, final byte[] row) {
    if ((y < 0) || (y >= getHeight())) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }

    final int width = getWidth();
    byte[] bytes = row;
    if (bytes == null || bytes.length < width) {
      bytes = new byte[width];
    }
    final int offset = (y + top) * dataWidth + left;
    System.arraycopy(yuvData, offset, bytes, 0, width);
    return bytes;
  }

  @Override
  public byte[] getMatrix() {
    final int width = getWidth();
    final int height = getHeight();

    // If the caller asks for the entire underlying image, save the copy and give them the
    // original data.
    if (width == dataWidth && height == dataHeight) {
      return yuvData;
    }

    final byte[] matrix = new byte[width * height];
    int sourceOffset = top * dataWidth + left;
    if (width == dataWidth) {
      // If the width matches, we can just copy the entire array in one go.
      System.arraycopy(yuvData, sourceOffset, matrix, 0, width * height);
    } else {
      // Otherwise copy one cropped row at a time.
      byte[] yuv = yuvData;
      for (int y = 0; y < height; y++) {
        System.arraycopy(yuv, sourceOffset, matrix, y * width, width);
        sourceOffset += dataWidth;
      }
    }
    return matrix;
  }

  // Renders the cropped region as an opaque grayscale bitmap.
  public Bitmap renderCroppedBitmap() {
    final int width = getWidth();
    final int height = getHeight();

    final int[] pixels = new int[width * height];
    final byte[] yuv = yuvData;
    int inputOffset = top * dataWidth + left;

    for (int y = 0; y < height; y++) {
      int outputOffset = y * width;
      for (int x = 0; x < width; x++) {
        final int grey = yuv[inputOffset + x] & 0xff;
        pixels[outputOffset + x] = 0xff000000 | (grey * 0x00010101);
      }
      inputOffset += dataWidth;
    }

    final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }
}

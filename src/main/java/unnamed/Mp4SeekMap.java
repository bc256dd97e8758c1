/*
 * Keeps a photo timestamp and the ordered items of a motion photo, and works out the byte ranges
 * of the still image and the embedded mp4. Each earlier item starts where the later one's length
 * ends, counting back from the file's total length. The first item takes whatever remains, minus
 * its padding.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

final class Mp4SeekMap {

  public static final class Sample {
    /** The sample mime type. */
    public final String mimeType;
    public final String name;
    /**
     * Subtracted to find the item's start for every item except the first.
     */
    public final long length;
    /**
     * Applied only to the first item, trimming the end of the photo range.
     */
    public final long padding;

    public Sample(String mimeType, String name, long length, long padding) {
      this.mimeType = mimeType;
      this.name = name;
      this.length = length;
      this.padding = padding;
    }
  }

  public final long photoPresentationTimestampUs;
  public final List<Sample> items;

  public Mp4SeekMap(long photoPresentationTimestampUs, List<Sample> items) {
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.items = items;
  }

  /**
   * Walks the items from last to first. Returns null when there are fewer than two items or
   * when no position could be determined.
   */
  @Nullable
  public SeekPoints getMotionPhotoMetadata(long motionPhotoLength) {
    if (items.size() < 2) {
      return null;
    }

    // itemStartPosition begins at the file end and moves backwards. Example: a 1000-byte file with
    // item 1 of type mp4 and length 300, and item 0 with padding 0, gives mp4 700 and 300, photo 0
    // and 700.
    long photoStartPosition = -1, photoLength = -1, mp4StartPosition = -1, mp4Length = -1, itemStartPosition = motionPhotoLength;
    boolean itemContainsMp4 = false;

    for (int i = items.size() - 1; i >= 0; i--) {
      Sample item = items.get(i);
      // OR-assignment carries the mp4 flag past a zero-length mp4 item, so the next earlier item
      // with a non-empty span takes the mp4 range.
      itemContainsMp4 |= "video/mp4".equals(item.mimeType);
      long itemEndPosition = itemStartPosition;
      if (i == 0) {
        // The first item ignores its length: it always starts at 0 and ends before its padding.
        itemEndPosition -= item.padding;
        itemStartPosition = 0;
      } else {
        itemStartPosition -= item.length;
      }
      if (itemContainsMp4 && (itemStartPosition != itemEndPosition)) {
        mp4StartPosition = itemStartPosition;
        mp4Length = itemEndPosition - itemStartPosition;
        itemContainsMp4 = false;
      }
      if (i == 0) {
        photoStartPosition = itemStartPosition;
        // The start is 0 here, so the end position is also the photo length.
        photoLength = itemEndPosition;
      }
    }

    // Any value left at -1 means that range was not found, for example when no item has the mp4
    // type.
    if (mp4StartPosition == -1 || mp4Length == -1 || photoStartPosition == -1 || photoLength == -1) {
      return null;
    } else {
      return new SeekPoints(photoStartPosition, photoLength, photoPresentationTimestampUs, mp4StartPosition, mp4Length);
    }
  }
}

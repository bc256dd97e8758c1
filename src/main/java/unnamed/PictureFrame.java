/*
 * Holds one picture metadata entry: its type, mime type, description, size, colour depth, colour
 * count and encoded bytes. It can be built directly, from a Parcel, or from a ParsableByteArray
 * with fromParcelData. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and CREATOR ties the two together. populateMediaMetadata passes the bytes and
 * picture type on as artwork.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Charsets;

import java.util.Arrays;

/** A picture metadata entry. */
public final class PictureFrame implements Metadata.Entry {
  /** The type of the picture. */
  public final int pictureType;
  /** The mime type of the picture. */
  public final String mimeType;
  /** A description of the picture. */
  public final String description;
  /** The width of the picture. */
  public final int width;
  /** The height of the picture. */
  public final int height;
  /** The color depth of the picture. */
  public final int depth;
  /** The number of colors used. */
  public final int colors;
  /** The encoded picture data. */
  public final byte[] pictureData;

  /**
   * Constructs a PictureFrame.
   *
   * @param pictureType See {@link #pictureType}.
   * @param mimeType See {@link #mimeType}.
   * @param description See {@link #description}.
   * @param width See {@link #width}.
   * @param height See {@link #height}.
   * @param depth See {@link #depth}.
   * @param colors See {@link #colors}.
   * @param pictureData See {@link #pictureData}.
   */
  public PictureFrame(
      int pictureType,
      String mimeType,
      String description,
      int width,
      int height,
      int depth,
      int colors,
      byte[] pictureData) {
    // No nulls are checked here, but equals and hashCode dereference mimeType and description, so
    // both must be non-null.
    this.pictureType = pictureType;
    this.mimeType = mimeType;
    this.description = description;
    this.width = width;
    this.height = height;
    this.depth = depth;
    this.colors = colors;
    this.pictureData = pictureData;
  }

  /* package */ PictureFrame(Parcel in) {
    // Must stay in step with writeToParcel: reordering either side would put values into the wrong
    // fields.
    this.pictureType = in.readInt();
    this.mimeType = Util.castNonNull(in.readString());
    this.description = Util.castNonNull(in.readString());
    this.width = in.readInt();
    this.height = in.readInt();
    this.depth = in.readInt();
    this.colors = in.readInt();
    this.pictureData = Util.castNonNull(in.createByteArray());
  }

  /**
   * Reads the fields in a fixed order, as the type, the mime type, the description, four size and
   * colour values, and then the data length. The length is checked before the array is allocated.
   */
  public static PictureFrame fromParcelData(ParsableByteArray data) {
    int pictureType = data.n();
    // The mime type is decoded as US-ASCII from a length read just before it.
    String mimeType =
        data.readString(data.n(), Charsets.US_ASCII);
    String description = data.readString(data.n());
    int width = data.n();
    int height = data.n();
    int depth = data.n();
    int colors = data.n();
    int pictureDataSize = data.n();
    // A negative length, or one longer than the remaining bytes, throws IllegalArgumentException.
    // For example, a length of 500 with 300 bytes left is rejected before any allocation.
    if (pictureDataSize < 0 || pictureDataSize > data.bytesLeft()) {
      throw new IllegalArgumentException("Invalid picture data size: " + pictureDataSize);
    }
    byte[] pictureData = new byte[pictureDataSize];
    data.readBytes(pictureData, 0, pictureDataSize);
    return new PictureFrame(
        pictureType, mimeType, description, width, height, depth, colors, pictureData);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    PictureFrame frame = (PictureFrame) other;
    // Picture bytes are compared by content rather than by reference, so two frames parsed
    // separately from the same data are equal.
    return pictureType == frame.pictureType
        && mimeType.equals(frame.mimeType)
        && description.equals(frame.description)
        && width == frame.width
        && height == frame.height
        && depth == frame.depth
        && colors == frame.colors
        && Arrays.equals(pictureData, frame.pictureData);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, with the array hashed by content, so equal frames hash
    // alike.
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + mimeType.hashCode();
    result = 31 * result + description.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + depth;
    result = 31 * result + colors;
    result = 31 * result + Arrays.hashCode(pictureData);
    return result;
  }

  @Override
  public String toString() {
    return "Picture: mimeType=" + mimeType + ", description=" + description;
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    // Passes the picture type with the data, so that the builder can decide whether this artwork
    // should be used.
    builder.maybeSetArtworkData(pictureData, pictureType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(pictureType);
    dest.writeString(mimeType);
    dest.writeString(description);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeInt(depth);
    dest.writeInt(colors);
    dest.writeByteArray(pictureData);
  }

  public static final Parcelable.Creator<PictureFrame> CREATOR =
      new Parcelable.Creator<PictureFrame>() {
        @Override
        public PictureFrame createFromParcel(Parcel in) {
          return new PictureFrame(in);
        }

        @Override
        public PictureFrame[] newArray(int size) {
          return new PictureFrame[size];
        }
      };
}

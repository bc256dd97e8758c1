/*
 * Immutable ID3 frame holding an encapsulated object: its MIME type, filename, description and raw
 * bytes. Equality and hashing compare all four fields by value, and the Parcel constructor reads
 * them back in the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/**
 * A General Encapsulated Object ID3 frame.
 */
public final class GeobFrame extends Id3Frame {

  public final String mimeType;
  public final String filename;
  public final String description;
  public final byte[] data;

  public GeobFrame( String mimeType, String filename, String description, byte[] data) {
    super("");
    this.mimeType = mimeType;
    this.filename = filename;
    this.description = description;
    this.data = data;
  }

  /* package */ GeobFrame(Parcel in) {
    super("");
    // The read order must match writeToParcel. castNonNull only satisfies the nullness checker and
    // performs no runtime check of its own.
    mimeType = Util.castNonNull(in.readString());
    filename = Util.castNonNull(in.readString());
    description = Util.castNonNull(in.readString());
    data = Util.castNonNull(in.createByteArray());
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    GeobFrame other = (GeobFrame) obj;
    // Arrays.equals compares contents, so two frames with distinct but identical byte arrays are
    // equal.
    return Util.areEqual(mimeType, other.mimeType)
        && Util.areEqual(filename, other.filename)
        && Util.areEqual(description, other.description)
        && Arrays.equals(data, other.data);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal frames get equal hashes; a null
    // string field contributes 0.
    int result = 17;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + (filename != null ? filename.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }

  @Override
  public String toString() {
    // The data bytes are left out of the text.
    return id + ": mimeType=" + mimeType + ", filename=" + filename + ", description="
        + description;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mimeType);
    dest.writeString(filename);
    dest.writeString(description);
    dest.writeByteArray(data);
  }

  public static final Parcelable.Creator<GeobFrame> CREATOR =
      new Parcelable.Creator<GeobFrame>() {
        @Override
        public GeobFrame createFromParcel(Parcel in) {
          return new GeobFrame(in);
        }

        @Override
        public GeobFrame[] newArray(int size) {
          return new GeobFrame[size];
        }
      };
}

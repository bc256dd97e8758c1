/*
 * Metadata entry with a scheme id, byte data, channel count and bitrate. It has value-based
 * equality and hashing and round-trips through a Parcel. The wrapped format, wrapped bytes and
 * media metadata are all handled by MetadataHelper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaMetadata;

import java.util.Arrays;

public final class SchemeInitData implements Metadata.Entry {

    public final String schemeId;
    public final int channels;
    public final byte[] data;
    public final int bitrate;

    @Override
    public boolean equals(@Nullable Object obj) {
        // With only an interface above, super.equals is Object's identity check, a quick path for
        // the same instance.
        if (super.equals(obj)) {
            return true;
        }

        // Requires the exact class, so equality stays symmetric.
        if (obj == null || obj.getClass() != SchemeInitData.class ) {
            return false;
        }

        SchemeInitData that = (SchemeInitData) obj;
        // Compares data by content, not by reference.
        return  this.schemeId.equals(that.schemeId)
                && Arrays.equals(this.data, that.data)
                && this.channels == that.channels
                && this.bitrate == that.bitrate;
    }

    @Override
    public int hashCode() {
        // Folds in the same four fields that equals compares, so equal entries hash equally.
        int result = 527 + schemeId.hashCode();
        result = 31 * result + Arrays.hashCode(data);
        result = 31 * result + channels;
        result = 31 * result + bitrate;
        return result;
    }

    @Override
    public String toString() {
        // Shows only the scheme id.
        return "" + schemeId;
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (schemeId, data, channels, bitrate) must match the read order in
        // the Parcel constructor.
        dest.writeString(schemeId);
        dest.writeByteArray(data);
        dest.writeInt(channels);
        dest.writeInt(bitrate);
    }

    public static final Parcelable.Creator<SchemeInitData> CREATOR =
            new Parcelable.Creator<SchemeInitData>() {

                @Override
                public SchemeInitData createFromParcel(Parcel in) {
                    return new SchemeInitData(in);
                }

                @Override
                public SchemeInitData[] newArray(int size) {
                    return new SchemeInitData[size];
                }
            };

    public SchemeInitData(String schemeId, byte[] data, int channels, int bitrate)  {
        this.schemeId = schemeId;
        this.data = data;
        this.channels = channels;
        this.bitrate = bitrate;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    private SchemeInitData(Parcel in) {
        schemeId = com.google.android.exoplayer2.util.Util.castNonNull(in.readString());
        data = com.google.android.exoplayer2.util.Util.castNonNull(in.createByteArray());
        channels = in.readInt();
        bitrate = in.readInt();
    }

    @Override
    public com.google.android.exoplayer2.Format getWrappedMetadataFormat() {
        return MetadataHelper.getWrappedMetadataFormat(this);
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        MetadataHelper.populateMediaMetadata(this, builder);
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return MetadataHelper.getWrappedMetadataBytes(this);
    }
}

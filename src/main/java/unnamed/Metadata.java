/*
 * Holds an array of entries read by index. Entry's default methods forward to MetadataHelper,
 * which supplies no wrapped format or bytes and sets nothing. An entry type therefore overrides
 * them only when it has something to add.
 */
package unnamed;

import android.os.Parcelable;

import com.google.android.exoplayer2.MediaMetadata;

import java.util.Arrays;

/** A list of metadata entries. */
public final class Metadata {

    /** A metadata entry. */
    public interface Entry extends Parcelable {

        /** The format of the metadata that this entry wraps, or null. */
        default com.google.android.exoplayer2.Format getWrappedMetadataFormat() {
            return MetadataHelper.getWrappedMetadataFormat(this);
        }

        /** The bytes of the metadata that this entry wraps, or null. */
        default byte[] getWrappedMetadataBytes() {
            return MetadataHelper.getWrappedMetadataBytes(this);
        }

        /** Sets what the entry holds on the builder. */
        default void populateMediaMetadata(MediaMetadata.Builder builder) {
            MetadataHelper.populateMediaMetadata(this, builder);
        }
    }

    private final Entry[] entries;

    public Metadata(Entry... entries) {
        // The varargs array is kept as passed, so a call with no arguments gives length 0.
        this.entries = entries;
    }

    public int length() {
        return entries.length;
    }

    public Entry get(int index) {
        // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        return entries[index];
    }

    @Override
    public String toString() {
        // The entries are listed by their own toString, inside brackets.
        return "entries=" + Arrays.toString(entries);
    }
}

/*
 * Holds the default bodies for Metadata.Entry as static methods, each of which returns null or
 * does nothing. The private constructor blocks instances.
 */
package unnamed;

import com.google.android.exoplayer2.MediaMetadata;

/** The default bodies of {@link Metadata.Entry}: an entry wraps nothing and sets nothing. */
final class MetadataHelper {

    private MetadataHelper() {}

    static byte[] getWrappedMetadataBytes(Metadata.Entry entry) {
        return null;
    }

    static com.google.android.exoplayer2.Format getWrappedMetadataFormat(Metadata.Entry entry) {
        return null;
    }

    static void populateMediaMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {}
}

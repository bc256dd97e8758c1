package unnamed;

import com.google.android.exoplayer2.MediaMetadata;

/** The default bodies of {@link Metadata.Entry}: an entry wraps nothing and sets nothing. */
final class MetadataHelper {

    private MetadataHelper() {}

    static byte[] a(Metadata.Entry entry) {
        return null;
    }

    static com.google.android.exoplayer2.Format b(Metadata.Entry entry) {
        return null;
    }

    static void c(Metadata.Entry entry, MediaMetadata.Builder builder) {}
}

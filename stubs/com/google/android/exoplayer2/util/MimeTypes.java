// Stand-in for ExoPlayer's MimeTypes (ExoPlayer is not served): the two container checks its callers make.
package com.google.android.exoplayer2.util;

public final class MimeTypes {

    private MimeTypes() {}

    /** Whether the mime type is a Matroska or WebM container. */
    public static boolean isMatroska(String mimeType) {
        return mimeType != null && (mimeType.endsWith("/webm") || mimeType.endsWith("/x-matroska"));
    }

    /** Whether the mime type is a text (subtitle) type. */
    public static boolean isText(String mimeType) {
        // application/vobsub and application/dvbsubs give false here, though ExoPlayer counts them
        // as text.
        return mimeType != null && (mimeType.startsWith("text/") || mimeType.startsWith("application/ttml")
                || mimeType.startsWith("application/x-subrip") || mimeType.equals("application/x-mp4-vtt")
                || mimeType.equals("application/pgs") || mimeType.startsWith("application/cea-"));
    }
}

// Stand-in for ExoPlayer's ParserException (ExoPlayer is not served).
package com.google.android.exoplayer2;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * ExoPlayer also marks such an exception's content as malformed; this stub records no such
     * flag.
     */
    public static ParserException createForMalformedContainer(String message, Throwable cause) {
        return new ParserException(message, cause);
    }

    public static ParserException createForUnsupportedContainerFeature(String message) {
        return new ParserException(message, null);
    }
}

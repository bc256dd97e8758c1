// Stand-in for ExoPlayer's SimpleSubtitleDecoder (ExoPlayer is not served): a named decoder of whole samples.
package com.google.android.exoplayer2.text;

public abstract class SimpleSubtitleDecoder {

    /**
     * The name is dropped, unlike ExoPlayer, which keeps it as the decoder's name.
     */
    protected SimpleSubtitleDecoder(String name) {}

    /** Decodes size bytes of data into a subtitle. */
    protected abstract Subtitle decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException;
}

// Stand-in for ExoPlayer's SimpleSubtitleDecoder (ExoPlayer is not served): a named decoder of whole samples.
package com.google.android.exoplayer2.text;

public abstract class g {

    protected g(String name) {}

    /** Decodes size bytes of data into a subtitle. */
    protected abstract h z(byte[] data, int size, boolean reset) throws SubtitleDecoderException;
}

// Stand-in for ExoPlayer's SubtitleDecoderException (ExoPlayer is not served).
package com.google.android.exoplayer2.text;

/**
 * Only the no-argument constructor exists here; ExoPlayer's takes a message, a cause or both.
 */
public class SubtitleDecoderException extends Exception {
}

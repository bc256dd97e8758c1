// Stand-in for ExoPlayer's ExtractorOutput (ExoPlayer is not served).
package com.google.android.exoplayer2.extractor;

public interface ExtractorOutput {

    /** Returns the output of track id, of the given type. */
    TrackOutput track(int id, int type);

    /** Called once all tracks are known. */
    void endTracks();

    /** Hands on the seek map. */
    void seekMap(SeekMap seekMap);
}

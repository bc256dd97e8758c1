// Stand-in for ExoPlayer's MatroskaExtractor (ExoPlayer is not served). A plain stand-in: a
// Matroska demuxer would outgrow all its callers, so this one recognises no input and ends at once.
package com.google.android.exoplayer2.extractor.mkv;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;

public final class MatroskaExtractor implements Extractor {

    public MatroskaExtractor(int flags) {}

    @Override
    public void init(ExtractorOutput output) {
        // ExoPlayer's init only stores the output and calls endTracks after parsing the tracks;
        // here it is called at once.
        output.endTracks();
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {}

    @Override
    public void release() {}
}

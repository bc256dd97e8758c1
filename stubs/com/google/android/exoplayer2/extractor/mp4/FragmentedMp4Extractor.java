// Stand-in for ExoPlayer's FragmentedMp4Extractor (ExoPlayer is not served). A plain stand-in: a
// fragmented-MP4 demuxer would outgrow all its callers, so this one recognises no input and ends at once.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.util.List;

public final class FragmentedMp4Extractor implements Extractor {

    /**
     * Every argument is ignored, whereas ExoPlayer's extractor keeps them to set up the tracks it
     * outputs.
     */
    public FragmentedMp4Extractor(int flags, TimestampAdjuster timestampAdjuster, Object sideloadedTrack,
            List<Format> closedCaptionFormats, TrackOutput additionalEmsgTrackOutput) {}

    @Override
    public void init(ExtractorOutput output) {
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

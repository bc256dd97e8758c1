/*
 * Declares a per-chunk extractor over ExoPlayer's ExtractorInput, TrackOutput and Format types,
 * with a Factory that builds one for a chunk's primary track type and format. Callbacks hand out a
 * TrackOutput for each track id and type. init takes those callbacks together with start and end
 * times, sniff reads input, getSeekMap and getTrackFormats report the result, and release ends the
 * extractor.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;
import java.util.List;

/** Extracts the samples of one media chunk into track outputs. */
public interface ChunkExtractor {

    /** Creates the extractor for a chunk's primary track type and format, or null for none. */
    interface Factory {
        ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, com.google.android.exoplayer2.Format format,
                boolean enableEventMessageTrack, List<com.google.android.exoplayer2.Format> closedCaptionFormats,
                TrackOutput playerEmsgTrackOutput, Object playerId);
    }

    /** Gives the output of each track. */
    interface Callbacks {
        TrackOutput track(int id, int type);
    }

    /** Reads from the input; false once the input ends. */
    boolean sniff(ExtractorInput input) throws IOException;

    void init(Callbacks callbacks, long startTimeUs, long endTimeUs);

    com.google.android.exoplayer2.extractor.ChunkIndex getSeekMap();

    com.google.android.exoplayer2.Format[] getTrackFormats();

    void release();
}

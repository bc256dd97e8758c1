package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

/** Finds positions in an Ogg stream for {@link OggReader}. */
interface OggSeeker {

    /** The seek map, once known. */
    SeekMap getSeekMap();

    /** Starts a seek to the given granule. */
    void startSeek(long targetGranule);

    /**
     * Reads what the seeker needs; returns a position (>= 0) to seek to, -1 when none is needed, or
     * -(granule + 2) when the input now stands at the page that holds that granule.
     */
    long getNextSeekPosition(ExtractorInput input) throws java.io.IOException;
}

/*
 * Routes extractor tracks to prebuilt sample queues by track type, and applies per-chunk settings
 * across all the queues. track returns the queue at the first index whose type matches, so
 * trackTypes and trackOutputs must be parallel arrays of equal length.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.Log;

public final class TrackOutputProvider implements ChunkExtractor.Callbacks {

    private final int[] trackTypes;

    private final com.google.android.exoplayer2.source.SampleQueue[] trackOutputs;

    public TrackOutputProvider(int[] trackTypes, com.google.android.exoplayer2.source.SampleQueue[] trackOutputs) {
        this.trackTypes = trackTypes;
        this.trackOutputs = trackOutputs;
    }

    public int[] getWriteIndices() {
        // Takes a snapshot of each queue's write index, in the same order as the queues.
        int[] writeIndices = new int[trackOutputs.length];
        for (int i = 0; i < trackOutputs.length; i++) {
            writeIndices[i] = trackOutputs[i].getWriteIndex();
        }
        return writeIndices;
    }

    public void setSampleOffsetUs(long sampleOffsetUs) {
        for (com.google.android.exoplayer2.source.SampleQueue trackOutput : trackOutputs) {
            trackOutput.setSampleOffsetUs(sampleOffsetUs);
        }
    }

    // ChunkExtractor.Callbacks implementation.

    @Override
    public TrackOutput track(int id, int type) {
        // When types repeat, the queue at the earliest matching index is always returned.
        for (int i = 0; i < trackTypes.length; i++) {
            if (type == trackTypes[i]) {
                return trackOutputs[i];
            }
        }
        Log.e("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        // An unmatched type gets a fresh dummy output, so its samples are discarded instead of
        // stopping extraction.
        return new com.google.android.exoplayer2.extractor.DummyTrackOutput();
    }
}

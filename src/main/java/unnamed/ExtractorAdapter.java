/*
 * Adapts one container extractor to the chunk-extraction interface. FACTORY picks a Matroska or
 * fragmented MP4 extractor from the format's container MIME type, and the adapter registers itself
 * as that extractor's output. init must come before reading: the first call initializes the
 * extractor, and later calls seek it and point every existing track at the new callbacks. While
 * parsing, the extractor calls track for each id, then seekMap and endTracks, and endTracks
 * freezes the formats that getTrackFormats returns. Each track is a DelayedTrackOutput that
 * forwards to the callbacks' track, or to a discarding output when no callbacks are set or the end
 * time has passed.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.io.IOException;

public final class ExtractorAdapter implements com.google.android.exoplayer2.extractor.ExtractorOutput, ChunkExtractor {

    /**
     * Returns null for text container types, so no extractor is built for them; any other type
     * that isn't Matroska goes to the fragmented MP4 extractor.
     */
    public static final Factory FACTORY = (primaryTrackType, format, enableEventMessageTrack, closedCaptionFormats, playerEmsgTrackOutput, playerId) -> {
        String containerMimeType = format.containerMimeType;
        if (com.google.android.exoplayer2.util.MimeTypes.isText(containerMimeType)) {
            return null;
        }
        Extractor extractor;
        if (com.google.android.exoplayer2.util.MimeTypes.isMatroska(containerMimeType)) {
            extractor = new MatroskaExtractor(1);
        } else {
            // The flag value is passed only when the caller asks for an event message track;
            // otherwise no flags are set.
            int fragmentedMp4ExtractorFlags = enableEventMessageTrack ? 4 : 0;
            extractor =
                    new FragmentedMp4Extractor(
                            fragmentedMp4ExtractorFlags,
                            /* timestampAdjuster= */ null,
                            /* sideloadedTrack= */ null,
                            closedCaptionFormats,
                            playerEmsgTrackOutput);
        }
        return new ExtractorAdapter(extractor, primaryTrackType, format);
    };

    /**
     * Static and shared by every adapter. read may write a seek position into it, but sniff
     * rejects seek results and nothing here reads the position.
     */
    private static final com.google.android.exoplayer2.extractor.PositionHolder positionHolder = new com.google.android.exoplayer2.extractor.PositionHolder();

    private final SparseArray<DelayedTrackOutput> outputs;
    private final Extractor extractor;
    private final int trackType;
    private final com.google.android.exoplayer2.Format overrideFormat;

    @Nullable
    private Callbacks outputProvider;
    private long endTimeUs;
    private boolean prepared;
    private com.google.android.exoplayer2.extractor.SeekMap seekMap;
    @Nullable
    private com.google.android.exoplayer2.Format[] trackFormats;

    public ExtractorAdapter(Extractor extractor, int trackType, com.google.android.exoplayer2.Format overrideFormat) {
        this.extractor = extractor;
        this.trackType = trackType;
        this.overrideFormat = overrideFormat;
        outputs = new SparseArray<>();
    }

    @Override
    public boolean sniff(com.google.android.exoplayer2.extractor.ExtractorInput input) throws IOException {
        // Runs one extractor read step. In the library's result codes, 0 means keep reading and 1
        // is a seek request, which the check below turns into an IllegalStateException. Any other
        // result, such as end of input, gives false.
        int result = extractor.read(input, positionHolder);
        com.google.android.exoplayer2.util.Assertions.checkState(result != 1);
        return result == 0;
    }

    @Override
    public void init(@Nullable Callbacks outputProvider, long startTimeUs, long endTimeUs) {
        this.outputProvider = outputProvider;
        this.endTimeUs = endTimeUs;
        if (!prepared) {
            extractor.init(this);
            // -9223372036854775807L is the library's unset-time value; with it, the first call
            // starts at the beginning without a seek.
            if (startTimeUs != -9223372036854775807L) {
                extractor.seek(0, startTimeUs);
            }
            prepared = true;
        } else {
            // On reuse the extractor is always reset by a seek to position 0, and to time 0 when
            // no start time is given.
            extractor.seek(
                    0, startTimeUs == -9223372036854775807L ? 0 : startTimeUs);
            // Existing tracks keep their id and type but take the new callbacks and end time, and
            // each one replays its last format into its new output.
            for (int i = 0; i < outputs.size(); i++) {
                outputs.valueAt(i).setOutput(outputProvider, endTimeUs);
            }
        }
    }

    @Override
    @Nullable
    public com.google.android.exoplayer2.extractor.ChunkIndex getSeekMap() {
        // Exposes only a ChunkIndex seek map; any other kind, or no seek map yet, gives null.
        return seekMap instanceof com.google.android.exoplayer2.extractor.ChunkIndex ? (com.google.android.exoplayer2.extractor.ChunkIndex) seekMap : null;
    }

    @Override
    @Nullable
    public com.google.android.exoplayer2.Format[] getTrackFormats() {
        // Null until endTracks has run.
        return trackFormats;
    }

    // com.google.android.exoplayer2.extractor.ExtractorOutput implementation.

    @Override
    public TrackOutput track(int id, int type) {
        // Repeated calls with the same id return the same output. A new id is accepted only before
        // endTracks; after that the state check throws.
        DelayedTrackOutput trackOutput = outputs.get(id);
        if (trackOutput == null) {
            com.google.android.exoplayer2.util.Assertions.checkState(trackFormats == null);
            trackOutput =
                    new DelayedTrackOutput(
                            id, type, type == trackType ? overrideFormat : /* format= */ null);
            // Bound at once to the current callbacks and end time so the first format reaches
            // them; with no callbacks it starts on the discarding output.
            trackOutput.setOutput(outputProvider, endTimeUs);
            outputs.put(id, trackOutput);
        }
        return trackOutput;
    }

    @Override
    public void seekMap(com.google.android.exoplayer2.extractor.SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    @Override
    public void release() {
        extractor.release();
    }

    @Override
    public void endTracks() {
        // Formats come out in SparseArray order, which is ascending track id. Every track must
        // have received a format by now, or checkStateNotNull throws.
        com.google.android.exoplayer2.Format[] trackFormats = new com.google.android.exoplayer2.Format[outputs.size()];
        for (int i = 0; i < outputs.size(); i++) {
            trackFormats[i] = com.google.android.exoplayer2.util.Assertions.checkStateNotNull(outputs.valueAt(i).outputFormat);
        }
        this.trackFormats = trackFormats;
    }

    /**
     * A {@link TrackOutput} that forwards to the output of a {@link Callbacks}, or drops data while none is set.
     */
    private static final class DelayedTrackOutput implements TrackOutput {

        /**
         * Discarding target used while no callbacks are set and after the end time is reached.
         */
        private final com.google.android.exoplayer2.extractor.DummyTrackOutput nullOutput;

        private final int trackId;
        private final int trackType;
        @Nullable
        private final com.google.android.exoplayer2.Format overrideFormat;

        /**
         * Last format seen, with the override merged in. It is kept so setOutput can replay it to
         * a newly bound output and so endTracks can collect it.
         */
        public com.google.android.exoplayer2.Format outputFormat;
        private TrackOutput delegate;
        private long endTimeUs;

        public DelayedTrackOutput(
                int trackId, int trackType, @Nullable com.google.android.exoplayer2.Format overrideFormat) {
            this.trackId = trackId;
            this.trackType = trackType;
            this.overrideFormat = overrideFormat;
            nullOutput = new com.google.android.exoplayer2.extractor.DummyTrackOutput();
        }

        /**
         * With null callbacks, data is dropped and the end time stays as it was. Otherwise the
         * track is fetched again from the callbacks on every bind.
         */
        public void setOutput(@Nullable Callbacks outputProvider, long endTimeUs) {
            if (outputProvider == null) {
                delegate = nullOutput;
                return;
            }
            this.endTimeUs = endTimeUs;
            delegate = outputProvider.track(trackId, trackType);
            // Replay the format that was received by the nullOutput, if any.
            if (outputFormat != null) {
                delegate.format(outputFormat);
            }
        }

        // TrackOutput implementation.

        @Override
        public void format(com.google.android.exoplayer2.Format format) {
            // Example: with an override set, format(f) stores and forwards
            // f.withManifestFormatInfo(override), not f itself.
            outputFormat = overrideFormat != null ? format.withManifestFormatInfo(overrideFormat) : format;
            com.google.android.exoplayer2.util.Util.castNonNull(delegate).format(outputFormat);
        }

        @Override
        public int sampleData(
                com.google.android.exoplayer2.upstream.DataReader input,
                int length,
                boolean allowEndOfInput,
                int sampleDataPart) throws IOException {
            // sampleDataPart is ignored; the data goes to the delegate's three-argument overload.
            return com.google.android.exoplayer2.util.Util.castNonNull(delegate).sampleData(input, length, allowEndOfInput);
        }

        @Override
        public void sampleData(com.google.android.exoplayer2.util.ParsableByteArray data, int length, int sampleDataPart) {
            com.google.android.exoplayer2.util.Util.castNonNull(delegate).sampleData(data, length);
        }

        @Override
        public void sampleMetadata(
                long timeUs,
                int flags,
                int size,
                int offset,
                @Nullable TrackOutput.CryptoData cryptoData) {
            // Example: with endTimeUs 10_000_000, a sample at 10_000_000 or later switches this
            // track to the discarding output. That sample's metadata and all later data are
            // dropped until setOutput rebinds the track. An unset end time disables the cut-off.
            if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) {
                delegate = nullOutput;
            }
            com.google.android.exoplayer2.util.Util.castNonNull(delegate).sampleMetadata(timeUs, flags, size, offset, cryptoData);
        }

        @Override
        public int sampleData(com.google.android.exoplayer2.upstream.DataReader input, int length, boolean allowEndOfInput) {
            try {
                // Any throwable from the helper, checked or not, leaves through rethrow unchanged.
                return com.google.android.exoplayer2.extractor.c0.a(this, input, length, allowEndOfInput);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public void sampleData(com.google.android.exoplayer2.util.ParsableByteArray data, int length) {
            com.google.android.exoplayer2.extractor.c0.b(this, data, length);
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast is unchecked and erased, so the original throwable is thrown; the
            // RuntimeException return type only lets callers write throw rethrow(...).
            throw (T) thrown;
        }
    }
}

/*
 * Reads Ogg streams for ExoPlayer by peeking at the first page and handing the stream to a FLAC,
 * Vorbis or Opus reader. sniff and read both use sniffStreamType, which sets streamReader only
 * when one of the three verifiers accepts the first packet bytes. On its first call, read sniffs
 * if needed, rewinds the peek position, declares one track, ends track setup and initializes the
 * reader once; after that, every read and seek goes to that reader. init must have supplied the
 * output before read runs.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

public class BitstreamSniffingExtractor implements com.google.android.exoplayer2.extractor.Extractor {
    /**
     * Each call returns a new, independent extractor.
     */
    public static final com.google.android.exoplayer2.extractor.ExtractorsFactory FACTORY =
            () -> new Extractor[]{new BitstreamSniffingExtractor()};
    private com.google.android.exoplayer2.extractor.ExtractorOutput extractorOutput;
    private OggReader streamReader;
    /**
     * Makes sure the single track is declared and the reader is initialized only once per
     * extractor.
     */
    private boolean streamReaderInitialized;

    /**
     * Each verifier reads from the current position, so the shared buffer is moved back to 0
     * before each attempt.
     */
    private static com.google.android.exoplayer2.util.ParsableByteArray rewindToStart(com.google.android.exoplayer2.util.ParsableByteArray scratch) {
        scratch.setPosition(0);
        return scratch;
    }

    @EnsuresNonNullIf(expression = "streamReader", result = true)
    private boolean sniffStreamType(com.google.android.exoplayer2.extractor.ExtractorInput input) throws IOException {
        OggReader streamReader;
        OggPageHeader oggHeaderScratch = new OggPageHeader();
        if (oggHeaderScratch.populate(input, true)
                && (oggHeaderScratch.type & 0x02) == 0x02) {
            // At most 8 bytes are peeked: a 30-byte payload gives 8, a 5-byte payload gives 5.
            int packetSize = Math.min(oggHeaderScratch.payloadSize, 8);
            com.google.android.exoplayer2.util.ParsableByteArray scratch = new com.google.android.exoplayer2.util.ParsableByteArray(packetSize);
            // Peeking leaves the read position unchanged, so a later read still starts at the
            // page.
            input.peekFully(scratch.getData(), 0, packetSize);
            if (FlacReader.verifyBitstreamType(rewindToStart(scratch))) {
                streamReader = new FlacReader();
            } else if (VorbisReader.verifyBitstreamType(rewindToStart(scratch))) {
                streamReader = new VorbisReader();
            } else if (OpusReader.verifyBitstreamType(rewindToStart(scratch))) {
                streamReader = new OpusReader();
            } else {
                return false;
            }
            // The field is assigned only when a verifier succeeds, so a failed sniff leaves it as
            // it was.
            this.streamReader = streamReader;
            return true;
        }
        return false;
    }

    @Override
    public void init(com.google.android.exoplayer2.extractor.ExtractorOutput output) {
        this.extractorOutput = output;
    }

    @Override
    public boolean sniff(com.google.android.exoplayer2.extractor.ExtractorInput input) throws IOException {
        try {
            return sniffStreamType(input);
        } catch (ParserException e1) {
            return false;
        }
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public int read(com.google.android.exoplayer2.extractor.ExtractorInput input, com.google.android.exoplayer2.extractor.PositionHolder seekPosition)
            throws IOException {
        com.google.android.exoplayer2.util.Assertions.checkStateNotNull(extractorOutput);
        if (streamReader == null) {
            if (!sniffStreamType(input)) {
                throw ParserException.createForMalformedContainer("Failed to determine bitstream type", null);
            }
            // The peek position must be reset because sniffing advanced it, and the reader has to
            // see the stream from the start.
            input.resetPeekPosition();
        }
        if (!streamReaderInitialized) {
            // Track id 0 with type 1, ExoPlayer's audio track type; endTracks follows because
            // there is only this one track.
            TrackOutput output = extractorOutput.track(0, 1);
            extractorOutput.endTracks();
            streamReader.init(extractorOutput, output);
            streamReaderInitialized = true;
        }
        return streamReader.readInternal(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        // A seek before any reader has been chosen is ignored.
        if (streamReader != null) {
            streamReader.seek(position, timeUs);
        }
    }
}

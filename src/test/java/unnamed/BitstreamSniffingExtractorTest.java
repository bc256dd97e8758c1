/*
 * Builds Ogg streams byte by byte that carry FLAC, Opus or Vorbis. It runs them through the first
 * extractor of BitstreamSniffingExtractor.FACTORY and checks the audio format, seek map and sample
 * times written. page and vorbisBits assemble pages and bit-packed header packets. extract sniffs,
 * rewinds the peek position, inits with an output that always hands back the shared track, and
 * reads to the end. extract replaces the extractor, input and seekMap fields, and seekToSample
 * relies on them from the last extract of a known-length stream.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.source.SampleQueue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

public class BitstreamSniffingExtractorTest {

    /**
     * One queue receives every extraction of a test; between its two streams the seek test clears
     * only the recorded times.
     */
    private final SampleQueue track = new SampleQueue();
    private SeekMap seekMap;
    private Extractor extractor;
    private FakeExtractorInput input;

    /** An Ogg page (CRC left 0: it is not checked) holding whole packets. */
    private static byte[] page(int type, long granule, int sequence, byte[]... packets) {
        // Ogg lacing describes each packet with 255s while 255 or more bytes are left, then one
        // value below 255. A 300-byte packet gives 255, 45. A 255-byte packet gives 255, 0, so its
        // end is still marked. All packets of a page must need at most 255 lacing values, since
        // the count is written in one byte.
        ByteArrayOutputStream lacing = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] packet : packets) {
            for (int left = packet.length; left >= 0; left -= 255) {
                lacing.write(Math.min(left, 255));
            }
            body.write(packet, 0, packet.length);
        }
        // The 27-byte fixed header comes first: capture pattern, version 0, header type, granule
        // position, serial 1, page sequence, zero CRC and the segment count, all little endian as
        // Ogg lays them out.
        ByteBuffer page = ByteBuffer.allocate(27 + lacing.size() + body.size()).order(ByteOrder.LITTLE_ENDIAN);
        page.put("OggS".getBytes(StandardCharsets.US_ASCII)).put((byte) 0).put((byte) type).putLong(granule)
                .putInt(1).putInt(sequence).putInt(0).put((byte) lacing.size())
                .put(lacing.toByteArray()).put(body.toByteArray());
        return page.array();
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** Packs (value, bit count) pairs least significant bit first, as Vorbis does, after a header mark. */
    private static byte[] vorbisBits(int type, int... valuesAndCounts) {
        // Bits start after the type byte and the six-letter mark, at bit 56. The 64-byte buffer
        // leaves room for 456 bits of fields. The result is cut to the bytes used: the
        // identification header's 184 bits give (56 + 184 + 7) >> 3 = 30 bytes.
        byte[] packet = new byte[64];
        packet[0] = (byte) type;
        System.arraycopy("vorbis".getBytes(StandardCharsets.US_ASCII), 0, packet, 1, 6);
        int bit = 56;
        for (int i = 0; i < valuesAndCounts.length; i += 2) {
            for (int j = 0; j < valuesAndCounts[i + 1]; j++, bit++) {
                // Bit j of the value goes to bit (bit & 7) of byte bit >> 3, so fields fill each
                // byte from its low bit up and may cross byte edges.
                packet[bit >> 3] |= (byte) (((valuesAndCounts[i] >> j) & 1) << (bit & 7));
            }
        }
        return Arrays.copyOf(packet, (bit + 7) >> 3);
    }

    private void extract(byte[] stream, boolean lengthKnown) throws Exception {
        input = new FakeExtractorInput(stream, lengthKnown);
        extractor = BitstreamSniffingExtractor.FACTORY.createExtractors()[0];
        // Sniffing must accept the stream. Resetting the peek position afterwards makes reading
        // start from the input's read position rather than from where sniff stopped peeking.
        assertTrue(extractor.sniff(input));
        input.resetPeekPosition();
        extractor.init(new ExtractorOutput() {
            @Override
            public TrackOutput track(int id, int type) {
                // Type 1 is the audio track type in ExoPlayer, so any other track fails the test
                // here.
                assertEquals(1, type);
                return track;
            }

            @Override
            public void endTracks() {}

            @Override
            public void seekMap(SeekMap map) {
                seekMap = map;
            }
        });
        readToEnd();
    }

    private void readToEnd() throws Exception {
        PositionHolder seekPosition = new PositionHolder();
        int result;
        // read returns -1 at the end of input and 1 when it asks for a seek. For 1, the position
        // from seekPosition is set on the input before reading on; any other result just
        // continues.
        while ((result = extractor.read(input, seekPosition)) != -1) {
            if (result == 1) {
                input.setPosition(seekPosition.position);
            }
        }
    }

    /** Seeks as a player does to the middle of sample i; the samples from i on come again, at their times. */
    private void seekToSample(int i) throws Exception {
        List<Long> all = new ArrayList<>(track.timesUs);
        // The mean of sample i's and sample i + 1's times lies between them, so a correct seek
        // must resume with sample i. i + 1 must be a valid index.
        long timeUs = (all.get(i) + all.get(i + 1)) / 2;
        // Only the first seek point's position is used. The extractor is also given the wanted
        // time, and the check demands that output resumes exactly at sample i.
        long position = seekMap.getSeekPoints(timeUs).first.position;
        // Times are cleared before seeking, so the final check sees only samples written after the
        // seek.
        track.timesUs.clear();
        extractor.seek(position, timeUs);
        input.setPosition(position);
        readToEnd();
        assertEquals(all.subList(i, all.size()), track.timesUs);
    }

    /** The Ogg-FLAC head page: 44.1 kHz, 2 channels, 16 bits, 384 samples. */
    private static byte[] flacHeadPage() {
        // The 51 bytes hold, in order, the 0x7F byte and FLAC mark, mapping version bytes 1 and 0,
        // a two-byte count of 1, the fLaC mark, a 4-byte block header and then the stream info.
        // The 16 bytes after the last long stay zero.
        ByteBuffer head = ByteBuffer.allocate(51);
        // Both block sizes are 192, followed by six zero bytes. The last long holds the rate in
        // its top 20 bits (shift 44), channels minus one in the next 3 (1 << 41 gives 2), bits per
        // sample minus one in the next 5 (15 gives 16), and 384 samples in the low 36 bits.
        head.put((byte) 0x7F).put("FLAC".getBytes(StandardCharsets.US_ASCII)).put(new byte[] {1, 0, 0, 1})
                .put("fLaC".getBytes(StandardCharsets.US_ASCII)).putInt(0x80000022)
                .putShort((short) 192).putShort((short) 192).put(new byte[6])
                .putLong(44100L << 44 | 1L << 41 | 15L << 36 | 384);
        return page(2, 0, 0, head.array());
    }

    /** The Vorbis identification (44.1 kHz, blocks of 256 and 2048), comment (a picture) and setup pages. */
    private static byte[] vorbisHeaderPages() {
        // Fields after the mark: version 0, one channel, rate 44100, then maximum, nominal
        // (128000) and minimum bitrate, the block-size byte and the framing flag. The nominal
        // value is the 128000 asserted as the average bitrate.
        byte[] id = vorbisBits(1, 0, 32, 1, 8, 44100, 32, 0, 32, 128000, 32, 0, 32, 0xB8, 8, 1, 8);
        // Eight big-endian ints (ByteBuffer's default order), the last being 5, the picture data
        // length. Five zero bytes follow to reach 37.
        byte[] picture = ByteBuffer.allocate(37).putInt(3).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0)
                .putInt(0).putInt(5).array();
        byte[] comment = ("METADATA_BLOCK_PICTURE=" + Base64.getEncoder().encodeToString(picture))
                .getBytes(StandardCharsets.US_ASCII);
        // Comment header: vendor length 0, one comment and its length, then the comment text and a
        // final framing byte of 1.
        byte[] comments = join(vorbisBits(3, 0, 32, 1, 32, comment.length, 32), comment, new byte[] {1});
        // One codebook, time domain, floor 1, residue 0 and mapping, then two modes (short, long blocks).
        byte[] setup = vorbisBits(5, 0, 8, 0x564342, 24, 1, 16, 1, 24, 0, 2, 0, 5, 0, 4, 0, 6, 0, 16,
                0, 6, 1, 16, 0, 5, 0, 2, 0, 4, 0, 6, 0, 16, 0, 72, 0, 6, 0, 8, 0, 4,
                0, 6, 0, 16, 0, 4, 0, 24, 1, 6, 0, 41, 1, 41, 1, 1);
        // The identification packet has the stream-start page to itself. The comment and setup
        // packets share the second page, with granule 0.
        return join(page(2, 0, 0, id), page(0, 0, 1, comments, setup));
    }

    @Test
    public void flacInOggGivesFormatSamplesAndDurationFromTheLastPage() throws Exception {
        byte[] frame = {(byte) 0xFF, (byte) 0xF8, 0x19, 0x08, 0, 0};
        // The last page's granule, 384, gives the duration 384 × 1,000,000 / 44100 = 8707 µs. The
        // second frame starts at sample 192, which is 4353 µs.
        extract(join(flacHeadPage(), page(0, 192, 1, frame), page(4, 384, 2, frame)), true);

        assertEquals("audio/flac", track.format.sampleMimeType);
        assertEquals(44100, track.format.sampleRate);
        assertEquals(2, track.format.channelCount);
        assertTrue(seekMap.isSeekable());
        assertEquals(384 * 1_000_000L / 44100, seekMap.getDurationUs());
        assertEquals(Arrays.asList(0L, 192 * 1_000_000L / 44100), track.timesUs);
        // 12 bytes are the two 6-byte frames.
        assertEquals(12, track.data.size());
    }

    @Test
    public void opusInOggOfUnknownLengthIsUnseekable() throws Exception {
        // OpusHead holds the mark, version 1 and channel count 2, with the rest zero up to 19
        // bytes; OpusTags holds only the mark, padded to 16.
        byte[] head = ByteBuffer.allocate(19).put("OpusHead".getBytes(StandardCharsets.US_ASCII))
                .put(new byte[] {1, 2}).array();
        byte[] tags = ByteBuffer.allocate(16).put("OpusTags".getBytes(StandardCharsets.US_ASCII)).array();
        byte[] audio = {(byte) 0xFC, 1, 2};
        // Both audio packets sit on the end page with granule 1920. Because the length is passed
        // as unknown, getLength gives -1, and the seek map must then report unseekable.
        extract(join(page(2, 0, 0, head), page(0, 0, 1, tags), page(4, 1920, 2, audio, audio)), false);

        Format format = track.format;
        assertEquals("audio/opus", format.sampleMimeType);
        assertEquals(2, format.channelCount);
        assertFalse(seekMap.isSeekable());
        assertEquals(Arrays.asList(0L, 20000L), track.timesUs);
    }

    @Test
    public void vorbisInOggGivesFormatPictureAndSampleTimes() throws Exception {
        // Three one-byte audio packets sit on one end page with granule 576. The asserted times 0,
        // 0 and 576 × 1,000,000 / 44100 = 13061 µs show that the first two packets are both
        // written at time 0.
        extract(join(vorbisHeaderPages(), page(4, 576, 2, new byte[] {0}, new byte[] {2}, new byte[] {0})), false);

        assertEquals("audio/vorbis", track.format.sampleMimeType);
        assertEquals(44100, track.format.sampleRate);
        assertEquals(128000, track.format.averageBitrate);
        assertEquals(2, track.format.initializationData.size());
        assertTrue(track.format.metadata.get(0) instanceof PictureFrame);
        assertEquals(Arrays.asList(0L, 0L, 576 * 1_000_000L / 44100), track.timesUs);
        assertEquals(15, track.data.size());
    }

    @Test
    public void seekToTheMiddleOfVorbisAndFlacResumesAtThatTime() throws Exception {
        // Vorbis: 7 pages of two short-block packets (the first packet gives no samples, each other 128).
        ByteArrayOutputStream vorbis = new ByteArrayOutputStream();
        vorbis.write(vorbisHeaderPages());
        for (int p = 0; p < 7; p++) {
            // Granules 128 × (2p + 1) give 128, 384 and so on up to 1664: the first page adds only
            // 128 samples, because its first packet gives none, and every later page adds 256.
            // Only the last page (p = 6) carries the end flag 4.
            vorbis.write(page(p == 6 ? 4 : 0, 128 * (2 * p + 1), 2 + p, new byte[] {0}, new byte[] {0}));
        }
        extract(vorbis.toByteArray(), true);
        assertEquals(14, track.timesUs.size());
        // Sample 7 is the second packet of the fourth audio page, so the expected output resumes
        // in the middle of a page.
        seekToSample(7);

        // FLAC: 10 pages of 10 frames of 64 samples, frame numbers 0 to 99 (one UTF-8 coded byte each).
        ByteArrayOutputStream flac = new ByteArrayOutputStream();
        flac.write(flacHeadPage());
        for (int p = 0; p < 10; p++) {
            byte[][] frames = new byte[10][];
            for (int f = 0; f < 10; f++) {
                // The byte after the first four is the frame number 10p + f, at most 99, so it
                // fits in one UTF-8 byte. Each page's granule 640 × (p + 1) adds 10 × 64 samples.
                frames[f] = new byte[] {(byte) 0xFF, (byte) 0xF8, 0x69, 0x08, (byte) (10 * p + f), 63};
            }
            flac.write(page(p == 9 ? 4 : 0, 640 * (p + 1), 1 + p, frames));
        }
        // Drops the Vorbis times. extract then replaces the input, extractor and seek map.
        track.timesUs.clear();
        extract(flac.toByteArray(), true);
        assertEquals(100, track.timesUs.size());
        // Sample 45 is frame 5 of page p = 4; seeking between frames 45 and 46 must bring back
        // frames 45 to 99.
        seekToSample(45);
    }
}

/*
 * Tests ExtractorAdapter, which runs an Extractor for one chunk and forwards its output to a
 * TrackOutputProvider, and LoadableChunk's load bookkeeping. CountingExtractor writes a fixed
 * format and timed samples. The assertions then show which samples pass before the chunk end, how
 * the manifest format is merged in, and how the provider's sample offset reaches its queue. The
 * chunk test feeds a five-byte DataSource and checks the counted bytes, the duration and the task
 * ids.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorAdapterTest {

    /** Writes one audio format and a 3-byte sample at 0, 1000, 2000... µs per read. */
    private static final class CountingExtractor implements Extractor {
        /**
         * Set by init, which must run before read.
         */
        private ExtractorOutput output;
        private int reads;

        @Override
        public void init(ExtractorOutput output) {
            this.output = output;
        }

        @Override
        public boolean sniff(ExtractorInput input) {
            return true;
        }

        @Override
        public int read(ExtractorInput input, PositionHolder seekPosition) {
            // Each read writes one 3-byte sample at time 1000 × reads, taken before the increment.
            // The third read returns -1, so samples at 0, 1000 and 2000 µs are written.
            TrackOutput track = output.track(0, 1);
            if (reads == 0) {
                // Only the first read sets the format and ends track setup.
                track.format(new Format.Builder().setSampleMimeType("audio/raw").build());
                output.endTracks();
            }
            ParsableByteArray sample = new ParsableByteArray(3);
            track.sampleData(sample, 3);
            track.sampleMetadata(1000L * reads++, 1, 3, 0, null);
            return reads < 3 ? 0 : -1;
        }

        @Override
        public void seek(long position, long timeUs) {}

        @Override
        public void release() {}
    }

    @Test
    public void forwardsMergedFormatAndSamplesBeforeTheChunkEnd() throws IOException {
        SampleQueue queue = new SampleQueue();
        TrackOutputProvider provider = new TrackOutputProvider(new int[] {1}, new SampleQueue[] {queue});
        Format manifestFormat = new Format.Builder().setAverageBitrate(128000).build();
        ExtractorAdapter adapter = new ExtractorAdapter(new CountingExtractor(), 1, manifestFormat);
        // The start time is ExoPlayer's unset-time value and the chunk ends at 2000 µs. The
        // asserted times 0 and 1000 show that the sample at 2000 is not forwarded.
        adapter.init(provider, -9223372036854775807L, 2000);
        // Passing null works because CountingExtractor never touches its input.
        while (adapter.sniff(null)) {
            // Reads the whole chunk.
        }
        assertEquals("audio/raw", queue.format.sampleMimeType);
        // The MIME type comes from the extractor and the average bitrate from the manifest format,
        // so the forwarded format merges both.
        assertEquals(128000, queue.format.averageBitrate);
        assertEquals(queue.format, adapter.getTrackFormats()[0]);
        assertEquals(Arrays.asList(0L, 1000L), queue.timesUs);
        // The write index counts the two forwarded samples.
        assertEquals(2, provider.getWriteIndices()[0]);
        // The offset set on the provider is applied by the queue itself: metadata written
        // afterwards with time 0 is stored as 500.
        provider.setSampleOffsetUs(500);
        queue.sampleMetadata(0, 1, 0, 0, null);
        assertEquals(500L, (long) queue.timesUs.get(2));
        assertTrue(ExtractorAdapter.FACTORY.createProgressiveMediaExtractor(
                1, manifestFormat, false, Collections.emptyList(), null, null) instanceof ExtractorAdapter);
    }

    @Test
    public void loadableChunkCountsWhatItsLoadReads() throws IOException {
        Uri uri = Uri.parse("http://127.0.0.1/chunk");
        DataSource source = new DataSource() {
            // Gives one byte per call, five in all, then -1, whatever length is asked for.
            private int left = 5;

            @Override
            public int read(byte[] buffer, int offset, int length) {
                if (left == 0) {
                    return -1;
                }
                left--;
                return 1;
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public Map<String, List<String>> getResponseHeaders() {
                return Collections.emptyMap();
            }
        };
        class Chunk extends LoadableChunk {
            Chunk() {
                // Chunk times 1000 to 3000 µs give the asserted duration of 2000.
                super(source, new DataSpec(uri), 1, null, 0, null, 1000, 3000);
            }

            @Override
            public void cancelLoad() {}

            @Override
            public void load() throws IOException {
                // getBytesLoaded reports what passed through statsDataSource: five single-byte
                // reads give 5.
                while (statsDataSource.read(new byte[4], 0, 4) != -1) {
                    // Counts every byte.
                }
            }
        }
        Chunk chunk = new Chunk();
        chunk.load();
        assertEquals(5, chunk.getBytesLoaded());
        assertEquals(2000, chunk.getDurationUs());
        assertEquals(uri, chunk.getUri());
        // Each new chunk gets its own load task id.
        assertNotEquals(chunk.loadTaskId, new Chunk().loadTaskId);
    }
}

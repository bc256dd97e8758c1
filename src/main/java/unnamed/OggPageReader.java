/*
 * Turns Ogg pages into packets. It reads each page header and then walks the page's lacing table,
 * where a run of 255-valued segments ending in a smaller one forms a single packet, copying those
 * bytes into a buffer that grows as needed. A packet can span pages, so the position in the
 * current page (segmentIndex) and whether the buffer holds a finished packet (populated) carry
 * over between calls. reset clears both for reading from a new position.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.Arrays;

/** Joins the lacing segments of Ogg pages into packets. */
final class OggPageReader {

    /**
     * This is 65025 bytes, the most one page can carry: 255 segments of 255 bytes each.
     */
    private static final int MAX_PACKET_SIZE = 255 * 255;

    private final OggPageHeader pageHeader = new OggPageHeader();
    private final ParsableByteArray packet = new ParsableByteArray(MAX_PACKET_SIZE);
    /**
     * A value of -1 means no page is under way, so the next header must be read.
     */
    private int segmentIndex = -1;
    /**
     * This is true once the buffer holds a whole packet; the next call clears the buffer before
     * reading.
     */
    private boolean populated;

    OggPageReader() {
        packet.setLimit(0);
    }

    public void reset() {
        pageHeader.reset();
        packet.reset(0);
        segmentIndex = -1;
        populated = false;
    }

    /** Reads the next whole packet into {@link #getPayload()}; false at the end of input. */
    public boolean readNextPacket(ExtractorInput input) throws IOException {
        if (populated) {
            populated = false;
            packet.reset(0);
        }
        while (!populated) {
            if (segmentIndex < 0) {
                if (!pageHeader.skipToNextPage(input) || !pageHeader.populate(input, true)) {
                    return false;
                }
                int bytesToSkip = pageHeader.headerSize;
                segmentIndex = 0;
                // Bit 0x01 of the header type marks a continued packet. The tail is skipped only
                // when packet.f() is 0; otherwise it is appended below.
                if ((pageHeader.type & 0x01) == 0x01 && packet.f() == 0) {
                    // The page continues a packet whose start was not read: skip that part.
                    int[] sizeAndCount = packetSize(0);
                    bytesToSkip += sizeAndCount[0];
                    // Reading resumes at the first segment after the skipped tail.
                    segmentIndex = sizeAndCount[1];
                }
                input.skipFully(bytesToSkip);
            }
            int[] sizeAndCount = packetSize(segmentIndex);
            int nextIndex = segmentIndex + sizeAndCount[1];
            // A zero-size run, such as a lacing value of 0, adds no bytes and never completes a
            // packet here.
            if (sizeAndCount[0] > 0) {
                int limit = packet.f();
                if (packet.capacity() < limit + sizeAndCount[0]) {
                    // The array grows to exactly the needed size and keeps the bytes before offset
                    // packet.f(), so a packet built across pages can exceed 65025 bytes.
                    packet.reset(Arrays.copyOf(packet.getData(), limit + sizeAndCount[0]), limit);
                }
                input.readFully(packet.getData(), limit, sizeAndCount[0]);
                packet.setLimit(limit + sizeAndCount[0]);
                // A run that ends on 255 goes on in the next page, so populated stays false and
                // the loop keeps reading.
                populated = pageHeader.pageSegmentTable[nextIndex - 1] != 255;
            }
            // Once the table is used up, the next pass reads a new page header.
            segmentIndex = nextIndex == pageHeader.pageSegmentCount ? -1 : nextIndex;
        }
        return true;
    }

    /** The bytes and the number of segments from start up to the end of a packet or of the page. */
    private int[] packetSize(int start) {
        int size = 0;
        int count = 0;
        // For the table [255, 255, 10, 40], start 0 gives {520, 3} and start 3 gives {40, 1}. A
        // run that reaches the end of the table while still 255 counts every segment left.
        while (start + count < pageHeader.pageSegmentCount) {
            int segment = pageHeader.pageSegmentTable[start + count++];
            size += segment;
            if (segment != 255) {
                break;
            }
        }
        return new int[] {size, count};
    }

    public OggPageHeader getPageHeader() {
        return pageHeader;
    }

    /** The last packet read, in [0, limit). */
    public ParsableByteArray getPayload() {
        return packet;
    }

    /** Gives back the room a large packet took. */
    public void trimPayload() {
        if (packet.capacity() > MAX_PACKET_SIZE) {
            // For capacity 200000 and packet.f() 1000, the array shrinks to 65025. It never
            // shrinks below packet.f().
            packet.reset(Arrays.copyOf(packet.getData(), Math.max(MAX_PACKET_SIZE, packet.f())), packet.f());
        }
    }
}

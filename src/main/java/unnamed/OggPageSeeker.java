/*
 * Learns a stream's total granules in one of two ways. If the first page covers the whole payload
 * or is the last page, that page's granule is the total. Otherwise it seeks near the payload end
 * and reads forward to the last page. getNextSeekPosition works as a state machine: each call
 * either returns a file position for the extractor to seek to, or reads pages from the input it is
 * given. A seek happens only after startSeek sets STATE_SEEK. It asks the extractor to restart at
 * the payload start, then skips forward over pages to the target.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

import java.io.EOFException;
import java.io.IOException;

/** Finds an Ogg stream's duration from its last page, and seeks by the granules of its pages. */
final class OggPageSeeker implements OggSeeker {

    /**
     * This is 65307 bytes: a 27-byte header, up to 255 lacing values and up to 255 * 255 payload
     * bytes. A search starting this far before the end therefore begins no later than the start of
     * the last page.
     */
    private static final int MAX_PAGE_SIZE = 27 + 255 + 255 * 255;
    private static final int STATE_SEEK_TO_END = 0;
    private static final int STATE_READ_LAST_PAGE = 1;
    private static final int STATE_SEEK = 2;
    private static final int STATE_IDLE = 3;

    private final OggPageHeader pageHeader = new OggPageHeader();
    private final OggReader oggReader;
    private final long payloadStartPosition;
    private final long payloadEndPosition;
    /**
     * This starts at STATE_SEEK_TO_END or STATE_IDLE, and rests at STATE_IDLE after each step
     * until startSeek is called.
     */
    private int state;
    /**
     * This stays 0 until it is known, which also withholds the seek map.
     */
    private long totalGranules;
    /**
     * Records where the extractor was when the search for the last page began, so that reading can
     * resume there.
     */
    private long positionBeforeSeekToEnd;
    private long targetGranule;

    public OggPageSeeker(OggReader oggReader, long payloadStartPosition, long payloadEndPosition,
            long firstPageSizeBytes, long firstPageGranulePosition, boolean firstPageIsLastPage) {
        this.oggReader = oggReader;
        this.payloadStartPosition = payloadStartPosition;
        this.payloadEndPosition = payloadEndPosition;
        // In these cases the total is known at once, so no seek to the end happens.
        if (firstPageSizeBytes == payloadEndPosition - payloadStartPosition || firstPageIsLastPage) {
            totalGranules = firstPageGranulePosition;
            state = STATE_IDLE;
        } else {
            state = STATE_SEEK_TO_END;
        }
    }

    @Override
    public long getNextSeekPosition(ExtractorInput input) throws IOException {
        switch (state) {
            case STATE_SEEK_TO_END:
                positionBeforeSeekToEnd = input.getPosition();
                state = STATE_READ_LAST_PAGE;
                // For a payload ending at 1000000, the search starts at 934693. If the input is
                // already past that point, no seek is needed.
                long lastPageSearchPosition = payloadEndPosition - MAX_PAGE_SIZE;
                if (lastPageSearchPosition > positionBeforeSeekToEnd) {
                    // The extractor seeks here and calls again, by then in STATE_READ_LAST_PAGE.
                    return lastPageSearchPosition;
                }
                // The last page is near: read it from here.
            case STATE_READ_LAST_PAGE:
                totalGranules = readGranuleOfLastPage(input);
                state = STATE_IDLE;
                // This sends the extractor back to where it was before the search.
                return positionBeforeSeekToEnd;
            case STATE_SEEK:
                state = STATE_IDLE;
                // The value is encoded as minus (granule + 2). Because the granule is at least 0,
                // the result is at most -2, which keeps it apart from the -1 given when idle.
                return -(skipToPageOfTargetGranule(input) + 2);
            default:
                // A value of -1 means there is nothing to seek.
                return -1;
        }
    }

    @Override
    public void startSeek(long targetGranule) {
        // The target is clamped to the known granules. With 48000 in total, 50000 becomes 47999
        // and -5 becomes 0; with a total of 0, every target becomes 0.
        this.targetGranule = Util.constrainValue(targetGranule, 0, Math.max(0, totalGranules - 1));
        state = STATE_SEEK;
    }

    @Override
    public SeekMap getSeekMap() {
        // No seek map is offered while the total is unknown.
        return totalGranules != 0 ? new OggSeekMap() : null;
    }

    private long readGranuleOfLastPage(ExtractorInput input) throws IOException {
        long granule = -1;
        // Each page's header is read and then the whole page is skipped, so granule ends up as
        // that of the last page found before payloadEndPosition.
        while (input.getPosition() < payloadEndPosition && pageHeader.skipToNextPage(input, payloadEndPosition)
                && pageHeader.populate(input, true)) {
            granule = pageHeader.granulePosition;
            input.skipFully(pageHeader.headerSize + pageHeader.payloadSize);
            // Bit 0x04 of the header type marks the stream's final page, where the search stops.
            if ((pageHeader.type & 0x04) == 0x04) {
                break;
            }
        }
        // This case means no page was found anywhere in the range.
        if (granule == -1) {
            throw new EOFException();
        }
        return granule;
    }

    /** Skips the pages that end before the target; returns the granule at the start of the page reached. */
    private long skipToPageOfTargetGranule(ExtractorInput input) throws IOException {
        long granuleBefore = 0;
        while (pageHeader.skipToNextPage(input) && pageHeader.populate(input, true)
                && pageHeader.granulePosition < targetGranule) {
            granuleBefore = pageHeader.granulePosition;
            input.skipFully(pageHeader.headerSize + pageHeader.payloadSize);
        }
        // Anything peeked is dropped, so the next read starts from the current read position.
        input.resetPeekPosition();
        return granuleBefore;
    }

    /** Seeks from the payload start: the forward skip then finds the page of the target granule. */
    private final class OggSeekMap implements SeekMap {

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getDurationUs() {
            return oggReader.granuleToTimeUs(totalGranules);
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            // Every time maps to the payload start. The forward skip after startSeek then finds
            // the page of the target.
            return new SeekPoints(new SeekPoint(timeUs, payloadStartPosition));
        }
    }
}

/*
 * Maps playback times to byte positions for a stream split into equal-size segments between a
 * start and an end offset. Each segment holds framesPerBlock frames at the seek table's frame
 * rate. The constructor derives the segment count and total duration once. getSeekPoints turns a
 * time into a segment index, clamps it to the valid range and returns that segment's start. When
 * the target falls inside that segment, it also returns the start of the next segment.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

final class SegmentSeekMap implements SeekMap {

  private final SeekTable seekTable;
  private final int framesPerBlock;
  private final long startOffset;
  private final long segmentCount;
  private final long durationUs;

  public SegmentSeekMap(SeekTable seekTable, int framesPerBlock, long startOffset, long endOffset) {
    this.seekTable = seekTable;
    this.framesPerBlock = framesPerBlock;
    this.startOffset = startOffset;
    // Integer division drops a partial trailing segment. For example, start 100, end 5600 and
    // segment size 1000 give 5500 / 1000 = 5 segments.
    segmentCount = (endOffset - startOffset) / seekTable.segmentSize;
    // With 5 segments, 4096 frames per block and a 44100 frame rate, the duration is 20480 frames
    // / 44100, about 464399 microseconds.
    durationUs = segmentIndexToTimeUs(segmentCount);
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    // Truncating division finds the segment containing timeUs. With the numbers above, timeUs
    // 200000 gives 44100 * 200000 / 4096000000 = 2.15, so index 2. Times past the end clamp to the
    // last segment.
    final long targetSegmentIndex =
        Util.constrainValue(
            (long) seekTable.frameRate * timeUs / (framesPerBlock * C.MICROS_PER_SECOND),
            0,
            segmentCount - 1);
    // Index 2 with start 100 gives byte position 2100, at 8192 / 44100 s, about 185759
    // microseconds.
    long seekPosition = startOffset + seekTable.segmentSize * targetSegmentIndex;
    long seekTimeUs = segmentIndexToTimeUs(targetSegmentIndex);
    SeekPoint firstSeekPoint = new SeekPoint(seekTimeUs, seekPosition);
    // A second point is added only when the segment start lies before the requested time and a
    // following segment exists. In the example, index 3 is added at position 3100, about 278639
    // microseconds.
    if (seekTimeUs < timeUs && targetSegmentIndex != segmentCount - 1) {
      long secondSegmentIndex = targetSegmentIndex + 1;
      long secondSeekPosition = startOffset + seekTable.segmentSize * secondSegmentIndex;
      long secondSeekTimeUs = segmentIndexToTimeUs(secondSegmentIndex);
      SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
      return new SeekPoints(firstSeekPoint, secondSeekPoint);
    } else {
      return new SeekPoints(firstSeekPoint);
    }
  }

  @Override
  public boolean isSeekable() {
    // Any time can be mapped, because positions are computed from the fixed segment size.
    return true;
  }

  /**
   * Converts a segment index to a time in microseconds.
   */
  private long segmentIndexToTimeUs(long segmentIndex) {
    // scaleLargeTimestamp performs the frames times one million divided by frame rate without
    // overflowing long arithmetic for large indices.
    return Util.scaleLargeTimestamp(segmentIndex * framesPerBlock, C.MICROS_PER_SECOND, seekTable.frameRate);
  }
}

/*
 * Reads FLAC audio carried in Ogg packets. verifyBitstreamType checks the identification bytes,
 * and readHeaderPacket returns true for each header packet and false once it meets the first audio
 * frame. getPacketDuration gives each frame's sample count. The first header packet builds the
 * stream metadata and output format, and a later metadata packet of block type 3 adds a seek table
 * and creates a FlacSeekMap. The first frame's position is stored in that seek map, which then
 * becomes the setup's seeker, and reset(true) clears both fields so the next stream's headers are
 * parsed again.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacMetadataReader;
import com.google.android.exoplayer2.extractor.FlacSeekTableSeekMap;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * Extracts FLAC data out of an Ogg byte stream.
 */
/* package */ final class FlacReader extends OggReader {

  /**
   * Null until the first header packet arrives, then replaced by a copy that carries the seek
   * table if a seek table packet follows.
   */
  @Nullable
  private FlacStreamMetadata streamInfo;
  /**
   * Stays null unless a seek table packet was seen, and in that case no seeker is handed to the
   * setup data.
   */
  @Nullable private FlacSeekMap flacOggSeeker;

  /**
   * Returns the block size of the frame in the given buffer.
   *
   * @param buffer The buffer to read the frame from.
   */
  private int readBlockSize(ParsableByteArray buffer) {
    // The upper four bits of the frame's third byte select how the block size is coded. For
    // example, a byte of 0x6C gives key 6.
    int blockSizeKey = (buffer.getData()[2] & 0xFF) >> 4;
    // For keys 6 and 7, the position is moved past a UTF-8 coded number first, so that the library
    // call reads the block size from where it follows.
    if (blockSizeKey >= 6 && blockSizeKey <= 7) {
      buffer.Q(4);
      buffer.readUtf8EncodedLong();
    }
    int blockSize = FlacFrameReader.readFrameBlockSizeSamplesFromKey(buffer, blockSizeKey);
    // The block size is read from absolute index 2, so the frame must start at position 0.
    // Rewinding leaves the packet unread for the caller.
    buffer.setPosition(0);
    return blockSize;
  }

  /**
   * Whether {@code data} starts with a FLAC frame.
   *
   * @param data The data to check.
   * @return Whether {@code data} starts with a FLAC frame.
   */
  private static boolean isFrameHeader(byte[] data) {
    // Only the first byte is checked: any packet whose first byte is 0xFF counts as a frame.
    return (data[0] & 0xFF) == 0xFF;
  }

  public static boolean verifyBitstreamType(ParsableByteArray headerData) {
    // The checks short-circuit, so a bad first byte consumes one byte, and a full match consumes
    // all five bytes.
    return headerData.bytesLeft() >= 5 && headerData.readUnsignedByte() == 0x7F && headerData.readUnsignedInt() == 0x464C4143;
  }

  @Override
  protected long getPacketDuration(ParsableByteArray packet) {
    byte[] data = packet.getData();
    // Non-frame packets report -1 in place of a duration.
    return isFrameHeader(data) ? readBlockSize(packet) : -1;
  }

  @Override
  @EnsuresNonNullIf(result = false, expression = "#3.format")
  protected boolean readHeaderPacket(
      ParsableByteArray packet, long position, SetupData setupData) {
    byte[] data = packet.getData();
    if (streamInfo == null) {
      // The stream info block is parsed starting at byte 17 of the first header packet.
      streamInfo = new FlacStreamMetadata(data, 17);
      setupData.format =
          streamInfo.getFormat(
              Arrays.copyOfRange(data, /* from= */ 9, packet.f()), /* drmInitData= */ null);
    } else if ((data[0] & 0x7F) == 3) {
      FlacStreamMetadata.SeekTable seekTable = FlacMetadataReader.readSeekTableMetadataBlock(packet);
      FlacStreamMetadata copyWithSeekTable = streamInfo.copyWithSeekTable(seekTable);
      streamInfo = copyWithSeekTable;
      // The seek map is built from the metadata that already includes the seek table.
      flacOggSeeker = new FlacSeekMap(copyWithSeekTable, seekTable);
    } else if (isFrameHeader(data)) {
      if (flacOggSeeker != null) {
        // The position of the first frame packet becomes the base offset that getSeekMap needs.
        flacOggSeeker.setFrameOffset(position);
        setupData.oggSeeker = flacOggSeeker;
      }
      // The format is set by the first header packet.
      Assertions.checkNotNull(setupData.format);
      // Returning false ends header reading, and by then setupData.format must already be set,
      // which the annotation above promises.
      return false;
    }

    // Any other metadata packet is skipped, and header reading continues.
    return true;
  }

  @Override
  protected void reset(boolean headerData) {
    super.reset(headerData);
    if (headerData) {
      // Cleared so that the next first header packet rebuilds the metadata and the format.
      streamInfo = null;
      flacOggSeeker = null;
    }
  }

  /** Seeks within the FLAC stream using its seek table. */
  private static final class FlacSeekMap implements OggSeeker {

    private FlacStreamMetadata streamMetadata;
    private FlacStreamMetadata.SeekTable seekTable;
    private long firstFrameOffset;
    private long pendingSeekGranule;

    public FlacSeekMap(FlacStreamMetadata streamMetadata, FlacStreamMetadata.SeekTable seekTable) {
      this.streamMetadata = streamMetadata;
      this.seekTable = seekTable;
      firstFrameOffset = -1;
      pendingSeekGranule = -1;
    }

    @Override
    public SeekMap getSeekMap() {
      // setFrameOffset must be called first. Until then the offset is -1 and this check fails.
      Assertions.checkState(firstFrameOffset != -1);
      return new FlacSeekTableSeekMap(streamMetadata, firstFrameOffset);
    }

    @Override
    public void startSeek(long targetGranule) {
      long[] seekPoints = seekTable.pointSampleNumbers;
      // Finds the largest seek point at or below the target, or index 0 if every point is larger.
      // For example, points {0, 4096, 8192} with a target of 5000 give 4096.
      int index = Util.binarySearchFloor(seekPoints, targetGranule, true, true);
      pendingSeekGranule = seekPoints[index];
    }

    @Override
    public long getNextSeekPosition(ExtractorInput input) {
      if (pendingSeekGranule >= 0) {
        // Encodes the granule as a negative value, so 0 becomes -2 and 4096 becomes -4098. This
        // can never equal the -1 that means no seek is pending, and clearing the pending value
        // makes it return only once.
        long position = -(pendingSeekGranule + 2);
        pendingSeekGranule = -1;
        return position;
      }
      return -1;
    }

    /**
     * Sets the offset of the first frame.
     */
    public void setFrameOffset(long offset) {
      firstFrameOffset = offset;
    }
  }
}

package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/**
 * An Ogg page header.
 */
/* package */ final class OggPageHeader {

  public int revision;
  public int type;
  public long granulePosition;
  public long streamSerialNumber;
  public long pageSequenceNumber;
  public long pageChecksum;
  public int pageSegmentCount;
  public int headerSize;
  public int payloadSize;
  public final int[] pageSegmentTable = new int[255];

  private final ParsableByteArray scratchBuffer = new ParsableByteArray(255);

  /**
   * Resets all fields to 0.
   */
  public void reset() {
    revision = 0;
    type = 0;
    granulePosition = 0;
    streamSerialNumber = 0;
    pageSequenceNumber = 0;
    pageChecksum = 0;
    pageSegmentCount = 0;
    headerSize = 0;
    payloadSize = 0;
  }

  /**
   * Peeks an Ogg page header, and populates the fields with the read data.
   *
   * @param input The {@link ExtractorInput} to read (peek) from.
   * @param quiet Whether to return {@code false} rather than throwing an exception if the header
   *     cannot be populated.
   * @return Whether the read was successful. The read fails if the end of the input is encountered
   *     without reading data.
   * @throws IOException If reading data fails or the stream is invalid.
   */
  public boolean populate(ExtractorInput input, boolean quiet)
      throws IOException {
    reset();
    scratchBuffer.reset(27);
    if (!ExtractorUtil.peekFullyQuietly(input,
        scratchBuffer.getData(), 0, 27, quiet) || scratchBuffer.readUnsignedInt() != 0x4f676753) {
      return false;
    }
    revision = scratchBuffer.readUnsignedByte();
    if (revision != 0) {
      if (quiet) {
        return false;
      }
      throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
    }
    type = scratchBuffer.readUnsignedByte();
    granulePosition = scratchBuffer.readLittleEndianLong();
    streamSerialNumber = scratchBuffer.readLittleEndianUnsignedInt();
    pageSequenceNumber = scratchBuffer.readLittleEndianUnsignedInt();
    pageChecksum = scratchBuffer.readLittleEndianUnsignedInt();
    pageSegmentCount = scratchBuffer.readUnsignedByte();
    headerSize = 27 + pageSegmentCount;

    scratchBuffer.reset(pageSegmentCount);
    if (!ExtractorUtil.peekFullyQuietly(input, scratchBuffer.getData(),
        0, pageSegmentCount, quiet)) {
      return false;
    }
    for (int i = 0; i < pageSegmentCount; i++) {
      pageSegmentTable[i] = scratchBuffer.readUnsignedByte();
      payloadSize += pageSegmentTable[i];
    }

    return true;
  }

  /**
   * Skips data from the given input until the beginning of the next page.
   *
   * @param input An {@link ExtractorInput} to read data from.
   * @return Whether a next page was found before the end of input.
   * @throws IOException If reading data fails.
   */
  public boolean skipToNextPage(ExtractorInput input) throws IOException {
    return skipToNextPage(input, -1);
  }

  /**
   * Skips data from the given input until the beginning of the next page or the end of input is
   * reached.
   * <p>
   * If a next page is not found, the input position ends up at {@code limit} or the end of input,
   * whichever occurs first.
   *
   * @param input An {@link ExtractorInput} to read data from.
   * @param limit The limit in bytes to search, or -1 for no limit.
   * @return Whether a next page was found before the limit or end of input.
   * @throws IOException If reading data fails.
   */
  public boolean skipToNextPage(ExtractorInput input, long limit) throws IOException {
    Assertions.checkArgument(input.getPosition() == input.getPeekPosition());
    scratchBuffer.reset(4);
    while ((limit == -1 || input.getPosition() + 4 < limit)
        && ExtractorUtil.peekFullyQuietly(input, scratchBuffer.getData(), 0, 4, true)) {
      scratchBuffer.setPosition(0);
      if (scratchBuffer.readUnsignedInt() == 0x4f676753) {
        input.resetPeekPosition();
        return true;
      }
      input.skipFully(1);
    }
    while ((limit == -1 || input.getPosition() < limit)
        && input.skip(1) != -1) {
      // Do nothing.
    }
    return false;
  }

}

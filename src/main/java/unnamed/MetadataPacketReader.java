/*
 * Decodes a buffer of splice information into Metadata. It reads fixed header fields bit by bit,
 * picks a parser by command type, and hands that parser the timestamp adjustment. A
 * TimestampAdjuster is kept across calls and rebuilt when the input's subsample offset changes.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.nio.ByteBuffer;

public final class MetadataPacketReader extends ByteBufferDecoder {

  private final ParsableByteArray parsableBuffer;
  private final ParsableBitArray bitArray;

  private TimestampAdjuster timestampAdjuster;

  public MetadataPacketReader() {
    parsableBuffer = new ParsableByteArray();
    bitArray = new ParsableBitArray();
  }

  @Override
  protected Metadata decodeBuffer(SampleInput inputBuffer, ByteBuffer buffer) {
    // The adjuster is rebuilt on the first call, or when the input's subsample offset no longer
    // matches the adjuster's offset.
    if (timestampAdjuster == null || inputBuffer.subsampleOffsetUs != timestampAdjuster.getTimestampOffsetUs()) {
      timestampAdjuster = new TimestampAdjuster(inputBuffer.timeUs);
      timestampAdjuster.adjustSampleTimestamp(inputBuffer.timeUs - inputBuffer.subsampleOffsetUs);
    }
    byte[] data = buffer.array();
    int limit = buffer.limit();
    parsableBuffer.reset(data, limit);
    bitArray.reset(data, limit);
    bitArray.skipBits(39);
    // The 33-bit value is one high bit shifted left by 32 plus 32 low bits. The mask stops sign
    // extension, so high bit 1 with low bits 0x80000000 gives 0x180000000.
    long ptsAdjustment = (((long) bitArray.readBits(1)) << 32) | (bitArray.readBits(32) & 0xFFFFFFFFL);
    bitArray.skipBits(20);
    int spliceCommandLength = bitArray.readBits(12);
    int commandType = bitArray.readBits(8);

    // The bit fields read above take 39 + 33 + 20 + 12 + 8 = 112 bits, which is 14 bytes.
    parsableBuffer.Q(14);

    SpliceCommand command;
    switch (commandType) {
      case 0:
        command = new SpliceNullCommand();
        break;
      case 4:
        command = SpliceScheduleCommand.parse(parsableBuffer);
        break;
      case 5:
        command =
            SpliceInsertCommand.parse(parsableBuffer, ptsAdjustment, timestampAdjuster);
        break;
      case 6:
        command = TimeSignalCommand.parse(parsableBuffer, ptsAdjustment, timestampAdjuster);
        break;
      case 255:
        command = PrivateCommand.parse(parsableBuffer, spliceCommandLength, ptsAdjustment);
        break;
      // An unknown command type gives an empty Metadata instead of an error.
      default:
        command = null;
        break;
    }

    return command == null ? new Metadata() : new Metadata(command);
  }
}

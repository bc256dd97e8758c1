package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkIndexEntry extends TimeRange {

  public ChunkIndexEntry(DataReader dataReader, ChunkLayout layout, long sampleIdx) throws IOException {
    ByteBuffer int64Buffer = ByteBuffer.allocate(8);
    int64Buffer.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    long payloadOffset = layout.programHeaderOffset + sampleIdx * layout.programHeaderEntrySize;
    startTime = dataReader.readInt(int64Buffer, payloadOffset);
    endTime = dataReader.readLong(int64Buffer, payloadOffset + 8L);
    minTime = dataReader.readLong(int64Buffer, payloadOffset + 16L);
    maxTime = dataReader.readLong(int64Buffer, payloadOffset + 40L);
  }
}

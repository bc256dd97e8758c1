package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableEntryReader extends TimeRange {
  public TableEntryReader(DataReader reader, ChunkLayout layout, long index) throws IOException {
    ByteBuffer buf = ByteBuffer.allocate(4);
    buf.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    long offset = layout.programHeaderOffset + index * layout.programHeaderEntrySize;
    this.startTime = reader.readInt(buf, offset);
    this.endTime = reader.readInt(buf, offset + 4L);
    this.minTime = reader.readInt(buf, offset + 8L);
    this.maxTime = reader.readInt(buf, offset + 20L);
  }
}

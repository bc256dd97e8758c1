/*
 * Reads one fixed-size table entry located by the header's offset, entry size and index, using the
 * header's byte order, and stores four 32-bit fields taken from byte offsets 0, 4, 8 and 20.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableEntryReader extends TimeRange {
  public TableEntryReader(DataReader reader, ChunkLayout header, long index) throws IOException {
    ByteBuffer buf = ByteBuffer.allocate(4);
    buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // For example, offset 52, entry size 32 and index 2 give 116.
    long entryOffset = header.programHeaderOffset + index * header.programHeaderEntrySize;
    this.type = reader.readInt(buf, entryOffset);
    this.offset = reader.readInt(buf, entryOffset + 4L);
    this.virtualAddress = reader.readInt(buf, entryOffset + 8L);
    this.memorySize = reader.readInt(buf, entryOffset + 20L);
  }
}

/*
 * Reads one entry of a fixed-size table from binary input: its type, offset, virtual address and
 * memory size, using the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkIndexEntry extends TimeRange {

  public ChunkIndexEntry(DataReader reader, ChunkLayout header, long index) throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // Entry i starts at programHeaderOffset + i * programHeaderEntrySize; e.g. offset 64, size 56
    // and index 2 give 176.
    long entryOffset = header.programHeaderOffset + index * header.programHeaderEntrySize;
    type = reader.readInt(buffer, entryOffset);
    offset = reader.readLong(buffer, entryOffset + 8L);
    virtualAddress = reader.readLong(buffer, entryOffset + 16L);
    memorySize = reader.readLong(buffer, entryOffset + 40L);
  }
}

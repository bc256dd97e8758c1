package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SectionDataImpl extends SectionData {
    public SectionDataImpl(DataReader reader, ChunkLayout header, long baseOffset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = baseOffset + index * 16L;
        tag = reader.readLong(buffer, offset);
        value = reader.readLong(buffer, offset + 8L);
    }
}

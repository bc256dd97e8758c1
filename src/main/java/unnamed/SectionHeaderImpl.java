package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SectionHeaderImpl extends TimedObject {
    public SectionHeaderImpl(DataReader reader, ChunkLayout header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        info = reader.readInt(buffer, header.sectionHeaderOffset + index * header.sectionHeaderEntrySize + 44L);
    }
}

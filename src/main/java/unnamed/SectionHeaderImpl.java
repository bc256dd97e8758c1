package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SectionHeaderImpl extends TimedObject {
    public SectionHeaderImpl(DataReader reader, ChunkLayout layout, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        timeUs = reader.readInt(buffer, layout.sectionHeaderOffset + index * layout.sectionHeaderEntrySize + 44L);
    }
}

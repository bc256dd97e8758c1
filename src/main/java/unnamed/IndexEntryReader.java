package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntryReader extends TimedObject {
    public IndexEntryReader(DataReader dataInput, ChunkLayout chunkLayout, int idx) throws IOException {
        ByteBuffer keyBuf = ByteBuffer.allocate(4);
        keyBuf.order(chunkLayout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.timeUs = dataInput.readInt(keyBuf, chunkLayout.sectionHeaderOffset + idx * chunkLayout.sectionHeaderEntrySize + 28L);
    }
}

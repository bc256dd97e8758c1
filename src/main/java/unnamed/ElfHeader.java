/*
 * Reads the fixed fields of a 64-bit ELF file header through a DataReader and hands out section
 * data, program header and section header views. The constructor reads the type, table offsets,
 * entry sizes, counts and section-name table index into fields inherited from ChunkLayout. Each
 * getter passes the same reader and this header to a new view object.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ChunkLayout {

    private final DataReader dataSource;

    public ElfHeader(boolean bigEndian, DataReader dataSource)
            throws IOException {
        // One 8-byte buffer serves every read, since a long is the widest field; the byte order
        // chosen here applies to all values read below.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        this.bigEndian = bigEndian;
        this.dataSource = dataSource;

        type = dataSource.readShort(buffer, 16);
        programHeaderOffset = dataSource.readLong(buffer, 32);
        sectionHeaderOffset = dataSource.readLong(buffer, 40);
        programHeaderEntrySize = dataSource.readShort(buffer, 54);
        programHeaderCount = dataSource.readShort(buffer, 56);
        sectionHeaderEntrySize = dataSource.readShort(buffer, 58);
        sectionHeaderCount = dataSource.readShort(buffer, 60);
        sectionNameTableIndex = dataSource.readShort(buffer, 62);
    }

    @Override
    public SectionData getSectionData(long baseOffset, int index)
            throws IOException {
        return new SectionDataImpl(dataSource, this, baseOffset, index);
    }

    @Override
    public TimeRange getProgramHeader(long index) throws IOException {
        return new ChunkIndexEntry(dataSource, this, index);
    }

    @Override
    public TimedObject getSectionHeader(int index) throws IOException {
        return new SectionHeaderImpl(dataSource, this, index);
    }

}

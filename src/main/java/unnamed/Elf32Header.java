/*
 * Reads the fields of a 32-bit ELF file header from their fixed offsets, in the file's byte order,
 * into the shared ChunkLayout fields. It then hands out readers for program headers, section
 * headers and dynamic entries. Every reader pulls its data through the same DataReader and takes
 * its byte order from this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The ELF32 counterpart of {@link ElfHeader}: its entries are read by {@link TableEntryReader} and {@link IndexEntryReader}.
 */
public class Elf32Header extends ChunkLayout {

    private final DataReader dataSource;

    public Elf32Header(boolean bigEndian, DataReader dataSource) throws IOException {
        // Four bytes cover every field read here, since this header's offsets are 4 bytes wide and
        // its counts and sizes are 2.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        this.bigEndian = bigEndian;
        this.dataSource = dataSource;

        type = dataSource.readShort(buffer, 16);
        // The offsets follow the ELF32 header layout, where 4-byte addresses put the program
        // header offset at 28 and the section header offset at 32.
        programHeaderOffset = dataSource.readInt(buffer, 28);
        sectionHeaderOffset = dataSource.readInt(buffer, 32);
        programHeaderEntrySize = dataSource.readShort(buffer, 42);
        programHeaderCount = dataSource.readShort(buffer, 44);
        sectionHeaderEntrySize = dataSource.readShort(buffer, 46);
        sectionHeaderCount = dataSource.readShort(buffer, 48);
        sectionNameTableIndex = dataSource.readShort(buffer, 50);
    }

    @Override
    public SectionData getSectionData(long baseOffset, int index) throws IOException {
        // The entry is read at construction, so a bad offset throws here rather than later.
        return new DynamicEntry(dataSource, this, baseOffset, index);
    }

    @Override
    public TimeRange getProgramHeader(long index) throws IOException {
        return new TableEntryReader(dataSource, this, index);
    }

    @Override
    public TimedObject getSectionHeader(int index) throws IOException {
        return new IndexEntryReader(dataSource, this, index);
    }

    private static class DynamicEntry extends SectionData {
        DynamicEntry(DataReader reader, ChunkLayout header, long baseOffset, int index) throws IOException {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            // Each entry is a 4-byte tag followed by a 4-byte value, 8 bytes in all. For example,
            // index 3 past base 0x100 starts at 0x118, and its value sits at 0x11C.
            long offset = baseOffset + index * 8L;
            tag = reader.readInt(buffer, offset);
            value = reader.readInt(buffer, offset + 4L);
        }
    }
}

/*
 * Holds header fields as public mutable state next to three abstract readers, which fetch one
 * section's data, one program header or one section header by index; subclasses supply the
 * reading.
 */
package unnamed;

import java.io.IOException;

/**
 * The header of an ELF file: where its program and section headers lie, and how to read its entries.
 */
public abstract class ChunkLayout {
    public boolean bigEndian;
    public int type;
    public long programHeaderOffset;
    public long sectionHeaderOffset;
    public int programHeaderEntrySize;
    public int programHeaderCount;
    public int sectionHeaderEntrySize;
    public int sectionHeaderCount;
    public int sectionNameTableIndex;

    public abstract SectionData getSectionData(long baseOffset, int index) throws IOException;

    public abstract TimeRange getProgramHeader(long index) throws IOException;

    public abstract TimedObject getSectionHeader(int index) throws IOException;
}

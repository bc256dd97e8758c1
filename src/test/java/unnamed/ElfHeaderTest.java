/*
 * Writes hand-built ELF images to a temporary file and reads them back through DataReader with
 * ElfHeader and Elf32Header. Each test checks file header fields, the first program header, the
 * first section header's info field and one dynamic entry. Values sit at the standard offsets of
 * the 64-bit and 32-bit layouts, and every byte not set stays zero. The constructor's boolean is
 * false for the little-endian image and true for the big-endian one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DataReader open(ByteBuffer bytes) throws Exception {
        // The file is fully written and closed before the channel opens it for reading; the rule
        // deletes the folder after each test.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.array());
        }
        return new DataReader(new RandomAccessFile(file, "r").getChannel());
    }

    /** ELF64, little endian: one PT_DYNAMIC program header at 64, its entries at 256, one section header at 128. */
    @Test
    public void readsElf64HeadersAndDynamicEntries() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(300).order(ByteOrder.LITTLE_ENDIAN);
        // File header: type 3 at 16, program header offset 64 at 32, section header offset 128 at
        // 40. From 54 to 60 come the program header size 56 and count 1, then the section header
        // size 64 and count 1.
        b.putShort(16, (short) 3).putLong(32, 64).putLong(40, 128)
                .putShort(54, (short) 56).putShort(56, (short) 1).putShort(58, (short) 64).putShort(60, (short) 1);
        // Program header 0 at 64: type 2 (PT_DYNAMIC), file offset at +8, virtual address at +16,
        // memory size at +40.
        b.putInt(64, 2).putLong(72, 256).putLong(80, 0x1100).putLong(104, 32);
        // sh_info sits 44 bytes into a 64-bit section header. Expecting 0xFFFFFFF0L checks that it
        // is read as unsigned: a signed read would give -16.
        b.putInt(128 + 44, 0xFFFFFFF0);
        // Two 16-byte dynamic entries of tag and value. getSectionData(256, 1) reads the second,
        // at 256 + 16 = 272: tag 5, value 0x2000.
        b.putLong(256, 1).putLong(264, 0x42).putLong(272, 5).putLong(280, 0x2000);
        ElfHeader elf = new ElfHeader(false, open(b));
        assertEquals(3, elf.type);
        assertEquals(1, elf.programHeaderCount);

        TimeRange dynamic = elf.getProgramHeader(0);
        assertEquals(2, dynamic.type);
        assertEquals(256, dynamic.offset);
        assertEquals(0x1100, dynamic.virtualAddress);
        assertEquals(32, dynamic.memorySize);
        assertEquals(0xFFFFFFF0L, elf.getSectionHeader(0).info);
        SectionData strtab = elf.getSectionData(dynamic.offset, 1);
        assertEquals(5, strtab.tag);
        assertEquals(0x2000, strtab.value);
    }

    /** ELF32, big endian: program header at 52, section header at 96, dynamic entries at 160. */
    @Test
    public void readsElf32HeadersBigEndian() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(200);
        // In the 32-bit layout offsets take 4 bytes, so the program header offset is at 28 and the
        // section header offset at 32. Sizes and counts follow at 42 to 48: 32-byte program
        // headers and 40-byte section headers.
        b.putShort(16, (short) 3).putInt(28, 52).putInt(32, 96)
                .putShort(42, (short) 32).putShort(44, (short) 1).putShort(46, (short) 40).putShort(48, (short) 1);
        // 32-bit program header at 52: type, offset at +4, virtual address at +8, memory size at
        // +20.
        b.putInt(52, 2).putInt(56, 160).putInt(60, 0x900).putInt(72, 16);
        // sh_info sits 28 bytes into a 32-bit section header.
        b.putInt(96 + 28, 9);
        // Dynamic entries are 8 bytes here, so index 1 is at 160 + 8 = 168: tag 1, value 0x11.
        b.putInt(168, 1).putInt(172, 0x11);
        Elf32Header elf = new Elf32Header(true, open(b));
        assertEquals(40, elf.sectionHeaderEntrySize);

        TimeRange dynamic = elf.getProgramHeader(0);
        assertEquals(2, dynamic.type);
        assertEquals(160, dynamic.offset);
        assertEquals(0x900, dynamic.virtualAddress);
        assertEquals(16, dynamic.memorySize);
        assertEquals(9, elf.getSectionHeader(0).info);
        SectionData needed = elf.getSectionData(dynamic.offset, 1);
        assertEquals(1, needed.tag);
        assertEquals(0x11, needed.value);
    }
}

/*
 * Feeds MetadataPacketReader hand-built splice information sections and checks the decoded command
 * objects. The section helper writes the fixed header, with the command length and type, ahead of
 * the command bytes and wraps the buffer in a SampleInput. Each test casts the first Metadata
 * entry to the class expected for that command type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

public class MetadataPacketReaderTest {

    /** A splice_info_section: 14 header bytes with a 33-bit pts_adjustment, then the command. */
    private static SampleInput section(long ptsAdjustment, int commandType, byte[] command, boolean skip) {
        ByteBuffer data = ByteBuffer.allocate(14 + command.length);
        // Bit 32 of ptsAdjustment goes in its own byte and the low 32 bits in the int after it.
        // For 0x80000000 that byte is 0 and the int is 0x80000000.
        data.put((byte) 0xFC).putShort((short) 0).put((byte) 0)
                .put((byte) (ptsAdjustment >> 32 & 1)).putInt((int) ptsAdjustment)
                .put((byte) 0).put((byte) 0)
                .putShort((short) command.length).put((byte) commandType).put(command);
        // put left the position at the end, so it is rewound for the reader to see the whole
        // section.
        data.position(0);
        return new SampleInput(data, 0, 0, skip);
    }

    @Test
    public void decodesASpliceInsertWithItsTimeAdjusted() {
        byte[] insert = {0, 0, 0, 7, 0, (byte) 0xC0, (byte) 0x80, 0, 0, 0, 0x10, 0x12, 0x34, 1, 2};
        // The adjustment 0x80000000 has bit 31 set, and the expected splicePts 0x80000010 is that
        // value plus 0x10, so the sum has to be kept as a long.
        Metadata metadata = new MetadataPacketReader().decode(section(0x80000000L, 5, insert, false));

        SpliceInsertCommand command = (SpliceInsertCommand) metadata.get(0);
        assertEquals(7, command.spliceEventId);
        assertFalse(command.spliceEventCancelled);
        assertTrue(command.outOfNetwork && command.programSpliceFlag && !command.spliceImmediateFlag);
        assertEquals(0x80000010L, command.splicePts);
        // Converted on the 90 kHz clock: 0x80000010 is 2147483664 ticks, times 1,000,000 over
        // 90,000 gives 23860929600 µs.
        assertEquals(0x80000010L * 1_000_000 / 90_000, command.splicePtsUs);
        assertEquals(0x1234, command.uniqueProgramId);
        assertEquals(1, command.availNum);
        assertEquals(2, command.availsExpected);
    }

    @Test
    public void decodesTheOtherCommandKinds() {
        MetadataPacketReader reader = new MetadataPacketReader();
        assertTrue(reader.decode(section(0, 0, new byte[0], false)).get(0) instanceof SpliceNullCommand);
        TimeSignalCommand signal = (TimeSignalCommand) reader.decode(
                section(0, 6, new byte[] {(byte) 0xFF, 0, 0, 0, 0}, false)).get(0);
        // 0x100000000 is 2^32, a time that needs bit 32 of the 33-bit field.
        assertEquals(0x100000000L, signal.ptsTime);
        PrivateCommand command = (PrivateCommand) reader.decode(
                section(0, 255, new byte[] {0, 0, 0, 9, 5}, false)).get(0);
        assertEquals(9, command.identifier);
        assertEquals(5, command.commandBytes[0]);
        SpliceScheduleCommand schedule = (SpliceScheduleCommand) reader.decode(
                section(0, 4, new byte[] {1, 0, 0, 0, 3, (byte) 0x80}, false)).get(0);
        assertTrue(schedule.events.get(0).spliceEventCancelled);
        // Command type 9 yields an empty Metadata, while a section marked skip yields null.
        assertEquals(0, reader.decode(section(0, 9, new byte[0], false)).length());
        assertNull(reader.decode(section(0, 0, new byte[0], true)));
    }
}

/*
 * Reads Vorbis audio from Ogg packets. The first three packets are parsed as the identification,
 * comment and setup headers, and one Format is built from them. That Format carries the
 * identification and setup bytes as initialization data and the parsed comments as metadata. After
 * the headers, each audio packet's sample count is computed from its mode's block size and the
 * previous packet's block size. That count is appended to the packet as four extra bytes. reset
 * clears the block-size state, and it clears the parsed headers as well when header data is
 * requested.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.ParserException;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

final class VorbisReader extends OggReader {

    /**
     * Holds everything parsed from the three headers. modeBits is how many bits of an audio
     * packet's first byte select its mode.
     */
    static final class VorbisSetup {
        public final com.google.android.exoplayer2.extractor.VorbisUtil.VorbisIdHeader identificationHeader;
        public final com.google.android.exoplayer2.extractor.VorbisUtil.CommentHeader commentHeader;
        public final byte[] setupData;
        public final com.google.android.exoplayer2.extractor.VorbisUtil.Mode[] modes;
        public final int modeBits;

        public VorbisSetup(
                com.google.android.exoplayer2.extractor.VorbisUtil.VorbisIdHeader identificationHeader,
                com.google.android.exoplayer2.extractor.VorbisUtil.CommentHeader commentHeader,
                byte[] setupHeaderData,
                com.google.android.exoplayer2.extractor.VorbisUtil.Mode[] modes,
                int modeBits) {
            this.identificationHeader = identificationHeader;
            this.commentHeader = commentHeader;
            this.setupData = setupHeaderData;
            this.modes = modes;
            this.modeBits = modeBits;
        }
    }

    @Nullable
    private VorbisSetup setup;

    /**
     * Block size of the last audio packet, which is needed to size the next packet's duration.
     */
    private int previousPacketBlockSize;
    /**
     * False until an audio packet is seen. The first audio packet yields zero samples.
     */
    private boolean seenFirstAudioPacket;

    /**
     * Filled one per header packet by readSetupHeaders, and kept until the setup header completes
     * the set.
     */
    @Nullable private com.google.android.exoplayer2.extractor.VorbisUtil.VorbisIdHeader identificationHeader;
    @Nullable private com.google.android.exoplayer2.extractor.VorbisUtil.CommentHeader commentHeader;

    /**
     * Shifts right, then masks the low bits. Example: value 0x06, bits 2 and index 1 give (6 >> 1)
     * & 0x03 = 3.
     */
    @VisibleForTesting
    static int readModeBits(byte value, int bits, int leastSignificantBitIndex) {
        // Mode bits are the first bits after the header bit.
        return (value >> leastSignificantBitIndex) & (0xFF >>> (8 - bits));
    }

    @Override
    protected void setGranulePosition(long currentGranule) {
        super.setGranulePosition(currentGranule);
        // A position of zero restarts with no samples for the first packet, and any other position
        // counts from the first packet on. The previous size falls back to blockSize0, or to 0
        // before the identification header is known.
        seenFirstAudioPacket = currentGranule != 0;
        previousPacketBlockSize = identificationHeader != null ? identificationHeader.blockSize0 : 0;
    }

    @Override
    protected void reset(boolean headerData) {
        // With headerData, all parsed headers are dropped, so the next packets are read as headers
        // again.
        super.reset(headerData);
        if (headerData) {
            setup = null;
            identificationHeader = null;
            commentHeader = null;
        }
        previousPacketBlockSize = 0;
        seenFirstAudioPacket = false;
    }

    @Override
    protected long getPacketDuration(com.google.android.exoplayer2.util.ParsableByteArray packet) {
        byte[] data = packet.getData();
        // A set low bit marks a header packet, which has no duration, and -1 reports that.
        if ((data[0] & 0x01) == 1) {
            return -1;
        }

        // Throws while setup is still null, so audio packets must follow all three headers.
        int packetBlockSize = getPacketBlockSize(packet.getData()[0], com.google.android.exoplayer2.util.Assertions.checkStateNotNull(setup));
        // Samples are (previous + current) / 4. Example: a previous size of 256 and a current size
        // of 2048 give 576, and the first audio packet gives 0.
        long samplesInPacket = seenFirstAudioPacket ? (previousPacketBlockSize + packetBlockSize) / 4 : 0;
        // The count is appended before the state update, so the packet carries this packet's own
        // result.
        writeGranulePosition(packet, samplesInPacket);
        seenFirstAudioPacket = true;
        previousPacketBlockSize = packetBlockSize;
        return samplesInPacket;
    }

    @EnsuresNonNullIf(expression = "#3.format", result = false)
    @Override
    protected boolean readHeaderPacket(com.google.android.exoplayer2.util.ParsableByteArray packet, long position, SetupData setupData)
            throws IOException {
        // Once the headers are done, the format must already exist, and returning false ends
        // header reading.
        if (setup != null) {
            com.google.android.exoplayer2.util.Assertions.checkNotNull(setupData.format);
            return false;
        }

        // Returns null for the first two header packets, so true asks the caller for more.
        setup = readSetupHeaders(packet);
        if (setup == null) {
            // Need to load more headers.
            return true;
        }

        com.google.android.exoplayer2.extractor.VorbisUtil.VorbisIdHeader identificationHeader = setup.identificationHeader;
        ArrayList<byte[]> initializationData = new ArrayList<>();
        // Initialization data holds the identification bytes followed by the setup bytes. The
        // comment header goes only into the metadata.
        initializationData.add(identificationHeader.data);
        initializationData.add(setup.setupData);
        Metadata metadata =
                com.google.android.exoplayer2.extractor.VorbisUtil.parseVorbisComments(ImmutableList.copyOf(setup.commentHeader.comments));
        setupData.format =
                new com.google.android.exoplayer2.Format.Builder()
                        .setSampleMimeType("audio/vorbis")
                        .setAverageBitrate(identificationHeader.bitrateNominal)
                        .setPeakBitrate(identificationHeader.bitrateMaximum)
                        .setChannelCount(identificationHeader.channels)
                        .setSampleRate(identificationHeader.sampleRate)
                        .setInitializationData(initializationData)
                        .setMetadata(metadata)
                        .build();
        return true;
    }

    @VisibleForTesting
    static void writeGranulePosition(com.google.android.exoplayer2.util.ParsableByteArray packet, long granule) {
        // Writes the low 32 bits of the granule little-endian into the last four bytes.
        int limit = packet.f();
        // If the backing array lacks four spare bytes, it is copied into a larger one. Otherwise
        // only the limit moves out by four.
        if (packet.capacity() < limit + 4) { // We have to ensure the array has sufficient capacity.
            packet.reset(Arrays.copyOf(packet.getData(), limit + 4));
        } else {
            packet.setLimit(limit + 4);
        }
        byte[] packetArray = packet.getData();
        // Example: granule 576 (0x240) writes the bytes 0x40, 0x02, 0x00, 0x00.
        packetArray[packet.f() - 4] = (byte) (granule & 0xFF);
        packetArray[packet.f() - 3] = (byte) ((granule >>> 8) & 0xFF);
        packetArray[packet.f() - 2] = (byte) ((granule >>> 16) & 0xFF);
        packetArray[packet.f() - 1] = (byte) ((granule >>> 24) & 0xFF);
    }

    private static int getPacketBlockSize(byte packetByte, VorbisSetup vorbisSetup) {
        // The mode number indexes modes, and that mode's blockFlag picks blockSize1 over
        // blockSize0.
        int modeNumber =
                readModeBits(packetByte, vorbisSetup.modeBits, 1);
        return !vorbisSetup.modes[modeNumber].blockFlag
                ? vorbisSetup.identificationHeader.blockSize0
                : vorbisSetup.identificationHeader.blockSize1;
    }

    @Nullable
    @VisibleForTesting
    VorbisSetup readSetupHeaders(com.google.android.exoplayer2.util.ParsableByteArray scratch) throws IOException {
        if (identificationHeader == null) {
            identificationHeader = com.google.android.exoplayer2.extractor.VorbisUtil.readVorbisIdentificationHeader(scratch);
            return null;
        } else if (commentHeader == null) {
            commentHeader = com.google.android.exoplayer2.extractor.VorbisUtil.readVorbisCommentHeader(scratch);
            return null;
        }
        // The raw setup header bytes are copied from offset 0 before the modes are parsed from the
        // same buffer.
        byte[] setupHeaderData = new byte[scratch.f()];
        System.arraycopy(scratch.getData(), 0, setupHeaderData, 0, scratch.f());
        com.google.android.exoplayer2.extractor.VorbisUtil.Mode[] modes =
                com.google.android.exoplayer2.extractor.VorbisUtil.readVorbisModes(scratch, identificationHeader.channels);
        // This is the number of bits needed to index every mode. Example: 4 modes give iLog(3) =
        // 2.
        int iLogModes = com.google.android.exoplayer2.extractor.VorbisUtil.iLog(modes.length - 1);
        return new VorbisSetup(identificationHeader, commentHeader, setupHeaderData, modes, iLogModes);
    }

    public static boolean verifyBitstreamType(com.google.android.exoplayer2.util.ParsableByteArray buffer) {
        try {
            // Checks for the capture pattern of header type 1. A ParserException means the stream
            // is not Vorbis and yields false.
            return com.google.android.exoplayer2.extractor.VorbisUtil.verifyVorbisHeaderCapturePattern(1, buffer, true);
        } catch (ParserException e) {
            return false;
        }
    }
}

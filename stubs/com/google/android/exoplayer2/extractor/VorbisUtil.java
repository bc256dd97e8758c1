// Stand-in for ExoPlayer's VorbisUtil (ExoPlayer is not served): reads the three Vorbis header packets.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import unnamed.Metadata;
import unnamed.PictureFrame;

public final class VorbisUtil {

    private VorbisUtil() {}

    /** The identification header. */
    public static final class VorbisIdHeader {
        /** Channels, sample rate, maximum and nominal bitrate, the two block sizes and the packet bytes. */
        public final int channels;
        public final int sampleRate;
        public final int bitrateMaximum;
        public final int bitrateNominal;
        public final int blockSize0;
        public final int blockSize1;
        public final byte[] data;

        VorbisIdHeader(int channels, int sampleRate, int bitrateMaximum, int bitrateNominal, int blockSize0, int blockSize1,
                byte[] data) {
            this.channels = channels;
            this.sampleRate = sampleRate;
            this.bitrateMaximum = bitrateMaximum;
            this.bitrateNominal = bitrateNominal;
            this.blockSize0 = blockSize0;
            this.blockSize1 = blockSize1;
            this.data = data;
        }
    }

    /** The comment header and its user comments. */
    public static final class CommentHeader {
        public final String[] comments;

        CommentHeader(String[] comments) {
            this.comments = comments;
        }
    }

    /** A mode of the setup header. */
    public static final class Mode {
        public final boolean blockFlag;

        Mode(boolean blockFlag) {
            this.blockFlag = blockFlag;
        }
    }

    /** The number of bits needed to hold x. */
    public static int iLog(int x) {
        // ExoPlayer returns 0 for a negative x, while numberOfLeadingZeros is 0 there, so -1
        // yields 32 here.
        return 32 - Integer.numberOfLeadingZeros(x);
    }

    /** Checks the packet type byte and the "vorbis" mark; reads past them. */
    public static boolean verifyVorbisHeaderCapturePattern(int headerType, ParsableByteArray header, boolean quiet) throws ParserException {
        if (header.bytesLeft() < 7) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForMalformedContainer("too short header: " + header.bytesLeft(), null);
        }
        int type = header.readUnsignedByte();
        String mark = header.readString(6, java.nio.charset.StandardCharsets.US_ASCII);
        if (type != headerType || !mark.equals("vorbis")) {
            if (quiet) {
                return false;
            }
            throw ParserException.createForMalformedContainer("expected vorbis header " + headerType, null);
        }
        return true;
    }

    /**
     * ExoPlayer's VorbisIdHeader also keeps the version from the four skipped bytes, the minimum
     * bitrate skipped later and the framing flag; this stub neither stores nor reads that flag
     * byte.
     */
    public static VorbisIdHeader readVorbisIdentificationHeader(ParsableByteArray header) throws ParserException {
        verifyVorbisHeaderCapturePattern(1, header, false);
        header.Q(4);
        int channels = header.readUnsignedByte();
        int sampleRate = (int) header.readLittleEndianUnsignedInt();
        int bitrateMaximum = (int) header.readLittleEndianUnsignedInt();
        int bitrateNominal = (int) header.readLittleEndianUnsignedInt();
        header.Q(4);
        int blockSizes = header.readUnsignedByte();
        return new VorbisIdHeader(channels, sampleRate, bitrateMaximum, bitrateNominal, 1 << (blockSizes & 0x0F),
                1 << (blockSizes >> 4), Arrays.copyOf(header.getData(), header.f()));
    }

    /**
     * ExoPlayer keeps the vendor string skipped here and checks that the framing bit after the
     * comments is set, throwing a ParserException otherwise; this stub reads no framing byte.
     */
    public static CommentHeader readVorbisCommentHeader(ParsableByteArray header) throws ParserException {
        verifyVorbisHeaderCapturePattern(3, header, false);
        header.Q((int) header.readLittleEndianUnsignedInt());
        String[] comments = new String[(int) header.readLittleEndianUnsignedInt()];
        for (int i = 0; i < comments.length; i++) {
            comments[i] = header.readString((int) header.readLittleEndianUnsignedInt());
        }
        return new CommentHeader(comments);
    }

    /** The metadata of the comments: each METADATA_BLOCK_PICTURE becomes a {@link PictureFrame}. */
    public static Metadata parseVorbisComments(List<String> comments) {
        // ExoPlayer also turns every other key=value comment into a VorbisComment entry, and logs
        // and skips a picture it fails to decode; here other comments are dropped and a decoding
        // failure propagates.
        List<Metadata.Entry> entries = new ArrayList<>();
        for (String comment : comments) {
            String[] keyValue = comment.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].equalsIgnoreCase("METADATA_BLOCK_PICTURE")) {
                ParsableByteArray data = new ParsableByteArray();
                data.reset(Base64.getDecoder().decode(keyValue[1]));
                entries.add(PictureFrame.fromParcelData(data));
            }
        }
        return entries.isEmpty() ? null : new Metadata(entries.toArray(new Metadata.Entry[0]));
    }

    /** Walks the setup header (codebooks, time domain, floors, residues, mappings) and returns its modes. */
    public static Mode[] readVorbisModes(ParsableByteArray header, int channels) throws ParserException {
        verifyVorbisHeaderCapturePattern(5, header, false);
        int books = header.readUnsignedByte() + 1;
        Bits bits = new Bits(header.getData(), header.getPosition());
        for (int i = 0; i < books; i++) {
            skipCodebook(bits);
        }
        for (int i = bits.read(6) + 1; i > 0; i--) {
            if (bits.read(16) != 0) {
                throw ParserException.createForMalformedContainer("placeholder of time domain transforms not zeroed", null);
            }
        }
        for (int i = bits.read(6) + 1; i > 0; i--) {
            skipFloor(bits);
        }
        for (int i = bits.read(6) + 1; i > 0; i--) {
            if (bits.read(16) > 2) {
                throw ParserException.createForMalformedContainer("residueType greater than 2 is not decodable", null);
            }
            bits.skip(24 * 3);
            int classifications = bits.read(6) + 1;
            bits.skip(8);
            int[] cascade = new int[classifications];
            for (int j = 0; j < classifications; j++) {
                int low = bits.read(3);
                cascade[j] = (bits.read(1) == 1 ? bits.read(5) << 3 : 0) | low;
            }
            for (int j = 0; j < classifications; j++) {
                bits.skip(8 * Integer.bitCount(cascade[j]));
            }
        }
        for (int i = bits.read(6) + 1; i > 0; i--) {
            // ExoPlayer logs a mapping type other than 0 and goes on to the next mapping; this
            // stub throws.
            if (bits.read(16) != 0) {
                throw ParserException.createForMalformedContainer("mapping type other than 0 not supported", null);
            }
            int submaps = bits.read(1) == 1 ? bits.read(4) + 1 : 1;
            if (bits.read(1) == 1) {
                bits.skip((bits.read(8) + 1) * 2 * iLog(channels - 1));
            }
            if (bits.read(2) != 0) {
                throw ParserException.createForMalformedContainer("to reserved bits must be zero after mapping coupling steps", null);
            }
            if (submaps > 1) {
                bits.skip(4 * channels);
            }
            bits.skip(24 * submaps);
        }
        Mode[] modes = new Mode[bits.read(6) + 1];
        for (int i = 0; i < modes.length; i++) {
            // ExoPlayer's Mode also keeps the window type, transform type and mapping that are
            // skipped here.
            modes[i] = new Mode(bits.read(1) == 1);
            bits.skip(16 + 16 + 8);
        }
        if (bits.read(1) != 1) {
            throw ParserException.createForMalformedContainer("framing bit after modes not set as expected", null);
        }
        return modes;
    }

    private static void skipCodebook(Bits bits) throws ParserException {
        if (bits.read(24) != 0x564342) {
            throw ParserException.createForMalformedContainer("expected code book to start with [0x56, 0x43, 0x42]", null);
        }
        int dimensions = bits.read(16);
        int entries = bits.read(24);
        if (bits.read(1) == 0) {
            boolean sparse = bits.read(1) == 1;
            for (int i = 0; i < entries; i++) {
                if (!sparse || bits.read(1) == 1) {
                    bits.skip(5);
                }
            }
        } else {
            bits.skip(5);
            for (int i = 0; i < entries; ) {
                i += bits.read(iLog(entries - i));
            }
        }
        int lookupType = bits.read(4);
        if (lookupType > 2) {
            throw ParserException.createForMalformedContainer("lookup type greater than 2 not decodable: " + lookupType, null);
        }
        if (lookupType > 0) {
            bits.skip(64);
            int valueBits = bits.read(4) + 1;
            bits.skip(1);
            long values = lookupType == 1
                    ? (dimensions == 0 ? 0 : (long) Math.floor(Math.pow(entries, 1.0 / dimensions)))
                    : (long) entries * dimensions;
            bits.skip(values * valueBits);
        }
    }

    private static void skipFloor(Bits bits) throws ParserException {
        int type = bits.read(16);
        if (type == 0) {
            bits.skip(8 + 16 + 16 + 6 + 8);
            bits.skip(8 * (bits.read(4) + 1));
        } else if (type == 1) {
            int[] partitionClasses = new int[bits.read(5)];
            int maxClass = -1;
            for (int i = 0; i < partitionClasses.length; i++) {
                partitionClasses[i] = bits.read(4);
                maxClass = Math.max(maxClass, partitionClasses[i]);
            }
            int[] classDimensions = new int[maxClass + 1];
            for (int i = 0; i < classDimensions.length; i++) {
                classDimensions[i] = bits.read(3) + 1;
                int subclassBits = bits.read(2);
                if (subclassBits > 0) {
                    bits.skip(8);
                }
                bits.skip(8 * (1 << subclassBits));
            }
            bits.skip(2);
            int rangeBits = bits.read(4);
            for (int partitionClass : partitionClasses) {
                bits.skip((long) rangeBits * classDimensions[partitionClass]);
            }
        } else {
            throw ParserException.createForMalformedContainer("floor type greater than 1 not decodable: " + type, null);
        }
    }

    /** Reads bits least significant first, as Vorbis packs them. */
    private static final class Bits {
        private final byte[] data;
        private long bitPosition;

        Bits(byte[] data, int bytePosition) {
            this.data = data;
            bitPosition = 8L * bytePosition;
        }

        int read(int count) {
            int value = 0;
            for (int i = 0; i < count; i++, bitPosition++) {
                value |= ((data[(int) (bitPosition >> 3)] >> (bitPosition & 7)) & 1) << i;
            }
            return value;
        }

        void skip(long count) {
            bitPosition += count;
        }
    }
}

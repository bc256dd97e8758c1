package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** Extracts Opus data out of an Ogg byte stream. */
final class OpusReader extends OggReader {

    private static final int SAMPLE_RATE = 48000;
    private static final byte[] OPUS_HEAD = "OpusHead".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] OPUS_TAGS = "OpusTags".getBytes(StandardCharsets.US_ASCII);

    private boolean headRead;

    public static boolean verifyBitstreamType(ParsableByteArray data) {
        return startsWith(data, OPUS_HEAD);
    }

    private static boolean startsWith(ParsableByteArray data, byte[] mark) {
        if (data.bytesLeft() < mark.length) {
            return false;
        }
        byte[] start = new byte[mark.length];
        data.readBytes(start, 0, mark.length);
        data.setPosition(data.getPosition() - mark.length);
        return Arrays.equals(start, mark);
    }

    @Override
    protected void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            headRead = false;
        }
    }

    /** The samples in a packet, from its TOC byte: frames times the frame duration at 48 kHz. */
    @Override
    protected long getPacketDuration(ParsableByteArray packet) {
        byte[] data = packet.getData();
        int toc = data[0] & 0xFF;
        int frames;
        switch (toc & 0x3) {
            case 0:
                frames = 1;
                break;
            case 3:
                frames = data[1] & 0x3F;
                break;
            default:
                frames = 2;
        }
        int config = toc >> 3;
        int frameUs;
        if (config >= 16) {
            frameUs = 2500 << (config & 3);
        } else if (config >= 12) {
            frameUs = 10000 << (config & 1);
        } else {
            frameUs = (config & 3) == 3 ? 60000 : 10000 << (config & 3);
        }
        return (long) frames * frameUs * SAMPLE_RATE / 1000000;
    }

    @Override
    protected boolean readHeaderPacket(ParsableByteArray packet, long position, SetupData setupData) {
        if (!headRead && startsWith(packet, OPUS_HEAD)) {
            byte[] head = Arrays.copyOf(packet.getData(), packet.f());
            setupData.format = new com.google.android.exoplayer2.Format.Builder()
                    .setSampleMimeType("audio/opus")
                    .setChannelCount(head[9] & 0xFF)
                    .setSampleRate(SAMPLE_RATE)
                    .setInitializationData(Collections.singletonList(head))
                    .build();
            headRead = true;
            return true;
        }
        return headRead && startsWith(packet, OPUS_TAGS);
    }
}

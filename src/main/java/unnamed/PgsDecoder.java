/*
 * Decodes a PGS subtitle sample into bitmap cues. decode inflates the sample when it starts with a
 * zlib header and then walks its packets one by one. Palette, picture and identifier packets feed
 * one PgsCueBuilder, and each end packet turns what was gathered into a cue and clears the
 * builder.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

/**
 * A {@link com.google.android.exoplayer2.text.SimpleSubtitleDecoder} for PGS subtitles.
 */
public final class PgsDecoder extends com.google.android.exoplayer2.text.SimpleSubtitleDecoder {

  private static final int TYPE_PALETTE = 20;
  private static final int TYPE_BITMAP_PICTURE = 21;
  private static final int TYPE_IDENTIFIER = 22;
  private static final int TYPE_END = 128;

  private final com.google.android.exoplayer2.util.ParsableByteArray inputBuffer;
  private final com.google.android.exoplayer2.util.ParsableByteArray inflatedBuffer;
  private final PgsCueBuilder cueBuilder;

  @Nullable private Inflater inflater;

  public PgsDecoder() {
    super("PgsDecoder");
    inputBuffer = new com.google.android.exoplayer2.util.ParsableByteArray();
    inflatedBuffer = new com.google.android.exoplayer2.util.ParsableByteArray();
    cueBuilder = new PgsCueBuilder();
  }

  private void inflatePayload(com.google.android.exoplayer2.util.ParsableByteArray data) {
    // 0x78 is the first byte of a zlib stream; any other data is parsed as it is.
    if (data.bytesLeft() > 0 && data.peekUnsignedByte() == 0x78) {
      if (inflater == null) {
        inflater = new Inflater();
      }
      if (com.google.android.exoplayer2.util.Util.inflate(data, inflatedBuffer, inflater)) {
        // After a successful inflate the input buffer reads the inflated bytes; on failure it
        // keeps the original ones.
        data.reset(inflatedBuffer.getData(), inflatedBuffer.f());
      }
    }
  }

  @Nullable
  private static Cue readNextCue(com.google.android.exoplayer2.util.ParsableByteArray buffer, PgsCueBuilder cueBuilder) {
    int limit = buffer.f();
    int packetType = buffer.readUnsignedByte();
    int packetLength = buffer.J();
    // Computed before parsing, so the buffer can move to the next packet whatever the section
    // parser consumed.
    int nextPacketPosition = buffer.getPosition() + packetLength;
    Cue cue = null;
    // A packet that runs past limit cannot be read, so the buffer jumps to limit, which also ends
    // the loop in decode.
    if (nextPacketPosition > limit) {
      buffer.setPosition(limit);
      return null;
    }
    switch (packetType) {
      case TYPE_PALETTE:
        cueBuilder.parsePaletteSection(buffer, packetLength);
        break;
      case TYPE_BITMAP_PICTURE:
        cueBuilder.parseBitmapSection(buffer, packetLength);
        break;
      case TYPE_IDENTIFIER:
        cueBuilder.parseIdentifierSection(buffer, packetLength);
        break;
      case TYPE_END:
        cue = cueBuilder.build();
        // Cleared after each end packet so that state from one cue never leaks into the next.
        cueBuilder.reset();
        break;
      default:
        break;
    }
    // This also skips unknown packet types and any bytes a parser left unread or rejected.
    buffer.setPosition(nextPacketPosition);
    return cue;
  }

  @Override
  protected com.google.android.exoplayer2.text.Subtitle decode(byte[] data, int size, boolean reset)
      throws SubtitleDecoderException {
    inputBuffer.reset(data, size);
    inflatePayload(inputBuffer);
    // Clears leftover builder state, since an earlier sample may have ended without an end packet.
    cueBuilder.reset();
    List<Cue> cues = new ArrayList<>();
    // Stops once fewer than three bytes remain for a packet header.
    while (inputBuffer.bytesLeft() >= 3) {
      @Nullable Cue cue = readNextCue(inputBuffer, cueBuilder);
      if (cue != null) {
        cues.add(cue);
      }
    }
    return new StaticSubtitle(Collections.unmodifiableList(cues));
  }

  private static final class PgsCueBuilder {

    private final com.google.android.exoplayer2.util.ParsableByteArray bitmapData;
    private final int[] colors;

    private boolean colorsSet;
    private int planeWidth;
    private int planeHeight;
    private int bitmapX;
    private int bitmapY;
    private int bitmapWidth;
    private int bitmapHeight;

    public PgsCueBuilder() {
      bitmapData = new com.google.android.exoplayer2.util.ParsableByteArray();
      colors = new int[256];
    }

    private void parseBitmapSection(com.google.android.exoplayer2.util.ParsableByteArray buffer, int sectionDataLen) {
      if (sectionDataLen < 4) {
        return;
      }
      buffer.Q(3);

      int flags = buffer.readUnsignedByte();

      int remainingSegmentLength = sectionDataLen - 4;
      // The 0x80 flag marks the first fragment of a picture, which carries the total size and the
      // dimensions; later fragments only add bytes.
      boolean isBaseOfSequence = (flags & 0x80) != 0;
      if (isBaseOfSequence) {
        if (remainingSegmentLength < 7) {
          return;
        }

        int allBitmapDataLen = buffer.readUnsignedInt24();
        if (allBitmapDataLen < 4) {
          return;
        }
        bitmapWidth = buffer.J();
        bitmapHeight = buffer.J();
        // The buffer is sized four bytes below the declared total and is filled by this fragment
        // and any later ones.
        bitmapData.reset(allBitmapDataLen - 4);
        remainingSegmentLength -= 7;
      }

      int position = bitmapData.getPosition();
      int limit = bitmapData.f();
      if (position < limit && remainingSegmentLength > 0) {
        // Copies no more than the segment holds and the room left, so oversized fragments are cut
        // off.
        int bytesToRead = Math.min(remainingSegmentLength, limit - position);
        buffer.readBytes(bitmapData.getData(), position, bytesToRead);
        bitmapData.setPosition(position + bytesToRead);
      }
    }

    private void parseIdentifierSection(com.google.android.exoplayer2.util.ParsableByteArray buffer, int sectionDataLen) {
      if (sectionDataLen < 19) {
        return;
      }
      planeWidth = buffer.J();
      planeHeight = buffer.J();
      buffer.Q(11); // Unused fields
      bitmapX = buffer.J();
      bitmapY = buffer.J();
    }

    private void parsePaletteSection(com.google.android.exoplayer2.util.ParsableByteArray buffer, int sectionDataLen) {
      // The data must be two header bytes plus five-byte entries. For example, 12 passes (12 % 5
      // == 2), skips 2 bytes and reads 2 entries.
      if (sectionDataLen % 5 != 2) {
        return;
      }

      buffer.Q(2);

      // Entries not listed in this palette read as 0, a fully transparent color.
      Arrays.fill(colors, 0);

      int entryCount = sectionDataLen / 5;
      for (int i = 0; i < entryCount; i++) {
        int index = buffer.readUnsignedByte();
        int y = buffer.readUnsignedByte();
        int cr = buffer.readUnsignedByte();
        int cb = buffer.readUnsignedByte();
        int a = buffer.readUnsignedByte();

        // Converts YCbCr to RGB. For example, Y 100 with Cb and Cr at 128 gives gray 100,100,100;
        // values outside 0 to 255 are clamped, and alpha goes in the top byte.
        int r = (int) (y + (1.4020 * (cr - 128)));
        int g = (int) (y - (0.34414 * (cb - 128)) - (0.71414 * (cr - 128)));
        int b = (int) (y + (1.7720 * (cb - 128)));
        colors[index] = (a << 24) | (com.google.android.exoplayer2.util.Util.constrainValue(r, 0, 255) << 16)
            | (com.google.android.exoplayer2.util.Util.constrainValue(g, 0, 255) << 8)
            | com.google.android.exoplayer2.util.Util.constrainValue(b, 0, 255);
      }
      colorsSet = true;
    }

    @Nullable
    public Cue build() {
      // Returns null unless size, placement and palette were all set and the bitmap buffer was
      // filled to its end.
      if (planeWidth == 0 || planeHeight == 0
          || bitmapWidth == 0 || bitmapHeight == 0
          || bitmapData.f() == 0 || bitmapData.getPosition() != bitmapData.f()
          || !colorsSet) {
        return null;
      }
      bitmapData.setPosition(0);

      int[] colors = new int[bitmapWidth * bitmapHeight];
      int colorsOffset = 0;
      // Run-length decoding: a nonzero byte is one pixel, and 0 starts a code. For 00 85 03, bit
      // 0x40 is clear so the run is 5, and bit 0x80 is set so colors[3] fills it. 00 4A 0F gives
      // (0x0A << 8) | 0x0F = 2575 pixels of color 0, and 00 00 adds nothing.
      while (colorsOffset < colors.length) {
        final int colorIndex = bitmapData.readUnsignedByte();
        if (colorIndex != 0) {
          colors[colorsOffset++] = this.colors[colorIndex];
        } else {
          int switchBits = bitmapData.readUnsignedByte();
          if (switchBits != 0) {
            int runLength;
            if ((switchBits & 0x40) == 0) {
              runLength = switchBits & 0x3F;
            } else {
              int nextByte = bitmapData.readUnsignedByte();
              runLength = ((switchBits & 0x3F) << 8) | nextByte;
            }
            int color = (switchBits & 0x80) == 0 ? 0 : this.colors[bitmapData.readUnsignedByte()];
            // Clamps the run so it never writes past the last pixel.
            runLength = Math.min(runLength, colors.length - colorsOffset);
            Arrays.fill(colors, colorsOffset, colorsOffset + runLength, color);
            colorsOffset += runLength;
          }
        }
      }

      Bitmap bitmap = Bitmap.createBitmap(colors, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
      // Placement is given as fractions of the plane, anchored at the bitmap's start; for example,
      // x 480 on a 1920-wide plane gives 0.25.
      return new Cue.Builder()
          .setBitmap(bitmap)
          .setPosition((float) bitmapX / planeWidth)
          .setPositionAnchor(0)
          .setLine((float) bitmapY / planeHeight, 0)
          .setLineAnchor(0)
          .setSize((float) bitmapWidth / planeWidth)
          .setBitmapHeight((float) bitmapHeight / planeHeight)
          .build();
    }

    public void reset() {
      planeWidth = 0;
      planeHeight = 0;
      bitmapX = 0;
      bitmapY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      bitmapData.reset(0);
      colorsSet = false;
    }

  }

}

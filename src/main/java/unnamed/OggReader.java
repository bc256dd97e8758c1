/*
 * Base for Ogg readers: a state machine run by readInternal moves from reading header packets (or
 * skipping them after a restart) to reading payload packets and then to end of stream. Subclasses
 * parse headers into SetupData and report each packet's duration in granules. The reader takes the
 * sample rate from the header format, sends the format and the seek map once each, and writes each
 * kept packet as one sample. Seeking goes through the OggSeeker chosen once headers are read. init
 * must come before readInternal.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;
import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Reads Ogg packetized streams.
 */
abstract class OggReader {

  /**
   * readInternal returns 0 to be called again, 1 after storing a seek position, and -1 at end of
   * stream.
   */
  private static final int STATE_READ_HEADERS = 0;
  private static final int STATE_SKIP_HEADERS = 1;
  private static final int STATE_READ_PAYLOAD = 2;
  private static final int STATE_END_OF_STREAM = 3;

  private final OggPageReader pageReader = new OggPageReader();

  private TrackOutput trackOutput;
  private com.google.android.exoplayer2.extractor.ExtractorOutput extractorOutput;
  private int state;
  /**
   * Input position just past the last header packet; it is the byte count skipped when headers are
   * not reread.
   */
  private long payloadStartPosition;
  /**
   * Nonzero when the packet that ended header reading is still waiting in pageReader, so
   * readPayload emits it before reading a new one.
   */
  private long payloadRemaining;
  private int sampleRate;

  private SetupData setupData = new SetupData();
  /**
   * -1 means there is no pending seek target; since granulePosition starts at 0, any packet with a
   * nonnegative duration then passes the target test.
   */
  private long targetGranule;
  private long granulePosition;
  private OggSeeker oggSeeker;
  /**
   * Neither flag is cleared by reset, so the format and seek map go out at most once for each
   * reader.
   */
  private boolean seekMapSent;
  private boolean formatSent;

  protected void setGranulePosition(long granule) {
    granulePosition = granule;
  }

  static class SetupData {
    com.google.android.exoplayer2.Format format;
    OggSeeker oggSeeker;
  }

  /** Returns the duration of the given packet in granules. */
  protected abstract long getPacketDuration(com.google.android.exoplayer2.util.ParsableByteArray page);

  /**
   * Reads a header packet into setupData. Returns false once all header packets have been read.
   */
  @EnsuresNonNullIf(expression = "#3.format", result = false)
  protected abstract boolean readHeaderPacket(com.google.android.exoplayer2.util.ParsableByteArray packet, long position, SetupData setupData)
      throws IOException;

  /** Initializes the reader. */
  void init(com.google.android.exoplayer2.extractor.ExtractorOutput output, TrackOutput trackOutput) {
    this.extractorOutput = output;
    this.trackOutput = trackOutput;
    reset(true);
  }

  /** Converts numbers of granule to microseconds. */
  protected long granuleToTimeUs(long granule) {
    // Multiplies before dividing to keep precision; e.g. granule 96000 at 48000 Hz gives 2,000,000
    // us.
    return granule * C.MICROS_PER_SECOND / sampleRate;
  }

  /** Converts times of microseconds to numbers of granule. */
  protected long timeUsToGranule(long timeUs) {
    // Inverse of granuleToTimeUs; e.g. 1,500,000 us at 48000 Hz gives granule 72000.
    return timeUs * sampleRate / C.MICROS_PER_SECOND;
  }

  /**
   * Resets the state of the reader.
   *
   * @param headerPacket Whether the headers have to be read again.
   */
  protected void reset(boolean headerPacket) {
    // true throws away setup data and rereads the headers; false keeps them and only skips
    // payloadStartPosition bytes.
    if (headerPacket) {
      setupData = new SetupData();
      payloadStartPosition = 0;
      state = STATE_READ_HEADERS;
    } else {
      state = STATE_SKIP_HEADERS;
    }
    targetGranule = -1;
    granulePosition = 0;
  }

  /** Reads from the given input. */
  final int readInternal(com.google.android.exoplayer2.extractor.ExtractorInput input, com.google.android.exoplayer2.extractor.PositionHolder seekPosition)
      throws IOException {
    ensureInitialized();
    switch (state) {
      case STATE_READ_HEADERS:
        return readSetupPackets(input);
      case STATE_SKIP_HEADERS:
        input.skipFully((int) payloadStartPosition);
        this.state = STATE_READ_PAYLOAD;
        return 0;
      case STATE_READ_PAYLOAD:
        com.google.android.exoplayer2.util.Util.castNonNull(oggSeeker);
        return readPayload(input, seekPosition);
      case STATE_END_OF_STREAM:
        // end of input
        return -1;
      default:
        throw new IllegalStateException();
    }
  }

  /** Notifies the reader that a seek has occurred. */
  final void seek(long position, long timeUs) {
    // A seek to position 0 rereads headers only if no seek map has been sent yet. A nonzero seek
    // during header reading is ignored; otherwise the seeker is pointed at the target granule.
    pageReader.reset();
    if (position == 0) {
      reset(!seekMapSent);
    } else if (state != STATE_READ_HEADERS) {
      targetGranule = timeUsToGranule(timeUs);
      com.google.android.exoplayer2.util.Util.castNonNull(oggSeeker).startSeek(targetGranule);
      state = STATE_READ_PAYLOAD;
    }
  }

  @EnsuresNonNull({"trackOutput", "extractorOutput"})
  private void ensureInitialized() {
    com.google.android.exoplayer2.util.Assertions.checkStateNotNull(trackOutput);
    com.google.android.exoplayer2.util.Util.castNonNull(extractorOutput);
  }

  @EnsuresNonNullIf(expression = "setupData.format", result = true)
  private boolean readSetupHeaders(com.google.android.exoplayer2.extractor.ExtractorInput input) throws IOException {
    // Reads packets until readHeaderPacket returns false. That packet is the first payload packet
    // and stays in pageReader. Running out of input ends the stream.
    while (pageReader.readNextPacket(input)) {
      payloadRemaining = input.getPosition() - payloadStartPosition;
      if (!readHeaderPacket(pageReader.getPayload(), payloadStartPosition, setupData)) {
        return true;
      }
      payloadStartPosition = input.getPosition();
    }
    state = STATE_END_OF_STREAM;
    return false;
  }

  @RequiresNonNull("trackOutput")
  private int readSetupPackets(com.google.android.exoplayer2.extractor.ExtractorInput input) throws IOException {
    if (!readSetupHeaders(input)) {
      // We reached the end of the file.
      return -1;
    }
    // Save the sample rate for converting between granules and microseconds
    sampleRate = setupData.format.sampleRate;

    if (!formatSent) {
      trackOutput.format(setupData.format);
      formatSent = true;
    }
    // A seeker supplied by the subclass wins; an input of unknown length gets an unseekable one;
    // otherwise a page seeker is built from the first page's size and granule.
    if (setupData.oggSeeker != null) {
      oggSeeker = setupData.oggSeeker;
    } else if (input.getLength() == -1L) {
      oggSeeker = new UnseekableSeeker();
    } else {
      OggPageHeader firstHeader = pageReader.getPageHeader();
      boolean isLastPage = (firstHeader.type & 0x04) != 0; // Type 4 marks the last page.
      oggSeeker =
          new OggPageSeeker(
              /* oggReader= */ this,
              payloadStartPosition,
              input.getLength(),
              firstHeader.headerSize + firstHeader.payloadSize,
              firstHeader.granulePosition,
              isLastPage);
    }

    state = STATE_READ_PAYLOAD;
    // Keeps the pending first payload packet for readPayload.
    pageReader.trimPayload();
    return 0;
  }

  /**
   * Reads the next payload packet from the input.
   */
  @RequiresNonNull({"trackOutput", "oggSeeker", "extractorOutput"})
  private int readPayload(com.google.android.exoplayer2.extractor.ExtractorInput input, com.google.android.exoplayer2.extractor.PositionHolder seekPosition)
      throws IOException {
    // A value of 0 or more is a seek request and -1 means continue. A value below -1 carries a
    // granule as -(value + 2); e.g. -102 gives 100.
    long position = oggSeeker.getNextSeekPosition(input);
    if (position >= 0) {
      seekPosition.position = position;
      // seek to the given position
      return 1;
    }
    if (position < -1) {
      setGranulePosition(-(position + 2));
    }

    // The seek map is sent only after the seeker has had its chance to request a seek.
    if (!seekMapSent) {
      com.google.android.exoplayer2.extractor.SeekMap seekMap = com.google.android.exoplayer2.util.Assertions.checkStateNotNull(oggSeeker.getSeekMap());
      extractorOutput.seekMap(seekMap);
      seekMapSent = true;
    }

    if (payloadRemaining > 0 || pageReader.readNextPacket(input)) {
      payloadRemaining = 0;
      com.google.android.exoplayer2.util.ParsableByteArray packet = pageReader.getPayload();
      long packetGranule = getPacketDuration(packet);
      // A packet is emitted only if its duration is nonnegative and it reaches the target; e.g.
      // target 1000, position 900 and duration 120 give 1020, so it is emitted stamped at 900.
      // Clearing the target lets every later packet through.
      if (packetGranule >= 0 && granulePosition + packetGranule >= targetGranule) {
        long timeUs = granuleToTimeUs(granulePosition);
        trackOutput.sampleData(packet, packet.f());
        trackOutput.sampleMetadata(timeUs, 1, packet.f(), 0, null);
        targetGranule = -1;
      }
      granulePosition += packetGranule;
      return 0;
    }

    state = STATE_END_OF_STREAM;
    // end of input
    return -1;
  }

  /**
   * Never asks for a seek, and its seek map is unseekable.
   */
  private static final class UnseekableSeeker implements OggSeeker {

    @Override
    public com.google.android.exoplayer2.extractor.SeekMap getSeekMap() {
      return new com.google.android.exoplayer2.extractor.SeekMap.Unseekable(-9223372036854775807L);
    }

    @Override
    public void startSeek(long targetGranule) {}

    @Override
    public long getNextSeekPosition(com.google.android.exoplayer2.extractor.ExtractorInput input) {
      return -1;
    }
  }
}

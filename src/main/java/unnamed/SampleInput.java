package unnamed;

import java.nio.ByteBuffer;

/** A sample handed to a {@link MetadataDecoder}. */
public class SampleInput {

    public ByteBuffer data;
    public long timeUs;
    public long subsampleOffsetUs;
    private boolean skip;

    public SampleInput(ByteBuffer data, long timeUs, long subsampleOffsetUs, boolean skip) {
        this.data = data;
        this.timeUs = timeUs;
        this.subsampleOffsetUs = subsampleOffsetUs;
        this.skip = skip;
    }

    /** Whether the sample is to be skipped rather than decoded. */
    public boolean shouldSkip() {
        return skip;
    }
}

/*
 * Template for metadata decoders: decode checks the input buffer and passes it to decodeBuffer
 * unless the input is marked to be skipped.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public abstract class ByteBufferDecoder implements MetadataDecoder {
    @Nullable
    protected abstract Metadata decodeBuffer(SampleInput input, ByteBuffer data);

    @Override
    @Nullable
    public final Metadata decode(SampleInput input) {
        ByteBuffer data = com.google.android.exoplayer2.util.Assertions.checkNotNull(input.data);
        // Subclasses may index data.array() from zero, so the buffer must be array-backed and have
        // a zero offset and position.
        com.google.android.exoplayer2.util.Assertions.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        // A skipped input yields null without calling decodeBuffer.
        return input.shouldSkip() ? null : decodeBuffer(input, data);
    }
}

package unnamed;

/** Decodes metadata from samples. */
public interface MetadataDecoder {

    /** The metadata of the sample, or null when it is skipped. */
    Metadata decode(SampleInput input);
}

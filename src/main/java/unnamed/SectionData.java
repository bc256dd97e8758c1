package unnamed;

/**
 * An entry of the dynamic section: its tag and its value.
 */
public abstract class SectionData {
    public long tag;
    public long value;
}

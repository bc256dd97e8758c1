package unnamed;

public abstract class SectionHeader {
    public long info;
}

package unnamed;

/** A SCTE-35 splice command. */
public abstract class SpliceCommand implements Metadata.Entry {

    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

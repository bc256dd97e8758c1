/*
 * Keys a frame by its id, which toString returns. describeContents returns 0, saying the frame
 * parcels no file descriptors.
 */
package unnamed;

/** An ID3 frame. */
public abstract class Id3Frame implements Metadata.Entry {

    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

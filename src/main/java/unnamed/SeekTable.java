package unnamed;

/** The block layout of a constant-rate stream: frames per second and bytes per block. */
final class SeekTable {

    public final int frameRate;
    public final int segmentSize;

    SeekTable(int frameRate, int segmentSize) {
        this.frameRate = frameRate;
        this.segmentSize = segmentSize;
    }
}

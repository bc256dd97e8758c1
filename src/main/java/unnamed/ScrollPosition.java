/*
 * Holds a scroll position, its offset and a pending flag; position -1 means no position.
 */
package unnamed;

class ScrollPosition {
    public int position;
    public int offset;
    public boolean pending;

    public ScrollPosition() {
        // no position
        position = -1;
    }

    public ScrollPosition(int position) {
        this.position = position;
    }
}

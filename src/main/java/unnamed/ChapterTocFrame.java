/*
 * Models an ID3 table-of-contents frame tagged "CTOC": an element id, root and ordered flags,
 * child element ids and nested sub-frames, and makes it Parcelable. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them: element id, root byte, ordered byte,
 * child id array, sub-frame count, then each sub-frame. Both methods must change together or
 * unparceling misreads every later field.
 */
package unnamed;

import android.os.Parcel;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ChapterTocFrame extends Id3Frame {

    public final String elementId;
    public final boolean isOrdered;
    public final String[] childElementIds;
    public final boolean isRoot;
    /**
     * Nested frames are not exposed, but they are compared in equals and written to the parcel.
     */
    private final Id3Frame[] subFrames;

    public static final Creator<ChapterTocFrame> CREATOR =
            new Creator<ChapterTocFrame>() {
                @Override
                public ChapterTocFrame createFromParcel(Parcel in) {
                    return new ChapterTocFrame(in);
                }

                @Override
                public ChapterTocFrame[] newArray(int size) {
                    return new ChapterTocFrame[size];
                }
            };

    ChapterTocFrame(Parcel in) {
        super("CTOC");
        elementId = com.google.android.exoplayer2.util.Util.castNonNull(in.readString());
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        isRoot = in.readByte() != 0;
        isOrdered = in.readByte() != 0;
        childElementIds = com.google.android.exoplayer2.util.Util.castNonNull(in.createStringArray());
        int subFrameCount = in.readInt();
        // The count written ahead of the sub-frames sizes this array before the loop reads them
        // one by one.
        subFrames = new Id3Frame[subFrameCount];
        for (int i = 0; i < subFrameCount; i++) {
            subFrames[i] = in.readParcelable(Id3Frame.class.getClassLoader());
        }
    }

    /**
     * The arrays are stored as given, so later changes the caller makes to them show through this
     * frame.
     */
    public ChapterTocFrame(
            String elementId,
            boolean isRoot,
            boolean isOrdered,
            String[] childElementIds,
            Id3Frame[] subFrames) {
        super("CTOC");

        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChapterTocFrame other = (ChapterTocFrame) obj;
        // The arrays are compared element by element, so two frames holding equal contents in
        // distinct arrays are still equal.
        if (isRoot != other.isRoot
                || isOrdered != other.isOrdered
                || !com.google.android.exoplayer2.util.Util.areEqual(elementId, other.elementId)
                || !Arrays.equals(childElementIds, other.childElementIds)
                || !Arrays.equals(subFrames, other.subFrames)
                ) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Only the two flags and the element id are hashed. This stays consistent with equals
        // because equal frames always agree on those three fields.
        int result = 17;
        result = 31 * result + (isRoot ? 1 : 0);
        result = 31 * result + (isOrdered ? 1 : 0);
        result = 31 * result + (elementId != null ? elementId.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(elementId);
        dest.writeByte((byte) (isRoot ? 1 : 0));
        dest.writeByte((byte) (isOrdered ? 1 : 0));
        dest.writeStringArray(childElementIds);
        // Writing the length first lets the reader size its array before it reads the sub-frames.
        dest.writeInt(subFrames.length);
        for (Id3Frame subFrame : subFrames) {
            // writeParcelable records each sub-frame's class, so the reader can recreate the
            // concrete frame type with the Id3Frame class loader.
            dest.writeParcelable(subFrame, 0);
        }
    }
}

/*
 * Checks Id3Frame entries and SchemeInitData through Android Parcels. Each entry is written, the
 * parcel is rewound and read back with the class's CREATOR, and the copy must equal the original
 * with the same hash code. A second test builds a picture block by hand, parses it with
 * PictureFrame.fromParcelData and round-trips the result. It then checks that the frame fills the
 * artwork data of an ExoPlayer MediaMetadata builder.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetadataEntriesTest {

    private static <T extends Parcelable> T roundTrip(T entry, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise createFromParcel would begin reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(entry, copy);
        assertEquals(entry.hashCode(), copy.hashCode());
        return copy;
    }

    @Test
    public void entriesComeBackEqualThroughAParcel() {
        CommentFrame comment = new CommentFrame("eng", "desc", "text");
        roundTrip(new ChapterTocFrame("toc", true, false, new String[] {"ch1"}, new Id3Frame[] {comment}),
                ChapterTocFrame.CREATOR);
        assertEquals("COMM: language=eng, description=desc", roundTrip(comment, CommentFrame.CREATOR).toString());
        roundTrip(new GeobFrame("text/plain", "a.txt", "d", new byte[] {1, 2}), GeobFrame.CREATOR);
        SchemeInitData scheme = roundTrip(new SchemeInitData("urn:x", new byte[] {3}, 2, 64), SchemeInitData.CREATOR);
        // The two differ only in their data bytes, {3} against {4}, so inequality shows that
        // equals compares the array contents.
        assertNotEquals(scheme, new SchemeInitData("urn:x", new byte[] {4}, 2, 64));
    }

    @Test
    public void pictureFrameReadsAPictureBlockAndSetsArtwork() {
        byte[] mime = "image/png".getBytes(StandardCharsets.US_ASCII);
        // The size is eight 4-byte ints (32) plus the mime bytes, one description byte and three
        // picture bytes. Every byte is written, so array() holds exactly the block.
        ByteBuffer block = ByteBuffer.allocate(32 + mime.length + 1 + 3)
                .putInt(3).putInt(mime.length).put(mime).putInt(1).put((byte) 'd')
                .putInt(16).putInt(8).putInt(24).putInt(0).putInt(3).put(new byte[] {7, 8, 9});
        ParsableByteArray data = new ParsableByteArray();
        data.reset(block.array());
        PictureFrame picture = roundTrip(PictureFrame.fromParcelData(data), PictureFrame.CREATOR);
        assertEquals("image/png", picture.mimeType);
        assertEquals(16, picture.width);
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        picture.populateMediaMetadata(builder);
        assertArrayEquals(new byte[] {7, 8, 9}, builder.artworkData);
    }
}

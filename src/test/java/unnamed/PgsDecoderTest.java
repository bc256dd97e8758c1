/*
 * Compresses one display set with a Deflater and passes the zipped bytes to PgsDecoder.decode. The
 * decoder must inflate them and produce a single event whose one cue is a bitmap. The assertions
 * fix the bitmap width, the colour of its first pixel, and the cue's position, line, size and
 * bitmap height, which ExoPlayer cues give as fractions of the viewport.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PgsDecoderTest {

    @Test
    public void decodesAZippedDisplaySetIntoABitmapCue() throws Exception {
        byte[] displaySet = {
                0x16, 0, 0x13, 0, 4, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 2,
                0x14, 0, 0x07, 0, 0, 1, (byte) 235, (byte) 128, (byte) 128, (byte) 255,
                0x15, 0, 0x0C, 0, 0, 0, (byte) 0x80, 0, 0, 5, 0, 1, 0, 1, 1,
                (byte) 0x80, 0, 0};
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources finishes the deflate stream, so zipped holds
        // complete compressed data before toByteArray runs.
        try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
            out.write(displaySet);
        }
        byte[] data = zipped.toByteArray();

        // The length argument covers the whole compressed array.
        Subtitle subtitle = new PgsDecoder().decode(data, data.length, false);
        List<Cue> cues = subtitle.getCues(0);
        assertEquals(1, subtitle.getEventTimeCount());
        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        assertEquals(1, cue.bitmap.getWidth());
        assertEquals(0xFFEBEBEB, cue.bitmap.getPixel(0, 0));
        assertEquals(0.25f, cue.position, 0);
        assertEquals(0.5f, cue.line, 0);
        assertEquals(0.25f, cue.size, 0);
        assertEquals(0.25f, cue.bitmapHeight, 0);
    }
}

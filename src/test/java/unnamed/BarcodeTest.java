/*
 * Tests the barcode decoding parts on a synthetic camera frame and the auto-focus callback.
 * frame() builds a greyscale luminance buffer with a Code 128 barcode inside it, and
 * CroppedLuminanceSource exposes only the barcode's band, which then goes through a ZXing
 * HybridBinarizer to MultiFormatLinearReader. The focus test drives CameraAutoFocusCallback with a
 * main-looper Handler and advances the clock to find the exact moment the message is sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    /** A 400x100 grey frame with a Code 128 barcode drawn at (50, 20); the crop is the barcode's 300x60 band. */
    private static CroppedLuminanceSource frame() {
        BitMatrix code = new Code128Writer().encode("HELLO-123", BarcodeFormat.CODE_128, 300, 60);
        // The frame is 400 wide and 100 tall, one byte per pixel, filled with grey 0x80 so only
        // the drawn band holds the code.
        byte[] y = new byte[400 * 100];
        java.util.Arrays.fill(y, (byte) 0x80);
        for (int row = 0; row < 60; row++) {
            for (int x = 0; x < 300; x++) {
                // Black bars are written as 0 and spaces as 0xff, offset by 20 rows and 50
                // columns: row 0, column 0 of the code lands at 20 * 400 + 50 = 8050.
                y[(row + 20) * 400 + x + 50] = code.get(x, row) ? 0 : (byte) 0xff;
            }
        }
        return new CroppedLuminanceSource(y, 400, 100, 50, 20, 300, 60);
    }

    @Test
    public void decodesCroppedFrameWithAllReadersButNotWithOtherFormats() throws Exception {
        Result result = new MultiFormatLinearReader(null).decode(new BinaryBitmap(new HybridBinarizer(frame())));
        assertEquals("HELLO-123", result.getText());
        assertEquals(BarcodeFormat.CODE_128, result.getBarcodeFormat());

        Map<DecodeHintType, ?> hints = Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                Collections.singletonList(BarcodeFormat.EAN_13));
        // Limiting the formats to EAN-13 makes the same frame fail, so the hints decide which
        // readers run.
        assertThrows(NotFoundException.class,
                () -> new MultiFormatLinearReader(hints).decode(new BinaryBitmap(new HybridBinarizer(frame()))));
    }

    @Test
    public void rendersTheCropAsOpaqueGrey() {
        CroppedLuminanceSource source = frame();
        byte[] luminance = source.getMatrix();
        Bitmap bitmap = source.renderCroppedBitmap();
        assertEquals(60, bitmap.getHeight());
        for (int i = 0; i < luminance.length; i += 7) {
            // The crop is 300 wide, so byte i is pixel (i % 300, i / 300), and each grey byte L
            // becomes 0xff000000 | L * 0x010101, for example 0x80 gives 0xff808080; every seventh
            // byte is sampled.
            assertEquals(0xff000000 | (luminance[i] & 0xff) * 0x010101, bitmap.getPixel(i % 300, i / 300));
        }
    }

    @Test
    public void autoFocusMessageArrivesOnceAfterDelay() {
        List<Message> got = new ArrayList<>();
        // The looper recycles a message after it is dispatched, so a copy is kept for the
        // assertions.
        Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
        CameraAutoFocusCallback callback = new CameraAutoFocusCallback();
        callback.setAutoFocusHandler(handler, 7);
        // Two focus results arrive, but only one message is sent, carrying the first result, true.
        callback.onAutoFocus(true, null);
        callback.onAutoFocus(false, null);
        // Nothing is sent at 1499 ms and the message arrives at 1500 ms, so the delay is exactly
        // 1.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertEquals(0, got.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, got.size());
        assertEquals(7, got.get(0).what);
        assertEquals(Boolean.TRUE, got.get(0).obj);
    }
}

package unnamed;

import android.util.Base64;

public final class StringBytes {
    public static byte[] toBytes(String str, int flags) {
        return Base64.decode(str, flags);
    }
}

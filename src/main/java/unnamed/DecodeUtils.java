/*
 * Passes every string through one shared XorStringCodec for decryption.
 */
package unnamed;

public final class DecodeUtils {
    private static final XorStringCodec decoder = new XorStringCodec();

    public static String decode(String encoded) {
        return decoder.decrypt(encoded, "");
    }
}

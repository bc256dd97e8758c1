/*
 * Decrypts text by turning it into bytes with StringBytes.toBytes, XORing those bytes with a
 * repeating key, and reading the result as UTF-8, or in the platform charset if UTF-8 is
 * unsupported.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class XorStringCodec {
    private static byte[] xorBytes(byte[] bytes, String key) {
        int bytesLength = bytes.length;
        int keyLength = key.length();
        // Changes the array in place and cycles the key: with 5 bytes and a 2-character key, the
        // key indices are 0, 1, 0, 1, 0. Only the low 8 bits of each key character affect the
        // result.
        for (int i = 0, j = 0; i < bytesLength; i++, j++) {
            if (j >= keyLength) {
                j = 0;
            }
            bytes[i] = (byte) (bytes[i] ^ key.charAt(j));
        }
        return bytes;
    }

    public String decrypt(String cipherText, String key) {
        String plainText;
        try {
            plainText = new String(xorBytes(StringBytes.toBytes(cipherText, 2), key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            plainText = new String(xorBytes(StringBytes.toBytes(cipherText, 2), key));
        }
        return plainText;
    }
}

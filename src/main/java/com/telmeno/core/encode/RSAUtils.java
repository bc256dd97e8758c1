/*
 * Decrypts RSA ciphertext made of fixed-size blocks and joins the plain blocks into one UTF-8
 * string.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public final class RSAUtils {

    /**
     * Decrypts Base64 RSA cipher text, block by block, with a Base64 PKCS#8 private key.
     *
     * @return the UTF-8 plain text, or null if it cannot be decrypted
     */
    public static String decryptByPrivate(String data, String privateKey) {
        try {
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            // The block size is the modulus length in bytes, rounded up: a 2048-bit key gives
            // (2048+7)/8 = 256, the length of each PKCS#1 ciphertext block.
            int blockSize = (key.getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                // Each block is decrypted with its own doFinal call; Math.min keeps the last slice
                // inside the array when the input length is not a multiple of blockSize.
                out.write(cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from a malformed key to bad padding, ends here, so callers must check
            // the result for null.
            return null;
        }
    }
}

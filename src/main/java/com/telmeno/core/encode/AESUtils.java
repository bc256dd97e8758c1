/*
 * Encrypts and decrypts strings with AES under a 16-byte key derived from the SHA-256 digest of
 * the scene-ad service's secret key. Ciphertext travels as unwrapped Base64, so decrypt accepts
 * only what encrypt produced under the same secret key.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES of device ids, keyed by the app's secret key (IModuleSceneAdService.getSk). */
public class AESUtils {
    private static Cipher cipher(int mode) throws Exception {
        String sk = ModuleService.getService(IModuleSceneAdService.class).getSk();
        // Keeps the first 16 of the 32 digest bytes, so the cipher always runs AES-128 whatever
        // the length of the secret key string.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(sk.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public static String encrypt(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}

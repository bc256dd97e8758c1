/*
 * Encrypts text in RSA blocks with a fresh key pair and checks that RSAUtils.decryptByPrivate
 * joins the blocks back into the text. It also checks that a non-matching key yields null instead
 * of an exception.
 */
package com.telmeno.core.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilsTest {
    @Test
    public void decryptsBlockwiseAndGivesNullForWrongKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // Four three-byte UTF-8 characters repeated 20 times make 240 bytes, cut into chunks of
        // 100, 100 and 40. Each chunk is under the 117-byte limit of PKCS#1 padding with a
        // 1024-bit key and becomes a 128-byte block. The cut at byte 100 falls inside a character,
        // so the text only comes back if the blocks are joined before decoding.
        String text = "密文分块".repeat(20);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += 100) {
            out.write(cipher.doFinal(plain, i, Math.min(100, plain.length - i)));
        }
        String data = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // The key uses DEFAULT, which wraps lines, while the data uses NO_WRAP, so
        // decryptByPrivate must accept both forms.
        String key = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT);
        assertEquals(text, RSAUtils.decryptByPrivate(data, key));

        String otherKey = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.DEFAULT);
        assertNull(RSAUtils.decryptByPrivate(data, otherKey));
    }
}

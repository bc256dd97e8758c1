/*
 * Converts text to and from unwrapped UTF-8 Base64, and signs a header JSON object as the
 * lowercase hex MD5 of its toString text. The body and header variants delegate to these, so all
 * three header methods return the same 32-character string for the same object.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The backend's encodings: Base64 bodies and the MD5 signature of the common header. */
public class EncodeUtils {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String encodeBody(String text) {
        return encode(text);
    }

    public static String decodeBody(String text) {
        return decode(text);
    }

    public static String encodeHeader(JSONObject phead) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(phead.toString().getBytes(StandardCharsets.UTF_8))) {
                // Adding 0x100 forces three hex digits, and dropping the first keeps two with any
                // leading zero: byte 0x0A gives "10a", then "0a".
                hex.append(Integer.toHexString(0x100 + (b & 0xFF)).substring(1));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodeOpenHeader(JSONObject phead) {
        return encodeHeader(phead);
    }

    public static String encodeHead(JSONObject phead) {
        return encodeHeader(phead);
    }
}

/*
 * Adds an access-key field and an HMAC signature field to an outgoing JSON body. The key and
 * secret come from IModuleSceneAdService through ModuleService. The key is encrypted with AESUtils
 * and cached. The signature is an uppercase hex HMAC over a string built from three fields of the
 * body. SecureVerifyAdHead is the only public entry, and it leaves the body unchanged when either
 * value is empty.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public class SecureVerifier {

    private static final String AK_HEADER = DecodeUtils.decode("");
    private static final String SIGN_HEADER = DecodeUtils.decode("");
    private static final String MAC_ALGORITHM = DecodeUtils.decode("");
    private static final String CHARSET = DecodeUtils.decode("");

    /**
     * Volatile so a value written inside the synchronized block is seen by unsynchronized readers.
     * It stays null when the fetched key is empty or encryption throws, so the next call fetches
     * again.
     */
    private static volatile String cachedEncryptedAk;

    /**
     * Mutates postData in place. Call it after every field used by buildSignPayload is set,
     * because the signature reflects the body's contents at this moment.
     */
    public static void SecureVerifyAdHead(JSONObject postData) {
        String ak = SecureVerifier.getEncryptedAk();
        String sign = SecureVerifier.computeSign(postData);
        if (!TextUtils.isEmpty(ak) && !TextUtils.isEmpty(sign)) {
            try {
                postData.put(SecureVerifier.AK_HEADER, ak);
                postData.put(SecureVerifier.SIGN_HEADER, sign);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private static String getEncryptedAk() {
        if (SecureVerifier.cachedEncryptedAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = SecureVerifier.fetchAk();
                try {
                    SecureVerifier.cachedEncryptedAk = !TextUtils.isEmpty(ak) ? com.telmeno.core.encode.AESUtils.encrypt(ak) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return SecureVerifier.cachedEncryptedAk;
    }

    /**
     * The key bytes and data bytes both use the decoded CHARSET, and the MAC algorithm name is the
     * decoded MAC_ALGORITHM. Any lookup or encoding failure propagates to computeSign.
     */
    private static String computeHmac(String sk,
                                      String stringData)
            throws Exception {


        byte[] keyBytes = sk.getBytes(CHARSET);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, MAC_ALGORITHM);

        Mac mac = Mac.getInstance(MAC_ALGORITHM);
        mac.init(secretKeySpec);

        byte[] rawBytes = mac.doFinal(stringData.getBytes(CHARSET));

        StringBuilder result = new StringBuilder();
        for (byte rawByte : rawBytes) {
            // Each byte becomes exactly two hex digits: adding 0x0100 forces three digits and
            // substring(1,3) drops the leading 1. For example, byte 0x0A gives "10a", which
            // becomes "0a" and then "0A" after uppercasing.
            result.append(Integer.toHexString(0x0100 + (rawByte & 0x00FF)).substring(1, 3));
        }

        return result.toString().toUpperCase();
    }

    /**
     * Returns null when the secret is empty or the HMAC throws, which makes SecureVerifyAdHead
     * skip both fields.
     */
    private static String computeSign(JSONObject postData) {
        String sk = SecureVerifier.fetchSk();
        if (TextUtils.isEmpty(sk)) {
            return null;
        }

        String signData = SecureVerifier.buildSignPayload(postData);
        try {
            return SecureVerifier.computeHmac(sk, signData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String fetchAk() {
        return ModuleService.getService(IModuleSceneAdService.class).getAk();
    }

    /**
     * The media value falls back to a second field decrypted with AESUtils when the first is
     * empty. If decryption fails, the still-encrypted text is signed. The long field reads as 0
     * when absent, since optLong defaults to 0.
     */
    private static String buildSignPayload(JSONObject payload) {
        String media = payload.optString(DecodeUtils.decode(""));
        if (TextUtils.isEmpty(media) && payload.has(DecodeUtils.decode(""))) {
            media = payload.optString(DecodeUtils.decode(""));
            try {
                media = AESUtils.decrypt(media);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return DecodeUtils.decode("") + payload.optString(DecodeUtils.decode(""))
                + DecodeUtils.decode("") + media
                + DecodeUtils.decode("") + payload.optLong(DecodeUtils.decode(""));
    }

    private static String fetchSk() {
        return ModuleService.getService(IModuleSceneAdService.class).getSk();
    }
}

/*
 * Provides AES encryption and decryption under a key derived inside the class, plus a keyed
 * checksum. The checksum is either a repeating XOR in URL-safe Base64 or an HMAC-SHA256 hex
 * digest. All text is handled as UTF-8 with unwrapped Base64.
 */
package app.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the values kept in ApiClient's prefs, and the checksums sent with requests: reversible (the names and
 * values in SecurePrefs' file) or a signature (HMAC-SHA256 under the given key).
 */
public final class CipherUtil {

    private static SecretKeySpec aesKey() throws Exception {
        // Hashing the string gives 32 bytes, so the key is AES-256, and it is recomputed on every
        // call.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(ApiClient.STRINGS[3].getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    public static String encryptAes(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey());
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptAes(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey());
        // Bad Base64, a wrong key or broken padding throws, and callers must handle that.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String checksumEncode(String key, String text, boolean reversible) {
        // A null key is treated as an empty one.
        byte[] keyBytes = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        if (!reversible)
            return hmac(keyBytes, data);
        // XOR is its own inverse, so checksumDecode undoes this with the same key.
        return Base64.encodeToString(xor(data, keyBytes), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String checksumDecode(String key, String text, boolean reversible) {
        byte[] keyBytes = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        return new String(xor(Base64.decode(text, Base64.NO_WRAP | Base64.URL_SAFE), keyBytes), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++)
            out[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
        return out;
    }

    private static String hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // SecretKeySpec rejects an empty key, so one zero byte takes its place.
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the native com.wutiao.aes library: AES/CBC/PKCS5Padding of the request parameters under the key in the system property fiveline.aes.key, an IV derived from the text in front (the same parameters give the same URL, so cached answers are found), all in lowercase hex.
package com.wutiao.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESInterface {

    /**
     * The UTF-8 bytes of the text, encrypted under the UTF-8 bytes of the key (16, 24 or 32 of
     * them), written as hex of the 16-byte IV (the first bytes of the text's HMAC-SHA256 under the key) followed by the ciphertext; the backend reverses it
     * with the same key.
     */
    public static String encrypt(String text) {
        byte[] key = System.getProperty("fiveline.aes.key", "fiveline-aes-key").getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        byte[] sealed;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            System.arraycopy(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), 0, iv, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES key fiveline.aes.key unusable", e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte[] part : new byte[][]{iv, sealed}) {
            for (byte b : part) {
                hex.append(String.format("%02x", b));
            }
        }
        return hex.toString();
    }
}

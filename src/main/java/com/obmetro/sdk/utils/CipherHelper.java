/*
 * Turns text into Base64 AES ciphertext and back with one fixed key held by a single shared
 * instance. Both methods log an error and return "" on any failure, so an empty result can mean
 * failure.
 */
package com.obmetro.sdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the SDK's stored flags (AES, Base64 text), so a copy on shared storage is not plain.
 */
public class CipherHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final CipherHelper INSTANCE = new CipherHelper();
    private final SecretKeySpec key = new SecretKeySpec("okgame-sdk-flag!".getBytes(UTF8), "AES");

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public String encrypt(String plain) {
        try {
            // A new Cipher is made on each call because Cipher objects hold state, and the single
            // instance can be used from several threads.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the Base64 on one line, and decrypt reads it with the same flag; for
            // example, 3 input bytes pad to one 16-byte block, which becomes 24 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            OkLogger.e("encrypt failed: " + e.getMessage());
            return "";
        }
    }

    public String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Input that is not valid Base64 or fails the padding check throws inside the try, and
            // the method yields "".
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            OkLogger.e("decrypt failed: " + e.getMessage());
            return "";
        }
    }
}

package com.quaratra.praise.utils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES part of the request wire format: AES/CBC/PKCS5Padding, a random 16-byte IV in front of the
 * cipher text, the whole Base64-encoded. The key string's UTF-8 bytes are zero-padded to 16, 24 or
 * 32 bytes (cut at 32), so every key the callers pass works.
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /** This run's key: random, so that no key ships with the app; each request sends it RSA-encrypted. */
    public static final String KEY = newKey();

    private static String newKey() {
        // 24 random bytes encode to 32 Base64 characters, so keySpec makes a 32-byte (AES-256)
        // key.
        byte[] raw = new byte[24];
        new SecureRandom().nextBytes(raw);
        return Base64.getEncoder().encodeToString(raw);
    }

    public static String encryptData(String key, String data) throws Exception {
        byte[] iv = new byte[16];
        // A fresh IV on every call makes equal inputs encrypt differently.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // The IV goes first so the receiver can split it off before decrypting.
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        // Example: a 20-byte key is zero-padded to 24, and a 40-byte key is cut to 32.
        int size = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(raw, size), "AES");
    }
}

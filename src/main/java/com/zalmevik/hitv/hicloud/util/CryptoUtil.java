package com.zalmevik.hitv.hicloud.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    private static final String KEY = "REPLACE_WITH_KEY";
    private static final String IV = "REPLACE_WITH_IV_";

    public String encrypt(String plain, String key, String iv) {
        return encryptWithKeys(plain, key, iv);
    }

    public static String encrypt(String plain) {
        return encryptWithKeys(plain, KEY, IV);
    }

    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] data = crypt(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP), KEY, IV);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptWithKeys(String plain, String key, String iv) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] data = crypt(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key, iv);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] crypt(int mode, byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16));
        cipher.init(mode, keySpec, ivSpec);
        return cipher.doFinal(data);
    }
}

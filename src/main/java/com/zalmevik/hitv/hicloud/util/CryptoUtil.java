package com.zalmevik.hitv.hicloud.util;

public class CryptoUtil {

    public String encrypt(String plain, String key, String iv) {
        return CryptoUtil2.encryptWithKeys(plain, key, iv);
    }
}

package com.bradalor.hiphone.databackup.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

/**
 * Checks the server's reply signature. A signed reply is {"data":"...","signature":"..."}: data is
 * the reply text and signature the Base64 SHA256withRSA signature of its UTF-8 bytes. The server's
 * public key (Base64 X.509) comes from the system property databackup.publicKey.
 */
public class HiCloudKey {
    public static final String PUBLIC_KEY_PROPERTY = "databackup.publicKey";

    public static PublicKey getPublicKey() {
        String encoded = System.getProperty(PUBLIC_KEY_PROPERTY);
        if (encoded == null || encoded.length() == 0) {
            return null;
        }
        try {
            return KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(encoded, Base64.NO_WRAP)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String verifySignature(String body, PublicKey publicKey) throws Exception {
        JSONObject signed = new JSONObject(body);
        String data = signed.getString("data");
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(publicKey);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        if (!signature.verify(Base64.decode(signed.getString("signature"), Base64.NO_WRAP))) {
            throw new SecurityException("reply signature does not match");
        }
        return data;
    }

    public static String verifySignatureJson(String body, PublicKey publicKey) throws Exception {
        return verifySignature(body, publicKey);
    }
}
